package common.app.framework.module.util;

import java.util.List;

/**
 * Replacement for the other code base's QuantityFormatter (common.app.framework util), only the
 * member the app has no own class for: the text of a put-away confirmation.
 */
public class QuantityFormatter {

    /**
     * "商品 code：" then each warning on its own line, then the question.
     */
    public static String buildLocationMessage(String code, List<String> messages) {
        StringBuilder text = new StringBuilder("商品 ").append(code == null ? "" : code).append("：");
        if (messages != null) {
            for (String message : messages) {
                text.append('\n').append(message);
            }
        }
        return text.append("\n是否继续上架？").toString();
    }
}

package common.base.app.business.format;

import java.util.List;

/**
 * Replacement for the other code base's business QuantityFormatter (common.base.app), only the
 * member called: joining a list of numbers into one text.
 */
public class QuantityFormatter {

    /**
     * The items separated by ", "; a null or empty list gives "".
     */
    public static String join(List<String> items) {
        StringBuilder text = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(item);
            }
        }
        return text.toString();
    }
}

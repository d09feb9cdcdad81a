/*
 * Holds a count order with its detail lines, item count and attribute config. It adds a static
 * helper that labels a count as blind or open, and a converter that passes the attribute config
 * into an OrderDetailsResModel.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

import org.joda.time.DateTime;

public class CountOrderDetailsResModel {
    public String id;
    public DateTime startTime;
    public DateTime endTime;
    public String no;
    public String orderState;
    public String remark;
    public boolean isBlindCount;
    public GoodsAttributesResModel attributeConfig;
    public List<CountOrderDetailResModel> details;
    public int detailSize;

    /**
     * Returns one of two fixed labels, chosen only by the flag, with no other input.
     */
    public static String getBlindType(boolean isBlindCount) {
        return isBlindCount ? "盲盘" : "明盘";
    }

    /**
     * Builds a new OrderDetailsResModel and copies only the attributeConfig reference into it, so
     * both objects share that instance and every other field keeps its default.
     */
    public OrderDetailsResModel toOrderDetailsResModel() {
        OrderDetailsResModel model = new OrderDetailsResModel();
        model.attributeConfig = this.attributeConfig;
        return model;
    }
}

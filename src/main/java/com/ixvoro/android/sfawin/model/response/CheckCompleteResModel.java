/*
 * Result of a completed check, with print count, shipped quantity and sealing codes; three getters
 * turn the order, pick and stock-output number lists into single strings through
 * QuantityFormatter.join.
 */
package com.ixvoro.android.sfawin.model.response;

import common.base.app.business.format.QuantityFormatter;

import java.util.List;

import org.joda.time.DateTime;

public class CheckCompleteResModel {
    public String id;
    public String checkNo;
    public DateTime checkTime;
    public int printCount = 0; // 打印了几次
    public List<String> orderNos;
    public List<String> pickNos;
    public List<String> stockOutputHeaderNos;
    public double quantityShipped; //已出库量
    public int sealingCodeQuantity;
    public List<SealingCodeDetailResModel> sealingCodeList;

    /**
     * Shares its name with the list field but returns the joined string, so reading the field and
     * calling the getter give different types.
     */
    public String getOrderNos() {
        return QuantityFormatter.join(orderNos);
    } //单号

    public String getPickNos() {
        return QuantityFormatter.join(pickNos);
    }

    public String getStockOutputHeaderNos() {
        return QuantityFormatter.join(stockOutputHeaderNos);
    }
}

/*
 * Serializable query for the recommended locations of one goods item; it is built through one of
 * two constructors, which fill different fields.
 */
package com.ixvoro.android.sfawin.model.request;

import java.io.Serializable;

public class RecommendLocationReqModel implements Serializable {
    public String warehouseId;
    public String goodsId;

    public String goodsName;
    public String code;
    public String spec;
    public String unit;

    public int page;
    public int pageSize;

    /**
     * Fills the descriptive goods fields and the two ids; page and pageSize stay 0.
     */
    public RecommendLocationReqModel(String goodsName, String code, String spec, String unit, String warehouseId,
                                     String goodsId) {
        this.warehouseId = warehouseId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.code = code;
        this.spec = spec;
        this.unit = unit;
    }

    /**
     * Fills paging and the two ids only; goodsName, code, spec and unit stay null, so a caller
     * that needs both sets must assign the rest directly.
     */
    public RecommendLocationReqModel(int page, int pageSize, String warehouseId, String goodsId) {
        this.page = page;
        this.pageSize = pageSize;
        this.warehouseId = warehouseId;
        this.goodsId = goodsId;
    }
}

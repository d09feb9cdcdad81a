/*
 * Request for a put-away location recommendation; the constructor stores goodsUnitId in the field
 * named id.
 */
package com.ixvoro.android.sfawin.model.request;

public class RecommendPutawayReqModel {
    public RecommendPutawayReqModel(String warehouseId, String goodsUnitId) {
        this.warehouseId = warehouseId;
        this.id = goodsUnitId;
    }

    public String warehouseId;
    public String id;
}

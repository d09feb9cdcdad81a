/*
 * Paged query of pending goods at a location code, scoped by warehouse and owner, with a
 * multi-owner flag; pageSize defaults to 50.
 */
package com.ixvoro.android.sfawin.model.request;

public class GetPendingGoodsReqModel {
    public int page;
    public int pageSize = 50;
    /**
     * 库位code
     */
    public String code;

    public String warehouseId;

    public String ownerId;

    public boolean isMultiOwner;
}

/*
 * Requests one stock row by its id within a warehouse.
 */
package com.ixvoro.android.sfawin.model.request;

public class StockDetailReqModel {

    public String id;

    /**
     * 仓库网络ID
     */
    public String warehouseId;
}

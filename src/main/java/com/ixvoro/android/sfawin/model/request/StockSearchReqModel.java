package com.ixvoro.android.sfawin.model.request;

/**
 * page starts at 0 unless set and pageSize at 50; isMultiOwner defaults to false.
 */
public class StockSearchReqModel {
    /**
     * page
     * example:
     * <p>
     * 第几页
     */
    public int page;

    /**
     * pageSize
     * example:
     * <p>
     * 每页数目
     */
    public int pageSize = 50;

    /**
     * warehouseId
     * example:
     * <p>
     * 仓储网络id
     */
    public String warehouseId;

    /**
     * ownerId
     * example:
     * <p>
     * 货主id
     */
    public String ownerId;

    /**
     * code or name
     * example:
     * <p>
     * 商品code或者名字模糊查询
     */
    public String barcode;

    /**
     * locationCode
     * example:
     * <p>
     * 库位code
     */
    public String locationCode;

    public boolean isMultiOwner;
}

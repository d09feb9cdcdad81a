/*
 * Current usage of one warehouse location paired with its maximum for volume, SKU count, weight,
 * owner, quantity and SKU batches; boxed types let any value be null.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

public class WarehouseLocationMesResModel {
    public String id;
    public String code;

    public Double volume;
    public Double maxVolume;

    public Integer sku;
    public Integer maxSku;

    public Double weight;
    public Double maxWeight;

    public Double owner;
    public Double maxOwner;

    public Double quantity;
    public Double maxQuantity;

    public List<GoodsBatchResModel> skuBatch;
    public Integer maxSkuBatch;
}

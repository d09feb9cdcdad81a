/*
 * One goods line in a sealing-code order: code, name, unit and quantity.
 */
package com.ixvoro.android.sfawin.model.response;

public class SealingCodeGoodsDetailResModel {
    public double quantity;//数量
    public String unitName; //单位名称
    public String goodsCode; //商品编码
    public String goodsName; //商品名称
}

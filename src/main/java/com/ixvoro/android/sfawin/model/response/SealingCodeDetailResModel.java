/*
 * One sealing code with its id and quantity.
 */
package com.ixvoro.android.sfawin.model.response;

public class SealingCodeDetailResModel {
    public String id;
    public String code; //封签编码
    public double quantity; //数量
}

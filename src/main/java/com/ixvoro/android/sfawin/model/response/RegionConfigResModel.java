/*
 * Region switches for sealing check, location limits and recommended put-away.
 */
package com.ixvoro.android.sfawin.model.response;

public class RegionConfigResModel {
    public boolean sealingCheck; //封签复核
    public boolean warehouseLocationLimits;//库位限量
    public boolean recommendPutaway;//推荐库位
}

/*
 * Carries only a warehouse id.
 */
package com.ixvoro.android.sfawin.model.request;

public class CreateNoCommandReqModel {

    public String warehouseId;

}

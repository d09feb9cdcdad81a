/*
 * Batch put-away request for one warehouse; ignoreLimits defaults to false.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class PutawayManyReqModel {
    public String warehouseId;
    public boolean ignoreLimits = false;
    public List<PutawayDetailReqModel> details;
}

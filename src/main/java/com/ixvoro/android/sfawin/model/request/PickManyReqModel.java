/*
 * Batches PickManyReqSingleModel entries under one warehouse id, in the same way as
 * CheckManyReqModel.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class PickManyReqModel {
    public String warehouseId;
    public List<PickManyReqSingleModel> details;
}

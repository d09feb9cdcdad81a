/*
 * Groups several CheckManyReqSingleModel entries under one warehouse id.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class CheckManyReqModel {
    public String warehouseId;
    public List<CheckManyReqSingleModel> details;
}

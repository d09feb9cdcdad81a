/*
 * Batch form of ReverseActionReqModel: one type and one warehouse shared across all the listed
 * ids.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class ReverseActionsReqModel {

    public int type;

    public String warehouseId;

    public List<String> ids;
}

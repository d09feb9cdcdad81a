/*
 * Work-order request that adds nothing to OrderReqModel; all its fields are inherited.
 */
package com.ixvoro.android.sfawin.model.request;

public class WorkOrderReqModel extends OrderReqModel {
}

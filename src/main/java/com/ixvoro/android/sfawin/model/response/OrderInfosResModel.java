/*
 * Serializable pair of source order number and remark.
 */
package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;

public class OrderInfosResModel implements Serializable {
    public String erpNo; //源单号
    public String remark; //备注
}

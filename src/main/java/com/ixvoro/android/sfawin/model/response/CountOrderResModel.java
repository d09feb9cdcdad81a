/*
 * Header of a count order: id, number, state, remark, time range and blind-count flag, without any
 * detail lines.
 */
package com.ixvoro.android.sfawin.model.response;

import org.joda.time.DateTime;

public class CountOrderResModel {
    public String id;
    public DateTime startTime;
    public DateTime endTime;
    public String no;
    public String orderState;
    public String remark;
    public boolean isBlindCount;
}

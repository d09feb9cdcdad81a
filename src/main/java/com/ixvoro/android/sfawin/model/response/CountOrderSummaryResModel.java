/*
 * Count order header with its times held as strings, plus per-category counters: new, diff, even,
 * no, completed and work-detail counts.
 */
package com.ixvoro.android.sfawin.model.response;

public class CountOrderSummaryResModel {
    public String id;
    public String startTime;
    public String endTime;
    public String no;
    public String orderState;
    public String remark;
    public boolean isBlindCount;
    public int newCount;
    public int diffCount;
    public int evenCount;
    public int noCount;
    public int completedCount;
    public int workDetailCount;
}

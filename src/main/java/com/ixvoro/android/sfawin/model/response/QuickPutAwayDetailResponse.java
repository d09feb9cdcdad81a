/*
 * Put-away detail id linked to a stock-input detail, with quick-put-away and submitted flags.
 */
package com.ixvoro.android.sfawin.model.response;

public class QuickPutAwayDetailResponse {
    public String id;
    public String stockInputDetailId;
    public boolean isQuickPutaway;
    public boolean isSubmitted;
}

/*
 * Holds the text and drawable resource id shown by the adapter's no-data row.
 */
package com.ixvoro.android.sfawin.view.base.adapter;

public class TipItem {
    public String text;
    public int iconRes;

    public TipItem(String text, int iconRes) {
        this.text = text;
        this.iconRes = iconRes;
    }
}

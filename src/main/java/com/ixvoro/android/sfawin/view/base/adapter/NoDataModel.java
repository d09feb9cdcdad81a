/*
 * Text and drawable resource id for the adapter's empty-data placeholder row.
 */
package com.ixvoro.android.sfawin.view.base.adapter;

public class NoDataModel {
    public String msg;
    public int res;

    public NoDataModel(String msg, int res) {
        this.msg = msg;
        this.res = res;
    }
}

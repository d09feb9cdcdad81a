/*
 * Plain holder for a warehouse's id, code, name, user code and Joda DateTime version.
 */
package com.ixvoro.android.sfawin.model.response;

import org.joda.time.DateTime;

public class WarehouseResModel {
    public String id;
    public String code;
    public String name;
    public DateTime version;
    public String userCode;
}

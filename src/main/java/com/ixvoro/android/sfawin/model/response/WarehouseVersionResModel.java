/*
 * Plain holder pairing a warehouse id with a Joda DateTime version.
 */
package com.ixvoro.android.sfawin.model.response;

import org.joda.time.DateTime;

public class WarehouseVersionResModel {
    public String id;
    public DateTime version;
}

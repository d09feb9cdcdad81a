/*
 * One serializable SN-code entry tied to a row id, its unit and base-unit conversion.
 */
package com.ixvoro.android.sfawin.model.request;

import java.io.Serializable;

public class SnCodeDataModel implements Serializable {
    public String id;
    public String unitId;
    public double countToBase;
    public String unit;
    public String baseUnit;
    public String snCode;
}

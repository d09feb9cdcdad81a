package com.ixvoro.android.sfawin.model.response;

public class UnitResModel {
    public String unitId;
    public String unit;
    public String minimumUnit;
    public boolean isBase;
    /**
     * The number of base units in one of this unit.
     */
    public double countToBase;
}

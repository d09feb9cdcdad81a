/*
 * Serializable unit option for a goods item: id, name, minimum unit, a base-unit flag and a
 * countToBase factor.
 */
package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;

public class UnitResModel implements Serializable {
    public String unitId;
    public String unit;
    public String minimumUnit;
    public boolean isBase;
    public double countToBase;
}

/*
 * A goods item awaiting put-away, with expected and finished totals, a countToBase factor and its
 * PutAwayOrderResModel entries.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

public class PutAwayGoodsResModel {
    public String id;
    public String code;
    public String unit;
    public String name;
    public String specification;
    public String barCode;

    public double quantityExpected;
    public double quantityFinished;
    public double countToBase;
    public List<PutAwayOrderResModel> orders;
    public String baseUnit;
}

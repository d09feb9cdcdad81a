/*
 * Attribute configuration: an enabled flag and a required flag each for status, expiry date and
 * production date, plus a list of per-index custom attribute slots.
 */
package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;
import java.util.List;

public class GoodsAttributesResModel implements Serializable {
    public boolean statusEnabled;
    public boolean statusRequired;
    public boolean expireDateEnabled;
    public boolean expireDateRequired;
    public boolean productDateEnabled;
    public boolean productDateRequired;
    public List<GoodsAttributeResModel> attributes;
}

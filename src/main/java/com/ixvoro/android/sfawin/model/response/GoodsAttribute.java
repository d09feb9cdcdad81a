/*
 * Serializable indexed name/value attribute attached to stock and order lines.
 */
package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;

public class GoodsAttribute implements Serializable {
    public int index;
    public String value;
    public String name;
}

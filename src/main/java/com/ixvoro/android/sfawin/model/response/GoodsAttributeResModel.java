/*
 * Config for one indexed attribute slot: its name, and whether it is enabled and required.
 */
package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;

public class GoodsAttributeResModel implements Serializable {
    public boolean required;
    public boolean enabled;
    public String name;
    public int index;
}

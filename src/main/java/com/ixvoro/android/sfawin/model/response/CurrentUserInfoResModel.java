/*
 * Current user's code, name and region name.
 */
package com.ixvoro.android.sfawin.model.response;

public class CurrentUserInfoResModel {
    public String code;
    public String name;
    public String regionName;
}

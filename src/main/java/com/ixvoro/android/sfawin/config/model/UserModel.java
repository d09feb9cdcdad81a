/*
 * Signed-in user's identity, token, region and warehouse, persisted as JSON by PrefsManager and
 * cached there.
 */
package com.ixvoro.android.sfawin.config.model;

public class UserModel {

    /** 货主ID*/
    public String shipperId;

    /** 用户名*/
    public String userCode;

    public String shipperCode;

    public String userId;

    public String token;

    /** 货主名称*/
    public String shipperName;

    public String regionCode;
    public String warehouseId;

}

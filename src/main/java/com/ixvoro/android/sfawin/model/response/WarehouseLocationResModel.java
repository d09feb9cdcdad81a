/*
 * Carries a warehouse location's id and code and copies them into a new greenDAO
 * WarehouseLocationEntity.
 */
package com.ixvoro.android.sfawin.model.response;

import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;

public class WarehouseLocationResModel {
    public String id;
    public String code;

    /**
     * Copies only id and code; any other entity fields keep their defaults.
     */
    public WarehouseLocationEntity toWarehouseLocationEntityInfo() {
        WarehouseLocationEntity locationEntityInfo = new WarehouseLocationEntity();
        locationEntityInfo.setId(this.id);
        locationEntityInfo.setCode(this.code);
        return locationEntityInfo;
    }
}

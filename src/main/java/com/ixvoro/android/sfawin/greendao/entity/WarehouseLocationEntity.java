/*
 * Row object for WAREHOUSE_LOCATION_ENTITY that pairs a string primary key with a location code.
 */
package com.ixvoro.android.sfawin.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A storage location of the selected warehouse, cached for offline code lookups.
 */
@Entity
public class WarehouseLocationEntity {
    /**
     * greenDAO does not generate this key, so it must be set before insert.
     */
    @Id
    private String id;
    private String code;

    public WarehouseLocationEntity(String id, String code) {
        this.id = id;
        this.code = code;
    }

    public WarehouseLocationEntity() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Row object for STATUS_GOODS_ENTITY, holding a string key, a name and a region id. All three
 * fields are nullable in Java, but the table rejects a null key.
 */
package com.ixvoro.android.sfawin.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A goods quality status, offered per region.
 */
@Entity
public class StatusGoodsEntity {
    /**
     * The key is a caller-supplied string; updateKeyAfterInsert returns it unchanged, so the id
     * must be set before insert.
     */
    @Id
    private String id;
    private String name;
    private String regionId;

    public StatusGoodsEntity(String id, String name, String regionId) {
        this.id = id;
        this.name = name;
        this.regionId = regionId;
    }

    public StatusGoodsEntity() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}

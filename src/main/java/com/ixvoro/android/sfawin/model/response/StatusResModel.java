/*
 * A goods status with its id, name and region id, which can be converted into a StatusGoodsEntity.
 */
package com.ixvoro.android.sfawin.model.response;

import com.ixvoro.android.sfawin.greendao.entity.StatusGoodsEntity;

public class StatusResModel {
    public String id;
    public String name;
    public String regionId;

    /**
     * Creates a new entity and copies id, name and region id into it through its setters, so each
     * call returns a separate instance.
     */
    public StatusGoodsEntity toStatusGoodsEntityInfo() {
        StatusGoodsEntity info = new StatusGoodsEntity();
        info.setId(id);
        info.setName(name);
        info.setRegionId(regionId);
        return info;
    }
}

/*
 * Queries the stored warehouse locations by code and replaces them wholesale, each call going
 * through the shared session.
 */
package com.ixvoro.android.sfawin.greendao.dao;

import com.ixvoro.android.sfawin.greendao.DaoProvider;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class WarehouseLocationQuery {

    public static List<WarehouseLocationEntity> searchByKey(String key) {
        // Wrapping the key in % gives a substring match, e.g. key A01 matches code XA01-2; a % or
        // _ inside the key also acts as a wildcard, and a null key becomes the text null.
        String likeKey = "%" + key + "%";
        QueryBuilder<WarehouseLocationEntity> queryBuilder =
                DaoProvider.getDaoSession().getWarehouseLocationEntityDao().queryBuilder();
        return queryBuilder.where(WarehouseLocationEntityDao.Properties.Code.like(likeKey)).list();
    }

    public static WarehouseLocationEntity findByCode(String code) {
        QueryBuilder<WarehouseLocationEntity> queryBuilder =
                DaoProvider.getDaoSession().getWarehouseLocationEntityDao().queryBuilder();
        // Returns null when no row has the code; more than one match makes unique throw.
        return queryBuilder.where(WarehouseLocationEntityDao.Properties.Code.eq(code)).unique();
    }

    public static int count() {
        QueryBuilder<WarehouseLocationEntity> queryBuilder =
                DaoProvider.getDaoSession().getWarehouseLocationEntityDao().queryBuilder();
        // The long row count is cast to int.
        return (int) queryBuilder.count();
    }

    public static void replaceAll(List<WarehouseLocationEntity> list) {
        DaoProvider.getDaoSession().getWarehouseLocationEntityDao().deleteAll();
        DaoProvider.getDaoSession().getWarehouseLocationEntityDao().insertOrReplaceInTx(list, true);
    }
}

/*
 * Reads and replaces the stored status goods rows, with the region lookup done in memory.
 */
package com.ixvoro.android.sfawin.greendao.dao;

import android.text.TextUtils;

import com.ixvoro.android.sfawin.greendao.DaoProvider;
import com.ixvoro.android.sfawin.greendao.entity.StatusGoodsEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class StatusGoodsQuery {
    public static List<StatusGoodsEntity> listAll() {
        QueryBuilder<StatusGoodsEntity> queryBuilder =
                DaoProvider.getDaoSession().getStatusGoodsEntityDao().queryBuilder();
        return queryBuilder.list();
    }

    //根据key查找对应的区域里
    public static List<StatusGoodsEntity> findByKey(String key) {
        // Loads every row and compares region ids in Java; rows with a null or empty region id
        // never match, and a null key matches nothing.
        List<StatusGoodsEntity> matches = new ArrayList<>();
        for (StatusGoodsEntity entity : listAll()) {
            if (!TextUtils.isEmpty(entity.getRegionId()) && entity.getRegionId().equals(key)) {
                matches.add(entity);
            }
        }
        return matches;
    }

    public static void replaceAll(List<StatusGoodsEntity> list) {
        DaoProvider.getDaoSession().getStatusGoodsEntityDao().deleteAll();
        // The second argument writes the generated primary keys back into the passed entities.
        DaoProvider.getDaoSession().getStatusGoodsEntityDao().insertOrReplaceInTx(list, true);
    }
}

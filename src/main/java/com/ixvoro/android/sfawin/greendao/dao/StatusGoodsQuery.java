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
        List<StatusGoodsEntity> list = queryBuilder.list();
        return list;
    }

    //根据key查找对应的区域里
    public static List<StatusGoodsEntity> findByKey(String Key) {
        List<StatusGoodsEntity> list = listAll();
        List<StatusGoodsEntity> list2 = new ArrayList<>();
        for (StatusGoodsEntity entity : list) {
            if (!TextUtils.isEmpty(entity.getRegionId()) && entity.getRegionId().equals(Key)) {
                list2.add(entity);
            }
        }
        return list2;
    }

    public static void replaceAll(List<StatusGoodsEntity> list) {
        DaoProvider.getDaoSession().getStatusGoodsEntityDao().deleteAll();
        DaoProvider.getDaoSession().getStatusGoodsEntityDao().insertOrReplaceInTx(list, true);
    }
}

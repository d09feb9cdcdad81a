/*
 * Database helper that adds a table rebuild to schema upgrades.
 */
package com.ixvoro.android.sfawin.greendao;

import android.content.Context;

import com.ixvoro.android.sfawin.greendao.entity.DaoMaster;
import com.ixvoro.android.sfawin.greendao.entity.StatusGoodsEntityDao;

import org.greenrobot.greendao.database.Database;

public class WarehouseDbHelper extends DaoMaster.DevOpenHelper {
    public WarehouseDbHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The greenDAO dev helper drops and recreates all tables here, so stored rows are lost on
        // every version change.
        super.onUpgrade(db, oldVersion, newVersion);

        switch (oldVersion) {
            case 1:
                // From version 1 the status goods table is rebuilt again; both calls pass true, so
                // a missing or existing table raises no error.
                StatusGoodsEntityDao.dropTable(db, true);
                StatusGoodsEntityDao.createTable(db, true);
        }
    }
}

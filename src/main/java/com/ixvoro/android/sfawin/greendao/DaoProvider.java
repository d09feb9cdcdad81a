/*
 * Lazily opens the warehouse database through WarehouseDbHelper and hands out one shared greenDAO
 * session for all queries.
 */
package com.ixvoro.android.sfawin.greendao;

import com.ixvoro.android.sfawin.application.BaseApplication;
import com.ixvoro.android.sfawin.greendao.entity.DaoMaster;
import com.ixvoro.android.sfawin.greendao.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DaoProvider {
    private static DaoSession daoSession = null;

    public static DaoSession getDaoSession() {
        // The first call opens a writable database, running create or upgrade as needed; later
        // calls reuse the same session.
        if (daoSession == null) {
            WarehouseDbHelper helper =
                    new WarehouseDbHelper(BaseApplication.getAppContext(), "db_sfa_warehouseLocation");
            Database db = helper.getWritableDb();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}

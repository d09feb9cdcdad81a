/*
 * Concrete Room database for the DataSource table: it builds the SQLite open helper, tracks
 * changes to that table, clears it, and hands out one lazily created DAO.
 */
package com.ixvoro.android.kit.tool.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class DataSourceLite_Impl extends DataSourceLite {
    /**
     * volatile lets the double-checked creation in getDao publish a fully built DAO to other
     * threads.
     */
    private volatile DataSourceDao dao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "DataSource");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The callback is given 1, and the two strings are the identity hashes RoomOpenHelper
        // checks against the stored schema on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new DataSourceOpenCallback(this, 1),
                "d02a760f8dc65279a98164721cc2eecb", "1396b996673d562800c8a716f1c4483e");
        SupportSQLiteOpenHelper.Configuration.Builder builder =
                SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        // The factory in the configuration decides which SQLite helper implementation is used.
        SupportSQLiteOpenHelper sqliteOpenHelper = config.sqliteOpenHelperFactory.create(configuration);
        return sqliteOpenHelper;
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `DataSource`");
    }

    @Override
    DataSourceDao getDao() {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // stops two threads from each creating one.
        if (this.dao != null) {
            return this.dao;
        } else {
            synchronized (this) {
                if (this.dao == null) {
                    dao = new DataSourceDaoImpl(this);
                }
                return dao;
            }
        }
    }
}

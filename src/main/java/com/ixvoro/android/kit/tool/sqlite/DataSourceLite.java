/*
 * Room database whose only data access is the DataSourceDao returned by getDao.
 */
package com.ixvoro.android.kit.tool.sqlite;

import androidx.room.RoomDatabase;

abstract class DataSourceLite extends RoomDatabase {
    abstract DataSourceDao getDao();
}

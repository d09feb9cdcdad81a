/*
 * Maps WarehouseLocationEntity objects to rows of WAREHOUSE_LOCATION_ENTITY and back. DaoMaster
 * calls the static createTable and dropTable. bindValues fills statement parameters 1 and 2, and
 * the read methods take columns offset plus 0 and offset plus 1 from a cursor. The column order
 * ID, CODE must stay the same across Properties, the CREATE statement, binding and cursor reads.
 */
package com.ixvoro.android.sfawin.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WAREHOUSE_LOCATION_ENTITY", in greenDAO 3's generated form.
 */
public class WarehouseLocationEntityDao extends AbstractDao<WarehouseLocationEntity, String> {

    public static final String TABLENAME = "WAREHOUSE_LOCATION_ENTITY";

    /**
     * Properties of entity WarehouseLocationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor position of the key column, and the true flag marks it as the
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
    }

    public WarehouseLocationEntityDao(DaoConfig config) {
        super(config);
    }

    public WarehouseLocationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists set, an existing table is left alone instead of raising an error.
        db.execSQL("CREATE TABLE " + constraint + "\"WAREHOUSE_LOCATION_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" TEXT);"); // 1: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAREHOUSE_LOCATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WarehouseLocationEntity entity) {
        // Null fields are not bound, so clearing first leaves them NULL instead of keeping a value
        // from an earlier use of the statement.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WarehouseLocationEntity entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity inside a possibly wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WarehouseLocationEntity readEntity(Cursor cursor, int offset) {
        return new WarehouseLocationEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // code
        );
    }

    @Override
    public void readEntity(Cursor cursor, WarehouseLocationEntity entity, int offset) {
        // Refills an existing instance in place; NULL columns become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(WarehouseLocationEntity entity, long rowId) {
        // The string id is the key, so the SQLite row id returned by insert is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(WarehouseLocationEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WarehouseLocationEntity entity) {
        // The entity must be non-null, unlike for getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps StatusGoodsEntity objects to rows of STATUS_GOODS_ENTITY and back for greenDAO's
 * AbstractDao. DaoMaster calls the static createTable and dropTable. bindValues writes an entity
 * into statement parameters 1 to 3, and readKey and readEntity read the same columns from a cursor
 * starting at a given offset. The column order ID, NAME, REGION_ID must stay the same across the
 * Properties ordinals, the CREATE statement, the binding positions and the cursor offsets.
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
 * DAO for table "STATUS_GOODS_ENTITY", in greenDAO 3's generated form.
 */
public class StatusGoodsEntityDao extends AbstractDao<StatusGoodsEntity, String> {

    public static final String TABLENAME = "STATUS_GOODS_ENTITY";

    /**
     * Properties of entity StatusGoodsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 are the column positions used by the cursor reads, and the true flag
         * marks Id as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property RegionId = new Property(2, String.class, "regionId", false, "REGION_ID");
    }

    public StatusGoodsEntityDao(DaoConfig config) {
        super(config);
    }

    public StatusGoodsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating over an existing table succeeds instead of raising a SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS_GOODS_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"REGION_ID\" TEXT);"); // 2: regionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS_GOODS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatusGoodsEntity entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL. Without
        // it, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(3, regionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatusGoodsEntity entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(3, regionId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets greenDAO read this entity from a row whose columns start later than
        // position 0. The key is the column at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public StatusGoodsEntity readEntity(Cursor cursor, int offset) {
        return new StatusGoodsEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // regionId
        );
    }

    @Override
    public void readEntity(Cursor cursor, StatusGoodsEntity entity, int offset) {
        // Refills an existing instance instead of creating a new one; NULL columns become null
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(StatusGoodsEntity entity, long rowId) {
        // The key is the text id itself, so the SQLite row id is ignored and the entity is not
        // changed.
        return entity.getId();
    }

    @Override
    public String getKey(StatusGoodsEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(StatusGoodsEntity entity) {
        // The entity must be non-null here, while getKey returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, so greenDAO may refill loaded instances through the
        // three-argument readEntity.
        return true;
    }
}

/*
 * Builds one session's DAOs over a shared database. For each entity it clones the DaoConfig that
 * DaoMaster registered, gives the clone an identity scope of the requested type, creates the DAO
 * on that config and registers it by entity class. Because of the clone, each session keeps its
 * own identity cache apart from other sessions. The getters return the same two DAO instances for
 * the whole life of the session.
 */
package com.ixvoro.android.sfawin.greendao.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the local database's DAOs, in greenDAO 3's generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig statusGoodsEntityDaoConfig;
    private final DaoConfig warehouseLocationEntityDaoConfig;

    private final StatusGoodsEntityDao statusGoodsEntityDao;
    private final WarehouseLocationEntityDao warehouseLocationEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Both DAO classes must have been registered by DaoMaster, because get returns null for an
        // unregistered class and the clone call then fails.
        statusGoodsEntityDaoConfig = daoConfigMap.get(StatusGoodsEntityDao.class).clone();
        statusGoodsEntityDaoConfig.initIdentityScope(type);

        warehouseLocationEntityDaoConfig = daoConfigMap.get(WarehouseLocationEntityDao.class).clone();
        warehouseLocationEntityDaoConfig.initIdentityScope(type);

        statusGoodsEntityDao = new StatusGoodsEntityDao(statusGoodsEntityDaoConfig, this);
        warehouseLocationEntityDao = new WarehouseLocationEntityDao(warehouseLocationEntityDaoConfig, this);

        // Registering by entity class lets the base session send generic insert, load and delete
        // calls for that entity to this DAO.
        registerDao(StatusGoodsEntity.class, statusGoodsEntityDao);
        registerDao(WarehouseLocationEntity.class, warehouseLocationEntityDao);
    }

    public StatusGoodsEntityDao getStatusGoodsEntityDao() {
        return statusGoodsEntityDao;
    }

    public WarehouseLocationEntityDao getWarehouseLocationEntityDao() {
        return warehouseLocationEntityDao;
    }
}

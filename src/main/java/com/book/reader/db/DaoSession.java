/*
 * Gives each session its own copy of every table's DaoConfig, so the caches of loaded entities
 * (identity scopes) belong to one session, and builds one DAO per table on that copy. registerDao
 * maps each entity class to its DAO, so the base session's generic insert and load calls can find
 * the DAO from an entity's class. clear empties all six caches without touching database rows.
 */
package com.book.reader.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session; their identity scopes hold the entities this session
     * has loaded.
     */
    private final DaoConfig aDTokenDataDaoConfig;
    private final DaoConfig bookContentStateDataDaoConfig;
    private final DaoConfig bookDownLoadInfoDaoConfig;
    private final DaoConfig bookShelfInfoDaoConfig;
    private final DaoConfig footPrintBeanDaoConfig;
    private final DaoConfig upgradeCompatDaoConfig;

    private final ADTokenDataDao aDTokenDataDao;
    private final BookContentStateDataDao bookContentStateDataDao;
    private final BookDownLoadInfoDao bookDownLoadInfoDao;
    private final BookShelfInfoDao bookShelfInfoDao;
    private final FootPrintBeanDao footPrintBeanDao;
    private final UpgradeCompatDao upgradeCompatDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the master's shared config untouched, so two sessions never share one
        // identity scope. get returns null, and this line throws, if DaoMaster did not register
        // the DAO class.
        aDTokenDataDaoConfig = daoConfigMap.get(ADTokenDataDao.class).clone();
        // With IdentityScopeType.None the scope stays empty and every load builds a fresh object;
        // Session reuses objects by key.
        aDTokenDataDaoConfig.initIdentityScope(type);

        bookContentStateDataDaoConfig = daoConfigMap.get(BookContentStateDataDao.class).clone();
        bookContentStateDataDaoConfig.initIdentityScope(type);

        bookDownLoadInfoDaoConfig = daoConfigMap.get(BookDownLoadInfoDao.class).clone();
        bookDownLoadInfoDaoConfig.initIdentityScope(type);

        bookShelfInfoDaoConfig = daoConfigMap.get(BookShelfInfoDao.class).clone();
        bookShelfInfoDaoConfig.initIdentityScope(type);

        footPrintBeanDaoConfig = daoConfigMap.get(FootPrintBeanDao.class).clone();
        footPrintBeanDaoConfig.initIdentityScope(type);

        upgradeCompatDaoConfig = daoConfigMap.get(UpgradeCompatDao.class).clone();
        upgradeCompatDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready. Each DAO receives this session, which
        // it later returns from getSession.
        aDTokenDataDao = new ADTokenDataDao(aDTokenDataDaoConfig, this);
        bookContentStateDataDao = new BookContentStateDataDao(bookContentStateDataDaoConfig, this);
        bookDownLoadInfoDao = new BookDownLoadInfoDao(bookDownLoadInfoDaoConfig, this);
        bookShelfInfoDao = new BookShelfInfoDao(bookShelfInfoDaoConfig, this);
        footPrintBeanDao = new FootPrintBeanDao(footPrintBeanDaoConfig, this);
        upgradeCompatDao = new UpgradeCompatDao(upgradeCompatDaoConfig, this);

        // Keys are entity classes, not DAO classes, because the base session looks up the DAO for
        // calls such as insert(entity) by the entity's class.
        registerDao(ADTokenData.class, aDTokenDataDao);
        registerDao(BookContentStateData.class, bookContentStateDataDao);
        registerDao(BookDownLoadInfo.class, bookDownLoadInfoDao);
        registerDao(BookShelfInfo.class, bookShelfInfoDao);
        registerDao(FootPrintBean.class, footPrintBeanDao);
        registerDao(UpgradeCompat.class, upgradeCompatDao);
    }
    
    /**
     * Objects already handed out stay valid, but the next load reads fresh rows. This matters
     * after rows were changed by bulk deletes that run without detaching entities.
     */
    public void clear() {
        aDTokenDataDaoConfig.clearIdentityScope();
        bookContentStateDataDaoConfig.clearIdentityScope();
        bookDownLoadInfoDaoConfig.clearIdentityScope();
        bookShelfInfoDaoConfig.clearIdentityScope();
        footPrintBeanDaoConfig.clearIdentityScope();
        upgradeCompatDaoConfig.clearIdentityScope();
    }

    public ADTokenDataDao getADTokenDataDao() {
        return aDTokenDataDao;
    }

    public BookContentStateDataDao getBookContentStateDataDao() {
        return bookContentStateDataDao;
    }

    public BookDownLoadInfoDao getBookDownLoadInfoDao() {
        return bookDownLoadInfoDao;
    }

    public BookShelfInfoDao getBookShelfInfoDao() {
        return bookShelfInfoDao;
    }

    public FootPrintBeanDao getFootPrintBeanDao() {
        return footPrintBeanDao;
    }

    public UpgradeCompatDao getUpgradeCompatDao() {
        return upgradeCompatDao;
    }

}

/*
 * Ties the schema's five DAO classes together: static helpers create or drop all five tables, the
 * OpenHelper classes hook those helpers into database creation and upgrade, and an instance
 * registers every DAO class so newSession can hand each session the shared configuration map. A
 * typical path opens the database through an OpenHelper, wraps it in a DaoMaster and calls
 * newSession, which newDevSession does in one step.
 */
package com.lanririo.app.models.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the open helper as the database version; a database stored with another version
     * goes through onUpgrade, which in DevOpenHelper discards every table and its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The flag is passed unchanged to every DAO's createTable.
        CartItemDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        IngredientDao.createTable(db, ifNotExists);
        RecipeDao.createTable(db, ifNotExists);
        StepDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        CartItemDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
        IngredientDao.dropTable(db, ifExists);
        RecipeDao.dropTable(db, ifExists);
        StepDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            // Both constructors fix the version to SCHEMA_VERSION; this class itself supplies only
            // onCreate.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so a table already present makes this fail rather than being
            // kept.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped, with IF EXISTS so absent tables do not fail, then recreated
            // empty; e.g. going from version 1 to 2 loses all stored cart items and favorites.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that DaoSession later looks up; a class left out
        // here makes that lookup return null and the session constructor throw.
        registerDaoClass(CartItemDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(IngredientDao.class);
        registerDaoClass(RecipeDao.class);
        registerDaoClass(StepDao.class);
    }
    
    public DaoSession newSession() {
        // The default Session scope means loading the same key twice in one session gives back the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the scope, e.g. IdentityScopeType.None for a fresh object on every
     * load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        // The database is opened writable through DevOpenHelper, so a version change wipes all
        // data; the helper itself is not kept.
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
}

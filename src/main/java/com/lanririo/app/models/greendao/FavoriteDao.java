/*
 * Maps Favorite objects to the single-column FAVORITE table for greenDAO. The recipe id is stored
 * as the INTEGER PRIMARY KEY "_id", so the table holds each recipe id at most once and a
 * favorite's key is its recipe id. Binding, key handling and cursor reading all work on that one
 * column at cursor index 0, which is statement parameter 1.
 */
package com.lanririo.app.models.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "FAVORITE".
*/
public class FavoriteDao extends AbstractDao<Favorite, Long> {

    public static final String TABLENAME = "FAVORITE";

    /**
     * Properties of entity Favorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property RecipeId = new Property(0, Long.class, "RecipeId", true, "_id");
    }


    public FavoriteDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FavoriteDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: RecipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Favorite entity) {
        // Clearing first means a null RecipeId stays unbound and is read as NULL, which on insert
        // lets SQLite choose the next row id for "_id".
        stmt.clearBindings();
 
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(1, RecipeId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Favorite entity) {
        stmt.clearBindings();
 
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(1, RecipeId);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(Favorite entity, long rowId) {
        // The returned row id is the "_id" value, so it becomes the favorite's RecipeId.
        entity.setRecipeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Favorite entity) {
        // A null favorite gives a null key; hasKey below dereferences its argument without a
        // check.
        if(entity != null) {
            return entity.getRecipeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Favorite entity) {
        return entity.getRecipeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /** @inheritdoc */
    @Override
    public Favorite readEntity(Cursor cursor, int offset) {
        // A NULL "_id" cell yields a Favorite whose RecipeId is null.
        Favorite entity = new Favorite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // RecipeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Favorite entity, int offset) {
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}

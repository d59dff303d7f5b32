/*
 * Maps Step objects to the STEP table for greenDAO, using the column order Id, RecipeId, Title,
 * Description. Properties, createTable, the bind indexes and the cursor offsets all share that
 * order. The table has no primary key: the key type is Void, every key method returns null or
 * false, and the insert row id is discarded. Its one query lists the Steps whose RECIPE_ID equals
 * a given recipe id; the query is built once and then reused.
 */
package com.lanririo.app.models.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "STEP".
*/
public class StepDao extends AbstractDao<Step, Void> {

    public static final String TABLENAME = "STEP";

    /**
     * Properties of entity Step.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is marked as primary key. ID is an ordinary nullable INTEGER column, so the
         * table does not reject duplicate ids.
         */
        public final static Property Id = new Property(0, Long.class, "Id", false, "ID");
        public final static Property RecipeId = new Property(1, Long.class, "RecipeId", false, "RECIPE_ID");
        public final static Property Title = new Property(2, String.class, "Title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "Description", false, "DESCRIPTION");
    }

    /**
     * Built on first use by _queryRecipe_Steps and shared after that; creation is guarded by
     * synchronized(this).
     */
    private Query<Step> recipe_StepsQuery;

    public StepDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; unlike RecipeDao, no attachEntity override hands it
     * to Step.
     */
    public StepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates four nullable columns with no primary key, then indexes ID and RECIPE_ID. The
        // same constraint prefix applies to the indexes, so a repeat call with ifNotExists true
        // skips the table and both indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP\" (" +
                "\"ID\" INTEGER," + // 0: Id
                "\"RECIPE_ID\" INTEGER," + // 1: RecipeId
                "\"TITLE\" TEXT," + // 2: Title
                "\"DESCRIPTION\" TEXT);"); // 3: Description
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_STEP_ID ON STEP" +
                " (\"ID\" ASC);");
        // This index serves the RECIPE_ID equality filter in _queryRecipe_Steps.
        db.execSQL("CREATE INDEX " + constraint + "IDX_STEP_RECIPE_ID ON STEP" +
                " (\"RECIPE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Step entity) {
        // Cleared first so that a null field binds as SQL NULL instead of keeping the previous
        // Step's value; bind indexes are the property ordinals plus one.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(2, RecipeId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
    }

    /**
     * Must bind the same values at the same indexes as the SQLiteStatement overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Step entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(2, RecipeId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
    }

    /**
     * With a Void key, no column is read and the result is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads four columns from offset in ordinal order; with offset 0, Id comes from column 0 and
     * Description from column 3. Frames is not read.
     */
    @Override
    public Step readEntity(Cursor cursor, int offset) {
        Step entity = new Step(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // RecipeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Description
        );
        return entity;
    }
     
    /**
     * Overwrites all four stored fields, nulls included; Frames keeps whatever the instance
     * already held.
     */
    @Override
    public void readEntity(Cursor cursor, Step entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The SQLite rowid is not kept, since Step has no field that holds it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Step entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(Step entity) {
        return null;
    }

    /**
     * Always false, because Step has no key.
     */
    @Override
    public boolean hasKey(Step entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Steps" to-many relationship of Recipe. */
    public List<Step> _queryRecipe_Steps(Long RecipeId) {
        // The lock ensures only one thread builds the shared query. eq(null) is a placeholder
        // whose parameter index 0 is set on each call below.
        synchronized (this) {
            if (recipe_StepsQuery == null) {
                QueryBuilder<Step> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RecipeId.eq(null));
                queryBuilder.orderRaw("T.'RECIPE_ID' ASC");
                recipe_StepsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query bound to this thread, so setting its parameter does not
        // affect other threads using the shared template. For example, RecipeId 7 selects the rows
        // with RECIPE_ID = 7.
        Query<Step> query = recipe_StepsQuery.forCurrentThread();
        query.setParameter(0, RecipeId);
        return query.list();
    }

}

/*
 * Maps CartItem objects to rows of the CART_ITEM table through greenDAO: it creates and drops the
 * table, binds an entity's three fields to statement parameters, and rebuilds entities from cursor
 * columns in the same order. The recipe id doubles as the primary key "_id", so a cart row's key
 * is the id of the recipe it holds, and each recipe id can appear at most once. The session given
 * to the second constructor is handed to every attached entity and is used to reach RecipeDao for
 * the deep queries, which join CART_ITEM to RECIPE on that shared key and fill each CartItem's
 * recipe in one pass.
 */
package com.lanririo.app.models.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "CART_ITEM".
*/
public class CartItemDao extends AbstractDao<CartItem, Long> {

    public static final String TABLENAME = "CART_ITEM";

    /**
     * Properties of entity CartItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * RecipeId is flagged as the primary key and stored in "_id", so it, not the Id property,
         * is what getKey, hasKey and readKey use.
         */
        public final static Property RecipeId = new Property(0, Long.class, "RecipeId", true, "_id");
        /**
         * Id is an ordinary nullable column; nothing in this class keeps it unique or assigns it.
         */
        public final static Property Id = new Property(1, Long.class, "Id", false, "ID");
        public final static Property Count = new Property(2, Integer.class, "Count", false, "COUNT");
    }

    private DaoSession daoSession;


    public CartItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CartItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CART_ITEM" (...),
        // so running it again does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CART_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: RecipeId
                "\"ID\" INTEGER," + // 1: Id
                "\"COUNT\" INTEGER);"); // 2: Count
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartItem entity) {
        // Bindings are cleared first so a null field is left unbound, which SQLite reads as NULL,
        // instead of keeping the previous entity's value; parameter indexes 1 to 3 follow the
        // column order of createTable.
        stmt.clearBindings();
 
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(1, RecipeId);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        Integer Count = entity.getCount();
        if (Count != null) {
            stmt.bindLong(3, Count);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartItem entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's own statement type; the two
        // must change together if a column is added.
        stmt.clearBindings();
 
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(1, RecipeId);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        Integer Count = entity.getCount();
        if (Count != null) {
            stmt.bindLong(3, Count);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(CartItem entity, long rowId) {
        // SQLite's row id after an insert is the INTEGER PRIMARY KEY "_id" value, so it is written
        // back into RecipeId.
        entity.setRecipeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CartItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getRecipeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CartItem entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getRecipeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(CartItem entity) {
        super.attachEntity(entity);
        // CartItem needs the session for delete, update, refresh and the lazy getRecipe; with the
        // config-only constructor the session passed here is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public CartItem readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0 to offset+2 in Properties order, so this works on a plain
        // query and on the leading part of a deep-join row; NULL cells become null boxed values.
        CartItem entity = new CartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // RecipeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // Count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CartItem entity, int offset) {
        // Overwrites all three fields of an existing instance, so a NULL cell clears a field
        // rather than keeping its old value.
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    private String selectDeep;

    protected String getSelectDeep() {
        // The SELECT text is built once and cached; it dereferences daoSession, so deep queries
        // only work on a DAO made with the session constructor.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Recipe columns carry alias T0 and follow all CART_ITEM columns, which is the
            // position loadCurrentDeep reads them from.
            SqlUtils.appendColumns(builder, "T0", daoSession.getRecipeDao().getAllColumns());
            builder.append(" FROM CART_ITEM T");
            // LEFT JOIN keeps a cart row even when no recipe shares its "_id"; the recipe columns
            // of that row are then NULL.
            builder.append(" LEFT JOIN RECIPE T0 ON T.\"_id\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause straight onto the cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CartItem loadCurrentDeep(Cursor cursor, boolean lock) {
        CartItem entity = loadCurrent(cursor, 0, lock);
        // Recipe columns start right after the cart columns: with three CartItem columns, the
        // recipe's first column is cursor index 3.
        int offset = getAllColumns().length;

        Recipe recipe = loadCurrentOther(daoSession.getRecipeDao(), cursor, offset);
        // setRecipe stores the joined recipe and marks its key as resolved, so getRecipe can
        // return it without another load.
        entity.setRecipe(recipe);

        return entity;    
    }

    public CartItem loadDeep(Long key) {
        // Only a single primary-key column is supported, because exactly one key value is bound
        // below.
        assertSinglePk();
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on alias T's primary-key column with a placeholder that keyArray
        // fills with the key as decimal text, e.g. 42 becomes "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // Zero rows gives null and more than one row throws; the finally block closes the
            // cursor on every path, including the throw.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CartItem objects. */
    public List<CartItem> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CartItem> list = new ArrayList<CartItem>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop with room reserved for count
            // entries, which is why each row loads with lock=false; finally unlocks it even if a
            // row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when reading throws; callers using loadAllDeepFromCursor directly
     * must close their cursor themselves.
     */
    protected List<CartItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CartItem> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim to the cached SELECT and JOIN text, so it must start with a
        // clause such as WHERE and may refer to aliases T and T0, e.g. queryDeep("WHERE
        // T.\"COUNT\" > ?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

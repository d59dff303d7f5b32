/*
 * Maps Ingredient objects to rows of the INGREDIENT table through greenDAO's AbstractDao, which
 * calls bindValues when writing and readEntity when loading. The table has six nullable columns
 * and no primary key, so the key type is Void and the key hooks return null or false. createTable
 * and dropTable manage the schema, and _queryRecipe_Ingredients serves Recipe.getIngredients by
 * fetching the ingredients that carry a given recipe id. Binding and reading share one column
 * order: property ordinal n is cursor column offset + n and statement parameter n + 1.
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
 * DAO for table "INGREDIENT".
 */
public class IngredientDao extends AbstractDao<Ingredient, Void> {

    public static final String TABLENAME = "INGREDIENT";

    /**
     * Properties of entity Ingredient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, a primary-key flag (false for
         * all six) and column name, and query conditions such as RecipeId.eq(...) are built from
         * these.
         */
        public final static Property IngredientId = new Property(0, Long.class, "IngredientId", false, "INGREDIENT_ID");
        public final static Property RecipeId = new Property(1, Long.class, "RecipeId", false, "RECIPE_ID");
        public final static Property IngredientName = new Property(2, String.class, "IngredientName", false, "INGREDIENT_NAME");
        public final static Property IngredientPicUrl = new Property(3, String.class, "IngredientPicUrl", false, "INGREDIENT_PIC_URL");
        public final static Property Amount = new Property(4, String.class, "Amount", false, "AMOUNT");
        public final static Property UnitMeasureName = new Property(5, String.class, "UnitMeasureName", false, "UNIT_MEASURE_NAME");
    }


    public IngredientDao(DaoConfig config) {
        super(config);
    }

    public IngredientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and both indexes, so with ifNotExists true,
        // running this on an existing schema neither fails nor adds anything.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INGREDIENT\" (" +
                "\"INGREDIENT_ID\" INTEGER," + // 0: IngredientId
                "\"RECIPE_ID\" INTEGER," + // 1: RecipeId
                "\"INGREDIENT_NAME\" TEXT," + // 2: IngredientName
                "\"INGREDIENT_PIC_URL\" TEXT," + // 3: IngredientPicUrl
                "\"AMOUNT\" TEXT," + // 4: Amount
                "\"UNIT_MEASURE_NAME\" TEXT);"); // 5: UnitMeasureName
        db.execSQL("CREATE INDEX " + constraint + "IDX_INGREDIENT_INGREDIENT_ID ON INGREDIENT" +
                " (\"INGREDIENT_ID\" ASC);");
        // This index on RECIPE_ID backs the lookup made by _queryRecipe_Ingredients.
        db.execSQL("CREATE INDEX " + constraint + "IDX_INGREDIENT_RECIPE_ID ON INGREDIENT" +
                " (\"RECIPE_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named here; in SQLite, dropping a table also removes its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INGREDIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ingredient entity) {
        // A reused statement keeps its earlier bindings, so clearing first makes each null field
        // below go in as SQL NULL; an ingredient with a null Amount written after one with Amount
        // "2" stores NULL, not "2".
        stmt.clearBindings();

        Long IngredientId = entity.getIngredientId();
        if (IngredientId != null) {
            // Statement parameters count from 1, so property ordinal 0 binds to parameter 1 and
            // ordinal 5 to parameter 6.
            stmt.bindLong(1, IngredientId);
        }

        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(2, RecipeId);
        }

        String IngredientName = entity.getIngredientName();
        if (IngredientName != null) {
            stmt.bindString(3, IngredientName);
        }

        String IngredientPicUrl = entity.getIngredientPicUrl();
        if (IngredientPicUrl != null) {
            stmt.bindString(4, IngredientPicUrl);
        }

        String Amount = entity.getAmount();
        if (Amount != null) {
            stmt.bindString(5, Amount);
        }

        String UnitMeasureName = entity.getUnitMeasureName();
        if (UnitMeasureName != null) {
            stmt.bindString(6, UnitMeasureName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement;
     * both must change together when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Ingredient entity) {
        stmt.clearBindings();

        Long IngredientId = entity.getIngredientId();
        if (IngredientId != null) {
            stmt.bindLong(1, IngredientId);
        }

        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(2, RecipeId);
        }

        String IngredientName = entity.getIngredientName();
        if (IngredientName != null) {
            stmt.bindString(3, IngredientName);
        }

        String IngredientPicUrl = entity.getIngredientPicUrl();
        if (IngredientPicUrl != null) {
            stmt.bindString(4, IngredientPicUrl);
        }

        String Amount = entity.getAmount();
        if (Amount != null) {
            stmt.bindString(5, Amount);
        }

        String UnitMeasureName = entity.getUnitMeasureName();
        if (UnitMeasureName != null) {
            stmt.bindString(6, UnitMeasureName);
        }
    }

    /**
     * There is no key column, so there is no key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Ingredient readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so with offset 3 RecipeId
        // comes from column 4; the isNull checks turn SQL NULL into null fields instead of 0.
        Ingredient entity = new Ingredient(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // IngredientId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // RecipeId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // IngredientName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // IngredientPicUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Amount
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // UnitMeasureName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ingredient entity, int offset) {
        // Fills an existing object in place, using the same column layout as the constructor path
        // above.
        entity.setIngredientId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIngredientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIngredientPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnitMeasureName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * With no key column, the row id returned by the insert is not copied into the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(Ingredient entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Ingredient entity) {
        return null;
    }

    /**
     * Returning false reports every Ingredient as having no key.
     */
    @Override
    public boolean hasKey(Ingredient entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "Ingredients" to-many relationship of Recipe.
     */
    public List<Ingredient> _queryRecipe_Ingredients(Long RecipeId) {
        // The shared query is built once under this DAO's lock, so two threads arriving first do
        // not both build it.
        synchronized (this) {
            if (recipe_IngredientsQuery == null) {
                QueryBuilder<Ingredient> queryBuilder = queryBuilder();
                // eq(null) puts a parameter placeholder in the WHERE clause; its value is supplied
                // on each call below.
                queryBuilder.where(Properties.RecipeId.eq(null));
                queryBuilder.orderRaw("T.'RECIPE_ID' ASC");
                recipe_IngredientsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a copy for the calling thread, so setting the parameter here
        // does not change the value another thread is using.
        Query<Ingredient> query = recipe_IngredientsQuery.forCurrentThread();
        // Parameter 0 is the RECIPE_ID placeholder; with RecipeId 7 the returned list holds the
        // rows whose RECIPE_ID is 7.
        query.setParameter(0, RecipeId);
        return query.list();
    }

    /**
     * Null until the first _queryRecipe_Ingredients call builds it, then reused by every later
     * call.
     */
    private Query<Ingredient> recipe_IngredientsQuery;

}

/*
 * Maps Recipe objects to rows of the RECIPE SQLite table for greenDAO's AbstractDao. The base
 * class calls back into this class to create or drop the table, bind an entity's fields to
 * statement parameters, turn cursor rows back into Recipe objects and manage the Long primary key.
 * Properties, the CREATE TABLE column list, the bind indexes and the cursor offsets all follow the
 * same field order 0 to 16, so adding or moving a column means changing all four together. After
 * an insert, the generated row id is written back into the entity. Each attached entity receives
 * the DaoSession given to the two-argument constructor.
 */
package com.lanririo.app.models.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECIPE".
*/
public class RecipeDao extends AbstractDao<Recipe, Long> {

    /**
     * Table name as used in the SQL below; createTable and dropTable write the same literal
     * instead of reading this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "RECIPE";

    /**
     * Properties of entity Recipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the cursor offset used in readEntity and is one less than the
         * bind index: Price has ordinal 12, is read at offset + 12 and is bound at index 13. Only
         * RecipeId is the primary key, stored in the _id column.
         */
        public final static Property RecipeId = new Property(0, Long.class, "RecipeId", true, "_id");
        public final static Property RecipeTitle = new Property(1, String.class, "RecipeTitle", false, "RECIPE_TITLE");
        public final static Property RecipeSubTitle = new Property(2, String.class, "RecipeSubTitle", false, "RECIPE_SUB_TITLE");
        public final static Property PreparationTime = new Property(3, Integer.class, "PreparationTime", false, "PREPARATION_TIME");
        public final static Property CookingTime = new Property(4, Integer.class, "CookingTime", false, "COOKING_TIME");
        public final static Property RecipeDescription = new Property(5, String.class, "RecipeDescription", false, "RECIPE_DESCRIPTION");
        public final static Property InterestingFact = new Property(6, String.class, "InterestingFact", false, "INTERESTING_FACT");
        public final static Property Calorie = new Property(7, Integer.class, "Calorie", false, "CALORIE");
        public final static Property CountryName = new Property(8, String.class, "CountryName", false, "COUNTRY_NAME");
        public final static Property RecipePicURL = new Property(9, String.class, "RecipePicURL", false, "RECIPE_PIC_URL");
        public final static Property RecipeIngURL = new Property(10, String.class, "RecipeIngURL", false, "RECIPE_ING_URL");
        public final static Property ChefName = new Property(11, String.class, "ChefName", false, "CHEF_NAME");
        public final static Property Price = new Property(12, Integer.class, "Price", false, "PRICE");
        public final static Property MinimumOrderCount = new Property(13, Integer.class, "MinimumOrderCount", false, "MINIMUM_ORDER_COUNT");
        public final static Property SelectedWeek = new Property(14, String.class, "selectedWeek", false, "SELECTED_WEEK");
        public final static Property ViewOrder = new Property(15, Integer.class, "ViewOrder", false, "VIEW_ORDER");
        public final static Property OrderStep = new Property(16, Integer.class, "OrderStep", false, "ORDER_STEP");
    }

    /**
     * Session handed to every entity in attachEntity; stays null when the one-argument constructor
     * is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so attachEntity passes null to each entity.
     */
    public RecipeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session for attachEntity as well as passing it to the base class.
     */
    public RecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RECIPE", so
        // calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the new rowid when an insert leaves
        // it unbound; every other column is nullable with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: RecipeId
                "\"RECIPE_TITLE\" TEXT," + // 1: RecipeTitle
                "\"RECIPE_SUB_TITLE\" TEXT," + // 2: RecipeSubTitle
                "\"PREPARATION_TIME\" INTEGER," + // 3: PreparationTime
                "\"COOKING_TIME\" INTEGER," + // 4: CookingTime
                "\"RECIPE_DESCRIPTION\" TEXT," + // 5: RecipeDescription
                "\"INTERESTING_FACT\" TEXT," + // 6: InterestingFact
                "\"CALORIE\" INTEGER," + // 7: Calorie
                "\"COUNTRY_NAME\" TEXT," + // 8: CountryName
                "\"RECIPE_PIC_URL\" TEXT," + // 9: RecipePicURL
                "\"RECIPE_ING_URL\" TEXT," + // 10: RecipeIngURL
                "\"CHEF_NAME\" TEXT," + // 11: ChefName
                "\"PRICE\" INTEGER," + // 12: Price
                "\"MINIMUM_ORDER_COUNT\" INTEGER," + // 13: MinimumOrderCount
                "\"SELECTED_WEEK\" TEXT," + // 14: SelectedWeek
                "\"VIEW_ORDER\" INTEGER," + // 15: ViewOrder
                "\"ORDER_STEP\" INTEGER);"); // 16: OrderStep
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement prepared by the base class, with parameters in
     * createTable's column order. It must stay identical to the DatabaseStatement overload below.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Recipe entity) {
        // Clearing first matters because the statement is reused: any field skipped below as null
        // must end up as SQL NULL, not as the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(1, RecipeId);
        }
 
        String RecipeTitle = entity.getRecipeTitle();
        if (RecipeTitle != null) {
            stmt.bindString(2, RecipeTitle);
        }
 
        String RecipeSubTitle = entity.getRecipeSubTitle();
        if (RecipeSubTitle != null) {
            stmt.bindString(3, RecipeSubTitle);
        }
 
        // Integer values are widened to long for bindLong; checking for null before unboxing
        // avoids a NullPointerException.
        Integer PreparationTime = entity.getPreparationTime();
        if (PreparationTime != null) {
            stmt.bindLong(4, PreparationTime);
        }
 
        Integer CookingTime = entity.getCookingTime();
        if (CookingTime != null) {
            stmt.bindLong(5, CookingTime);
        }
 
        String RecipeDescription = entity.getRecipeDescription();
        if (RecipeDescription != null) {
            stmt.bindString(6, RecipeDescription);
        }
 
        String InterestingFact = entity.getInterestingFact();
        if (InterestingFact != null) {
            stmt.bindString(7, InterestingFact);
        }
 
        Integer Calorie = entity.getCalorie();
        if (Calorie != null) {
            stmt.bindLong(8, Calorie);
        }
 
        String CountryName = entity.getCountryName();
        if (CountryName != null) {
            stmt.bindString(9, CountryName);
        }
 
        String RecipePicURL = entity.getRecipePicURL();
        if (RecipePicURL != null) {
            stmt.bindString(10, RecipePicURL);
        }
 
        String RecipeIngURL = entity.getRecipeIngURL();
        if (RecipeIngURL != null) {
            stmt.bindString(11, RecipeIngURL);
        }
 
        String ChefName = entity.getChefName();
        if (ChefName != null) {
            stmt.bindString(12, ChefName);
        }
 
        Integer Price = entity.getPrice();
        if (Price != null) {
            stmt.bindLong(13, Price);
        }
 
        Integer MinimumOrderCount = entity.getMinimumOrderCount();
        if (MinimumOrderCount != null) {
            stmt.bindLong(14, MinimumOrderCount);
        }
 
        String SelectedWeek = entity.getSelectedWeek();
        if (SelectedWeek != null) {
            stmt.bindString(15, SelectedWeek);
        }
 
        Integer ViewOrder = entity.getViewOrder();
        if (ViewOrder != null) {
            stmt.bindLong(16, ViewOrder);
        }
 
        Integer OrderStep = entity.getOrderStep();
        if (OrderStep != null) {
            stmt.bindLong(17, OrderStep);
        }
    }

    /**
     * Same binding through greenDAO's DatabaseStatement interface. The base class chooses between
     * the two overloads, so both must bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Recipe entity) {
        stmt.clearBindings();
 
        Long RecipeId = entity.getRecipeId();
        if (RecipeId != null) {
            stmt.bindLong(1, RecipeId);
        }
 
        String RecipeTitle = entity.getRecipeTitle();
        if (RecipeTitle != null) {
            stmt.bindString(2, RecipeTitle);
        }
 
        String RecipeSubTitle = entity.getRecipeSubTitle();
        if (RecipeSubTitle != null) {
            stmt.bindString(3, RecipeSubTitle);
        }
 
        Integer PreparationTime = entity.getPreparationTime();
        if (PreparationTime != null) {
            stmt.bindLong(4, PreparationTime);
        }
 
        Integer CookingTime = entity.getCookingTime();
        if (CookingTime != null) {
            stmt.bindLong(5, CookingTime);
        }
 
        String RecipeDescription = entity.getRecipeDescription();
        if (RecipeDescription != null) {
            stmt.bindString(6, RecipeDescription);
        }
 
        String InterestingFact = entity.getInterestingFact();
        if (InterestingFact != null) {
            stmt.bindString(7, InterestingFact);
        }
 
        Integer Calorie = entity.getCalorie();
        if (Calorie != null) {
            stmt.bindLong(8, Calorie);
        }
 
        String CountryName = entity.getCountryName();
        if (CountryName != null) {
            stmt.bindString(9, CountryName);
        }
 
        String RecipePicURL = entity.getRecipePicURL();
        if (RecipePicURL != null) {
            stmt.bindString(10, RecipePicURL);
        }
 
        String RecipeIngURL = entity.getRecipeIngURL();
        if (RecipeIngURL != null) {
            stmt.bindString(11, RecipeIngURL);
        }
 
        String ChefName = entity.getChefName();
        if (ChefName != null) {
            stmt.bindString(12, ChefName);
        }
 
        Integer Price = entity.getPrice();
        if (Price != null) {
            stmt.bindLong(13, Price);
        }
 
        Integer MinimumOrderCount = entity.getMinimumOrderCount();
        if (MinimumOrderCount != null) {
            stmt.bindLong(14, MinimumOrderCount);
        }
 
        String SelectedWeek = entity.getSelectedWeek();
        if (SelectedWeek != null) {
            stmt.bindString(15, SelectedWeek);
        }
 
        Integer ViewOrder = entity.getViewOrder();
        if (ViewOrder != null) {
            stmt.bindLong(16, ViewOrder);
        }
 
        Integer OrderStep = entity.getOrderStep();
        if (OrderStep != null) {
            stmt.bindLong(17, OrderStep);
        }
    }

    /**
     * Runs the base attach, then stores this DAO's session in the entity; the session is null when
     * the DAO was built with the one-argument constructor.
     */
    @Override
    protected final void attachEntity(Recipe entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first Recipe column, at offset + 0. isNull is checked first because getLong
     * alone cannot report a NULL, so an empty key comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Recipe from 17 consecutive columns starting at offset, which is the index of
     * the _id column. For example, with offset 5, CountryName (ordinal 8) is read from column 13.
     * Each isNull check maps SQL NULL to a null wrapper instead of 0, and the argument order must
     * match the Recipe constructor's parameter order.
     */
    @Override
    public Recipe readEntity(Cursor cursor, int offset) {
        Recipe entity = new Recipe(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // RecipeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // RecipeTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RecipeSubTitle
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // PreparationTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // CookingTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // RecipeDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // InterestingFact
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // Calorie
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CountryName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // RecipePicURL
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RecipeIngURL
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ChefName
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Price
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // MinimumOrderCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // SelectedWeek
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // ViewOrder
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // OrderStep
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Recipe using the same column layout, setting fields to
     * null for SQL NULL, so no stale value survives a reload.
     */
    @Override
    public void readEntity(Cursor cursor, Recipe entity, int offset) {
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipeTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecipeSubTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPreparationTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCookingTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRecipeDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInterestingFact(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCalorie(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCountryName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecipePicURL(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecipeIngURL(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChefName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrice(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMinimumOrderCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSelectedWeek(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setViewOrder(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setOrderStep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /**
     * Called after an insert with SQLite's rowid, which is the _id value because _id is INTEGER
     * PRIMARY KEY. The entity therefore gets the id the database chose; for example, inserting
     * with a null id into an empty table sets it to 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Recipe entity, long rowId) {
        entity.setRecipeId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields null instead of throwing.
     */
    @Override
    public Long getKey(Recipe entity) {
        if(entity != null) {
            return entity.getRecipeId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it requires a non-null Recipe. It is true only
     * once an id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(Recipe entity) {
        return entity.getRecipeId() != null;
    }

    /**
     * Returning true tells the base class that existing Recipe instances may be refilled through
     * the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

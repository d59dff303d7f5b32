package com.lanririo.app.models.greendao;

import android.util.Log;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CART_ITEM".
 */
public class CartItem {

    /**
     * RecipeId is this row's primary key (column _id), so the cart holds at most one row per
     * recipe. Id is only an ordinary column.
     */
    private Long RecipeId;
    private Long Id;
    private Integer Count;
    private Recipe recipe;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CartItemDao myDao;

    /**
     * RecipeId that the cached recipe was loaded for. getRecipe reloads whenever this differs from
     * RecipeId.
     */
    private transient Long recipe__resolvedKey;


    public CartItem() {
    }

    public CartItem(Long RecipeId, Long Id, Integer Count) {
        this.RecipeId = RecipeId;
        this.Id = Id;
        this.Count = Count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Without a session, myDao stays null, and delete, refresh and update then throw.
        myDao = daoSession != null ? daoSession.getCartItemDao() : null;
    }

    /**
     * This reads the recipe field directly, not through getRecipe, so the recipe must already be
     * set or resolved. A null recipe or null Count throws NullPointerException. Example: Count 6
     * with order step 2 gives 4. Nothing holds the result at zero.
     */
    public void decreaseCount() {
        Count = Count - recipe.getOrderStep();
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Integer getCount() {
        return Count;
    }

    public Long getId() {
        return Id;
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getRecipe() {
        Long __key = this.RecipeId;
        if (recipe__resolvedKey == null || !recipe__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Recipe recipeNew = daoSession.getRecipeDao().load(__key);
            // The load runs outside the lock. Only the paired assignment is synchronized, so
            // recipe and its resolved key always change together.
            synchronized (this) {
                recipe = recipeNew;
            	recipe__resolvedKey = __key;
            }
        }
        return recipe;
    }

    public Long getRecipeId() {
        return RecipeId;
    }

    /**
     * Same precondition as decreaseCount. Example: Count 4 with order step 2 gives 6.
     */
    public void increaseCount() {
        Log.d("TAG", "increaseCount");
        Count = Count + recipe.getOrderStep();
    }

    /** Convenient call for the DAO's refresh. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setCount(Integer Count) {
        this.Count = Count;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    /** To-one relationship, resolved on first access. */
    public void setRecipe(Recipe recipe) {
        synchronized (this) {
            this.recipe = recipe;
            // Setting a recipe also rewrites RecipeId, the primary key, so a later update()
            // targets the row of the new recipe.
            RecipeId = recipe == null ? null : recipe.getRecipeId();
            recipe__resolvedKey = RecipeId;
        }
    }

    /**
     * The cached recipe is kept, but the next getRecipe sees the key mismatch and reloads it.
     */
    public void setRecipeId(Long RecipeId) {
        this.RecipeId = RecipeId;
    }

    /** Convenient call for the DAO's update. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}

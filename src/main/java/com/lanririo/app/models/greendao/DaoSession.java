/*
 * Per-session container for the five DAOs: the constructor copies each DAO's configuration from
 * the master's map, initialises an identity scope of the requested type on each copy, then builds
 * the DAOs on those copies with this session so the entities they attach can reach the other DAOs.
 * The getters return the same DAO instances for the life of the session, and clear empties every
 * identity cache at once.
 */
package com.lanririo.app.models.greendao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cartItemDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig ingredientDaoConfig;
    private final DaoConfig recipeDaoConfig;
    private final DaoConfig stepDaoConfig;

    private final CartItemDao cartItemDao;
    private final FavoriteDao favoriteDao;
    private final IngredientDao ingredientDao;
    private final RecipeDao recipeDao;
    private final StepDao stepDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The identity scope is set up on a clone, not on the master's shared map entry; a DAO
        // class that DaoMaster did not register makes get return null and clone throw
        // NullPointerException.
        cartItemDaoConfig = daoConfigMap.get(CartItemDao.class).clone();
        cartItemDaoConfig.initIdentityScope(identityScopeType);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(identityScopeType);

        ingredientDaoConfig = daoConfigMap.get(IngredientDao.class).clone();
        ingredientDaoConfig.initIdentityScope(identityScopeType);

        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).clone();
        recipeDaoConfig.initIdentityScope(identityScopeType);

        stepDaoConfig = daoConfigMap.get(StepDao.class).clone();
        stepDaoConfig.initIdentityScope(identityScopeType);

        // DAOs are built only after every config is ready; passing this lets a DAO reach the
        // others, e.g. CartItemDao uses it to reach RecipeDao for its joins.
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        ingredientDao = new IngredientDao(ingredientDaoConfig, this);
        recipeDao = new RecipeDao(recipeDaoConfig, this);
        stepDao = new StepDao(stepDaoConfig, this);

        // Registering by entity class lets the generic AbstractDaoSession methods find the right
        // DAO for an entity object.
        registerDao(CartItem.class, cartItemDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(Ingredient.class, ingredientDao);
        registerDao(Recipe.class, recipeDao);
        registerDao(Step.class, stepDao);
    }
    
    /**
     * Only cached entity instances are dropped; database rows are untouched, so later loads build
     * fresh objects.
     */
    public void clear() {
        cartItemDaoConfig.clearIdentityScope();
        favoriteDaoConfig.clearIdentityScope();
        ingredientDaoConfig.clearIdentityScope();
        recipeDaoConfig.clearIdentityScope();
        stepDaoConfig.clearIdentityScope();
    }

    public CartItemDao getCartItemDao() {
        return cartItemDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public IngredientDao getIngredientDao() {
        return ingredientDao;
    }

    public RecipeDao getRecipeDao() {
        return recipeDao;
    }

    public StepDao getStepDao() {
        return stepDao;
    }

}

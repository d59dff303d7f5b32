package com.lanririo.app.models.greendao;

import java.util.Map;

import org.greenrobot.a.c.d;
import org.greenrobot.a.c_2;
import org.greenrobot.a.d.a_2;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.a.c_2
 */
public class DaoSession extends c_2 {

    private final a_2 cartItemDaoConfig;
    private final a_2 favoriteDaoConfig;
    private final a_2 ingredientDaoConfig;
    private final a_2 recipeDaoConfig;
    private final a_2 stepDaoConfig;

    private final CartItemDao cartItemDao;
    private final FavoriteDao favoriteDao;
    private final IngredientDao ingredientDao;
    private final RecipeDao recipeDao;
    private final StepDao stepDao;

    public DaoSession(org.greenrobot.a.b.a_2 db, d identityScopeType, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // A DAO class absent from daoConfigMap makes get return null, and this line throws
        // NullPointerException. DaoMaster registers all five.
        cartItemDaoConfig = daoConfigMap.get(CartItemDao.class).a();
        cartItemDaoConfig.a(identityScopeType);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).a();
        favoriteDaoConfig.a(identityScopeType);

        ingredientDaoConfig = daoConfigMap.get(IngredientDao.class).a();
        ingredientDaoConfig.a(identityScopeType);

        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).a();
        recipeDaoConfig.a(identityScopeType);

        stepDaoConfig = daoConfigMap.get(StepDao.class).a();
        stepDaoConfig.a(identityScopeType);

        // DAOs are built only after every config is ready. Each receives this session so attached
        // entities can reach other DAOs, as CartItem.getRecipe does.
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        ingredientDao = new IngredientDao(ingredientDaoConfig, this);
        recipeDao = new RecipeDao(recipeDaoConfig, this);
        stepDao = new StepDao(stepDaoConfig, this);

        registerDao(CartItem.class, cartItemDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(Ingredient.class, ingredientDao);
        registerDao(Recipe.class, recipeDao);
        registerDao(Step.class, stepDao);
    }
    
    /**
     * Covers all five configs; a newly added DAO needs a line here too.
     */
    public void clear() {
        cartItemDaoConfig.c();
        favoriteDaoConfig.c();
        ingredientDaoConfig.c();
        recipeDaoConfig.c();
        stepDaoConfig.c();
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

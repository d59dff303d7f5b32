package com.lanririo.app.util;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.models.greendao.DaoSession;

public class CacheCleaner {

    public static void clearAll() {
        // The entity cache is cleared first so no cached object outlives the rows deleted below.
        DaoSession daoSession = LanririoApp.getInstance().getDaoSession();

        //clear entity cache
        daoSession.clear();

        //clear tables; a new entity table must be added here to be wiped too.
        daoSession.getCartItemDao().deleteAll();
        daoSession.getRecipeDao().deleteAll();
        daoSession.getIngredientDao().deleteAll();
        daoSession.getFavoriteDao().deleteAll();
        daoSession.getStepDao().deleteAll();
    }

}

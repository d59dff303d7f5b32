package com.lanririo.app.util;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.models.greendao.DaoSession;

public class CacheCleaner {

    public static void clearAll() {
        // The entity cache is cleared first so no cached object outlives the rows deleted below.
        DaoSession daoSession = LanririoApp.getInstance().getDaoSession();

        //clear entity cache
        daoSession.clear();

        //clear tables.
        daoSession.getCartItemDao().deleteAll();
        // Other tables are left untouched; a new entity table must be added here to be wiped too.
        daoSession.getRecipeDao().deleteAll();
        daoSession.getIngredientDao().deleteAll();
        daoSession.getFavoriteDao().deleteAll();
        daoSession.getStepDao().deleteAll();
    }

}

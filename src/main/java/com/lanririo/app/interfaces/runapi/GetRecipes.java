/*
 * Fetches the recipe list for one week, sending no authorization header, and stores it locally
 * through greenDAO. On success it deletes the stored recipes tagged with that week, then tags each
 * fetched recipe with the week and inserts or replaces it, so the stored set for the week matches
 * the reply. It then posts SplashSyncEvent(true). An unsuccessful reply or a failure leaves the
 * stored rows as they are and posts SplashSyncEvent(false).
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.events.SplashSyncEvent;
import com.lanririo.app.models.RecipeList;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.RecipeDao;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRecipes implements RunApi {
    /**
     * Week key sent to the server and written onto each saved recipe; it also limits the delete to
     * that week.
     */
    private String selectedWeek;

    public GetRecipes(String selectedWeek) {
        this.selectedWeek = selectedWeek;
    }

    @Override
    public void run(final Context context) {
        Call<RecipeList> recipeListCall = LanririoApp.getApi().getRecipes(selectedWeek);
        recipeListCall.enqueue(new Callback<RecipeList>() {
            @Override
            public void onResponse(Call<RecipeList> call, Response<RecipeList> response) {
                if (response.isSuccessful()) {
                    RecipeList recipeList = response.body();
                    DaoSession daoSession = LanririoApp.getInstance().getDaoSession();
                    // clear the stored recipes of the requested week before saving the fetched ones
                    daoSession.queryBuilder(Recipe.class)
                            .where(RecipeDao.Properties.SelectedWeek.eq(selectedWeek)).buildDelete().executeDeleteWithoutDetachingEntities();

                    for (Recipe recipe: recipeList.getRecipeItems()) {
                        // The tag must be set before the insert, or the next run's delete for this
                        // week would not find these rows.
                        recipe.setSelectedWeek(selectedWeek);
                        // insertOrReplace replaces any row with the same key, even one tagged with
                        // another week.
                        daoSession.insertOrReplace(recipe);
                    }
                    EventBus.getDefault().post(new SplashSyncEvent(true));
                } else {
                    EventBus.getDefault().post(new SplashSyncEvent(false));
                }
            }

            @Override
            public void onFailure(Call<RecipeList> call, Throwable t) {
                t.printStackTrace();
                EventBus.getDefault().post(new SplashSyncEvent(false));
            }
        });
    }
}

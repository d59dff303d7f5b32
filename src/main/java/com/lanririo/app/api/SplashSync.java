/*
 * Fetches a token, the user profile, app settings, the cart, favorites and single recipe details,
 * and writes them to AppPrefs or the greenDAO database, reporting through EventBus instead of
 * return values. Each method enqueues one asynchronous call and returns at once. retrieveToken
 * answers with a TokenResponseEvent. The other methods post SplashSyncEvent(true) after storing
 * data, or false on an HTTP error or network failure. The user-scoped fetches read the header from
 * AppPrefs, so they need retrieveToken to have saved a token first.
 */
package com.lanririo.app.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.jaredrummler.android.device.DeviceName;
import com.lanririo.app.LanririoApp;
import com.lanririo.app.events.SplashSyncEvent;
import com.lanririo.app.events.TokenResponseEvent;
import com.lanririo.app.events.RecipeDetailsLoadedEvent;
import com.lanririo.app.events.payload.SignUpCallbackEvent;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.models.TokenResponse;
import com.lanririo.app.models.User;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.CartItemDao;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.greendao.Favorite;
import com.lanririo.app.models.greendao.Ingredient;
import com.lanririo.app.models.greendao.IngredientDao;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.Step;
import com.lanririo.app.models.greendao.StepDao;
import com.lanririo.app.models.settings.AppSettings;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashSync {

    /**
     * Device details sent with the grant are the GUID from AppPrefs, ANDROID_ID, the OS release,
     * and the manufacturer, code name and name from the DeviceName library. The caller's payload
     * event is posted only after a successful token reply; an HTTP error or network failure posts
     * TokenResponseEvent(false) alone.
     */
    public static void retrieveToken(final Context context, String username, String password, String grantType, final SignUpCallbackEvent payload) {

        LanririoApp.getApi().getToken(username, password, grantType
                // device and platform details
                , AppPrefs.getOrCreateGuid(context), Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID), Build.VERSION.RELEASE, DeviceName.getDeviceInfo(context).manufacturer,
                DeviceName.getDeviceInfo(context).codename, DeviceName.getDeviceInfo(context).getName(),
                2).enqueue(new Callback<TokenResponse>() {             //2 is android's platform id

            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {

                Log.d("TAG", "retrieveToken " + response.message());
                if (response.isSuccessful()) {
                    // The token is saved before either event is posted, so subscribers to
                    // TokenResponseEvent(true) and to the payload can already read it from
                    // AppPrefs.
                    AppPrefs.saveToken(context, response.body());
                    EventBus.getDefault().post(new TokenResponseEvent(true));
                    EventBus.getDefault().post(payload);

                } else {

                    EventBus.getDefault().post(new TokenResponseEvent(false));
                }
            }


            @Override
            public void onFailure(Call<TokenResponse> call, final Throwable t) {

                Log.d("TAGa", "fail retrieveToken " + t.getMessage());
                EventBus.getDefault().post(new TokenResponseEvent(false));
            }
        });
    }

    public static void fetchUserInfo(final Context context) {
        Log.d("TAG", "SplashSyncEventzzz getUserInfo");
        // Without a saved token, no request is made and no SplashSyncEvent is posted, so a caller
        // waiting for one event per fetch gets none from this call.
        if (AppPrefs.getToken(context) != null) {
            LanririoApp.getApi().getUserInfo(AppPrefs.getAuthorizationHeader(context))
                    .enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Call<User> call, Response<User> response) {
                            Log.d("TAG", "retrieveToken getUserInfo " + response.message());
                            if (response.isSuccessful()) {
                                Log.d("TAG", "retrieveToken getUserInfo " + response.body().serialize());
                                AppPrefs.saveUser(context, response.body());
                                EventBus.getDefault().post(new SplashSyncEvent(true));
                            } else {

                                EventBus.getDefault().post(new SplashSyncEvent(false));
                            }
                        }

                        @Override
                        public void onFailure(Call<User> call, Throwable t) {
                            EventBus.getDefault().post(new SplashSyncEvent(false));
                        }
                    });
        }
    }

    public static void fetchAppSettings(final Context context) {
        Log.d("TAG", "SplashSyncEventzzz getAppSettings");
        // The header is passed exactly as AppPrefs returns it; if it is null, Retrofit sends the
        // request without Authorization.
        LanririoApp.getApi().getAppSettings(AppPrefs.getAuthorizationHeader(context)).enqueue(new Callback<AppSettings>() {
            @Override
            public void onResponse(Call<AppSettings> call, Response<AppSettings> response) {
                Log.d("TAG", "getAppSettings " + response.message());
                if (response.isSuccessful()) {
                    Log.d("TAG", "getAppSettings " + response.body().serialize());
                    AppPrefs.saveAppSettings(context, response.body());
                    EventBus.getDefault().post(new SplashSyncEvent(true));
                } else {

                    EventBus.getDefault().post(new SplashSyncEvent(false));
                }
            }

            @Override
            public void onFailure(Call<AppSettings> call, Throwable t) {
                EventBus.getDefault().post(new SplashSyncEvent(false));
            }
        });
    }

    public static void fetchCartItems(final Context context) {

        Log.d("TAG", "SplashSyncEventzzz getCartItems");
        LanririoApp.getApi().getCartItems(AppPrefs.getAuthorizationHeader(context)).enqueue(new Callback<List<CartItem>>() {
            @Override
            public void onResponse(Call<List<CartItem>> call, Response<List<CartItem>> response) {

                Log.d("TAG", "testGetCartItems " + response.message());
                if (response.isSuccessful()) {

                    CartItemDao cartItemsDao = ((LanririoApp) context.getApplicationContext())
                            .getDaoSession().getCartItemDao();

                    // Clearing the table first makes the local cart mirror the reply. With local
                    // rows for recipes A and B and a reply of B and C, the table ends up with only
                    // B and C.
                    cartItemsDao.deleteAll();

                    for (final CartItem cartItem : response.body()) {
                        Log.d("TAG", " testGetCartItems " + cartItem.getRecipeId()
                                + " " + cartItem.getCount() + " " + cartItem.getId());
                    }

                    // Writes the whole list in one transaction, replacing any row with the same
                    // key.
                    cartItemsDao.insertOrReplaceInTx(response.body());
                    EventBus.getDefault().post(new SplashSyncEvent(true));

                } else
                    EventBus.getDefault().post(new SplashSyncEvent(false));
            }

            @Override
            public void onFailure(Call<List<CartItem>> call, final Throwable t) {
                EventBus.getDefault().post(new SplashSyncEvent(false));
            }
        });
    }

    public static void fetchFavorites(final Context context) {

        Log.d("TAG", "SplashSyncEventzzz getFavorites");

        LanririoApp.getApi().getFavorites(AppPrefs.getAuthorizationHeader(context)).enqueue(new Callback<List<Favorite>>() {
            @Override
            public void onResponse(Call<List<Favorite>> call,
                                   Response<List<Favorite>> response) {

                Log.d("TAG", "getFavorites " + response.message());
                if (response.isSuccessful()) {

                    DaoSession session = ((LanririoApp) context.getApplicationContext()).getDaoSession();
                    // Unlike the cart, the favorites table isn't cleared first: stored rows
                    // missing from the reply stay, and rows in the reply are inserted or replaced
                    // by key.
                    session.getFavoriteDao().insertOrReplaceInTx(response.body());
                    for (Favorite favorite : session.getFavoriteDao().loadAll()) {
                        Log.d("TAG", "getFavorites bbb " + favorite.toString());
                    }
                    EventBus.getDefault().post(new SplashSyncEvent(true));

                } else
                    EventBus.getDefault().post(new SplashSyncEvent(false));
            }

            @Override
            public void onFailure(Call<List<Favorite>> call, final Throwable t) {
                Log.d("TAG", "getFavorites fail " + t.getMessage());
                EventBus.getDefault().post(new SplashSyncEvent(false));
            }
        });
    }

    public static void fetchRecipeDetails(final Context context, final long recipeId) {

        Log.d("TAG", "SplashSyncEventzzz getRecipeDetails " + recipeId);
        LanririoApp.getApi().getRecipeDetails(recipeId).enqueue(new Callback<Recipe>() {
            @Override
            public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                Log.d("TAG", "SplashSyncEventzzz getRecipeDetails response " + recipeId + " " + response.message());
                if (response.isSuccessful()) {

                    Recipe recipe = response.body();
                    DaoSession session = ((LanririoApp) context.getApplicationContext()).getDaoSession();

                    // equals(0) compares the price with the Integer 0. A match labels the recipe
                    // Archive and any other value ThisWeek, and the label is stored with the
                    // recipe.
                    if (recipe.getPrice().equals(0))
                        recipe.setSelectedWeek("Archive");
                    else
                        recipe.setSelectedWeek("ThisWeek");

                    // Replaces any stored recipe row with the same primary key, so fetching a
                    // recipe again overwrites its row instead of adding one.
                    session.insertOrReplace(recipe);

                    // store only ingredients and steps not already saved for this recipe
                    for (Ingredient ingredient : recipe.getIngredients()) {
                        // An ingredient is written only if no stored row has this recipeId and its
                        // IngredientId. For example, a second fetch of recipe 7 that again returns
                        // ingredient 12 finds count 1 and skips it, so changes to an ingredient
                        // already stored aren't applied. setRecipeId links the new row to
                        // recipeId, so this query finds it on later fetches.
                        if (session.getIngredientDao().queryBuilder()
                                .where(IngredientDao.Properties.RecipeId.eq(recipeId),
                                        IngredientDao.Properties.IngredientId.eq(ingredient.getIngredientId())).count() <= 0) {
                            ingredient.setRecipeId(recipeId);
                            session.insertOrReplace(ingredient);
                        }
                    }

                    for (Step step : recipe.getSteps()) {
                        // Steps follow the same rule, matched on RecipeId and the step's Id.
                        if (session.getStepDao().queryBuilder()
                                .where(StepDao.Properties.RecipeId.eq(recipeId),
                                        StepDao.Properties.Id.eq(step.getId())).count() <= 0) {
                            step.setRecipeId(recipeId);
                            session.insertOrReplace(step);
                        }
                    }

                    // RecipeDetailsLoadedEvent carries the stored recipe and is posted before
                    // SplashSyncEvent(true). On an error, only SplashSyncEvent(false) is posted.
                    EventBus.getDefault().post(new RecipeDetailsLoadedEvent(recipe));
                    EventBus.getDefault().post(new SplashSyncEvent(true));
                } else
                    EventBus.getDefault().post(new SplashSyncEvent(false));
            }

            @Override
            public void onFailure(Call<Recipe> call, final Throwable t) {
                t.printStackTrace();
                EventBus.getDefault().post(new SplashSyncEvent(false));

            }
        });
    }

}

/*
 * RunApi task that keeps a recipe id and, when run, asks SplashSync to fetch that recipe's
 * details.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.api.SplashSync;

public class GetRecipeDetails implements RunApi {
    private long recipeId;

    public GetRecipeDetails(long recipeId) {
        this.recipeId = recipeId;
    }

    @Override
    public void run(Context context) {
        SplashSync.fetchRecipeDetails(context, recipeId);
    }
}

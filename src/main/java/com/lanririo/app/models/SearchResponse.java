/*
 * Wraps a list of Recipe items keyed "RecipeItems" under Gson's default naming; the list is null
 * if that key is absent.
 */
package com.lanririo.app.models;

import com.lanririo.app.models.greendao.Recipe;

import java.util.List;

public class SearchResponse extends BaseModel {

    private List<Recipe> RecipeItems;

    public List<Recipe> getRecipeItems() {
        return RecipeItems;
    }

    public void setRecipeItems(List<Recipe> recipeItems) {
        RecipeItems = recipeItems;
    }
}

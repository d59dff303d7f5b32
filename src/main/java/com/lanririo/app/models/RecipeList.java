package com.lanririo.app.models;

import com.lanririo.app.models.greendao.Recipe;

import java.util.List;

/**
 * List of recipe items.
 */
public class RecipeList extends BaseModel {
    // Recipe items list
    private List<Recipe> RecipeItems;

    /**
     * get method
     *
     * @return Recipe items list
     */
    public List<Recipe> getRecipeItems() {
        // Returns the held list itself. It may be null when absent.
        return RecipeItems;
    }

    /**
     * set method
     *
     * @param recipeList
     *            List<Recipe>
     */
    public void setRecipeItems(List<Recipe> recipeList) {
        RecipeItems = recipeList;
    }

}

package com.lanririo.app.events;

import com.lanririo.app.models.BaseModel;
import com.lanririo.app.models.greendao.Recipe;

/**
 * Posted by SplashSync once a recipe's details have been fetched and stored.
 */
public class RecipeDetailsLoadedEvent extends BaseModel{
    /**
     * Set once by the constructor and never replaced, since there is no setter.
     */
    private Recipe recipe;

    public RecipeDetailsLoadedEvent(Recipe recipe) {
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}

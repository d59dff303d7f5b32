package com.lanririo.app.events;

import com.lanririo.app.models.BaseModel;
import com.lanririo.app.models.greendao.Recipe;

/**
 * Wraps one Recipe as an event object and inherits whatever BaseModel adds.
 */
public class RecipeHolder extends BaseModel{
    private Recipe recipe;

    public RecipeHolder(Recipe recipe) {
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}

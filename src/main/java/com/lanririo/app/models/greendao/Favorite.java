package com.lanririo.app.models.greendao;

import com.fasterxml.jackson.a.n;

/**
 * Holds only a recipe id, which is the FAVORITE primary key, so a recipe appears at most once.
 */
@n(b = true)
public class Favorite {

    private Long RecipeId;

    public Favorite() {
    }

    public Favorite(Long recipeId) {
        RecipeId = recipeId;
    }

    public Long getRecipeId() {
        return RecipeId;
    }

    public void setRecipeId(Long recipeId) {
        RecipeId = recipeId;
    }

    @Override
    public String toString() {
        return "Favorite{" +
                "RecipeId=" + RecipeId +
                '}';
    }
}

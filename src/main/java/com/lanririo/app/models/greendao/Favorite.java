/*
 * Stores one favorited recipe by its id alone, which FavoriteDao uses as the table's primary key;
 * Jackson skips unknown JSON properties when reading it.
 */
package com.lanririo.app.models.greendao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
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

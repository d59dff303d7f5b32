/*
 * Request body naming a recipe by a Long id together with an Integer week id.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class RecipeDetailsQuery extends BaseModel {
    private Long RecipeId;
    private Integer RecipeWeekId;

    /**
     * Leaves both ids null for callers that fill them through setters, while the two-argument
     * constructor sets both at once.
     */
    public RecipeDetailsQuery() {

    }

    public RecipeDetailsQuery(Long recipeId, Integer recipeWeekId) {
        RecipeId = recipeId;
        RecipeWeekId = recipeWeekId;
    }

    public Long getRecipeId() {
        return RecipeId;
    }

    public Integer getRecipeWeekId() {
        return RecipeWeekId;
    }

    public void setRecipeId(Long recipeId) {
        RecipeId = recipeId;
    }

    public void setRecipeWeekId(Integer recipeWeekId) {
        RecipeWeekId = recipeWeekId;
    }
}

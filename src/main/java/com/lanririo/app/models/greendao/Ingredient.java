/*
 * Plain data holder for one recipe ingredient: its own id, the id of the recipe it belongs to, a
 * name, a picture URL, an amount and a unit name. Amount is kept as text rather than a number, so
 * values are kept as received and no arithmetic is done here. Jackson skips unknown JSON
 * properties when reading it, and the class is marked Serializable.
 */
package com.lanririo.app.models.greendao;

import com.lanririo.app.models.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ingredient extends BaseModel implements Serializable {

    private Long IngredientId;
    /**
     * Links the ingredient to its recipe by id only; nothing here checks that such a recipe
     * exists.
     */
    private Long RecipeId;
    private String IngredientName;
    private String IngredientPicUrl;
    private String Amount;
    private String UnitMeasureName;

    /**
     * Leaves every field null, so a reader such as Jackson can create an instance and then fill it
     * through the setters.
     */
    public Ingredient() {
    }

    /**
     * Arguments follow field order: ingredient id, recipe id, name, picture URL, amount, unit;
     * each value is stored as given, null included.
     */
    public Ingredient(Long ingredientId, Long recipeId, String ingredientName, String ingredientPicUrl, String amount, String unitMeasureName) {
        IngredientId = ingredientId;
        RecipeId = recipeId;
        IngredientName = ingredientName;
        IngredientPicUrl = ingredientPicUrl;
        Amount = amount;
        UnitMeasureName = unitMeasureName;
    }

    public String getAmount() {
        return Amount;
    }

    public Long getIngredientId() {
        return IngredientId;
    }

    public String getIngredientName() {
        return IngredientName;
    }

    public String getIngredientPicUrl() {
        return IngredientPicUrl;
    }

    public Long getRecipeId() {
        return RecipeId;
    }

    public String getUnitMeasureName() {
        return UnitMeasureName;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setIngredientId(Long ingredientId) {
        IngredientId = ingredientId;
    }

    public void setIngredientName(String ingredientName) {
        IngredientName = ingredientName;
    }

    public void setIngredientPicUrl(String ingredientPicUrl) {
        IngredientPicUrl = ingredientPicUrl;
    }

    public void setRecipeId(Long recipeId) {
        RecipeId = recipeId;
    }

    public void setUnitMeasureName(String unitMeasureName) {
        UnitMeasureName = unitMeasureName;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes while the two ids stay bare, e.g.
        // Ingredient{IngredientId=5, RecipeId=2, IngredientName='Flour', IngredientPicUrl='null',
        // ...} when the URL is null.
        return "Ingredient{" +
                "IngredientId=" + IngredientId +
                ", RecipeId=" + RecipeId +
                ", IngredientName='" + IngredientName + '\'' +
                ", IngredientPicUrl='" + IngredientPicUrl + '\'' +
                ", Amount='" + Amount + '\'' +
                ", UnitMeasureName='" + UnitMeasureName + '\'' +
                '}';
    }
}

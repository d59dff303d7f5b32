/*
 * Carries the data for one category entry together with its recipes: the entry's id and name, a
 * description, an image URL and a list of Recipe entities. The accessors only store and return
 * references, so the list passed to setCategoryItemRecipes is the same object later returned, and
 * changes made through either reference are seen by both.
 */
package com.lanririo.app.models.category;

import com.lanririo.app.models.BaseModel;
import com.lanririo.app.models.greendao.Recipe;

import java.util.List;

public class CategoryItemRecipesResponse extends BaseModel {

    private Integer CategoryItemId;
    private String CategoryItemName;
    /**
     * Recipe is the greenDAO entity type, so the class mapped to the local database is reused
     * here.
     */
    private List<Recipe> CategoryItemRecipes;
    private String Description;
    private String ImageUrl;

    public Integer getCategoryItemId() {
        return CategoryItemId;
    }

    public String getCategoryItemName() {
        return CategoryItemName;
    }

    public List<Recipe> getCategoryItemRecipes() {
        return CategoryItemRecipes;
    }

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setCategoryItemId(Integer categoryItemId) {
        CategoryItemId = categoryItemId;
    }

    public void setCategoryItemName(String categoryItemName) {
        CategoryItemName = categoryItemName;
    }

    public void setCategoryItemRecipes(List<Recipe> categoryItemRecipes) {
        CategoryItemRecipes = categoryItemRecipes;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}

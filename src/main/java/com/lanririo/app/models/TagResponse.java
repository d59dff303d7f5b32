package com.lanririo.app.models;

import com.lanririo.app.models.greendao.Recipe;

import java.util.List;

/**
 * Tag response model with the tag details and its tagged recipes.
 */
public class TagResponse extends BaseModel {

    // Tag description attribute
    private String Description;

    // TagImage URL attribute
    private String ImageUrl;

    // TagId attribute
    private Integer TagId;

    // TagName attribute
    private String TagName;

    // List of tagged recipe items
    private List<Recipe> TagRecipes;

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public Integer getTagId() {
        return TagId;
    }

    public String getTagName() {
        return TagName;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Recipe> getTagRecipes() {
        return TagRecipes;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setTagId(Integer tagId) {
        TagId = tagId;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public void setTagRecipes(List<Recipe> tagRecipes) {
        TagRecipes = tagRecipes;
    }
}

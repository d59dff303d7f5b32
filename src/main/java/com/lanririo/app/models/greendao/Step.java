/*
 * Carries one step of a recipe: its id, its recipe's id, a title, a description and a list of
 * frame strings, and it can be serialized or read from JSON. StepDao stores only the first four
 * fields. Frames has no column there, so it is set only through setFrames and stays null on Steps
 * built from the database.
 */
package com.lanririo.app.models.greendao;

import com.lanririo.app.models.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson skips JSON properties with no matching field instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Step extends BaseModel implements Serializable{
    private Long Id;
    private Long RecipeId;
    private String Title;
    private String Description;
    private List<String> Frames;

    public Step(){

    }

    /**
     * Used by StepDao.readEntity; Frames is left null.
     */
    public Step(Long Id, Long RecipeId, String Title, String Description) {
        this.Id = Id;
        this.RecipeId = RecipeId;
        this.Title = Title;
        this.Description = Description;
    }

    public String getDescription() {
        return Description;
    }

    public List<String> getFrames() {
        return Frames;
    }

    public Long getId() {
        return Id;
    }

    public Long getRecipeId() {
        return RecipeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setFrames(List<String> frames) {
        Frames = frames;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setRecipeId(Long recipeId) {
        RecipeId = recipeId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString() {
        return "Step{" +
                "Id=" + Id +
                ", RecipeId=" + RecipeId +
                ", Title='" + Title + '\'' +
                ", Description='" + Description + '\'' +
                ", Frames=" + Frames +
                '}';
    }

}

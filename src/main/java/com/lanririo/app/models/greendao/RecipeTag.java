/*
 * Holds one recipe tag as a serializable id and name pair; the no-argument constructor and setters
 * let it be filled one field at a time.
 */
package com.lanririo.app.models.greendao;

import com.lanririo.app.models.BaseModel;

import java.io.Serializable;

public class RecipeTag extends BaseModel implements Serializable{
    private Integer TagId;
    private String TagName;

    public RecipeTag(){

    }

    public Integer getTagId() {
        return TagId;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagId(Integer tagId) {
        TagId = tagId;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    /**
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "RecipeTag{" +
                "TagId=" + TagId +
                ", TagName='" + TagName + '\'' +
                '}';
    }
}

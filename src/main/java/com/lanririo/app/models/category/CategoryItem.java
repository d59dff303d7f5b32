/*
 * Plain data holder for one entry inside a category: an id, an image URL, a name and an ordering
 * number. It is marked Serializable, and its setters store values with no validation, so every
 * boxed field may stay null.
 */
package com.lanririo.app.models.category;

import com.lanririo.app.models.BaseModel;

import java.io.Serializable;

public class CategoryItem extends BaseModel implements Serializable {

    private Integer Id;
    private String ImageUrl;
    private String Name;
    private Integer ViewOrder;

    public Integer getId() {
        return Id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getName() {
        return Name;
    }

    public Integer getViewOrder() {
        return ViewOrder;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setViewOrder(Integer viewOrder) {
        ViewOrder = viewOrder;
    }
}

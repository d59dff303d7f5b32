/*
 * Holds one category as plain data: its list of CategoryItem entries, a display name and an
 * ordering number. The setters store values as given with no checks, so any field may be null.
 */
package com.lanririo.app.models.category;

import com.lanririo.app.models.BaseModel;

import java.util.List;

public class Category extends BaseModel {

    private List<CategoryItem> CategoryItems;
    private String Name;
    private Integer ViewOrder;

    public List<CategoryItem> getCategoryItems() {
        return CategoryItems;
    }

    public String getName() {
        return Name;
    }

    public Integer getViewOrder() {
        return ViewOrder;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        CategoryItems = categoryItems;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setViewOrder(Integer viewOrder) {
        ViewOrder = viewOrder;
    }
}

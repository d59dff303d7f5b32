/*
 * Request body holding a single category item id, supplied through the only constructor and
 * replaceable later through the setter; being an Integer, the id may be null.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class CategoryQuery extends BaseModel {

    private Integer CategoryItemId;

    public CategoryQuery(Integer categoryItemId) {
        CategoryItemId = categoryItemId;
    }

    public Integer getCategoryItemId() {
        return CategoryItemId;
    }

    public void setCategoryItemId(Integer categoryItemId) {
        CategoryItemId = categoryItemId;
    }
}

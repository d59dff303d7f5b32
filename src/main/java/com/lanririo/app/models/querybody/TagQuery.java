/*
 * Request body holding a single tag id. The id is set through the one-argument constructor, or
 * through the setter after the empty constructor.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class TagQuery extends BaseModel {
    private Integer TagId;

    public TagQuery() {
    }

    public TagQuery(Integer tagId) {
        TagId = tagId;
    }

    public Integer getTagId() {
        return TagId;
    }

    public void setTagId(Integer tagId) {
        TagId = tagId;
    }
}

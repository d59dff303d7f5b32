/*
 * Request body holding one search string, which stays null until setSearchText is called; the text
 * is stored unchanged.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class SearchQuery extends BaseModel {
    private String SearchText;

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }
}

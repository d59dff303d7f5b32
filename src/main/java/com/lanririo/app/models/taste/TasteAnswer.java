/*
 * Holds one answer option of a taste question: its text, image and icon URLs, further-info text
 * and link, and a local selected flag, all read and written through plain getters and setters. The
 * class annotation lets JSON deserialization skip any property the class does not declare instead
 * of failing.
 */
package com.lanririo.app.models.taste;

import com.lanririo.app.models.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TasteAnswer extends BaseModel {
    private String IconUrl;
    private Integer Id;
    private String ImageUrl;
    private String MoreInfo;
    private String MoreInfoUrl;
    private String Text;
    /**
     * Starts false, so isSelected returns false rather than null until setSelected is called;
     * after setSelected(null), unboxing the result of isSelected would throw NullPointerException.
     */
    private Boolean selected = false;

    public String getIconUrl() {
        return this.IconUrl;
    }

    public Integer getId() {
        return this.Id;
    }

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public String getMoreInfo() {
        return this.MoreInfo;
    }

    public String getMoreInfoUrl() {
        return this.MoreInfoUrl;
    }

    public String getText() {
        return this.Text;
    }

    public Boolean isSelected() {
        return this.selected;
    }

    public void setIconUrl(String iconUrl) {
        this.IconUrl = iconUrl;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public void setMoreInfo(String moreInfo) {
        this.MoreInfo = moreInfo;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.MoreInfoUrl = moreInfoUrl;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.Text = text;
    }
}

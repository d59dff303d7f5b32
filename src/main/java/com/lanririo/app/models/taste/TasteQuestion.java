/*
 * Holds one taste question with its text, image and icon URLs and the TasteAnswer options offered
 * for it; the class annotation makes JSON reading skip undeclared properties.
 */
package com.lanririo.app.models.taste;

import com.lanririo.app.models.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TasteQuestion extends BaseModel {
    private String IconUrl;
    private Integer Id;
    private String ImageUrl;
    /**
     * Null until set; getTasteAnswers returns this list itself, so changes made through it, such
     * as marking an answer selected, show up in this question.
     */
    private List<TasteAnswer> TasteAnswers;
    private String Text;

    public String getIconUrl() {
        return this.IconUrl;
    }

    public Integer getId() {
        return this.Id;
    }

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public List<TasteAnswer> getTasteAnswers() {
        return this.TasteAnswers;
    }

    public String getText() {
        return this.Text;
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

    public void setTasteAnswers(List<TasteAnswer> tasteAnswers) {
        this.TasteAnswers = tasteAnswers;
    }

    public void setText(String text) {
        this.Text = text;
    }
}

/*
 * Wraps the list of TasteQuestion objects in a taste-questions reply, skipping unknown JSON
 * properties; the list stays null until set.
 */
package com.lanririo.app.models.taste;

import com.lanririo.app.models.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TasteResponse extends BaseModel {
    private List<TasteQuestion> TasteQuestions;

    public List<TasteQuestion> getTasteQuestions() {
        return this.TasteQuestions;
    }

    public void setTasteQuestions(List<TasteQuestion> tasteQuestions) {
        this.TasteQuestions = tasteQuestions;
    }
}

/*
 * Collects TasteResult entries, one per addTasteResult call, in a list that starts empty and can
 * be replaced through the setter.
 */
package com.lanririo.app.models.taste;

import com.lanririo.app.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TasteResultArray extends BaseModel {
    /**
     * Created here so addTasteResult works on a new instance; the getter hands out this same list.
     */
    private List<TasteResult> TasteProfileAnswers = new ArrayList<>();

    public void addTasteResult(TasteResult tasteResult) {
        this.TasteProfileAnswers.add(tasteResult);
    }

    public List<TasteResult> getTasteProfileAnswers() {
        return this.TasteProfileAnswers;
    }

    public void setTasteProfileAnswers(List<TasteResult> tasteProfileAnswers) {
        this.TasteProfileAnswers = tasteProfileAnswers;
    }
}

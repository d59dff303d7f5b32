/*
 * Records, for one question id, the ids of the answers chosen for it, in a list created by either
 * constructor and grown through addAnswer.
 */
package com.lanririo.app.models.taste;

import com.lanririo.app.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TasteResult extends BaseModel {
    private Integer QuestionId;
    private List<Integer> SelectedAnswers;

    /**
     * Starts with no answers; addAnswer adds them.
     */
    public TasteResult(Integer questionId) {
        QuestionId = questionId;
        SelectedAnswers = new ArrayList<>();
    }

    /**
     * Same result as the one-argument constructor followed by a single addAnswer(answerId) call.
     */
    public TasteResult(Integer questionId, Integer answerId) {
        QuestionId = questionId;
        SelectedAnswers = new ArrayList<>();
        SelectedAnswers.add(answerId);
    }

    /**
     * Duplicates are kept: adding id 4 twice leaves [4, 4]; after setSelectedAnswers(null) this
     * call throws NullPointerException.
     */
    public void addAnswer(Integer answerId) {
        SelectedAnswers.add(answerId);
    }

    public Integer getQuestionId() {
        return this.QuestionId;
    }

    public List<Integer> getSelectedAnswers() {
        return this.SelectedAnswers;
    }

    public void setQuestionId(Integer questionId) {
        this.QuestionId = questionId;
    }

    public void setSelectedAnswers(List<Integer> selectedAnswers) {
        this.SelectedAnswers = selectedAnswers;
    }
}

package com.lanririo.app.models.taste;

import com.lanririo.app.models.BaseModel;

/**
 * One chosen answer for one question, compared by both ids.
 */
public class UserTasteOption extends BaseModel {
    private Integer AnswerId;
    private Integer QuestionId;

    public UserTasteOption(Integer questionId, Integer answerId) {
        this.QuestionId = questionId;
        this.AnswerId = answerId;
    }

    /**
     * Casts without a type check and dereferences both ids, so a null id or a non-UserTasteOption
     * argument throws; hashCode is not overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        return this.QuestionId.equals(((UserTasteOption) obj).getQuestionId()) && this.AnswerId.equals(((UserTasteOption) obj).getAnswerId());
    }

    public Integer getAnswerId() {
        return this.AnswerId;
    }

    public Integer getQuestionId() {
        return this.QuestionId;
    }

    public void setAnswerId(Integer num) {
        this.AnswerId = num;
    }

    public void setQuestionId(Integer num) {
        this.QuestionId = num;
    }
}

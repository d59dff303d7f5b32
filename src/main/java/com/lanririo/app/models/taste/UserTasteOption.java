/*
 * Pairs a question id with an answer id as a value object whose equals and hashCode both use the
 * two ids, so it can act as a hash set element or map key.
 */
package com.lanririo.app.models.taste;

import com.lanririo.app.models.BaseModel;

public class UserTasteOption extends BaseModel {
    private Integer AnswerId;
    private Integer QuestionId;

    public UserTasteOption(Integer questionId, Integer answerId) {
        this.QuestionId = questionId;
        this.AnswerId = answerId;
    }

    /**
     * Equal when both ids are equal; hashCode matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserTasteOption)) return false;
        UserTasteOption other = (UserTasteOption) obj;
        return (QuestionId == null ? other.QuestionId == null : QuestionId.equals(other.QuestionId))
                && (AnswerId == null ? other.AnswerId == null : AnswerId.equals(other.AnswerId));
    }

    @Override
    public int hashCode() {
        // Nulls count as 0 and the question hash is multiplied by 31: question 2 with answer 5
        // gives 67, while question 5 with answer 2 gives 157.
        return 31 * (QuestionId == null ? 0 : QuestionId.hashCode()) + (AnswerId == null ? 0 : AnswerId.hashCode());
    }

    public Integer getAnswerId() {
        return this.AnswerId;
    }

    public Integer getQuestionId() {
        return this.QuestionId;
    }

    /**
     * Both setters change fields used by equals and hashCode, so changing an instance already
     * stored in a hash set or map leaves it in its old bucket.
     */
    public void setAnswerId(Integer answerId) {
        this.AnswerId = answerId;
    }

    public void setQuestionId(Integer questionId) {
        this.QuestionId = questionId;
    }
}

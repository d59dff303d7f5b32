/*
 * Pairs a question with its answer text, both keyed in JSON by their field names.
 */
package com.lanririo.app.models;

public class FAQ extends BaseModel {
    private String Answer;
    private String Question;

    public String getAnswer() {
        return Answer;
    }

    public String getQuestion() {
        return Question;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    /**
     * Question prints before Answer, and a null field shows as the text null.
     */
    @Override
    public String toString() {
        return "FAQ{" +
                "Question='" + Question + '\'' +
                ", Answer='" + Answer + '\'' +
                '}';
    }
}

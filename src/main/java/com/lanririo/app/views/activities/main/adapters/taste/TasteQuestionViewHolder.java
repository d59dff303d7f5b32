/*
 * Holds a question row's text view and its nested answer list, which ButterKnife binds in the
 * constructor. TasteQuestionAdapter uses them to set the question text and attach a grid adapter
 * for that question.
 */
package com.lanririo.app.views.activities.main.adapters.taste;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class TasteQuestionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.taste_question_text)
    CustomTextView tasteQuestion;

    @BindView(R.id.taste_answers_list)
    RecyclerView tasteAnswersList;

    public TasteQuestionViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

}

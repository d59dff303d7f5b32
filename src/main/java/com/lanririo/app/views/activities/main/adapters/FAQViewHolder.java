/*
 * Holds the bold question view and the answer view of one FAQ row, both filled by ButterKnife in
 * the constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class FAQViewHolder extends RecyclerView.ViewHolder {

    /**
     * Typed as CustomTextViewBold, so the layout must use that class at faq_question.
     */
    @BindView(R.id.faq_question)
    CustomTextViewBold question;

    @BindView(R.id.faq_answer)
    CustomTextView answer;

    public FAQViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}

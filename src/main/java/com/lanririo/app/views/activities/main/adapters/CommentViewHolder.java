/*
 * Holds the comment text, rating bar and author name views of one comment row, filled by
 * ButterKnife from the row passed to the constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.comment_text)
    CustomTextView commentText;

    /**
     * The rating view uses the template_rating id, so the layout must carry that id for binding to
     * succeed.
     */
    @BindView(R.id.template_rating)
    AppCompatRatingBar rating;

    @BindView(R.id.user_full_name)
    CustomTextView userFullName;

    public CommentViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}

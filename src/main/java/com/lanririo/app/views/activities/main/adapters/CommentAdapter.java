/*
 * Shows each Comment as a template_comment row with its text, its star rating and the author's
 * name; the context is taken in onCreateViewHolder, and binding only reads the list.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.models.Comment;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Comment> comments;

    public CommentAdapter(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    public void bindComment(CommentViewHolder holder, int position) {

        holder.commentText.setText(comments.get(position).getCommentText());
        // A null score shows an empty rating bar.
        if (comments.get(position).getScore() != null){
            // intValue drops any fractional part before the score reaches the bar, so a score of
            // 4.7 gives 4 stars.
            holder.rating.setRating(comments.get(position).getScore().intValue());
        } else {
            holder.rating.setRating(0);
        }
        holder.userFullName.setText(comments.get(position).getUserFullName());

    }

}

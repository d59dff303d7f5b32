/*
 * Binds the three CommentViewHolder fields to views found in the row by id, and unbind releases
 * them; this object supports one unbind, after which it refuses further calls.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class CommentViewHolder_ViewBinding<T extends CommentViewHolder> implements Unbinder {
  protected T target;

  public CommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", CustomTextView.class);
    // The rating field needs an AppCompatRatingBar at template_rating; any other view class at
    // that id makes the lookup throw.
    target.rating = Utils.findRequiredViewAsType(source, R.id.template_rating, "field 'rating'", AppCompatRatingBar.class);
    target.userFullName = Utils.findRequiredViewAsType(source, R.id.user_full_name, "field 'userFullName'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentText = null;
    target.rating = null;
    target.userFullName = null;

    this.target = null;
  }
}

/*
 * Sets and clears the two view fields of a question row for ButterKnife. The constructor finds
 * each view by id and type, and unbind clears both fields once; a second call throws.
 */
package com.lanririo.app.views.activities.main.adapters.taste;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class TasteQuestionViewHolder_ViewBinding<T extends TasteQuestionViewHolder> implements Unbinder {
  protected T target;

  public TasteQuestionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tasteQuestion = Utils.findRequiredViewAsType(source, R.id.taste_question_text, "field 'tasteQuestion'", CustomTextView.class);
    // The answers view must be a RecyclerView in the layout, or the typed lookup throws.
    target.tasteAnswersList = Utils.findRequiredViewAsType(source, R.id.taste_answers_list, "field 'tasteAnswersList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tasteQuestion = null;
    target.tasteAnswersList = null;

    this.target = null;
  }
}

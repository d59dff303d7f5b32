/*
 * Finds the FAQ question and answer views in the row by id, stores them in the FAQViewHolder, and
 * unbind later nulls both fields and its target.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class FAQViewHolder_ViewBinding<T extends FAQViewHolder> implements Unbinder {
  protected T target;

  public FAQViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.faq_question, "field 'question'", CustomTextViewBold.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.faq_answer, "field 'answer'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of a completed unbind, so this throws on every later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.question = null;
    target.answer = null;

    this.target = null;
  }
}

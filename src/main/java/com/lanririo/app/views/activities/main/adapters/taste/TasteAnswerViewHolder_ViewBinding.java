/*
 * Sets and clears the view fields of TasteAnswerViewHolder for ButterKnife. The constructor looks
 * up each view in the row by id and expected type, and unbind sets the same fields back to null.
 */
package com.lanririo.app.views.activities.main.adapters.taste;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class TasteAnswerViewHolder_ViewBinding<T extends TasteAnswerViewHolder> implements Unbinder {
  protected T target;

  public TasteAnswerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout and the field types must match.
    target.tasteAnswerContainer = Utils.findRequiredViewAsType(source, R.id.taste_answer_container, "field 'tasteAnswerContainer'", LinearLayout.class);
    target.tasteAnswerIcon = Utils.findRequiredViewAsType(source, R.id.taste_answer_icon, "field 'tasteAnswerIcon'", ImageView.class);
    target.tasteAnswerText = Utils.findRequiredViewAsType(source, R.id.taste_answer_text, "field 'tasteAnswerText'", CustomTextView.class);
    target.tasteAnswerTick = Utils.findRequiredViewAsType(source, R.id.taste_answer_tick, "field 'tasteAnswerTick'", IconTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tasteAnswerContainer = null;
    target.tasteAnswerIcon = null;
    target.tasteAnswerText = null;
    target.tasteAnswerTick = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}

/*
 * Assigns the day label and the nested hour list from the row view to a DayViewHolder, and unbind
 * clears both plus its own target reference.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class DayViewHolder_ViewBinding<T extends DayViewHolder> implements Unbinder {
  protected T target;

  public DayViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.whichDay = Utils.findRequiredViewAsType(source, R.id.which_day, "field 'whichDay'", CustomTextView.class);
    // hours_list must be a RecyclerView or a subclass of it, or the typed lookup throws.
    target.hoursList = Utils.findRequiredViewAsType(source, R.id.hours_list, "field 'hoursList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.whichDay = null;
    target.hoursList = null;

    this.target = null;
  }
}

/*
 * Assigns an HourViewHolder's container, label and tick views from the row by id and unbind
 * releases them; lookups run in a different order from the holder's field declarations.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class HourViewHolder_ViewBinding<T extends HourViewHolder> implements Unbinder {
  protected T target;

  public HourViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Order matters only for errors: with several ids missing, the exception names hourContainer
    // first, because each failed lookup stops the constructor.
    target.hourContainer = Utils.findRequiredViewAsType(source, R.id.hour_container, "field 'hourContainer'", LinearLayout.class);
    target.whichHour = Utils.findRequiredViewAsType(source, R.id.which_hour, "field 'whichHour'", CustomTextView.class);
    target.hourTick = Utils.findRequiredViewAsType(source, R.id.template_hour_tick, "field 'hourTick'", IconTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hourContainer = null;
    target.whichHour = null;
    target.hourTick = null;

    this.target = null;
  }
}

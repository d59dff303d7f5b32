/*
 * Fills an AddressViewHolder's fields from its row view and later clears them: the constructor
 * looks up each id in the given view, and unbind drops every reference, after which this object is
 * spent.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class AddressViewHolder_ViewBinding<T extends AddressViewHolder> implements Unbinder {
  protected T target;

  public AddressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view there is not of
    // the given class; the quoted field name goes into that error message.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CustomTextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", CustomTextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'fullName'", CustomTextView.class);
    target.addressTemplateContainer = Utils.findRequiredViewAsType(source, R.id.address_template_container, "field 'addressTemplateContainer'", LinearLayout.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    target.addressTick = Utils.findRequiredViewAsType(source, R.id.template_address_tick, "field 'addressTick'", IconTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, since the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address = null;
    target.phoneNumber = null;
    target.fullName = null;
    target.addressTemplateContainer = null;
    target.radioButton = null;
    target.addressTick = null;

    // Nulling target marks the bindings cleared, so the holder can no longer be reached through
    // this object.
    this.target = null;
  }
}

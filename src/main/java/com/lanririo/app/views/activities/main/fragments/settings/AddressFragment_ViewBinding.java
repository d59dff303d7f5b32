/*
 * Binds AddressFragment's list, header block and confirm button, and wires the confirm and
 * add-address buttons to their handlers; unbind clears the fields and both listeners. Both layouts
 * the fragment can inflate must contain every id looked up here.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;

public class AddressFragment_ViewBinding<T extends AddressFragment> extends FragmentWithHeader_ViewBinding<T> {
  private View viewConfirm;

  private View viewAddAddress;

  public AddressFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Required lookups: binding fails at once if either layout lacks one of these ids or the view
    // has another type.
    target.addressItems = Utils.findRequiredViewAsType(source, R.id.address_items, "field 'addressItems'", RecyclerView.class);
    target.addressHeader = Utils.findRequiredViewAsType(source, R.id.address_header, "field 'addressHeader'", FrameLayout.class);
    View view;
    // The confirm view is both a field and a click target, so it is found once, cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", CustomButton.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // The add-address view is only a click target and gets no field.
    view = Utils.findRequiredView(source, R.id.add_address, "method 'addAddress'");
    viewAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    // Held locally so the fields can be cleared after the base unbind runs.
    T target = this.target;
    super.unbind();

    target.addressItems = null;
    target.addressHeader = null;
    target.confirm = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
  }
}

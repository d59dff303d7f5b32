/*
 * Binds EditAddressFragment's input fields and buttons in the ButterKnife style, on top of the
 * header bindings done by the parent binding class. The constructor finds each required view,
 * assigns it to the fragment's package-visible fields and attaches debouncing click listeners that
 * call addAddress(), updateAddress() and onClickDelete(). unbind() nulls those fields and detaches
 * the listeners.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;

public class EditAddressFragment_ViewBinding<T extends EditAddressFragment> extends FragmentWithHeader_ViewBinding<T> {

    /**
     * The clicked views are kept so unbind() can remove their listeners.
     */
    private View addButtonView;
    private View updateButtonView;
    private View deleteButtonView;

    public EditAddressFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'fullName'", EditText.class);
        // One lookup serves both the add field and its click listener.
        View view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'addAddress'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", CustomButton.class);

        addButtonView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addAddress();
            }
        });

        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'updateAddress'");
        target.update = Utils.castView(view, R.id.update, "field 'update'", CustomButton.class);
        updateButtonView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateAddress();
            }
        });


        // The header delete icon gets only a click handler; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.template_header_delete, "method 'onClickDelete'");
        deleteButtonView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the target for the field resets that follow super.unbind().
        T target = this.target;
        super.unbind();
        target.address = null;
        target.phoneNumber = null;
        target.fullName = null;
        target.add = null;
        target.update = null;
        addButtonView.setOnClickListener(null);
        addButtonView=null;
        updateButtonView.setOnClickListener(null);
        updateButtonView=null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView=null;
    }
}

/*
 * Binds EditAccountFragment's four text fields and two buttons to the inflated layout and releases
 * them on unbind. Both buttons go through debouncing listeners that call changePassword and
 * updateInfo, and the button views are kept in fields so unbind can detach those listeners.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomEditText;

public class EditAccountFragment_ViewBinding<T extends EditAccountFragment> extends FragmentWithHeader_ViewBinding<T> {

    private View changePasswordView;
    private View updateInfoView;

    public EditAccountFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup fails at bind time if the id is missing or not a CustomEditText, so the
        // layout must contain all four fields.
        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", CustomEditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", CustomEditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CustomEditText.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomEditText.class);
        View view = Utils.findRequiredView(source, R.id.change_password, "method 'changePassword'");
        this.changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePassword();
            }
        });
        // The local variable is reused for the second button; the first is already kept in
        // changePasswordView.
        view = Utils.findRequiredView(source, R.id.update_info, "method 'updateInfo'");
        this.updateInfoView = view;
        // Debouncing keeps a quick double tap from sending two updates and stacking two loading
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateInfo();
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the fragment's fields can still be cleared below.
        EditAccountFragment target = (EditAccountFragment)this.target;
        super.unbind();
        target.firstName = null;
        target.lastName = null;
        target.email = null;
        target.mobile = null;
        // Listeners are removed as well as the references, since each anonymous listener holds the
        // fragment.
        this.changePasswordView.setOnClickListener(null);
        this.changePasswordView = null;
        this.updateInfoView.setOnClickListener(null);
        this.updateInfoView = null;
    }

}

/*
 * Extends the header binding with the mobile field and action button of ForgotPasswordFragment.
 * Every text change in the mobile field calls onMobileTextChanged, and each debounced click on the
 * button calls onClickActionButton. unbind lets the parent binding clear itself first, then
 * detaches the watcher and listener added here.
 */
package com.lanririo.app.views.activities.start.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

public class ForgotPasswordFragment_ViewBinding<T extends ForgotPasswordFragment> extends FragmentWithHeader_ViewBinding<T> {
    private View mobileView;

    private TextWatcher mobileTextWatcher;

    private View actionButtonView;

    public ForgotPasswordFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onMobileTextChanged'");
        target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", CustomEditText.class);
        mobileView = view;
        // Only onTextChanged forwards to the fragment. The before and after callbacks are required
        // by TextWatcher but do nothing.
        mobileTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onMobileTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(mobileTextWatcher);
        view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onClickActionButton'");
        target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", CustomButton.class);
        actionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActionButton();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so its fields can still be
        // cleared after the parent has finished.
        T target = this.target;
        super.unbind();

        target.mobile = null;
        target.actionButton = null;

        ((TextView) mobileView).removeTextChangedListener(mobileTextWatcher);
        mobileTextWatcher = null;
        mobileView = null;
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
    }
}

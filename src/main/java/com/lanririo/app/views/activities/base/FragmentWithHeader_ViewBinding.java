/*
 * Binds the FragmentWithHeader header views from a source view and attaches click handlers, and
 * unbind undoes both. The constructor looks up each id and assigns the target's fields. A missing
 * id or a view of the wrong type makes the lookup throw. For the four clickable views it keeps the
 * View so its listener can be removed later. The title and delete icon get fields only. unbind may
 * run once; a second call throws because target is already null.
 */
package com.lanririo.app.views.activities.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.EqualWidthHeightTextView;
import com.lanririo.app.views.custom.IconTextView;

/**
 * T lets a subclass of FragmentWithHeader reuse this binder for the inherited header fields.
 */
public class FragmentWithHeader_ViewBinding<T extends FragmentWithHeader> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on null to detect a repeated call.
     */
    protected T target;

    /**
     * These four views are kept only so unbind can detach their listeners after the target's
     * fields are cleared.
     */
    private View cartView;
    private View cartItemsCountView;
    private View backButtonView;
    private View chatView;

    public FragmentWithHeader_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is
        // absent or the view is not a CustomTextView.
        target.templateHeaderTitle = Utils.findRequiredViewAsType(source, R.id.template_header_title, "field 'templateHeaderTitle'", CustomTextView.class);
        View view;
        // The view is found once and cast separately so the same View fills the field and also
        // gets the listener. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.template_header_cart, "field 'templateHeaderCart' and method 'showCartFragment'");
        target.templateHeaderCart = Utils.castView(view, R.id.template_header_cart, "field 'templateHeaderCart'", IconTextView.class);
        cartView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // does not open the cart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCartFragment();
            }
        });
        // The badge calls the same showCartFragment as the cart icon, so tapping either one opens
        // the cart.
        view = Utils.findRequiredView(source, R.id.template_header_cart_items_count, "field 'templateHeaderCartItemsCount' and method 'showCartFragment'");
        target.templateHeaderCartItemsCount = Utils.castView(view, R.id.template_header_cart_items_count, "field 'templateHeaderCartItemsCount'", EqualWidthHeightTextView.class);
        cartItemsCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCartFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.template_header_back_button, "field 'templateHeaderBackButton' and method 'onHeaderBackPressed'");
        target.templateHeaderBackButton = Utils.castView(view, R.id.template_header_back_button, "field 'templateHeaderBackButton'", IconTextView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderBackPressed();
            }
        });
        // No listener is attached and no View is kept, so unbind only nulls this field.
        target.templateDelete = Utils.findRequiredViewAsType(source, R.id.template_header_delete, "field 'templateDelete'", IconTextView.class);
        view = Utils.findRequiredView(source, R.id.template_header_chat, "field 'templateHeaderChat' and method 'openTelegram'");
        target.templateHeaderChat = Utils.castView(view, R.id.template_header_chat, "field 'templateHeaderChat'", IconTextView.class);
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTelegram();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The guard makes a second unbind fail fast instead of calling setOnClickListener on views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields means the fragment no longer holds the header views.
        target.templateHeaderTitle = null;
        target.templateHeaderCart = null;
        target.templateHeaderCartItemsCount = null;
        target.templateHeaderBackButton = null;
        target.templateDelete = null;
        target.templateHeaderChat = null;

        // Each anonymous listener holds target, so a listener left on a view would keep the
        // fragment reachable through that view.
        cartView.setOnClickListener(null);
        cartView = null;
        cartItemsCountView.setOnClickListener(null);
        cartItemsCountView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        chatView.setOnClickListener(null);
        chatView = null;

        this.target = null;
    }
}

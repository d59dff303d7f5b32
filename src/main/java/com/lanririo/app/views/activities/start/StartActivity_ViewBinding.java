/*
 * Connects the start screen's views to a StartActivity and sends their clicks to its methods. The
 * constructor looks up each required view in the source tree and stores it in the activity's
 * fields. For each clickable view it also keeps its own reference, so unbind can detach the
 * listener later. unbind clears the fields and listeners and can run only once. Both the next
 * button and the continue text call showNext.
 */
package com.lanririo.app.views.activities.start;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;
import com.viewpagerindicator.CirclePageIndicator;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what makes a second unbind throw.
     */
    protected T target;

    /**
     * These click-source references are kept apart from the target's typed fields because unbind
     * nulls those fields before it removes the listeners.
     */
    private View loginButtonView;

    private View registerButtonView;

    private View enterAsGuestView;

    private View nextButtonView;

    private View continueTextView;

    public StartActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted text names the field in that error.
        target.startItems = Utils.findRequiredViewAsType(source, R.id.start_items, "field 'startItems'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        // A view that is both a field and a click source is looked up once, then cast separately
        // for the field and kept as a plain View for its listener.
        view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginOnClick'");
        target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", CustomButton.class);
        loginButtonView = view;
        // Butter Knife's debouncing listener drops further clicks until the current one has been
        // handled, so a fast double tap calls loginOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'registerOnClick'");
        target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", CustomButton.class);
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_as_guest, "field 'enterAsGuest' and method 'enterAsGuest'");
        target.enterAsGuest = Utils.castView(view, R.id.enter_as_guest, "field 'enterAsGuest'", CustomTextView.class);
        enterAsGuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterAsGuest();
            }
        });
        target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'showNext'");
        target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", IconTextView.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showNext();
            }
        });
        // This is a second entry point to showNext, alongside the next button.
        view = Utils.findRequiredView(source, R.id.continue_text, "field 'continueText' and method 'showNext'");
        target.continueText = Utils.castView(view, R.id.continue_text, "field 'continueText'", CustomTextView.class);
        continueTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showNext();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.startItems = null;
        target.indicator = null;
        target.loginButton = null;
        target.registerButton = null;
        target.enterAsGuest = null;
        target.picture = null;
        target.nextButton = null;
        target.continueText = null;

        // Listeners are removed through the stored views because the target's matching fields were
        // already cleared above.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        enterAsGuestView.setOnClickListener(null);
        enterAsGuestView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        continueTextView.setOnClickListener(null);
        continueTextView = null;

        this.target = null;
    }
}

/*
 * Binds FavoritesFragment's list, sign-up holder and empty-message views in the ButterKnife style,
 * and wires the register button to onClickRegisterButton() through a debouncing listener. unbind()
 * clears the fields, detaches the listener and nulls target, so a second unbind() throws.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class FavoritesFragment_ViewBinding<T extends FavoritesFragment> implements Unbinder {
    /**
     * Null after unbind(), which marks the bindings as cleared.
     */
    protected T target;
    private View registerButtonView;

    public FavoritesFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.favoriteItems = Utils.findRequiredViewAsType(source, R.id.favorite_items, "field 'favoriteItems'", RecyclerView.class);
        target.signUpWallHolder = Utils.findRequiredViewAsType(source, R.id.sign_up_wall_holder, "field 'signUpWallHolder'", LinearLayout.class);
        target.emptyFavoriteList = Utils.findRequiredViewAsType(source, R.id.empty_favorite_list, "field 'emptyFavoriteList'", CustomTextView.class);
        // The register button has no field in the fragment; the view is kept here only to remove
        // its listener later.
        registerButtonView = Utils.findRequiredView(source, R.id.favorite_fragment_register_button, "method 'onClickRegisterButton'");
        registerButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRegisterButton();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind() is reported as an error rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.favoriteItems = null;
        target.signUpWallHolder = null;
        target.emptyFavoriteList = null;

        registerButtonView.setOnClickListener(null);
        registerButtonView =null;

        this.target = null;
    }
}

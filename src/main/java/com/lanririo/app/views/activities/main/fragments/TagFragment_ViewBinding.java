/*
 * Finds the progress bar and recipe list in the inflated layout and assigns them to the fragment's
 * fields, after the base binding's constructor has run; unbind clears both fields again.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;

public class TagFragment_ViewBinding<T extends TagFragment> extends FragmentWithHeader_ViewBinding<T> {
  public TagFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tagRecipeItems = Utils.findRequiredViewAsType(source, R.id.tag_recipe_items, "field 'tagRecipeItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() so both fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.progressBar = null;
    target.tagRecipeItems = null;
  }
}

/*
 * Fills a SearchRecipesFragment's four view fields and hooks its search button from an inflated
 * view, then undoes all of it on unbind. The constructor looks up each required view by id and
 * writes it straight into the fragment's package-visible fields. It also attaches a debouncing
 * click listener that calls the fragment's search(). unbind() nulls those fields, detaches the
 * listener and drops the target.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.CustomTextView;

public class SearchRecipesFragment_ViewBinding<T extends SearchRecipesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener, since the fragment has no field for the
   * search button.
   */
  private View searchButtonView;

  public SearchRecipesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", CustomEditText.class);
    target.searchItems = Utils.findRequiredViewAsType(source, R.id.search_items, "field 'searchItems'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchResultMessage = Utils.findRequiredViewAsType(source, R.id.search_result_message, "field 'searchResultMessage'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_button, "method 'search'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind(), so a second call fails here instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBox = null;
    target.searchItems = null;
    target.progressBar = null;
    target.searchResultMessage = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;

    this.target = null;
  }
}

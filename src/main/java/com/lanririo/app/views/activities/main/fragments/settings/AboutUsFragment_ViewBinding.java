/*
 * Binds AboutUsFragment's about-us text view on construction, after the base header binding, and
 * clears that field again in unbind.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.view.View;

import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomTextView;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> extends FragmentWithHeader_ViewBinding<T> {
  public AboutUsFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Required lookup: binding fails at once if the id is missing or the view is not a
    // CustomTextView.
    target.aboutUsText = Utils.findRequiredViewAsType(source, R.id.about_us_text, "field 'aboutUsText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // Held locally so the field can be cleared after the base unbind runs.
    T target = this.target;
    super.unbind();

    target.aboutUsText = null;
  }
}

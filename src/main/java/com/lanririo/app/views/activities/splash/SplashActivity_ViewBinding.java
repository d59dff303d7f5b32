package com.lanririo.app.views.activities.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextViewBold;

/**
 * Sets the splash activity's quality field to the view with id lanririo_quality from the given
 * source, failing when it is missing or of another type, and clears that field on unbind; a second
 * unbind throws IllegalStateException.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.quality = Utils.findRequiredViewAsType(source, R.id.lanririo_quality, "field 'quality'", CustomTextViewBold.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.quality = null;

    this.target = null;
  }
}

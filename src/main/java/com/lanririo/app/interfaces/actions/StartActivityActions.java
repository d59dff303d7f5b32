/*
 * A start activity implements this so callers can ask it to show a BaseFragment.
 */
package com.lanririo.app.interfaces.actions;

import com.lanririo.app.views.activities.base.BaseFragment;

public interface StartActivityActions {
    void openFragment(BaseFragment baseFragment);
}

package com.lanririo.app.views.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that places its cells from right to left whatever the layout direction.
 */
public class RTLGridLayoutManager extends GridLayoutManager {

    public RTLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        // Always true, so columns run right to left even in left-to-right locales. The span count
        // is unchanged.
        return true;
    }

}

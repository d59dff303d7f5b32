package com.lanririo.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Count badge whose width always equals its height, so a round background stays round.
 */
public class EqualWidthHeightTextView extends CustomTextView {

    public EqualWidthHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures first, so the text's own width and height are known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins: a badge measured 20 by 30 becomes 30 by 30, even if that exceeds
        // the parent's limit.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

}

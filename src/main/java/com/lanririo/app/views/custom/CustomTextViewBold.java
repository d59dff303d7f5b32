/*
 * Same as the regular text view, but the inflation constructor sets FontManager's bold typeface
 * instead of the regular one.
 */
package com.lanririo.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanririo.app.util.FontManager;

/**
 * TextView drawn in the app's bold font.
 */
public class CustomTextViewBold extends TextView {

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getBoldFont(context));
    }

}

/*
 * TextView for XML layouts that takes FontManager's regular typeface in the two-argument
 * constructor that layout inflation calls.
 */
package com.lanririo.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanririo.app.util.FontManager;

/**
 * TextView drawn in the app's regular font.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getRegularFont(context));
    }

}

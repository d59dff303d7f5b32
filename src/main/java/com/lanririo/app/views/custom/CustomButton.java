/*
 * Button for XML layouts that sets FontManager's regular typeface in its two-argument constructor,
 * which layout inflation calls.
 */
package com.lanririo.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanririo.app.util.FontManager;

/**
 * Button drawn in the app's regular font.
 */
public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getRegularFont(context));
    }

}

package com.lanririo.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanririo.app.util.FontManager;

/**
 * TextView drawn in the icon font; its text is a glyph code such as the tab icons or the eye toggle.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the inflation constructor exists. Any text it shows is drawn with the icon font.
        setTypeface(FontManager.getIconFont(context));
    }

}

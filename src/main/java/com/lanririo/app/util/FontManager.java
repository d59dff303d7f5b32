/*
 * Loads each of three typefaces from the assets the first time it is asked for, then returns the
 * cached instance for the rest of the process, whatever Context is passed later.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontManager {

    private static Typeface regularFont = null;
    private static Typeface boldFont = null;
    private static Typeface iconFont = null;

    public static Typeface getRegularFont(Context c) {

        if (regularFont == null) {
            regularFont = Typeface.createFromAsset(c.getAssets(), "iran_sans_light.ttf");
        }

        return regularFont;
    }

    /**
     * Loads the font once and applies it to every view given; an empty argument list does nothing.
     */
    public static void applyRegularFont(Context c, TextView... textViews) {

        Typeface font = FontManager.getRegularFont(c);

        for (TextView textView : textViews)
            textView.setTypeface(font);
    }

    public static Typeface getBoldFont(Context c) {

        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(c.getAssets(), "iran_sans_bold.ttf");
        }

        return boldFont;
    }

    public static Typeface getIconFont(Context c) {

        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(c.getAssets(), "icons.ttf");
        }

        return iconFont;
    }

}

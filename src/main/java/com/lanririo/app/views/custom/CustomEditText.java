package com.lanririo.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lanririo.app.util.FontManager;

/**
 * EditText drawn in the app's regular font.
 */
public class CustomEditText extends EditText {

    /**
     * Only the inflation constructor exists, so this button cannot be built from code without
     * attributes.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getRegularFont(context));
    }

    /**
     * A password input type switches the typeface to monospace, so the font is applied again after
     * each change (the show-password toggles call this).
     */
    @Override
    public void setInputType(int type) {
        // super runs first because it resets the typeface. Setting the font before it would be
        // undone.
        super.setInputType(type);
        setTypeface(FontManager.getRegularFont(getContext()));
    }

}

/*
 * Builds a standard toast, sets the app's regular font on its message text, and shows it.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context c, String toastContent, int duration) {
        Toast toast = Toast.makeText(c, toastContent, duration);
        TextView textView = toast.getView().findViewById(android.R.id.message);
        FontManager.applyRegularFont(c, textView);
        toast.show();
    }

}

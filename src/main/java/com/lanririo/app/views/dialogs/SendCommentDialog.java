package com.lanririo.app.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanririo.app.R;
import com.lanririo.app.interfaces.OnSendComment;
import com.lanririo.app.models.Comment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

/**
 * Static helper that builds a comment dialog with a text box and rating bar and passes the result
 * to the listener. It keeps no state between calls.
 */
public class SendCommentDialog {

    public static void show(Context context, final long recipeId, final OnSendComment listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_comment, null);

        final Dialog dialog = builder.setView(view)
                .create();

        final CustomEditText commentText = view.findViewById(R.id.comment_text);
        final AppCompatRatingBar ratingBar = view.findViewById(R.id.rating);
        CustomButton sendButton = view.findViewById(R.id.send_comment);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the recipe id and the rating are cut to int. A long id past the int range wraps,
                // and a rating of 3.5 becomes 3. The listener is called before dismiss, so it sees
                // the values while the dialog is still up.
                listener.onSend(new Comment((int) recipeId, (int) ratingBar.getRating(), commentText.getText().toString()));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width and height only take effect if they are set after show(). Before that the
        // window still uses the dialog theme's default size.
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
}

/*
 * A dialog that shows a message with two labelled buttons and reports which one was pressed
 * through OnConfirmListener, then closes. The texts and the listener are stored by the
 * constructor. onCreate sets the layout, then bindViews and setupButtons run in that order,
 * because setup uses the views that were found.
 */
package com.lanririo.app.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanririo.app.R;
import com.lanririo.app.interfaces.confirm.Confirm;
import com.lanririo.app.interfaces.confirm.OnConfirmListener;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;

public class ConfirmDialog extends Dialog {

    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Not null-checked; a null listener throws NullPointerException on the first button press, and
     * the dialog stays open.
     */
    private OnConfirmListener listener;

    private CustomTextView messageText;
    private CustomButton positiveButton;
    private CustomButton negativeButton;

    public ConfirmDialog(Context context, String message, String positiveText, String negativeText, OnConfirmListener listener) {
        super(context);
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
    }

    /**
     * findViewById finds nothing before setContentView, so this works only after onCreate has set
     * the layout.
     */
    private void bindViews() {
        messageText = findViewById(R.id.confirm_message);
        positiveButton = findViewById(R.id.positive);
        negativeButton = findViewById(R.id.negative);
    }

    private void setupButtons() {
        messageText.setText(message);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss; if it throws, the dialog is not dismissed.
                listener.onConfirm(Confirm.POSITIVE);
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(Confirm.NEGATIVE);
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before bindViews, because the button and message ids are looked up in
        // this layout.
        setContentView(R.layout.dialog_confirm);

        bindViews();
        setupButtons();
    }
}

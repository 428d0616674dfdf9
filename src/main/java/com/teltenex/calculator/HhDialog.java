/*
 * Shows the consent layout and reports the user's answer to the OnDialogActionListener given by
 * setListener. Confirm dismisses the dialog, then calls onConfirm. The cancel button, back and an
 * outside touch all go through Dialog.cancel, so the single OnCancelListener is the only route to
 * onCancel. With no listener set, the answer is dropped.
 */
package com.teltenex.calculator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.Calculators.prevow.R;

/**
 * The first-run consent dialog. Confirm and cancel go to the listener; back or a touch outside
 * counts as cancel.
 */
public class HhDialog extends Dialog {

    public interface OnDialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Read only when a button is used or the dialog is cancelled, so it can be set before or after
     * show; every use checks it for null.
     */
    private OnDialogActionListener listener;

    public HhDialog(Context context) {
        super(context);
    }

    public void setListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consent);
        setTitle(R.string.consent_title);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.consent_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss rather than cancel, so the OnCancelListener does not also fire and
                // report a cancel after a confirm.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.consent_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so this button ends in the same OnCancelListener as
                // back and an outside touch.
                cancel();
            }
        });
    }
}

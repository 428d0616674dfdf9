/*
 * Builds its content in onCreate from the ExpenseRecord given to the constructor: the title, the
 * date as yyyy-MM-dd, and the content. Either button closes the dialog and then tells the
 * listener, passing back unchanged the position it was created with, so the caller can find the
 * memo in its own list.
 */
package com.teltenex.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.ExpenseRecord;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows one memo and offers to edit or delete it; the choice goes to the listener with the memo's
 * position.
 */
public class MemorandumDialog extends Dialog {

    public interface MemorandumEditListener {
        void onItemEdit(int position);

        void onItemDelete(int position);
    }

    private MemorandumEditListener listener;
    private ExpenseRecord memorandum;
    private int position;

    /**
     * memorandum and listener are only read once the dialog is created or clicked, so both must be
     * non-null by then.
     */
    public MemorandumDialog(Context context, int theme, MemorandumEditListener listener,
                            ExpenseRecord memorandum, int position) {
        super(context, theme);
        this.listener = listener;
        this.memorandum = memorandum;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.dialog_memorandum);
        ((TextView) findViewById(R.id.memorandum_title)).setText(memorandum.title);
        ((TextView) findViewById(R.id.memorandum_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(memorandum.time));
        ((TextView) findViewById(R.id.memorandum_content)).setText(memorandum.content);
        findViewById(R.id.memorandum_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that changes the list or opens another screen
                // does so with this dialog already closed.
                dismiss();
                listener.onItemEdit(position);
            }
        });
        findViewById(R.id.memorandum_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onItemDelete(position);
            }
        });
    }
}

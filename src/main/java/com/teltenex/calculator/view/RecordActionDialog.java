/*
 * Shows one ExpenseRecord: its logo, looked up by RecordHelper from logoName; the title with the
 * amount; the date as yyyy-MM-dd; and any remarks. All of it is built in onCreate from the record
 * held since construction. Edit and delete each dismiss the dialog before reporting the stored
 * position to the listener, which acts on its own list.
 */
package com.teltenex.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.utils.RecordHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows one expense record and offers to edit or delete it; the choice goes to the listener with
 * the record's position.
 */
public class RecordActionDialog extends Dialog {

    public interface OnRecordActionListener {
        void onItemEdit(int position);

        void onItemDelete(int position);
    }

    private OnRecordActionListener listener;
    private ExpenseRecord record;
    private int position;

    /**
     * record is read only in onCreate, so it must be non-null before the dialog is shown.
     */
    public RecordActionDialog(Context context, int theme, OnRecordActionListener listener,
                              ExpenseRecord record, int position) {
        super(context, theme);
        this.listener = listener;
        this.record = record;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first for the findViewById lookups that follow.
        setContentView(R.layout.dialog_record_action);
        ((ImageView) findViewById(R.id.record_action_logo)).setImageResource(RecordHelper.getDrawableId(record.logoName));
        ((TextView) findViewById(R.id.record_action_title)).setText(record.title + " " + record.amount);
        ((TextView) findViewById(R.id.record_action_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(record.time));
        TextView remarks = (TextView) findViewById(R.id.record_action_remarks);
        remarks.setText(record.remarks);
        // Null or empty remarks hide the line altogether instead of leaving a blank gap.
        remarks.setVisibility(TextUtils.isEmpty(record.remarks) ? View.GONE : View.VISIBLE);
        findViewById(R.id.record_action_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, so the listener never runs with it still
                // on screen.
                dismiss();
                listener.onItemEdit(position);
            }
        });
        findViewById(R.id.record_action_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onItemDelete(position);
            }
        });
    }
}

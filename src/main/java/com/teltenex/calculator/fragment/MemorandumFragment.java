/*
 * Collects a memo title, content and date, and stores them in ExpenseMemoPrefs when the user
 * saves. onCreateView inflates one of four layouts chosen by the theme position, binds the inputs,
 * then fills the date label with today's date. Tapping the label opens a DateTimePicker whose
 * choice replaces the label text. Tapping save checks both fields and then writes the three
 * strings before finishing the host activity with result code 201. The saved date is the label's
 * text, not selectedDate.
 */
package com.teltenex.calculator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemorandumFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    protected EditText titleInput;
    protected EditText contentInput;
    protected TextView timeText;
    protected Date selectedDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsPrefs prefs = new SettingsPrefs(getContext());
        int pos = prefs.getThemePos();
        // Theme positions 0, 1 and 2 each pick their own layout; any other value, negative ones
        // included, falls through to the fourth layout.
        if (pos == 0) {
            rootView = inflater.inflate(R.layout.fragment_memorandum, container, false);
        } else if (pos == 1) {
            rootView = inflater.inflate(R.layout.fragment_memorandum_2, container, false);
        } else if (pos == 2) {
            rootView = inflater.inflate(R.layout.fragment_memorandum_3, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_memorandum_4, container, false);
        }
        // initViews must run before initDate, because initDate writes into timeText, which
        // initViews looks up.
        initViews();
        initDate();
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.memorandum_save).setOnClickListener(this);
        titleInput = (EditText) rootView.findViewById(R.id.memorandum_title);
        contentInput = (EditText) rootView.findViewById(R.id.memorandum_content);
        timeText = (TextView) rootView.findViewById(R.id.memorandum_time);
        timeText.setOnClickListener(this);
    }

    private void initDate() {
        selectedDate = new Date();
        // Date only, with no time, so the label has the same form as the date part the picker
        // callback writes back.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String currentDate = sdf.format(selectedDate);

        timeText.setText(currentDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.memorandum_time:
                showDatePicker();
                break;
            case R.id.memorandum_save:
                saveMemorandum();
                break;
            default:
                break;
        }
    }

    private void showDatePicker() {
        // The picker works with "yyyy-MM-dd HH:mm" strings, so selectedDate is formatted with a
        // time here. It is passed as the latest selectable moment, with the fixed string before it
        // as the earliest.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String currentDate = sdf.format(selectedDate);

        DateTimePicker picker = new DateTimePicker(getContext(), new DateTimePicker.DateTimePickerListener() {
            @Override
            public void onTimeSelected(String datetime) {
                // keep only the date part
                timeText.setText(datetime.split(" ")[0]);
            }
        }, "2010-01-01 00:00", currentDate);
        picker.setTimeShown(false);
        picker.setCyclic(false);
        // Opens the picker at the label's current text, which is date-only, so a previously picked
        // date is shown again.
        picker.show(timeText.getText().toString());
    }

    private void saveMemorandum() {
        // The title is checked first, so when both fields are empty only the title message appears
        // and nothing is stored.
        if (isTitleEmpty()) {
            Toast.makeText(getContext(), getString(R.string.r_m_1), Toast.LENGTH_SHORT).show();
        } else if (isContentEmpty()) {
            Toast.makeText(getContext(), getString(R.string.r_m_2), Toast.LENGTH_SHORT).show();
        } else {
            // The keys are fixed, so each save overwrites the memo stored by the previous one.
            ExpenseMemoPrefs store = ExpenseMemoPrefs.getInstance(getContext());
            store.saveString("memorandumTitle", titleInput.getText().toString());
            store.saveString("memorandumContent", contentInput.getText().toString());
            store.saveString("datetime", timeText.getText().toString());

            // The result is set before finish so the calling activity receives code 201 when this
            // one closes.
            getActivity().setResult(201);
            getActivity().finish();
        }
    }

    /**
     * TextUtils.isEmpty is true only for a zero-length string, so a title of spaces counts as
     * filled in; the content check works the same way.
     */
    private boolean isTitleEmpty() {
        return TextUtils.isEmpty(titleInput.getText().toString());
    }

    private boolean isContentEmpty() {
        return TextUtils.isEmpty(contentInput.getText().toString());
    }
}

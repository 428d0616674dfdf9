/*
 * Edits a memo's title, content and date, prefilled from a JSON record passed in the intent or
 * blank for a new memo. Saving returns no data intent: it writes the three fields to
 * ExpenseMemoPrefs under fixed keys and encodes the outcome in the result code. The caller then
 * rebuilds the record from those keys. A text watcher limits the title to 15 characters, and the
 * date comes from a DateTimePicker that shows dates only.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.google.gson.Gson;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemorandumClassifyActivity extends Activity implements View.OnClickListener {
    /**
     * Scratch Date: it formats the loaded memo's time and builds the picker's upper bound; its
     * value is never what gets saved.
     */
    protected Date date;
    protected ExpenseRecord memorandum;
    protected EditText titleEdit;
    protected EditText contentEdit;
    protected TextView timeView;
    /**
     * Chooses the result code on save: 201 for a new memo, otherwise the list position the memo
     * came from.
     */
    private boolean isNew;
    /**
     * -1 when the intent carries a memo but no position extra.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsPrefs pref = new SettingsPrefs(this);
        int themePos = pref.getThemePos();
        if ( themePos == 0){
            setContentView(R.layout.activity_memorandum_classify);
        } else if (themePos == 1){
            setContentView(R.layout.activity_memorandum_classify_2);
        } else if (themePos == 2){
            setContentView(R.layout.activity_memorandum_classify_3);
        } else {
            setContentView(R.layout.activity_memorandum_classify_4);
        }
        initViews();
        initDate();
        Intent intent = getIntent();
        String memorandumString = intent.getStringExtra("memorandum");
        // A memo extra means edit mode; its absence means a new memo.
        if (memorandumString != null) {
            position = intent.getIntExtra("position", -1);
            memorandum = new Gson().fromJson(memorandumString, ExpenseRecord.class);
            titleEdit.setText(memorandum.title);
            // Puts the cursor at the end of the loaded text; title and content must be non-null
            // here, or length() throws.
            titleEdit.setSelection(memorandum.title.length());
            contentEdit.setText(memorandum.content);
            contentEdit.setSelection(memorandum.content.length());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            date.setTime(memorandum.time);
            timeView.setText(format.format(date));
            // Resets the scratch date to now after formatting, so later code does not see the
            // memo's time.
            date.setTime(System.currentTimeMillis());
            // RESULT_OK equals -1, so leaving without saving reports -1, which
            // MemorandumListActivity's resultCode >= 0 check ignores.
            setResult(RESULT_OK);
            isNew = false;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            timeView.setText(format.format(date));
            isNew = true;
        }
        // 限制标题长度
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Removed while this method edits the text, so setText below does not re-enter it;
                // it is re-added at the end.
                titleEdit.removeTextChangedListener(this);
                int len = s.length();
                // Captured before truncation, because setText replaces the Editable and its
                // selection.
                int selEndIndex = Selection.getSelectionEnd(s);
                String str = s.toString();
                // Example: pasting into a 14-character title to make 20 characters keeps the first
                // 15, and a cursor at 20 is clamped to the new end, 15.
                if (len > 15) {
                    String newStr = str.substring(0, 15);
                    titleEdit.setText(newStr);
                    // s now refers to the truncated text, whose length becomes the clamp value.
                    s = titleEdit.getText();
                    int newLen = newStr.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = s.length();
                    }
                    // The message is two string resources joined around the limit 15.
                    Toast.makeText(MemorandumClassifyActivity.this,
                            getString(R.string.individual_check_one) + "15" + getString(R.string.individual_check_two),
                            Toast.LENGTH_SHORT).show();
                }
                // Within the limit the text is left as typed, so the keyboard's composition stays.
                Selection.setSelection(titleEdit.getText(), selEndIndex);
                titleEdit.addTextChangedListener(this);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.memorandum_save).setOnClickListener(this);
        titleEdit = findViewById(R.id.memorandum_title);
        contentEdit = findViewById(R.id.memorandum_content);
        timeView = findViewById(R.id.memorandum_time);
        timeView.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void initDate() {
        date = new Date();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.memorandum_save:
                saveMemorandum();
                break;
            case R.id.memorandum_time:
                showDateTimePicker();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Builds the picker range from a fixed earliest value up to exactly one year from now,
     * formatted with hours and minutes; the picker opens on whatever date timeView currently
     * shows.
     */
    private void showDateTimePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        // Overwrites the shared date field, which is used here only to format the upper bound.
        date.setTime(calendar.getTimeInMillis());
        String upTime = format.format(date);

        DateTimePicker picker = new DateTimePicker(this, new DateTimePicker.DateTimePickerListener() {
            @Override
            public void onTimeSelected(String time) {
                // The picker returns date and time separated by a space; only the part before the
                // first space is shown and later saved.
                timeView.setText(time.split(" ")[0]);
            }
        }, "2010-01-01 00:00", upTime);
        picker.setTimeShown(false);
        picker.setCyclic(false);
        picker.show(timeView.getText().toString());
    }

    /**
     * Title is checked before content, so when both are empty only the title message appears.
     */
    private void saveMemorandum() {
        if (isTitleEmpty()) {
            Toast.makeText(this, getString(R.string.r_m_1), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isContentEmpty()) {
            Toast.makeText(this, getString(R.string.r_m_2), Toast.LENGTH_SHORT).show();
            return;
        }

        // MemorandumListActivity reads these exact keys back in createMemorandumFromPrefs, so
        // renaming one here breaks the round trip. The date is stored as the yyyy-MM-dd text from
        // timeView, not as a timestamp.
        ExpenseMemoPrefs prefs = ExpenseMemoPrefs.getInstance(this);
        prefs.saveString("memorandumTitle", titleEdit.getText().toString());
        prefs.saveString("memorandumContent", contentEdit.getText().toString());
        prefs.saveString("datetime", timeView.getText().toString());

        if (isNew) {
            // 201 marks a new memo; an edit reports the index that came in the intent's position
            // extra.
            setResult(201);
        } else {
            setResult(position);
        }
        finish();
    }

    /**
     * TextUtils.isEmpty only rejects zero-length text, so a title of spaces passes.
     */
    private boolean isTitleEmpty() {
        String titleText = titleEdit.getText().toString();
        return TextUtils.isEmpty(titleText);
    }

    private boolean isContentEmpty() {
        String contentText = contentEdit.getText().toString();
        return TextUtils.isEmpty(contentText);
    }
}

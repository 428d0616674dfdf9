/*
 * Corrects a decimal number while it is typed into an EditText. A leading '.' gets a '0', runs of
 * leading zeros collapse, and text from a second '.' on or past maxLength is cut off with a toast.
 * The corrected text is written back with setText, so every watcher in the static map is first
 * detached from its field and all are attached again on a later pass of the field's message queue,
 * which keeps the write from feeding back into afterTextChanged. Only watchers registered through
 * addWatcher take part in that detach and reattach, and releaseWatchers drops a closing screen's
 * fields from the map; after each edit the cursor is restored and the FormulaListener is told.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.FormulaListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DecimalInputWatcher implements TextWatcher {

    /**
     * Shared by all instances and keyed by field, so one field holds one entry; put replaces a
     * field's earlier watcher in the map.
     */
    private static HashMap<EditText, TextWatcher> watchers = new HashMap<>();

    private Context context;
    private EditText editText;
    private int maxLength;
    private FormulaListener callback;

    /**
     * The watcher is attached at once and recorded for the detach and reattach done around each
     * correction.
     */
    public static void addWatcher(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        watchers.put(editText, watcher);
    }

    /**
     * Drops the fields of a screen that is closing, so that the shared map holds none of its views.
     */
    public static void releaseWatchers(Context context) {
        // An explicit iterator is needed because removing keys while looping over the key set any
        // other way throws ConcurrentModificationException. Fields match by the identity of their
        // context, and only the map entry goes.
        Iterator<EditText> fields = watchers.keySet().iterator();
        while (fields.hasNext()) {
            if (fields.next().getContext() == context) {
                fields.remove();
            }
        }
    }

    public static void restoreWatchers() {
        if (watchers != null) {
            for (Map.Entry<EditText, TextWatcher> e : watchers.entrySet()) {
                e.getKey().addTextChangedListener(e.getValue());
            }
        }
    }

    /**
     * Detaches the watchers of every registered field, not only this one, so no watcher runs
     * during the setText calls below.
     */
    private void removeWatchers() {
        if (watchers != null) {
            for (Map.Entry<EditText, TextWatcher> e : watchers.entrySet()) {
                e.getKey().removeTextChangedListener(e.getValue());
            }
        }
    }

    public DecimalInputWatcher(Context context, EditText editText, int maxLength, FormulaListener callback) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Has to come first: the setText calls further down would otherwise call back into this
        // method.
        removeWatchers();

        int length = editable.length();
        // The cursor position is shifted along with each change to the text so it can be restored
        // at the end.
        int selection = Selection.getSelectionEnd(editable);
        String str = editable.toString();

        // ".5" becomes "0.5" and the cursor moves one place right.
        if (!TextUtils.isEmpty(str) && str.charAt(0) == '.') {
            str = "0" + str;
            length += 1;
            selection += 1;
        }

        // Strips one zero per pass while the text starts "00": "0005" goes to "005" then "05", and
        // "00" becomes "0"; a single leading zero like "07" stays.
        while (!TextUtils.isEmpty(str) && str.length() > 1 && str.charAt(0) == '0' && str.charAt(1) == '0') {
            if (str.length() > 2) {
                str = str.substring(1, str.length());
            } else {
                str = "0";
            }

            length -= 1;
            selection -= 1;
        }

        // "1.2.3" keeps up to and including the first '.', giving "1.".
        if (!TextUtils.isEmpty(str) && str.indexOf(".") != str.lastIndexOf(".")) {
            String strMod = str.substring(0, str.indexOf(".") + 1);
            editText.setText(strMod);
            int line = strMod.length();

            if (selection > line) {
                selection = line;
            }

            Toast.makeText(context, context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
        } else if (length > maxLength) {
            String strMod = str.substring(0, maxLength);
            editText.setText(strMod);
            int line = strMod.length();

            if (selection > line) {
                selection = line;
            }
            Toast.makeText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
        } else {
            editText.setText(str.substring(0, str.length()));
        }

        // The cursor is clamped in the two cutting branches so it stays within the new text.
        Selection.setSelection(editText.getText(), selection);
        // The listener is told after every edit, corrected or not, and must not be null.
        callback.onInputChanged();

        // Reattaching is queued on the field so it runs only after this callback and its edits
        // have returned.
        editText.post(new Runnable() {
            @Override
            public void run() {
                restoreWatchers();
            }
        });
    }

}

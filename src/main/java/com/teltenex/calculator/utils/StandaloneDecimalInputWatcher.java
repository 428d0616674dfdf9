/*
 * afterTextChanged detaches itself and first turns a leading dot into "0." form. It then takes
 * exactly one path: cut after a second dot, cut to maxLength, or write the text back as it is.
 * Finally it restores the cursor and reattaches. Both cutting paths also show a toast.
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

/**
 * Keeps an EditText to at most one decimal point and maxLength characters, rewriting the text
 * after every edit and putting the cursor back where it was.
 * Unlike DecimalInputWatcher it stands alone: it detaches only itself while rewriting and tells
 * no listener.
 */
public class StandaloneDecimalInputWatcher implements TextWatcher {
    private EditText editText;
    private int maxLength;
    private Context context;

    public StandaloneDecimalInputWatcher(Context context, EditText editText, int maxLength) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.removeTextChangedListener(this);//移除监听避免死循环
        int editLength = s.length();
        // The cursor end is read before setText, which moves the cursor, so it can be put back
        // afterwards.
        int selection = Selection.getSelectionEnd(s);
        String inputText = s.toString();

        if (!TextUtils.isEmpty(inputText)) {
            // A leading dot gets a zero in front, e.g. ".5" becomes "0.5", so the length and the
            // cursor both move right by one.
            if (inputText.charAt(0) == '.') {
                inputText = "0" + inputText;
                editLength += 1;
                selection += 1;
            }
        }

        // The dot test comes first, so text that is both too long and has two dots is only cut
        // after the first dot.
        if (!TextUtils.isEmpty(inputText) && inputText.indexOf(".") != inputText.lastIndexOf(".")) {//限制只出现一个小数点
            // Everything after the first dot is cut off, e.g. "1.2.3" becomes "1.".
            inputText = inputText.substring(0, inputText.indexOf(".") + 1);
            editText.setText(inputText);
            editLength = inputText.length();
            // The cursor is clamped so setSelection never gets an index past the shortened text.
            if (selection > editLength) {
                selection = editLength;
            }
            Toast.makeText(context, context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
        } else if (editLength > maxLength) {

            // Example: with maxLength 5, "123456" becomes "12345".
            inputText = inputText.substring(0, maxLength);
            // editLength counts the zero added for a leading dot, so with maxLength 5 ".12345"
            // becomes "0.12345", seven characters, and is cut to "0.123".
            editText.setText(inputText);
            editLength = inputText.length();
            if (selection > editLength) {
                selection = editLength;
            }
            Toast.makeText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
        } else {
            inputText = inputText.substring(0, inputText.length());//输入正常则不截断
            // Writing the text back even when nothing is cut is what makes a prepended zero appear
            // in the field.
            editText.setText(inputText);
        }

        // setText replaced the field's content, so the cursor is set on editText.getText() rather
        // than on s.
        Selection.setSelection(editText.getText(), selection);//恢复光标位置
        // Reattaching must come after setText and setSelection, otherwise those changes would run
        // this method again.
        editText.addTextChangedListener(this);
    }
}

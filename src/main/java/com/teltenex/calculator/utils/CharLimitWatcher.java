/*
 * Enforces a maximum length on an EditText and keeps an optional counter label in step, and only
 * afterTextChanged does any work. When the text grows past maxLength, it cuts the text back, keeps
 * the cursor no further than the new end, shows a toast and sets the counter to the limit;
 * otherwise the counter shows the current length.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CharLimitWatcher implements TextWatcher {
	
	private Context context;
    private int maxLength;
    private EditText editText;
    private TextView counterView;
    
    public CharLimitWatcher(Context context, EditText editText, int maxLength,TextView counterView) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.counterView = counterView;
    }

	@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        
        int len = s.length();
        if (len > maxLength) {
            // Read before setText, because setText replaces the Editable and its selection.
            int selEndIndex = Selection.getSelectionEnd(s);
            String str = s.toString();
            String newStr = str.substring(0, maxLength);
            editText.setText(newStr);

            int newLen = newStr.length();
            // Clamp the old cursor: with maxLength 10 and a paste leaving 13 characters with the
            // cursor at 13, the cursor ends at 10.
            if (selEndIndex > newLen) {
                selEndIndex = newLen;
            }
            Selection.setSelection(editText.getText(), selEndIndex);
            Toast.makeText(context, "文字数不能超过  " + maxLength, Toast.LENGTH_SHORT).show();
            if(counterView!=null){
            	counterView.setText(maxLength+"/300");
            }
        }else{
        	if(counterView!=null){
        		counterView.setText(len+"/300");
            }
        }
    }

}

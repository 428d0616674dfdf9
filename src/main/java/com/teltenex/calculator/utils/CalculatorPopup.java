/*
 * Shows a popup keypad at the bottom of an activity for editing an expression that may contain the
 * variable X, then saves the result through FormulaPrefs under the caller's source key. show
 * inflates one of four themed layouts, stores its arguments in the static fields, routes every key
 * to one listener and sets the activity window's alpha. Keys edit the box through insertText,
 * deleteCharBefore and clear; equals and complete validate with ExpressionEvaluator before
 * anything is saved or the callback runs. The "car_loan_main" source keeps "expression=result" in
 * the box and saves both halves. Other sources save X formulas as typed and plain expressions as
 * their evaluated value.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.teltenex.calculator.prefs.FormulaPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Popup keypad at the bottom of the screen for editing an expression. All state is static and
 * shared by one click listener, so only one popup can be open at a time; each show call
 * overwrites the fields.
 */
public class CalculatorPopup {
    /**
     * Created by show and nulled on dismiss. The listener calls dismiss on it after a successful
     * save.
     */
    private static PopupWindow popupWindow;
    private static EditText infoEdit;
    /**
     * Initial expression passed to show. clear resets the box to this text instead of emptying it
     * when it is non-empty.
     */
    private static String formula;
    /**
     * Host activity, used by the listener for toasts, string resources and evaluation contexts.
     */
    private static Activity activity;
    // 声明一个接口
    public interface ResultCallback {
        /**
         * Receives the source key that a value was just saved under.
         */
        void onResult(String key);
    }
    // 声明一个接口变量
    private static ResultCallback callback;
    /**
     * Store that receives saved values, keyed by source through saveString.
     */
    private static FormulaPrefs dataStore;

    /**
     * Key that values are saved under; it also acts as a mode switch. "car_loan_main" selects the
     * expression=result handling, while "result8Formula" changes only the heading prefix.
     */
    private static String source;

    public static void show(final Activity context, String formula, String currentValue,
                            ResultCallback callback, String source, FormulaPrefs mDataStore) {

        // Full screen width and 60% of the display height, rounded; for example, a 2000-pixel-tall
        // display gives a 1200-pixel popup.
        popupWindow = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.6f));

        /* 获取当前已保存的键盘主题 */
        SettingsPrefs settingsPrefs = new SettingsPrefs(context);
        int themePos = settingsPrefs.getThemePos();

        /* 根据当前已保存的键盘主题进行布局的加载 */
        View view;
        // Theme 0 uses the standard layout and 1 and 2 use brief variants. Any other value,
        // including out-of-range ones, gets the fourth layout.
        if (themePos == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.calculator_layout, null);
        } else if (themePos == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.calculator_layout_brief, null);
        }else if (themePos == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.calculator_layout_brief_3, null);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.calculator_layout_brief_4, null);
        }
        TextView equation = view.findViewById(R.id.equation);
        infoEdit = view.findViewById(R.id.equation_edit);
        // The static fields are filled before any key can be pressed, because the shared listener
        // reads them rather than its own copies.
        CalculatorPopup.formula = formula;
        activity = context;


        CalculatorPopup.callback = callback;
        CalculatorPopup.source = source;
        CalculatorPopup.dataStore = mDataStore;

        // Keeps the system keyboard from appearing, so only the popup keys edit the box while it
        // still shows a cursor.
        disableSoftInput(infoEdit);
        // Every key shares one listener that dispatches on view ID. Each themed layout must
        // contain all of these IDs, or findViewById returns null and setOnClickListener throws.
        view.findViewById(R.id.btn_complete).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_c).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_del).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_div).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_seven).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_eight).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_nine).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_mul).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_four).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_five).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_six).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_sub).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_one).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_two).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_three).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_add).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_zero).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_dot).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_equal).setOnClickListener(buttonListener);

        // The heading shows the initial expression with a prefix chosen by source, or else by
        // whether the expression contains X. An empty formula hides the heading.
        if (TextUtils.isEmpty(formula)) {
            equation.setVisibility(View.GONE);
        } else {
            if ("result8Formula".equals(source)) {
                equation.setText(context.getString(R.string.cal_1) +formula);
            } else if (formula.contains("X")) {
                equation.setText(context.getString(R.string.cal_2) +formula);
            } else {
                equation.setText(context.getString(R.string.cal_3) +formula);
            }
        }
        popupWindow.setContentView(view);
        // Focusable lets the edit box inside the popup take focus and show its cursor.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // Changes the alpha of the whole activity window behind the popup, not the popup itself.
        // Theme 0 keeps it opaque, theme 1 halves it and other themes drop it to 0.2; the dismiss
        // listener restores 1.0.
        if (themePos == 0){
            setWindowAlpha(context, 1.0F);
        }else if (themePos == 1){
            setWindowAlpha(context, 0.5F);
        }else{
            setWindowAlpha(context, 0.2F);
        }

        // Anchored to the activity's content view at the bottom edge, with no offset.
        popupWindow.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(context, 1.0F);
                // Dismissal clears the popup, activity, edit box, callback, source and store, so
                // no closed screen is held; formula stays set until the next show call.
                popupWindow = null;
                activity = null;
                infoEdit = null;
                CalculatorPopup.callback = null;
                CalculatorPopup.source = null;
                dataStore = null;
            }
        });

        // 设置 光标 到编辑框最后
        infoEdit.setText(currentValue);
        int position = infoEdit.getText().length();
        setCursorPosition(position);
    }

    /**
     * Edits the activity window's attribute object and sets it back, which applies the new alpha;
     * 1.0 means fully opaque.
     */
    private static void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        context.getWindow().setAttributes(layoutParams);
    }

    //禁用软键盘
    public static void disableSoftInput(EditText et) {
        // Invokes setShowSoftInputOnFocus(false) through reflection. If the method can't be found
        // or invoked, the error is printed and the keyboard behaves as usual.
        Method method;
        try {
            method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(et, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 声明一个按键监听器
    private static View.OnClickListener buttonListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Digits and operators go through appendText at the cursor. Multiply and divide insert
            // the × and ÷ glyphs, the same ones isFormulaValid accepts next to X.
            switch(view.getId()){
                case R.id.btn_del:
                    deleteCharBefore(getCursorPosition());
                    break;
                case R.id.btn_c:
                    clear();
                    break;
                case R.id.btn_div:
                    appendText("÷");
                    break;
                case R.id.btn_seven:
                    appendText("7");
                    break;
                case R.id.btn_eight:
                    appendText("8");
                    break;
                case R.id.btn_nine:
                    appendText("9");
                    break;
                case R.id.btn_mul:
                    appendText("×");
                    break;
                case R.id.btn_four:
                    appendText("4");
                    break;
                case R.id.btn_five:
                    appendText("5");
                    break;
                case R.id.btn_six:
                    appendText("6");
                    break;
                case R.id.btn_sub:
                    appendText("-");
                    break;
                case R.id.btn_one:
                    appendText("1");
                    break;
                case R.id.btn_two:
                    appendText("2");
                    break;
                case R.id.btn_three:
                    appendText("3");
                    break;
                case R.id.btn_add:
                    appendText("+");
                    break;
                case R.id.btn_zero:
                    appendText("0");
                    break;
                case R.id.btn_dot:
                    appendText(".");
                    break;
                // Equals never saves. For car loans it rewrites the box as expression=result.
                // Otherwise, an X formula is only checked and a toast reports whether it is valid,
                // and a plain expression is replaced by its value.
                case R.id.btn_equal:
                    /* 当前是车贷计算器按下了结果按钮 */
                    if ("car_loan_main".equals(source)){
                        calculateWithResult(activity);
                    }else{
                        /* 通用的按下了结果按钮 */
                        if (infoEdit.getText().toString().contains("X")) {
                            if (isFormulaValid(activity)) {
                                Toast.makeText(activity, activity.getString(R.string.cal_6), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            calculate(activity);
                        }
                    }
                    break;
                case R.id.btn_complete:

                    /* 当前是车贷计算器按下了完成按钮 */
                    if ("car_loan_main".equals(source)){
                        // calculateWithResult rewrites the box first, so inputStr below is already
                        // "expression=result" or "0".
                        boolean isSuccess = calculateWithResult(activity);
                        if (isSuccess) {
                            /* 存储车贷计算结果，输入框格式为 算式=结果 */
                            String inputStr = infoEdit.getText().toString();
                            if (TextUtils.isEmpty(inputStr)) {
                                dataStore.setCarLoanFormula("0");
                                dataStore.saveString(source, "0");
                            } else {
                                int index;
                                // Splits on the first '=': the text before it becomes the car-loan
                                // formula, and the text after it is saved under source. Example:
                                // "100×12=1200" stores formula "100×12" and value "1200".
                                index = inputStr.indexOf("=");
                                if (index != -1) {
                                    if (index == 0)
                                    {
                                        dataStore.setCarLoanFormula("0");
                                        dataStore.saveString(source, "0");
                                    }
                                    else
                                    {
                                        dataStore.setCarLoanFormula(inputStr.substring(0, index));/* 存储前部分算式部分 */
                                        dataStore.saveString(source, inputStr.substring((index + 1), inputStr.length()));/* 存储后部分结果部分 */
                                    }
                                } else {
                                    dataStore.setCarLoanFormula(inputStr);/* 没有等号时整体存储 */
                                    dataStore.saveString(source, inputStr);
                                }
                            }
                            Toast.makeText(activity, activity.getString(R.string.cal_4), Toast.LENGTH_SHORT).show();
                            // The callback runs before dismiss, while callback, source and
                            // dataStore are still set; dismissing then clears them.
                            callback.onResult(source);
                            popupWindow.dismiss();
                        }else{
                            /* 如果计算器输入的算式本身非法 */
                            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        /* 通用的按下了完成按钮 */
                        boolean isValid = isFormulaValid(activity);
                        /* 算式有效，才进行存储 */
                        if (isValid) {
                            // Only reached after isFormulaValid passes. Empty input saves "0.00"
                            // and an X formula is saved exactly as typed. A plain expression such
                            // as "2+3" is evaluated and its formatted result is saved instead.
                            String inputStr = infoEdit.getText().toString();/* 获取输入框的内容 */
                            if (TextUtils.isEmpty(inputStr))
                            {
                                /* 存储默认预设结果 */
                                dataStore.saveString(source, "0.00");
                            }
                            else/* 否则此时输入框内容为算式或者数字（至少一个数字） */
                            {
                                // 保存要存储的内容
                                if (inputStr.contains("X"))
                                {
                                    /* 算式：直接存储算式内容 */
                                    dataStore.saveString(source, inputStr);
                                }
                                else
                                {
                                    /* 仅数字：直接存储算式结果 */
                                    String calculateStr = ExpressionEvaluator.evaluate(activity, inputStr, false);/* 先计算算式，格式化后输出结果数字 */
                                    dataStore.saveString(source, calculateStr);
                                }
                            }
                            Toast.makeText(activity, activity.getString(R.string.cal_4), Toast.LENGTH_SHORT).show();
                            // Same order as the car-loan branch: the callback runs first, then
                            // dismiss clears the shared fields.
                            callback.onResult(source);
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Inserts at the cursor through insertText rather than always at the end.
     */
    private static void appendText(String text) {
        insertText(text);
    }

    /**
     * The C key restores the initial formula from show, with the cursor at its end, when there is
     * one; otherwise it empties the box.
     */
    private static void clear() {
        if (TextUtils.isEmpty(formula)) {
            infoEdit.setText("");
            setCursorPosition(0);
        } else {
            infoEdit.setText(formula);
            setCursorPosition(infoEdit.getText().length());
        }
    }

    private static void insertText(String text) {
        int cursorPosition = getCursorPosition();
        // Inside the text, the key goes in at the cursor; at the end, or with no selection (-1),
        // it is appended. Example: "12" with the cursor at 1 and key "5" gives "152". A selected
        // range is not replaced; the text goes in at its start.
        if (cursorPosition >= 0 && cursorPosition < getInputText().length()) {
            infoEdit.getEditableText().insert(cursorPosition, text);
        } else {
            infoEdit.append(text);
        }
    }

    private static int getCursorPosition() {
        // Start of the selection, or -1 when the box has none.
        return infoEdit.getSelectionStart();
    }

    private static String getInputText() {
        return infoEdit.getText().toString();
    }

    private static void deleteCharBefore(int position) {
        // Removes the one char before the cursor; at position 0 or -1 nothing happens.
        if (position > 0) {
            infoEdit.getText().delete(position - 1, position);
        }
    }

    private static void setCursorPosition(int position) {
        // position must lie between 0 and the text length, or setSelection throws.
        infoEdit.setSelection(position);
    }

    /**
     * Empty input counts as valid. Every "X" must touch an operator or the string end on both
     * sides, so "2×X+1" passes and "2X" or "X+2X" fails. Every "X" is then replaced by 100 for a
     * trial evaluation.
     */
    private static boolean isFormulaValid(Activity context) {
        String inputStr = infoEdit.getText().toString();
        if (TextUtils.isEmpty(inputStr)) {
            return true;
        }
        int lfIndex, indexO;
        lfIndex = inputStr.indexOf("X");
        char strX;
        // Visits each X in turn. It checks the char after it unless X is last, and the char before
        // it unless X is first, so a lone "X" passes.
        while (lfIndex != -1) {
            if (lfIndex + 1 != inputStr.length()) {
                indexO = lfIndex + 1;
                strX = inputStr.charAt(indexO);
                if (strX != '+' && strX != '-' && strX != '×' && strX != '÷') {
                    return false;
                }
            }
            if (lfIndex != 0) {
                indexO = lfIndex - 1;
                strX = inputStr.charAt(indexO);
                if (strX != '+' && strX != '-' && strX != '×' && strX != '÷') {
                    return false;
                }
            }
            lfIndex = inputStr.indexOf("X", lfIndex + 1);
        }
        // Substitutes 100 for every X and evaluates, so "2×X+1" is tried as "2×100+1". The result
        // must hold only digits, '.', 'E', 'e' or '-'. Any other character, such as text the
        // evaluator returns instead of a number, makes the formula invalid.
        inputStr = inputStr.replaceAll("X", "100");
        String calculateStr = ExpressionEvaluator.evaluate(context, inputStr, false);/* 先计算算式，格式化后输出结果或者错误 */
        Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
        Matcher matcher = pattern.matcher(calculateStr);
        return !matcher.find();
    }

    /**
     * Empty input becomes "0" with the cursor after it. Otherwise a purely numeric result replaces
     * the box, and any other result leaves the text unchanged with an error toast.
     */
    private static void calculate(Activity context) {
        String inputStr = infoEdit.getText().toString();
        if (TextUtils.isEmpty(inputStr)) {
            infoEdit.setText("0");
            setCursorPosition(1);
        }
        else
        {
            String calculateStr = ExpressionEvaluator.evaluate(context, inputStr, false);/* 先计算算式，格式化后输出结果或者错误 */

            Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
            Matcher matcher = pattern.matcher(calculateStr);
            if (matcher.find()) {
                Toast.makeText(context, context.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
            } else {
                infoEdit.setText(calculateStr);
                setCursorPosition(calculateStr.length());
            }
        }
    }

    /* 车贷计算器计算时处理等号的情况 */
    private static boolean calculateWithResult(Activity context) {
        // Empty input or a leading '=' writes "0" and counts as success. Otherwise only the text
        // before the first '=' is evaluated, so pressing equals again recomputes instead of
        // nesting: "5+5=10" becomes "5+5=" plus the new result, not "5+5=10=10". A non-numeric
        // result shows a toast and returns false without touching the box.
        String inputStr = infoEdit.getText().toString();
        if (TextUtils.isEmpty(inputStr)) {
            infoEdit.setText("0");
            setCursorPosition(1);
            return true;
        }
        int index;
        index = inputStr.indexOf("=");
        if (index == 0) {
            infoEdit.setText("0");
            setCursorPosition(1);
            return true;
        }
        if (index != -1) {
            inputStr = inputStr.substring(0, index);/* 获取 =号前的算式部分进行计算 */
        }
        String calculateStr = ExpressionEvaluator.evaluate(context, inputStr, false);/* 先计算算式，格式化后输出结果或者错误 */
        Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
        Matcher matcher = pattern.matcher(calculateStr);
        if (matcher.find()) {
            Toast.makeText(context, context.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Writes the expression back with its result, e.g. "3×4" becomes "3×4=" followed by the
        // evaluator's text for 12, and moves the cursor to the end.
        String finalStr = inputStr + "=" + calculateStr;/* 获取新字符表达式，拼接好结果 */

        infoEdit.setText(finalStr);
        setCursorPosition(finalStr.length());
        return true;
    }
}

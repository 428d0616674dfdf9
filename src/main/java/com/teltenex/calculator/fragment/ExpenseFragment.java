/*
 * Builds one expense or income entry and returns it to the host activity through ExpenseMemoPrefs,
 * not through Intent data. onCreateView reads the arguments and inflates the theme's layout.
 * bindViews then wires the keypad, and initList fills the category grid, the date and, when
 * editing, the record's values. Keypad keys edit the amount field at its cursor, and "=" replaces
 * the expression with its evaluated value. Complete checks and evaluates the amount again, writes
 * every field under fixed keys, then finishes the activity with resultCode. A layout listener on
 * the activity's content view hides the keypad while the soft keyboard covers the screen, and
 * onDestroyView removes it.
 */
package com.teltenex.calculator.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.google.gson.Gson;
import com.teltenex.calculator.adapter.ClassifyAdapter;
import com.teltenex.calculator.model.ExpenseCategory;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.DateTimePicker;
import com.teltenex.calculator.utils.ExpressionEvaluator;
import com.teltenex.calculator.utils.RecordHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Entry screen for one expense or income record: a category grid, an amount typed on an in-layout
 * keypad, a date and remarks. On completion the values are written to ExpenseMemoPrefs and the
 * host activity finishes with result 202 (an edit: the record's "position" argument).
 */
public class ExpenseFragment extends Fragment implements View.OnClickListener,
        ClassifyAdapter.OnClassifyClickListener {


    protected View rootView;
    protected RecyclerView recyclerView;
    /**
     * Categories shown in the grid; switchCategory empties and refills this list in place, then
     * notifies the adapter built from it.
     */
    protected List<ExpenseCategory> items;
    protected ClassifyAdapter adapter;
    protected TextView expenseItem;
    protected EditText amountInput;
    protected TextView timeView;
    protected EditText remarksInput;

    /**
     * 1 selects the expense categories and any other value the income ones; switchCategory only
     * ever stores 1 or 0, and saveExpense writes it as currentType.
     */
    private int classify;
    private int resultCode;

    /**
     * Set to now in initList and used only to seed the picker; dates chosen in the picker change
     * timeView's text, not this field.
     */
    protected Date selectedDate;
    protected View keyboardView;
    /**
     * Kept so that onDestroyView can remove the same listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public ExpenseFragment() {
        super();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme index picks one of four layouts: 0, 1 and 2 have their own, and any other
        // value uses the fourth. Each layout must contain every id bindViews looks up, since a
        // missing one leaves a null view that is then dereferenced.
        int position = new SettingsPrefs(getContext())
                .getThemePos();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults apply per key, so arguments holding only "expense" still yield classify 1
            // and code 202.
            classify = bundle.getInt("classify", 1);
            // An edit (ExpenseClassifyActivity) returns the record's position instead of 202.
            resultCode = bundle.getInt("position", 202);
        } else {
            resultCode = 202;
            classify = 1;
        }
        if (position == 0) {
            rootView = inflater.inflate(R.layout.fragment_expense, container, false);
        } else if (position == 1) {
            rootView = inflater.inflate(R.layout.fragment_expense_2, container, false);
        } else if (position == 2) {
            rootView = inflater.inflate(R.layout.fragment_expense_3, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_expense_4, container, false);
        }
        // Order matters: initList writes into the views found here and reads the classify value
        // set above.
        bindViews();

        initList();
        return rootView;
    }

    private void bindViews() {
        expenseItem = (TextView) rootView.findViewById(R.id.expense_item);
        amountInput = (EditText) rootView.findViewById(R.id.expense_amount);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.expense_recycler_view);
        timeView = (TextView) rootView.findViewById(R.id.expense_time);
        remarksInput = (EditText) rootView.findViewById(R.id.expense_remarks);
        timeView.setOnClickListener(this);
        rootView.findViewById(R.id.btn_complete).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_c).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_del).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_div).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_seven).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_eight).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_nine).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_mul).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_four).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_five).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_six).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_sub).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_one).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_two).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_three).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_add).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_zero).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_dot).setOnClickListener(keyListener);
        rootView.findViewById(R.id.btn_equal).setOnClickListener(keyListener);
        CalculatorPopup.disableSoftInput(amountInput);
        keyboardView = rootView.findViewById(R.id.key_bord);
    }

    private void initList() {
        if (classify == 1) {
            // The first category's label is shown before any tap, so the chosen list must not be
            // empty or items.get(0) throws.
            items = RecordHelper.getRecordItems(getContext());
        } else {
            items = RecordHelper.getIncomeItems(getContext());
        }
        expenseItem.setText(items.get(0).label);
        // Five categories per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));


        adapter = new ClassifyAdapter(getContext(), items, this);
        recyclerView.setAdapter(adapter);
        selectedDate = new Date();
        // Only the date part is shown and later saved; the fixed locale keeps the numeric output
        // the same on any device setting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String datetime = sdf.format(selectedDate);
        timeView.setText(datetime);
        if (getArguments() != null && getArguments().getString("expense") != null) {
            // Editing: the form opens on the record's category, amount, date and remarks.
            ExpenseRecord record = new Gson().fromJson(getArguments().getString("expense"), ExpenseRecord.class);
            // Cleared first so that only the record's category, matched by its title, ends up
            // selected; the header label then comes from that selection instead of from
            // items.get(0).
            adapter.clearSelection();
            adapter.selectByName(record.title);
            expenseItem.setText(adapter.getSelected().label);
            // The stored amount goes back in as plain text, so it can be edited with the keypad
            // like a freshly typed expression.
            amountInput.setText(record.amount);
            timeView.setText(sdf.format(new Date(record.time)));
            remarksInput.setText(record.remarks);
        }
        registerKeyboardListener();


    }

    @Override
    public void onItemClick(int position) {
        // The header shows the tapped label at once. Clearing before setting the flag leaves a
        // single selected item, which saveExpense reads through getSelected.
        ExpenseCategory item = items.get(position);
        expenseItem.setText(item.label);
        adapter.clearSelection();
        item.selected = true;
        adapter.notifyDataSetChanged();
    }

    private void saveExpense() {
        if (isValidAmount(getActivity())) {
            // Evaluated a second time so that the computed number is saved, not the typed
            // expression.
            String amount = ExpressionEvaluator.evaluate(getActivity(), amountInput.getText().toString(), false);
            // A zero or negative result, such as "0" or "-3", is refused with the same message as
            // a malformed one.
            if (Float.parseFloat(amount) > 0) {
                ExpenseMemoPrefs store = ExpenseMemoPrefs.getInstance(getContext());
                ExpenseCategory selectedItem = adapter.getSelected();
                // The title comes from the header text, while icon and colour come from the
                // adapter's selection; onItemClick updates both together.
                store.saveString("expenseTitle", expenseItem.getText().toString());
                store.saveString("expenseAmount", amount);
                store.saveString("recordLogo", String.valueOf(selectedItem.iconRes));
                store.saveString("recordLogoString", selectedItem.iconName);
                store.saveString("colorSelect", String.valueOf(selectedItem.color));
                // The date is saved as the shown yyyy-MM-dd text rather than as a timestamp.
                store.saveString("datetime", timeView.getText().toString());
                store.saveString("expenseRemarks", remarksInput.getText().toString());
                store.saveString("currentType", String.valueOf(classify));
                // setResult comes before finish so the caller's onActivityResult receives this
                // code; no Intent data is attached.
                getActivity().setResult(resultCode);
                getActivity().finish();
            } else {
                Toast.makeText(getContext(), getString(R.string.r_format_expense), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.r_format_expense), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the date field uses this listener; keypad buttons go through keyListener.
        switch (v.getId()) {
            case R.id.expense_time:
                pickTime();
                break;
        }
    }

    private void pickTime() {
        // The picker works with date and time, so selectedDate is formatted with minutes here even
        // though only the date is displayed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sdf.format(selectedDate);
        DateTimePicker picker = new DateTimePicker(getContext(),
                new DateTimePicker.DateTimePickerListener() {
                    @Override
                    public void onTimeSelected(String time) {
                        // Keeps the text before the first space, which is the date part of
                        // "yyyy-MM-dd HH:mm"; selectedDate is left unchanged.
                        timeView.setText(time.split(" ")[0]);
                    }
                }, "2010-01-01 00:00", time);
        picker.setTimeShown(false);
        picker.setCyclic(false);
        // Opens on the date currently shown, which in edit mode is the record's date rather than
        // selectedDate.
        picker.show(timeView.getText().toString());
    }

    private View.OnClickListener keyListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_c:
                    setCursor(0);
                    amountInput.setText("");
                    break;
                case R.id.btn_del:
                    // Removes one character before the cursor. When the cursor is at 0, or at -1
                    // because the field has no selection, nothing happens.
                    deleteBefore(getCursorPosition());
                    break;
                case R.id.btn_equal:
                    if (isValidAmount(getActivity())) {
                        amountInput.setText(ExpressionEvaluator.evaluate(getActivity(),
                                amountInput.getText().toString(), false));
                        // The cursor moves to the end so that further keys append to the result.
                        setCursor(amountInput.getText().length());
                    } else {
                        Toast.makeText(getContext(), getString(R.string.r_format_expense),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_complete:
                    saveExpense();
                    break;
                case R.id.btn_one:
                    appendKey("1");
                    break;
                case R.id.btn_four:
                    appendKey("4");
                    break;
                case R.id.btn_seven:
                    appendKey("7");
                    break;
                case R.id.btn_eight:
                    appendKey("8");
                    break;
                case R.id.btn_nine:
                    appendKey("9");
                    break;
                case R.id.btn_div:
                    // Division and multiplication are inserted as the symbols ÷ and ×, and the
                    // evaluator receives the text containing those characters.
                    appendKey("÷");
                    break;
                case R.id.btn_zero:
                    appendKey("0");
                    break;
                case R.id.btn_mul:
                    appendKey("×");
                    break;
                case R.id.btn_two:
                    appendKey("2");
                    break;
                case R.id.btn_five:
                    appendKey("5");
                    break;
                case R.id.btn_six:
                    appendKey("6");
                    break;
                case R.id.btn_sub:
                    appendKey("-");
                    break;
                case R.id.btn_three:
                    appendKey("3");
                    break;
                case R.id.btn_add:
                    appendKey("+");
                    break;
                case R.id.btn_dot:
                    appendKey(".");
                    break;
            }
        }
    };

    private void appendKey(String s) {
        insertText(s);
    }

    private void insertText(String newText) {
        int start = getCursorPosition();
        // getSelectionStart returns -1 when there is no selection; both that case and a cursor at
        // the end append. Otherwise the key goes in at the cursor: "12" with the cursor at 1 and
        // key "5" becomes "152".
        if (start < 0 || start >= getAmountText().length()) {
            amountInput.append(newText);
        } else {
            amountInput.getEditableText().insert(start, newText);
        }
    }

    private int getCursorPosition() {
        return amountInput.getSelectionStart();
    }

    private String getAmountText() {
        return amountInput.getText().toString();
    }

    private void deleteBefore(int start) {
        // Deletes the single character at start - 1, so "123" with the cursor at 3 becomes "12".
        if (start > 0) {
            amountInput.getText().delete(start - 1, start);
        }
    }

    private void setCursor(int position) {
        amountInput.setSelection(position);
    }

    private boolean isValidAmount(Activity context) {
        String formula = amountInput.getText().toString();
        // Empty input is rejected without calling the evaluator.
        if (TextUtils.isEmpty(formula)) {
            return false;
        }

        // The result is rejected if it holds any character other than digits, '.', 'E', 'e' or
        // '-'. For example "12.5", "-3" and "1.5E3" pass, while a result containing any other
        // character fails.
        String result = ExpressionEvaluator.evaluate(context, formula, false);
        // The evaluated result must be a plain number.
        return !Pattern.compile("[^\\d.Ee\\-]+").matcher(result).find();
    }

    /**
     * Treats the content view as covered when the window root is taller than it by more than its
     * own top offset. This is the test used for the soft keyboard; it reads only the view, so a
     * check that runs after the fragment has left its activity still works.
     */
    private boolean isKeyboardShown(View contentView) {
        // Example: a root 2000 tall with content 1200 tall and top 80 gives 800 > 80, so the
        // keyboard counts as shown; equal heights give 0, which never exceeds a non-negative top.
        return contentView.getRootView().getHeight() - contentView.getHeight()
                > contentView.getTop();
    }

    private void registerKeyboardListener() {
        // The listener goes on the activity's content view, so onDestroyView must look up that
        // same view again to remove it.
        final View contentView = getActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Added on every initList call and removed in onDestroyView, with the view it serves.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The check runs 150 ms after each layout pass rather than during it. Several
                // passes can queue several checks, and each check only sets visibility.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the keypad while the soft keyboard is shown.
                        if (isKeyboardShown(contentView)) {
                            // INVISIBLE keeps the keypad's space in the layout, so the form does
                            // not reflow when it hides.
                            keyboardView.setVisibility(View.INVISIBLE);

                        } else {
                            keyboardView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 150);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Looks up the same content view that registerKeyboardListener used. This runs before the
        // fragment detaches, so getActivity still returns the host.
        getActivity().getWindow().getDecorView().findViewById(android.R.id.content)
                .getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    public void switchCategory(int classify) {
        // Choosing the type already shown does nothing, so the current list and selection stay.
        if (this.classify != classify) {
            // The list object is emptied and refilled rather than replaced, so the adapter keeps
            // drawing the same list and one notify redraws the grid.
            items.clear();
            if (classify == 1) {
                items.addAll(RecordHelper.getRecordItems(getContext()));
                this.classify = 1;
            } else {

                items.addAll(RecordHelper.getIncomeItems(getContext()));
                // Any value other than 1 is stored as 0.
                this.classify = 0;
            }
            adapter.notifyDataSetChanged();
        }
    }
}

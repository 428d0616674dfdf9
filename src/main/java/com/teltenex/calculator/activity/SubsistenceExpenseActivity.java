/*
 * Shows five car running-cost amounts and their total in one of four themed layouts, chosen from
 * settings. onCreate picks one of three modes from the saved total: blank results, all-zero
 * results, or results computed from a car price passed in the intent. chooseMode then decides, in
 * both list dialogs and in refreshResults, whether amounts are blanked, zeroed or evaluated. Taps
 * open either a list dialog that picks an engine size or insurance option, or a calculator popup
 * that edits a stored formula. The dialogs and onResult, the popup callback, both call
 * refreshResults, which writes into the shared SubsistenceData that the layout displays, while
 * picks and formulas persist through FormulaPrefs.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.carloan.SubsistenceFourBinding;
import com.teltenex.calculator.carloan.SubsistenceOneBinding;
import com.teltenex.calculator.carloan.SubsistenceThreeBinding;
import com.teltenex.calculator.carloan.SubsistenceTwoBinding;
import com.teltenex.calculator.model.SubsistenceData;
import com.teltenex.calculator.prefs.FormulaPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.ExpressionEvaluator;

public class SubsistenceExpenseActivity extends Activity
        implements View.OnClickListener, CalculatorPopup.ResultCallback {

    /**
     * After onCreate exactly one of these four bindings is non-null, matching the theme position;
     * later code tests them in this order.
     */
    protected SubsistenceOneBinding oneBinding;
    protected SubsistenceTwoBinding twoBinding;
    protected SubsistenceThreeBinding threeBinding;
    protected SubsistenceFourBinding fourBinding;

    protected FormulaPrefs prefs;
    /**
     * Shared model bound to whichever layout was inflated; the dialogs and refreshResults change
     * its fields so the screen follows.
     */
    protected SubsistenceData expenseData;
    /**
     * Used as x in every formula; it is only assigned in mode 3 and stays 0.0 otherwise.
     */
    protected double carPrice;
    /**
     * 1 shows blank amounts, 2 shows "0.00", 3 evaluates formulas with carPrice; any other value
     * would make the dialogs leave amounts untouched and refreshResults do nothing.
     */
    private int chooseMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsPrefs settingsPrefs = new SettingsPrefs(this);
        // Positions 0, 1 and 2 select themes one to three; every other value, negative ones
        // included, falls to theme four.
        int pos = settingsPrefs.getThemePos();
        if (pos == 0) {
            oneBinding = DataBindingUtil.setContentView(this, R.layout.activity_subsistence_expense_one);
        } else if (pos == 1) {
            twoBinding = DataBindingUtil.setContentView(this, R.layout.activity_subsistence_expense_two);
        } else if (pos == 2) {
            threeBinding = DataBindingUtil.setContentView(this, R.layout.activity_subsistence_expense_three);
        } else {
            fourBinding = DataBindingUtil.setContentView(this, R.layout.activity_subsistence_expense_four);
        }

        prefs = FormulaPrefs.getInstance(this);

        // An empty saved total gives mode 1, exactly "0.00" gives mode 2, and anything else gives
        // mode 3.
        String savedTotal = prefs.loadString("totalPrice", "");
        if (TextUtils.isEmpty(savedTotal)) { // 首次打开，结果都为空
            // Only the two picked labels are restored here; every amount starts blank.
            expenseData = new SubsistenceData("", "", "", "",
                    prefs.loadString("price3Choose", "1.0-1.6L"), "",
                    prefs.loadString("price4Choose", getString(R.string.dialog_x_1)), "");
            chooseMode = 1;
        } else {
            if (savedTotal.equals("0.00")) { // 空界面打开结果界面，当车价为0时
                expenseData = new SubsistenceData("0.00", "0.00", "0.00", "0.00",
                        prefs.loadString("price3Choose", "1.0-1.6L"), "0.00",
                        prefs.loadString("price4Choose", getString(R.string.dialog_x_1)), "0.00");
                chooseMode = 2;
            } else { // 空界面打开结果界面，有车价
                // Mode 3 requires the launching intent to carry a numeric "carPrice" string, since
                // parseDouble throws on null or non-numeric text.
                carPrice = Double.parseDouble(getIntent().getStringExtra("carPrice"));
                // Amounts are the last saved values; items 2 to 5 have built-in defaults, while
                // item 1 defaults to empty.
                expenseData = new SubsistenceData(savedTotal,
                        prefs.loadString("price1", ""),
                        prefs.loadString("price2", "500.0"),
                        prefs.loadString("price3", "420.0"),
                        prefs.loadString("price3Choose", "1.0-1.6L"),
                        prefs.loadString("price4", "950.0"),
                        prefs.loadString("price4Choose", getString(R.string.dialog_x_1)),
                        prefs.loadString("price5", "0.00"));
                chooseMode = 3;
            }
        }

        // Wires the listener and model to whichever binding onCreate created.
        if (oneBinding != null) {
            oneBinding.setClickListener(this);
            oneBinding.setData(expenseData);
        } else if (twoBinding != null) {
            twoBinding.setClickListener(this);
            twoBinding.setData(expenseData);
        } else if (threeBinding != null) {
            threeBinding.setClickListener(this);
            threeBinding.setData(expenseData);
        } else {
            fourBinding.setClickListener(this);
            fourBinding.setData(expenseData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow, finishing with the same transition as onBackPressed.
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.result_5_choose:
                showPriceDialog();
                break;
            case R.id.purchase_tax:
                // Items 1, 2 and 5 open the popup with the stored default and current formula,
                // keyed so the popup can save under that name.
                CalculatorPopup.show(this, prefs.defaultPrice1Formula(), prefs.getPrice1Formula(),
                        this, "price1Formula", prefs);
                break;
            case R.id.registration_tax:
                CalculatorPopup.show(this, prefs.defaultPrice2Formula(), prefs.getPrice2Formula(),
                        this, "price2Formula", prefs);
                break;
            case R.id.vehicle_vessel_tax:
                // Item 3's default is the amount last picked in the engine dialog, and an empty
                // saved formula falls back to it; after picking "2.0-2.5L" the popup opens on
                // "900.0".
                String default1 = prefs.loadString("price3", "420");
                String saved1 = prefs.getPrice3Formula();
                String value1 = saved1.isEmpty() ? default1 : saved1;
                CalculatorPopup.show(this, default1, value1, this, "price3Formula", prefs);
                break;
            case R.id.result_4_choose:
                showEngineDialog();
                break;
            case R.id.must_tax:
                // Same fallback as item 3, using the amount last picked in the insurance dialog,
                // such as "1100.0".
                String default2 = prefs.loadString("price4", "950");
                String saved2 = prefs.getPrice4Formula();
                String value2 = saved2.isEmpty() ? default2 : saved2;
                CalculatorPopup.show(this, default2, value2, this, "price4Formula", prefs);
                break;
            case R.id.other_tax:
                CalculatorPopup.show(this, prefs.defaultPrice5Formula(), prefs.getPrice5Formula(),
                        this, "price5Formula", prefs);
                break;
        }
    }

    private void showEngineDialog() {
        // names and values are parallel arrays read by the tapped position, so they must keep the
        // same length and order.
        final String[] names = {"1.0L", "1.0-1.6L", "1.6-2.0L", "2.0-2.5L",
                "2.5-3.0L", "3.0-4.0L", "4.0L" + getString(R.string.dialog_l_1)};
        final String[] values = {"300.0", "420.0", "480.0", "900.0", "1920.0", "3480.0", "5280.0"};
        // Created before the listener so the listener can capture it and dismiss it after a pick.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item, names);
        View title = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
        TextView textView = title.findViewById(R.id.title_view);
        textView.setText(getString(R.string.dialog_l_title));
        ListView listView = title.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // The label is always updated; the amount shown depends on the mode.
                expenseData.price3Choose.set(names[which]);
                switch (chooseMode) { // 根据结果界面上不同的msg，置空
                    case 1:
                        expenseData.price3.set("");
                        break;
                    case 2:
                        expenseData.price3.set("0.00");
                        break;
                    case 3:
                        expenseData.price3.set(values[which]);
                        break;
                }
                // Storing the picked amount as the formula replaces any formula typed earlier, so
                // picking "3.0-4.0L" makes both price3 and the item-3 formula "3480.0".
                prefs.saveString("price3Choose", names[which]);
                prefs.saveString("price3", values[which]);
                prefs.setPrice3Formula(values[which]);
                // In mode 3 this re-evaluates item 3 from the formula just set, overwriting the
                // amount assigned above.
                refreshResults();
                dialog.dismiss();
            }
        });
        dialog.setView(title);
        dialog.show();
    }

    private void showPriceDialog() {
        // Two insurance options, following the same parallel-array rule as the engine list.
        final String[] names = {getString(R.string.dialog_x_1), getString(R.string.dialog_x_2)};
        final String[] values = {"950.0", "1100.0"};
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item, names);
        View title = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
        TextView textView = title.findViewById(R.id.title_view);
        textView.setText(getString(R.string.dialog_x_title));
        ListView listView = title.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                expenseData.price4Choose.set(names[which]);
                switch (chooseMode) {
                    case 1:
                        expenseData.price4.set("");
                        break;
                    case 2:
                        expenseData.price4.set("0.00");
                        break;
                    case 3:
                        expenseData.price4.set(values[which]);
                        break;
                }
                // Like the engine dialog, the pick becomes item 4's formula, discarding a custom
                // one.
                prefs.saveString("price4Choose", names[which]);
                prefs.saveString("price4", values[which]);
                prefs.setPrice4Formula(values[which]);
                refreshResults();
                dialog.dismiss();
            }
        });
        dialog.setView(title);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; the transition is applied after it.
        super.onBackPressed();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * Modes 1 and 2 only reset the total and leave the items as they are; mode 3 re-evaluates all
     * five items and sums them.
     */
    private void refreshResults() {
        switch (chooseMode) {
            case 1:
                expenseData.totalPrice.set(""); // 结果总金额
                break;
            case 2:
                expenseData.totalPrice.set("0.00"); // 结果总金额
                break;
            case 3:
                // Items 1, 2 and 5 use their stored formulas directly, with no fallback to a
                // picked amount.
                expenseData.price1.set(ExpressionEvaluator.evaluateWithX(this, prefs.getPrice1Formula(), carPrice));
                expenseData.price2.set(ExpressionEvaluator.evaluateWithX(this, prefs.getPrice2Formula(), carPrice));
                // 先考虑用户自己设置的二级公式
                String saved3 = prefs.getPrice3Formula();
                // price3 and price4 are evaluated with carPrice as x too, since the keypad stores
                // a formula with X as typed. An empty formula falls back to the last picked amount.
                String formula3 = saved3.isEmpty() ? prefs.loadString("price3", "420") : saved3;
                expenseData.price3.set(ExpressionEvaluator.evaluateWithX(this, formula3, carPrice));
                String saved4 = prefs.getPrice4Formula();
                String formula4 = saved4.isEmpty() ? prefs.loadString("price4", "950") : saved4;
                expenseData.price4.set(ExpressionEvaluator.evaluateWithX(this, formula4, carPrice));
                expenseData.price5.set(ExpressionEvaluator.evaluateWithX(this, prefs.getPrice5Formula(), carPrice));
                // Every item must hold a plain number here, or Double.valueOf throws. For example,
                // 0 + 500.00 + 420.00 + 950.00 + 0.00 gives 1870.0 before formatting.
                String total = CarLoanActivity.formatMoney( // 结果总金额
                        Double.valueOf(expenseData.price1.get()) + Double.valueOf(expenseData.price2.get())
                                + Double.valueOf(expenseData.price3.get()) + Double.valueOf(expenseData.price4.get())
                                + Double.valueOf(expenseData.price5.get()));
                // Setting the observable total updates the bound result text.
                expenseData.totalPrice.set(total);
                break;
        }
    }

    @Override
    public void onResult(String msg) {
        // Every popup result triggers a full recompute; the message text itself is not read.
        refreshResults();
    }
}

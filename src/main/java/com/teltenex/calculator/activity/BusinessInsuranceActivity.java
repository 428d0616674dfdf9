/*
 * Computes a business vehicle insurance quote as a list of premium lines (result2 to result10)
 * plus a total, in one of four themed layouts. onCreate loads saved values and formulas from
 * FormulaPrefs into an InsuranceState, hands it to the chosen layout binding and picks one of
 * three modes from the stored result1. Mode 1 shows blanks, mode 2 shows zeros, and mode 3
 * computes real figures from the car price passed in the starting intent. After that, taps open
 * CalculatorPopup or a choice dialog, check boxes include or drop lines, and every path writes its
 * change back to FormulaPrefs before recomputing the total through refreshTotal.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.carloan.FourLayoutBinding;
import com.teltenex.calculator.carloan.OneLayoutBinding;
import com.teltenex.calculator.carloan.ThreeLayoutBinding;
import com.teltenex.calculator.carloan.TwoLayoutBinding;
import com.teltenex.calculator.model.FormulaListener;
import com.teltenex.calculator.model.InsuranceState;
import com.teltenex.calculator.prefs.FormulaPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.ExpressionEvaluator;

/**
 * Screen that acts as its own click, check-change, formula-input and popup-result listener, so
 * every user action comes back into one of this class's methods and ends in refreshTotal.
 */
public class BusinessInsuranceActivity
        extends Activity
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        FormulaListener,
        CalculatorPopup.ResultCallback {
    /**
     * After onCreate exactly one of these four bindings is non-null, chosen by the theme; later
     * code tests oneLayout, twoLayout and threeLayout in that order and otherwise uses fourLayout.
     */
    protected FourLayoutBinding fourLayout;
    protected OneLayoutBinding oneLayout;
    protected ThreeLayoutBinding threeLayout;
    protected TwoLayoutBinding twoLayout;
    /**
     * Read from the intent only in mode 3; in modes 1 and 2 it keeps its default of 0.0, which
     * also puts showResult10Dialog in its lowest price tier.
     */
    protected double carPrice;
    /**
     * Shared preference store: values are saved under keys such as "result_5", "result_5_info" and
     * "result_3_check", and each line's formula has its own getter and setter.
     */
    protected FormulaPrefs settings;
    /**
     * Holds the shown text for every line, its type label and its check state; it is passed to the
     * layout binding, and refreshTotal reads the line values from here, except result9.
     */
    protected InsuranceState insuranceState;
    /**
     * 1 when result1 is stored as empty, 2 when it is "0.00", otherwise 3; every recalculation
     * branches on it to choose blanks, zeros or computed values.
     */
    private int resultMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These convert dp to pixels for this screen; at density 2.0 they give 37, 67 and 30 px.
        int insetStart = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.5F, getResources().getDisplayMetrics()));
        int insetTop = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.5F, getResources().getDisplayMetrics()));
        int insetRight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, getResources().getDisplayMetrics()));
        // Theme 0, 1 and 2 map to the one, two and three layouts, and any other value falls
        // through to the four layout.
        int theme = new SettingsPrefs(this).getThemePos();
        if (theme == 0) {
            oneLayout = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance_one);
            // result9 is passed to CalculatorPopup.disableSoftInput and its cursor is hidden; its
            // text is set later by onCreate and onResult, and read back by onInputChanged and
            // refreshTotal.
            CalculatorPopup.disableSoftInput(oneLayout.result9);
            oneLayout.result9.setCursorVisible(false);
        } else if (theme == 1) {
            twoLayout = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance_two);
            CalculatorPopup.disableSoftInput(twoLayout.result9);
            twoLayout.result9.setCursorVisible(false);
        } else if (theme == 2) {
            threeLayout = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance_three);
            CalculatorPopup.disableSoftInput(threeLayout.result9);
            threeLayout.result9.setCursorVisible(false);
        } else {
            fourLayout = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance_four);
            CalculatorPopup.disableSoftInput(fourLayout.result9);
            fourLayout.result9.setCursorVisible(false);
        }

        // Fetched once here and reused by every handler; it must be set before the loads below and
        // before any click or dialog can run.
        settings = FormulaPrefs.getInstance(this);

        // Only this stored value decides the mode: an empty string gives mode 1, the exact text
        // "0.00" gives mode 2, and anything else gives mode 3.
        String result1 = settings.loadString("result_1", "");
        // Each label defaults to the first entry of its own dialog list, so a first run shows the
        // same type that index 0 of showResult2Dialog, showResult5Dialog or showResult10Dialog
        // would set.
        String result2Type = settings.loadString("result_2_info", getString(R.string.dialog_w_1));
        String result5Type = settings.loadString("result_5_info", getString(R.string.dialog_p_1));
        String result10Type = settings.loadString("result_10_info", getString(R.string.dialog_n_1));

        if (TextUtils.isEmpty(result1)) {
            // Mode 1: every amount is blank, while the type labels and check states are still
            // loaded so the choices stay visible.
            insuranceState = new InsuranceState(
                    "",
                    "",
                    result2Type,
                    "",
                    settings.loadBoolean("result_3_check", true),
                    "",
                    settings.loadBoolean("result_4_check", true),
                    "",
                    result5Type,
                    "",
                    settings.loadBoolean("result_6_check", true),
                    "",
                    settings.loadBoolean("result_7_check", true),
                    "",
                    settings.loadBoolean("result_8_check", true),
                    "",
                    settings.loadBoolean("result_9_check", true),
                    "",
                    result10Type
            );
            resultMode = 1;
        } else if (result1.equals("0.00")) {
            // Mode 2: the same shape as mode 1 with every amount set to "0.00".
            insuranceState = new InsuranceState(
                    "0.00",
                    "0.00",
                    result2Type,
                    "0.00",
                    settings.loadBoolean("result_3_check", true),
                    "0.00",
                    settings.loadBoolean("result_4_check", true),
                    "0.00",
                    result5Type,
                    "0.00",
                    settings.loadBoolean("result_6_check", true),
                    "0.00",
                    settings.loadBoolean("result_7_check", true),
                    "0.00",
                    settings.loadBoolean("result_8_check", true),
                    "0.00",
                    settings.loadBoolean("result_9_check", true),
                    "0.00",
                    result10Type
            );
            resultMode = 2;
        } else {
            // 有车价
            Intent intent = getIntent();
            // The starting intent must carry "carPrice" as numeric text; a missing extra or
            // non-numeric text makes this parse throw and stops onCreate.
            carPrice = Double.parseDouble(intent.getStringExtra("carPrice"));
            String def2;
            // A saved result2 formula is shown as it stands, without being evaluated; with no
            // formula the stored "result_2" is used, defaulting to 710.0, the first value of
            // showResult2Dialog.
            String t2Formula = settings.getResult2Formula();
            if (t2Formula.isEmpty()) {
                def2 = settings.loadString("result_2", "710.0");
            } else {
                def2 = t2Formula;
            }
            String def3 = settings.loadString("result_3", "");
            String def4 = settings.loadString("result_4", "");

            // result5 is a rate times the car price: with no saved formula it becomes "X×" plus
            // the stored rate, for example "X×0.0019"; with a car price of 200000 evaluateWithX
            // gives 380.
            String def5 = settings.getResult5Formula();
            if (def5.isEmpty()) {
                def5 = "X×" + settings.loadString("result_5", "0.0019");
            }
            def5 = ExpressionEvaluator.evaluateWithX(this, def5, carPrice);

            String def6 = settings.loadString("result_6", "");
            String def7 = settings.loadString("result_7", "");
            String def8 = settings.loadString("result_8", "");
            // result9 starts at 50 when nothing is stored; unlike the other lines it is also
            // copied straight into the result9 view below.
            String def9 = settings.loadString("result_9", "50");
            String def10 = settings.loadString("result_10", "");

            insuranceState = new InsuranceState(
                    result1,
                    def2,
                    result2Type,
                    def3,
                    settings.loadBoolean("result_3_check", true),
                    def4,
                    settings.loadBoolean("result_4_check", true),
                    def5,
                    result5Type,
                    def6,
                    settings.loadBoolean("result_6_check", true),
                    def7,
                    settings.loadBoolean("result_7_check", true),
                    def8,
                    settings.loadBoolean("result_8_check", true),
                    def9,
                    settings.loadBoolean("result_9_check", true),
                    def10,
                    result10Type
            );
            resultMode = 3;
        }

        // Only the branch for the bound layout runs; the four branches differ only in the binding
        // used and the check box drawable, where the three and four themes have their own.
        if (oneLayout != null) {
            oneLayout.setInsuranceState(insuranceState);

            // The same pixel insets go to every check box, so all six boxes get identical icon
            // bounds.
            setCheckBoxDrawable(oneLayout.result3Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(oneLayout.result4Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(oneLayout.result6Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(oneLayout.result7Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(oneLayout.result8Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(oneLayout.result9Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);

            // Check changes come to onCheckedChanged, which tells the boxes apart by view id, so
            // one listener serves all six.
            oneLayout.result3Check.setOnCheckedChangeListener(this);
            oneLayout.result4Check.setOnCheckedChangeListener(this);
            oneLayout.result6Check.setOnCheckedChangeListener(this);
            oneLayout.result7Check.setOnCheckedChangeListener(this);
            oneLayout.result8Check.setOnCheckedChangeListener(this);
            oneLayout.result9Check.setOnCheckedChangeListener(this);

            // Routes layout clicks to onClick, which dispatches on the view id.
            oneLayout.setClickHandler(this);

            // result9 is also written into the view because refreshTotal and onInputChanged read
            // the result9 amount from the view text, not from insuranceState.result9.
            oneLayout.result9.setText(insuranceState.result9.get());
        } else if (twoLayout != null) {
            twoLayout.setInsuranceState(insuranceState);

            setCheckBoxDrawable(twoLayout.result3Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(twoLayout.result4Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(twoLayout.result6Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(twoLayout.result7Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(twoLayout.result8Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);
            setCheckBoxDrawable(twoLayout.result9Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style);

            twoLayout.result3Check.setOnCheckedChangeListener(this);
            twoLayout.result4Check.setOnCheckedChangeListener(this);
            twoLayout.result6Check.setOnCheckedChangeListener(this);
            twoLayout.result7Check.setOnCheckedChangeListener(this);
            twoLayout.result8Check.setOnCheckedChangeListener(this);
            twoLayout.result9Check.setOnCheckedChangeListener(this);

            twoLayout.setClickHandler(this);

            twoLayout.result9.setText(insuranceState.result9.get());
        } else if (threeLayout != null) {
            threeLayout.setInsuranceState(insuranceState);

            setCheckBoxDrawable(threeLayout.result3Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_3);
            setCheckBoxDrawable(threeLayout.result4Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_3);
            setCheckBoxDrawable(threeLayout.result6Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_3);
            setCheckBoxDrawable(threeLayout.result7Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_3);
            setCheckBoxDrawable(threeLayout.result8Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_3);
            setCheckBoxDrawable(threeLayout.result9Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_3);

            threeLayout.result3Check.setOnCheckedChangeListener(this);
            threeLayout.result4Check.setOnCheckedChangeListener(this);
            threeLayout.result6Check.setOnCheckedChangeListener(this);
            threeLayout.result7Check.setOnCheckedChangeListener(this);
            threeLayout.result8Check.setOnCheckedChangeListener(this);
            threeLayout.result9Check.setOnCheckedChangeListener(this);

            threeLayout.setClickHandler(this);

            threeLayout.result9.setText(insuranceState.result9.get());
        } else {
            fourLayout.setInsuranceState(insuranceState);

            setCheckBoxDrawable(fourLayout.result3Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_4);
            setCheckBoxDrawable(fourLayout.result4Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_4);
            setCheckBoxDrawable(fourLayout.result6Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_4);
            setCheckBoxDrawable(fourLayout.result7Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_4);
            setCheckBoxDrawable(fourLayout.result8Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_4);
            setCheckBoxDrawable(fourLayout.result9Check, insetStart, insetTop, insetRight, R.drawable.checkbox_style_4);

            fourLayout.result3Check.setOnCheckedChangeListener(this);
            fourLayout.result4Check.setOnCheckedChangeListener(this);
            fourLayout.result6Check.setOnCheckedChangeListener(this);
            fourLayout.result7Check.setOnCheckedChangeListener(this);
            fourLayout.result8Check.setOnCheckedChangeListener(this);
            fourLayout.result9Check.setOnCheckedChangeListener(this);

            fourLayout.setClickHandler(this);

            fourLayout.result9.setText(insuranceState.result9.get());
        }
    }

    /**
     * Puts a themed drawable on the left of a check box; the insets are pixel values computed in
     * onCreate.
     */
    private void setCheckBoxDrawable(CheckBox checkBox, int left, int top, int right, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setBounds takes left, top, right and bottom, so with 37, 67 and 30 px the bounds are
        // (37, 0, 67, 30): a 30 by 30 px box shifted 37 px from the left.
        drawable.setBounds(left, 0, top, right);
        // setCompoundDrawables uses the bounds already on the drawable, which is why setBounds
        // must come first.
        checkBox.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // Line taps open CalculatorPopup with a default formula, the current formula, this
        // activity as callback and a key; the popup later calls onResult with that key.
        switch (v.getId()) {
            default:
                break;
            // Closes the screen with the same exit animation that onBackPressed uses.
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            // Here the stored value defaults to "710", while onCreate and onResult use "710.0";
            // the stored value doubles as the formula when none is saved.
            case R.id.result_2: {
                String def2 = settings.loadString("result_2", "710");
                String formula = settings.getResult2Formula();
                if (formula.isEmpty()) formula = def2;
                CalculatorPopup.show(this, def2, formula, this, "result2Formula", settings);
                break;
            }
            case R.id.result_3:
                CalculatorPopup.show(this, settings.defaultPrice3Formula(), settings.getResult3Formula(), this, "result3Formula", settings);
                break;
            case R.id.result_4:
                CalculatorPopup.show(this, settings.defaultPrice4Formula(), settings.getResult4Formula(), this, "result4Formula", settings);
                break;
            // The default shown is always "X×" plus the stored rate, and the current formula falls
            // back to that same text when empty.
            case R.id.result_5: {
                String def5 = settings.loadString("result_5", "0.0019");
                String formula = settings.getResult5Formula();
                if (formula.isEmpty()) formula = "X×" + def5;
                CalculatorPopup.show(this, "X×" + def5, formula, this, "result5Formula", settings);
                break;
            }
            case R.id.result_6:
                CalculatorPopup.show(this, settings.defaultPrice6Formula(), settings.getResult6Formula(), this, "result6Formula", settings);
                break;
            case R.id.result_7:
                CalculatorPopup.show(this, settings.defaultPrice7Formula(), settings.getResult7Formula(), this, "result7Formula", settings);
                break;
            case R.id.result_8:
                CalculatorPopup.show(this, settings.defaultPrice8Formula(), settings.getResult8Formula(), this, "result8Formula", settings);
                break;
            case R.id.result_9:
                CalculatorPopup.show(this, settings.defaultPrice9Formula(), settings.getResult9Formula(), this, "result9Formula", settings);
                break;
            case R.id.result_10: {
                // The stored result10 wins; only when it is absent is a default derived from the
                // stored label, default "2千", and the car price by getPremiumByAmount.
                String def10 = settings.loadString("result_10", ExpressionEvaluator.getPremiumByAmount(this, settings.loadString("result_10_info", "2千"), carPrice));
                String formula = settings.getResult10Formula();
                if (formula.isEmpty()) formula = def10;
                CalculatorPopup.show(this, def10, formula, this, "result10Formula", settings);
                break;
            }
            // The three choose buttons open a list dialog instead of the formula popup.
            case R.id.result_10_choose:
                showResult10Dialog();
                break;
            case R.id.result_5_choose:
                showResult5Dialog();
                break;
            case R.id.result_2_choose:
                showResult2Dialog();
                break;
        }
    }

    /**
     * Lists result2 types; picking one saves its label and amount, replaces the result2 formula
     * with the plain amount and then recomputes result8 and the total.
     */
    private void showResult2Dialog() {
        String[] types = new String[]{
                getString(R.string.dialog_w_1),
                getString(R.string.dialog_w_2),
                getString(R.string.dialog_w_3),
                getString(R.string.dialog_w_4),
                getString(R.string.dialog_w_5),
                getString(R.string.dialog_w_6),
                getString(R.string.dialog_w_7),
                getString(R.string.dialog_w_8)
        };
        // Matched to types by index, so both arrays must keep the same length and order; the last
        // entry pairs dialog_w_8 with 0.0.
        String[] values = new String[]{
                "710.0",
                "1026.0",
                "1169.0",
                "1270.0",
                "1434.0",
                "1721.0",
                "2242.0",
                "0.0"
        };
        // The dialog is created first so the item listener below can dismiss it; the custom view
        // is attached just before show.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item, types);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.title_view);
        dialogTitle.setText(getString(R.string.dialog_w_title));
        ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 保存选择的类型
                settings.saveString("result_2_info", types[position]);
                // The stored amount and the formula are both replaced, so a later onResult for
                // "result2Formula" reads this choice rather than an older formula.
                settings.saveString("result_2", values[position]);
                settings.setResult2Formula(values[position]);
                insuranceState.result2Info.set(types[position]);

                // 重新计算相关字段
                switch (resultMode) {
                    // In modes 1 and 2 result8 is cleared along with result2, because result8 is
                    // derived from result2.
                    case 1:
                        // 无车价，直接把结果设为空字符串
                        insuranceState.result8.set("");
                        insuranceState.result2.set("");
                        break;
                    case 2:
                        insuranceState.result8.set("0.00");
                        insuranceState.result2.set("0.00");
                        break;
                    case 3:
                        // result2 is set before refreshResult8 reads it, so result8 is based on
                        // the newly chosen value.
                        insuranceState.result2.set(values[position]);
                        refreshResult8();
                        break;
                }

                // Runs after result2 and result8 are updated so the total includes both.
                refreshTotal();

                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Lists result5 rate types; picking one stores the rate and a matching "X×rate" formula, then
     * recomputes result5 from the car price.
     */
    private void showResult5Dialog() {
        String[] types = new String[]{
                getString(R.string.dialog_p_1),
                getString(R.string.dialog_p_2),
                getString(R.string.dialog_w_8)
        };
        // Rates matched to types by index; "0.0" makes result5 zero in mode 3.
        String[] values = new String[]{"0.0019", "0.0031", "0.0"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item, types);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.title_view);
        dialogTitle.setText(getString(R.string.dialog_p_title));
        ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 保存选择的类型
                settings.saveString("result_5_info", types[position]);
                settings.saveString("result_5", values[position]);
                // Saved as a formula so onResult and the popup evaluate this rate against the car
                // price.
                settings.setResult5Formula("X×" + values[position]);
                insuranceState.result5Info.set(types[position]);

                // 重新计算相关字段
                switch (resultMode) {
                    case 1:
                        // 无车价，直接把结果设为空字符串
                        insuranceState.result5.set("");
                        break;
                    case 2:
                        insuranceState.result5.set("0.00");
                        break;
                    case 3:
                        // The amount is the rate times the car price, for example 0.0031 × 200000
                        // = 620, then formatted by CarLoanActivity.formatMoney.
                        double res5 = Double.valueOf(values[position]) * carPrice;
                        insuranceState.result5.set(CarLoanActivity.formatMoney(res5));
                        break;
                }

                refreshTotal();

                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Lists result10 coverage types whose fixed premiums depend on the car price tier; picking one
     * stores the premium both as value and formula.
     */
    private void showResult10Dialog() {
        String[] types = new String[]{
                getString(R.string.dialog_n_1),
                getString(R.string.dialog_n_2),
                getString(R.string.dialog_n_3),
                getString(R.string.dialog_n_4),
                getString(R.string.dialog_w_8)
        };
        String[] values;
        // Tiers are below 300000, from 300000 to below 500000, and 500000 or more; a car price of
        // exactly 300000 gets the middle list, starting 585.0.
        if (carPrice < 300000) {
            values = new String[]{"400.0", "570.0", "760.0", "1140.0", "0.0"};
        } else if (carPrice < 500000) {
            values = new String[]{"585.0", "900.0", "1170.0", "1780.0", "0.0"};
        } else {
            values = new String[]{"850.0", "1100.0", "1500.0", "2250.0", "0.0"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item, types);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.title_view);
        dialogTitle.setText(getString(R.string.dialog_n_title));
        ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        final String[] selectedValues = values;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 保存选择的类型
                settings.saveString("result_10", selectedValues[position]);
                settings.saveString("result_10_info", types[position]);
                settings.setResult10Formula(selectedValues[position]);
                insuranceState.result10Info.set(types[position]);

                // 重新计算相关字段
                switch (resultMode) {
                    case 1:
                        // 无车价，直接把结果设为空字符串
                        insuranceState.result10.set("");
                        break;
                    case 2:
                        insuranceState.result10.set("0.00");
                        break;
                    case 3:
                        // In mode 3 the raw list value such as "400.0" is shown as it is, without
                        // formatMoney.
                        insuranceState.result10.set(selectedValues[position]);
                        break;
                }

                refreshTotal();

                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Plays the same exit animation as the back button in onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box first saves its state under its own key so onCreate restores it next time.
        switch (buttonView.getId()) {
            default:
                break;
            // result3 feeds result8, so toggling it re-derives result8 before the total, which the
            // other boxes need not do.
            case R.id.result_3_check:
                settings.saveBoolean("result_3_check", isChecked);
                insuranceState.result3Checked.set(isChecked);

                switch (resultMode) {
                    case 1:
                        // 无车价，直接把结果设为空字符串
                        insuranceState.result8.set("");
                        break;
                    case 2:
                        insuranceState.result8.set("0.00");
                        break;
                    case 3:
                        refreshResult8();
                        break;
                }
                refreshTotal();
                break;
            // Boxes 4, 6, 7, 8 and 9 only decide whether their line is added in refreshTotal;
            // their line values stay unchanged.
            case R.id.result_4_check:
                settings.saveBoolean("result_4_check", isChecked);
                insuranceState.result4Checked.set(isChecked);
                refreshTotal();
                break;
            case R.id.result_6_check:
                settings.saveBoolean("result_6_check", isChecked);
                insuranceState.result6Checked.set(isChecked);
                refreshTotal();
                break;
            case R.id.result_7_check:
                settings.saveBoolean("result_7_check", isChecked);
                insuranceState.result7Checked.set(isChecked);
                refreshTotal();
                break;
            case R.id.result_8_check:
                settings.saveBoolean("result_8_check", isChecked);
                insuranceState.result8Checked.set(isChecked);
                refreshTotal();
                break;
            case R.id.result_9_check:
                settings.saveBoolean("result_9_check", isChecked);
                insuranceState.result9Checked.set(isChecked);
                refreshTotal();
                break;
        }
    }

    /**
     * result8 is the stored result8 formula (by default X×0.2) with X set to the formatted sum of
     * result2 and result3, result3 counted only when checked and blanks taken as 0. For example,
     * result2 710 with result3 unchecked gives 142.00.
     */
    private void refreshResult8() {
        String res3 = insuranceState.result3Checked.get() ?
                (TextUtils.isEmpty(insuranceState.result3.get()) ? "0" : insuranceState.result3.get())
                : "0";
        String res2 = TextUtils.isEmpty(insuranceState.result2.get()) ? "0" : insuranceState.result2.get();
        String taxFormula = settings.getResult8Formula();
        String taxResult = ExpressionEvaluator.evaluateWithXText(this, taxFormula, CarLoanActivity.formatMoney(Double.valueOf(res3) + Double.valueOf(res2)));
        insuranceState.result8.set(taxResult);
    }

    /**
     * Sets total from the mode: blank for mode 1, "0.00" for mode 2, and a sum of the lines for
     * mode 3.
     */
    private void refreshTotal() {
        switch (resultMode) {
            case 1:
                // 无车价，直接把结果设为空字符串
                insuranceState.total.set("");
                break;
            case 2:
                insuranceState.total.set("0.00");
                break;
            case 3:
                // The branches differ only in which binding's result9 view is read.
                if (oneLayout != null) {
                    // result2, result5 and result10 are always added and the other lines only when
                    // checked; for example 710 + 380 + 400 with every box off gives 1490. Only
                    // result9 is checked for blank text, so the other summed values must hold
                    // numeric text here, or Double.valueOf throws.
                    insuranceState.total.set(CarLoanActivity.formatMoney(
                            Double.valueOf(insuranceState.result2.get()) +
                                    (insuranceState.result3Checked.get() ? Double.valueOf(insuranceState.result3.get()) : 0) +
                                    (insuranceState.result4Checked.get() ? Double.valueOf(insuranceState.result4.get()) : 0) +
                                    Double.valueOf(insuranceState.result5.get()) +
                                    (insuranceState.result6Checked.get() ? Double.valueOf(insuranceState.result6.get()) : 0) +
                                    (insuranceState.result7Checked.get() ? Double.valueOf(insuranceState.result7.get()) : 0) +
                                    (insuranceState.result8Checked.get() ? Double.valueOf(insuranceState.result8.get()) : 0) +
                                    (insuranceState.result9Checked.get() && !TextUtils.isEmpty(oneLayout.result9.getText().toString()) ? Double.valueOf(oneLayout.result9.getText().toString()) : 0) +
                                    Double.valueOf(insuranceState.result10.get())
                    ));
                } else if (twoLayout != null) {
                    insuranceState.total.set(CarLoanActivity.formatMoney(
                            Double.valueOf(insuranceState.result2.get()) +
                                    (insuranceState.result3Checked.get() ? Double.valueOf(insuranceState.result3.get()) : 0) +
                                    (insuranceState.result4Checked.get() ? Double.valueOf(insuranceState.result4.get()) : 0) +
                                    Double.valueOf(insuranceState.result5.get()) +
                                    (insuranceState.result6Checked.get() ? Double.valueOf(insuranceState.result6.get()) : 0) +
                                    (insuranceState.result7Checked.get() ? Double.valueOf(insuranceState.result7.get()) : 0) +
                                    (insuranceState.result8Checked.get() ? Double.valueOf(insuranceState.result8.get()) : 0) +
                                    (insuranceState.result9Checked.get() && !TextUtils.isEmpty(twoLayout.result9.getText().toString()) ? Double.valueOf(twoLayout.result9.getText().toString()) : 0) +
                                    Double.valueOf(insuranceState.result10.get())
                    ));
                } else if (threeLayout != null) {
                    insuranceState.total.set(CarLoanActivity.formatMoney(
                            Double.valueOf(insuranceState.result2.get()) +
                                    (insuranceState.result3Checked.get() ? Double.valueOf(insuranceState.result3.get()) : 0) +
                                    (insuranceState.result4Checked.get() ? Double.valueOf(insuranceState.result4.get()) : 0) +
                                    Double.valueOf(insuranceState.result5.get()) +
                                    (insuranceState.result6Checked.get() ? Double.valueOf(insuranceState.result6.get()) : 0) +
                                    (insuranceState.result7Checked.get() ? Double.valueOf(insuranceState.result7.get()) : 0) +
                                    (insuranceState.result8Checked.get() ? Double.valueOf(insuranceState.result8.get()) : 0) +
                                    (insuranceState.result9Checked.get() && !TextUtils.isEmpty(threeLayout.result9.getText().toString()) ? Double.valueOf(threeLayout.result9.getText().toString()) : 0) +
                                    Double.valueOf(insuranceState.result10.get())
                    ));
                } else {
                    insuranceState.total.set(CarLoanActivity.formatMoney(
                            Double.valueOf(insuranceState.result2.get()) +
                                    (insuranceState.result3Checked.get() ? Double.valueOf(insuranceState.result3.get()) : 0) +
                                    (insuranceState.result4Checked.get() ? Double.valueOf(insuranceState.result4.get()) : 0) +
                                    Double.valueOf(insuranceState.result5.get()) +
                                    (insuranceState.result6Checked.get() ? Double.valueOf(insuranceState.result6.get()) : 0) +
                                    (insuranceState.result7Checked.get() ? Double.valueOf(insuranceState.result7.get()) : 0) +
                                    (insuranceState.result8Checked.get() ? Double.valueOf(insuranceState.result8.get()) : 0) +
                                    (insuranceState.result9Checked.get() && !TextUtils.isEmpty(fourLayout.result9.getText().toString()) ? Double.valueOf(fourLayout.result9.getText().toString()) : 0) +
                                    Double.valueOf(insuranceState.result10.get())
                    ));
                }
                break;
        }
    }

    /**
     * FormulaListener callback: reads the result9 text from the bound layout, saves it as
     * "result_9" and recomputes the total.
     */
    @Override
    public void onInputChanged() {
        String res9;
        if (oneLayout != null) {
            res9 = oneLayout.result9.getText().toString();
        } else if (twoLayout != null) {
            res9 = twoLayout.result9.getText().toString();
        } else if (threeLayout != null) {
            res9 = threeLayout.result9.getText().toString();
        } else {
            res9 = fourLayout.result9.getText().toString();
        }
        // A blank field is saved as "0.00", and refreshTotal then leaves result9 out because it
        // skips empty text.
        if (TextUtils.isEmpty(res9)) {
            settings.saveString("result_9", "0.00");
        } else {
            // Non-blank text must parse as a number; it is stored in the format given by
            // CarLoanActivity.formatMoney, while the view keeps the text as typed.
            res9 = CarLoanActivity.formatMoney(Double.parseDouble(res9));
            settings.saveString("result_9", res9);
        }
        refreshTotal();
    }

    /**
     * Called by CalculatorPopup with the key that onClick passed; each case re-reads the saved
     * formula and refreshes that line.
     */
    @Override
    public void onResult(String key) {
        // Keys match the strings passed to CalculatorPopup.show in onClick; an unmatched key
        // still reaches refreshTotal.
        switch (key) {
            case "result2Formula": {
                String formula = settings.getResult2Formula();
                if (formula.isEmpty()) {
                    formula = settings.loadString("result_2", "710.0");
                }
                // As in onCreate, the result2 formula is used as text without being evaluated.
                insuranceState.result2.set(formula);
                // result8 depends on result2 and result3, so a change to either re-evaluates it.
                refreshResult8();
                break;
            }
            case "result3Formula": {
                String f3 = settings.getResult3Formula();
                // X in the formula is replaced by the car price; in modes 1 and 2 this is 0.0.
                String r3 = ExpressionEvaluator.evaluateWithX(this, f3, carPrice);
                insuranceState.result3.set(r3);
                refreshResult8();
                break;
            }
            case "result4Formula": {
                String f4 = settings.getResult4Formula();
                String r4 = ExpressionEvaluator.evaluateWithX(this, f4, carPrice);
                insuranceState.result4.set(r4);
                break;
            }
            case "result5Formula": {
                String f5 = settings.getResult5Formula();
                if (f5.isEmpty()) {
                    // Same fallback as onCreate and onClick: "X×" plus the stored rate when no
                    // formula is saved.
                    f5 = "X×" + settings.loadString("result_5", "0.0019");
                }
                String r5 = ExpressionEvaluator.evaluateWithX(this, f5, carPrice);
                insuranceState.result5.set(r5);
                break;
            }
            case "result6Formula": {
                String f6 = settings.getResult6Formula();
                String r6 = ExpressionEvaluator.evaluateWithX(this, f6, carPrice);
                insuranceState.result6.set(r6);
                break;
            }
            case "result7Formula": {
                String f7 = settings.getResult7Formula();
                String r7 = ExpressionEvaluator.evaluateWithX(this, f7, carPrice);
                insuranceState.result7.set(r7);
                break;
            }
            // refreshResult8 reads the saved result8 formula itself, so nothing needs loading
            // here.
            case "result8Formula": {
                refreshResult8();
                break;
            }
            case "result9Formula": {
                String f9 = settings.getResult9Formula();
                // The result is written into the result9 view rather than insuranceState, since
                // refreshTotal takes result9 from the view text.
                String r9 = ExpressionEvaluator.evaluateWithX(this, f9, carPrice);
                if (oneLayout != null) {
                    oneLayout.result9.setText(r9);
                } else if (twoLayout != null) {
                    twoLayout.result9.setText(r9);
                } else if (threeLayout != null) {
                    threeLayout.result9.setText(r9);
                } else {
                    fourLayout.result9.setText(r9);
                }
                break;
            }
            case "result10Formula": {
                String f10 = settings.getResult10Formula();
                if (f10.isEmpty()) {
                    // Same fallback chain as onClick: stored value first, then a premium derived
                    // from the stored label and the car price.
                    f10 = settings.loadString("result_10", ExpressionEvaluator.getPremiumByAmount(this, settings.loadString("result_10_info", "2千"), carPrice));
                }
                insuranceState.result10.set(f10);
                break;
            }
        }
        // Runs for every key, so the total always reflects the line just updated.
        refreshTotal();
    }
}

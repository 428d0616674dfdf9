/*
 * Runs a mortgage calculator input screen in one of four themed layouts, collects the loan
 * amounts, rates and term, and passes them as string extras to HouseLoanResultActivity. onCreate
 * picks a layout from the saved theme position, so exactly one of the four binding fields is
 * non-null. Every later method finds that binding by checking the fields in the same order: one,
 * two, three, then four as the fallback. The type radio group sets loanType (0 after business, 1
 * after fund, 2 after combination). loanType decides which input groups are visible, which fields
 * get cleared, and what openResultActivity validates and sends. The picker dialogs write the term
 * into the shared view model and the rates into the rate inputs, and openResultActivity later
 * parses those numbers back out, filling in defaults when the term or a rate is empty.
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
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.baidu.mobstat.StatService;
import com.teltenex.calculator.carloan.HouseLoanFourBinding;
import com.teltenex.calculator.carloan.HouseLoanOneBinding;
import com.teltenex.calculator.carloan.HouseLoanThreeBinding;
import com.teltenex.calculator.carloan.HouseLoanTwoBinding;
import com.teltenex.calculator.model.HouseLoanFourViewModel;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.StandaloneDecimalInputWatcher;

/**
 * Acts as both the click handler and the type-group listener for whichever binding is live;
 * onCreate registers it in both roles.
 */
public class HouseLoanActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * Only the binding that matches the theme position is assigned, and the other three stay null
     * for the life of the activity. Every if/else chain below relies on this to pick the live
     * layout, testing oneLayout first and treating fourLayout as the last resort.
     */
    protected HouseLoanOneBinding  oneLayout;
    protected HouseLoanTwoBinding  twoLayout;
    protected HouseLoanThreeBinding  threeLayout;
    protected HouseLoanFourBinding  fourLayout;
    /**
     * One view model is shared by whichever binding is live. Its mortgage field holds the visible
     * term label, which showMortgageDialog writes and openResultActivity parses.
     */
    protected HouseLoanFourViewModel loanModel;

    /**
     * Takes only the values 0, 1 and 2, set in onCheckedChanged. It starts at 0, so choosing
     * business before any other type is ignored by the guard in onCheckedChanged. It is also sent
     * to the result screen as the int extra "type".
     */
    private int loanType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Positions 0, 1 and 2 select their own layouts. Any other value, including a negative
        // one, falls to the default branch, so fourLayout is the fallback theme.
        switch (new SettingsPrefs(this).getThemePos())
        {
            case 0:
                oneLayout = DataBindingUtil.setContentView(this,R.layout.activity_house_loan_one);
                // Installed only for the first theme and only after oneLayout is assigned, because
                // the delayed check inside the watcher writes to oneLayout.titleText.
                watchKeyboardBackground();
                break;
            case 1:
                twoLayout = DataBindingUtil.setContentView(this,R.layout.activity_house_loan_two);
                break;
            case 2:
                threeLayout = DataBindingUtil.setContentView(this,R.layout.activity_house_loan_three);
                break;
            default:
                fourLayout = DataBindingUtil.setContentView(this,R.layout.activity_house_loan_four);
                break;
        }

        // A fresh model per onCreate. Nothing here restores earlier input from savedInstanceState.
        loanModel = new HouseLoanFourViewModel();
        // An empty term makes openResultActivity send the default of 240 periods until the user
        // picks a term from the dialog.
        loanModel.mortgage.set("");
        // Converts 15 dp to pixels for the radio icons. For example, density 2.0 gives 30 px and
        // density 3.0 gives 45 px, with Math.round handling fractional densities such as 1.5 × 15
        // = 22.5, which becomes 23.
        final int drawableSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));


        // All four branches wire the same pieces to their own binding: view model, click handler,
        // type-group listener, the four input watchers and the three radio icons. Only the icon
        // drawable differs: checkbox_style for the first two themes, checkbox_style_3 and
        // checkbox_style_4 for the others.
        if (oneLayout != null)
        {
            oneLayout.setViewModel(loanModel);
            oneLayout.setClickHandler(this);
            oneLayout.typeGroup.setOnCheckedChangeListener(this);
            // The watcher's last argument is 14 for the two loan-amount inputs and 10 for the two
            // rate inputs; the same pairing repeats in every branch.
            oneLayout.businessLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,oneLayout.businessLoanInput,14));
            oneLayout.fundLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,oneLayout.fundLoanInput,14));
            oneLayout.businessTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,oneLayout.businessTaxInput,10));
            oneLayout.fundTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,oneLayout.fundTaxInput,10));
            // Each radio gets its own drawable instance sized to drawableSize, replacing the left
            // compound drawable from the layout.
            setButtonIcon(oneLayout.businessRadio,drawableSize,R.drawable.checkbox_style);
            setButtonIcon(oneLayout.combinationRadio,drawableSize,R.drawable.checkbox_style);
            setButtonIcon(oneLayout.fundRadio,drawableSize,R.drawable.checkbox_style);
        }
        else if (twoLayout != null)
        {
            twoLayout.setViewModel(loanModel);
            twoLayout.setClickHandler(this);
            twoLayout.typeGroup.setOnCheckedChangeListener(this);
            twoLayout.businessLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,twoLayout.businessLoanInput,14));
            twoLayout.fundLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,twoLayout.fundLoanInput,14));
            twoLayout.businessTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,twoLayout.businessTaxInput,10));
            twoLayout.fundTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,twoLayout.fundTaxInput,10));
            setButtonIcon(twoLayout.businessRadio,drawableSize,R.drawable.checkbox_style);
            setButtonIcon(twoLayout.combinationRadio,drawableSize,R.drawable.checkbox_style);
            setButtonIcon(twoLayout.fundRadio,drawableSize,R.drawable.checkbox_style);
        }
        else if (threeLayout != null)
        {
            threeLayout.setViewModel(loanModel);
            threeLayout.setClickHandler(this);
            threeLayout.typeGroup.setOnCheckedChangeListener(this);
            threeLayout.businessLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,threeLayout.businessLoanInput,14));
            threeLayout.fundLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,threeLayout.fundLoanInput,14));
            threeLayout.businessTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,threeLayout.businessTaxInput,10));
            threeLayout.fundTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,threeLayout.fundTaxInput,10));
            // This theme uses its own checkbox drawable. Otherwise the wiring is identical to the
            // first two branches.
            setButtonIcon(threeLayout.businessRadio,drawableSize,R.drawable.checkbox_style_3);
            setButtonIcon(threeLayout.combinationRadio,drawableSize,R.drawable.checkbox_style_3);
            setButtonIcon(threeLayout.fundRadio,drawableSize,R.drawable.checkbox_style_3);
        }
        else
        {
            // Reached for any theme position other than 0, 1 or 2, so fourLayout is assumed
            // non-null here.
            fourLayout.setViewModel(loanModel);
            fourLayout.setClickHandler(this);
            fourLayout.typeGroup.setOnCheckedChangeListener(this);
            fourLayout.businessLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,fourLayout.businessLoanInput,14));
            fourLayout.fundLoanInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,fourLayout.fundLoanInput,14));
            fourLayout.businessTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,fourLayout.businessTaxInput,10));
            fourLayout.fundTaxInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this,fourLayout.fundTaxInput,10));
            setButtonIcon(fourLayout.businessRadio,drawableSize,R.drawable.checkbox_style_4);
            setButtonIcon(fourLayout.combinationRadio,drawableSize,R.drawable.checkbox_style_4);
            setButtonIcon(fourLayout.fundRadio,drawableSize,R.drawable.checkbox_style_4);
        }
    }

    /**
     * Puts the drawable at the left of the button as a size × size square. setCompoundDrawables
     * draws with the drawable's existing bounds, so setBounds must come first or the icon would
     * not get this size.
     */
    private void setButtonIcon(RadioButton button, int size, int id)
    {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, size, size);
        button.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Ids not listed are ignored. Several views in different layouts can share an id, and the
     * switch dispatches only on the id, not on which binding it came from.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // This button closes the screen with the same finish-and-animation sequence as
            // onBackPressed.
            case R.id.individual_tax:
                finish();
                // overridePendingTransition must follow finish() so the custom out/enter pair
                // replaces the default exit animation.
                overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                break;
            case R.id.mortgage_number:
                // The three dialog openers build a new dialog on every tap; none keeps a reference
                // after dismissal.
                showMortgageDialog();
                break;
            case R.id.business_choose:
                showBusinessTaxDialog();
                break;
            case R.id.fund_choose:
                showFundTaxDialog();
                break;
            case R.id.house_loan_calculator:
                // Logs the analytics event before openResultActivity validates anything, so the
                // event counts taps even when a required input is empty and no result screen
                // opens.
                StatService.onEvent(this,"房贷计算","房贷计算");
                openResultActivity();
                break;
        }
    }

    /**
     * Does not call super.onBackPressed(); finishing directly and then calling
     * overridePendingTransition gives the same custom animation as the individual_tax button.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
    }

    /**
     * Each of the four branches runs the same transition logic on its own binding. Every case
     * first returns when the chosen type equals loanType, so repeated events for the same radio
     * leave the inputs alone. Otherwise it clears the inputs tied to the type being left, updates
     * loanType, sets visibility for the four content groups and two dividers, and moves focus to
     * the first loan input that stays visible.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (oneLayout != null)
        {
            switch (checkedId)
            {
                // Business shows contentOne and contentThree and hides
                // contentTwo and contentFour. The fund case is the exact mirror.
                case R.id.business:

                    // Because loanType starts at 0, this guard also makes the first business event
                    // a no-op.
                    if (loanType == 0)
                        break;
                    // Leaving combination for business clears the still-visible business pair, and
                    // the lines below clear the fund pair. Trace 2 → 0: all four inputs end up
                    // empty. Trace 1 → 0: only the fund pair is cleared here.
                    if (loanType == 2)
                    {
                        oneLayout.businessLoanInput.setText("");
                        oneLayout.businessTaxInput.setText("");
                    }
                    loanType = 0;
                    oneLayout.contentOne.setVisibility(View.VISIBLE);
                    oneLayout.topDivider.setVisibility(View.GONE);
                    oneLayout.contentTwo.setVisibility(View.GONE);
                    // The fund inputs are always emptied when business is chosen, so
                    // openResultActivity never reads stale fund text for a business-only loan.
                    oneLayout.fundLoanInput.setText("");
                    oneLayout.contentThree.setVisibility(View.VISIBLE);
                    oneLayout.bottomDivider.setVisibility(View.GONE);
                    oneLayout.contentFour.setVisibility(View.GONE);
                    oneLayout.fundTaxInput.setText("");
                    // Focus moves to the business amount, the first input left visible.
                    oneLayout.businessLoanInput.requestFocus();

                    break;
                case R.id.fund:

                    if (loanType == 1)
                        break;
                    // Mirror of the business case: leaving combination also clears the fund pair,
                    // which stays visible.
                    if (loanType == 2)
                    {
                        oneLayout.fundLoanInput.setText("");
                        oneLayout.fundTaxInput.setText("");
                    }
                    loanType = 1;
                    oneLayout.contentOne.setVisibility(View.GONE);
                    // The business inputs are cleared on every switch to fund, from either
                    // business or combination.
                    oneLayout.businessLoanInput.setText("");
                    oneLayout.topDivider.setVisibility(View.GONE);
                    oneLayout.contentTwo.setVisibility(View.VISIBLE);
                    oneLayout.contentThree.setVisibility(View.GONE);
                    oneLayout.businessTaxInput.setText("");
                    oneLayout.bottomDivider.setVisibility(View.GONE);
                    oneLayout.contentFour.setVisibility(View.VISIBLE);
                    // Focus moves to the fund amount, the only loan input still visible.
                    oneLayout.fundLoanInput.requestFocus();

                    break;
                case R.id.combination:

                    // Combination keeps both groups visible, so re-selecting it must not clear
                    // anything.
                    if (loanType == 2)
                        break;
                    // Only the previously visible pair is cleared: business fields when coming
                    // from business, fund fields otherwise. The else branch means loanType was 1,
                    // since 2 returned above and loanType only ever holds 0, 1 or 2.
                    if (loanType == 0)
                    {
                        oneLayout.businessLoanInput.setText("");
                        oneLayout.businessTaxInput.setText("");
                    }
                    else
                    {
                        oneLayout.fundLoanInput.setText("");
                        oneLayout.fundTaxInput.setText("");
                    }
                    // Set before the visibility changes, as in the other cases; nothing between
                    // here and the break reads it.
                    loanType = 2;
                    oneLayout.contentOne.setVisibility(View.VISIBLE);
                    // The dividers are shown only in combination, where both input groups are on
                    // screen at once. The single-type cases hide both.
                    oneLayout.topDivider.setVisibility(View.VISIBLE);
                    oneLayout.contentTwo.setVisibility(View.VISIBLE);
                    oneLayout.contentThree.setVisibility(View.VISIBLE);
                    oneLayout.bottomDivider.setVisibility(View.VISIBLE);
                    oneLayout.contentFour.setVisibility(View.VISIBLE);
                    // Focus goes to the business amount because its group is listed first.
                    oneLayout.businessLoanInput.requestFocus();

                    break;
            }
        }
        else if (twoLayout != null)
        {
            // Same transitions as the first branch, applied to twoLayout.
            switch (checkedId)
            {
                case R.id.business:

                    if (loanType == 0)
                        break;
                    if (loanType == 2)
                    {
                        twoLayout.businessLoanInput.setText("");
                        twoLayout.businessTaxInput.setText("");
                    }
                    loanType = 0;
                    twoLayout.contentOne.setVisibility(View.VISIBLE);
                    twoLayout.topDivider.setVisibility(View.GONE);
                    twoLayout.contentTwo.setVisibility(View.GONE);
                    twoLayout.fundLoanInput.setText("");
                    twoLayout.contentThree.setVisibility(View.VISIBLE);
                    twoLayout.bottomDivider.setVisibility(View.GONE);
                    twoLayout.contentFour.setVisibility(View.GONE);
                    twoLayout.fundTaxInput.setText("");
                    twoLayout.businessLoanInput.requestFocus();

                    break;
                case R.id.fund:

                    if (loanType == 1)
                        break;
                    if (loanType == 2)
                    {
                        twoLayout.fundLoanInput.setText("");
                        twoLayout.fundTaxInput.setText("");
                    }
                    loanType = 1;
                    twoLayout.contentOne.setVisibility(View.GONE);
                    twoLayout.businessLoanInput.setText("");
                    twoLayout.topDivider.setVisibility(View.GONE);
                    twoLayout.contentTwo.setVisibility(View.VISIBLE);
                    twoLayout.contentThree.setVisibility(View.GONE);
                    twoLayout.businessTaxInput.setText("");
                    twoLayout.bottomDivider.setVisibility(View.GONE);
                    twoLayout.contentFour.setVisibility(View.VISIBLE);
                    twoLayout.fundLoanInput.requestFocus();

                    break;
                case R.id.combination:

                    if (loanType == 2)
                        break;
                    if (loanType == 0)
                    {
                        twoLayout.businessLoanInput.setText("");
                        twoLayout.businessTaxInput.setText("");
                    }
                    else
                    {
                        twoLayout.fundLoanInput.setText("");
                        twoLayout.fundTaxInput.setText("");
                    }
                    loanType = 2;
                    twoLayout.contentOne.setVisibility(View.VISIBLE);
                    twoLayout.topDivider.setVisibility(View.VISIBLE);
                    twoLayout.contentTwo.setVisibility(View.VISIBLE);
                    twoLayout.contentThree.setVisibility(View.VISIBLE);
                    twoLayout.bottomDivider.setVisibility(View.VISIBLE);
                    twoLayout.contentFour.setVisibility(View.VISIBLE);
                    twoLayout.businessLoanInput.requestFocus();

                    break;
            }
        }
        else if (threeLayout != null)
        {
            // Same transitions as the first branch, applied to threeLayout.
            switch (checkedId)
            {
                case R.id.business:

                    if (loanType == 0)
                        break;
                    if (loanType == 2)
                    {
                        threeLayout.businessLoanInput.setText("");
                        threeLayout.businessTaxInput.setText("");
                    }
                    loanType = 0;
                    threeLayout.contentOne.setVisibility(View.VISIBLE);
                    threeLayout.topDivider.setVisibility(View.GONE);
                    threeLayout.contentTwo.setVisibility(View.GONE);
                    threeLayout.fundLoanInput.setText("");
                    threeLayout.contentThree.setVisibility(View.VISIBLE);
                    threeLayout.bottomDivider.setVisibility(View.GONE);
                    threeLayout.contentFour.setVisibility(View.GONE);
                    threeLayout.fundTaxInput.setText("");
                    threeLayout.businessLoanInput.requestFocus();

                    break;
                case R.id.fund:

                    if (loanType == 1)
                        break;
                    if (loanType == 2)
                    {
                        threeLayout.fundLoanInput.setText("");
                        threeLayout.fundTaxInput.setText("");
                    }
                    loanType = 1;
                    threeLayout.contentOne.setVisibility(View.GONE);
                    threeLayout.businessLoanInput.setText("");
                    threeLayout.topDivider.setVisibility(View.GONE);
                    threeLayout.contentTwo.setVisibility(View.VISIBLE);
                    threeLayout.contentThree.setVisibility(View.GONE);
                    threeLayout.businessTaxInput.setText("");
                    threeLayout.bottomDivider.setVisibility(View.GONE);
                    threeLayout.contentFour.setVisibility(View.VISIBLE);
                    threeLayout.fundLoanInput.requestFocus();

                    break;
                case R.id.combination:

                    if (loanType == 2)
                        break;
                    if (loanType == 0)
                    {
                        threeLayout.businessLoanInput.setText("");
                        threeLayout.businessTaxInput.setText("");
                    }
                    else
                    {
                        threeLayout.fundLoanInput.setText("");
                        threeLayout.fundTaxInput.setText("");
                    }
                    loanType = 2;
                    threeLayout.contentOne.setVisibility(View.VISIBLE);
                    threeLayout.topDivider.setVisibility(View.VISIBLE);
                    threeLayout.contentTwo.setVisibility(View.VISIBLE);
                    threeLayout.contentThree.setVisibility(View.VISIBLE);
                    threeLayout.bottomDivider.setVisibility(View.VISIBLE);
                    threeLayout.contentFour.setVisibility(View.VISIBLE);
                    threeLayout.businessLoanInput.requestFocus();

                    break;
            }
        }
        else
        {
            // Same transitions again for fourLayout, reached whenever the first three bindings are
            // null.
            switch (checkedId)
            {
                case R.id.business:

                    if (loanType == 0)
                        break;
                    if (loanType == 2)
                    {
                        fourLayout.businessLoanInput.setText("");
                        fourLayout.businessTaxInput.setText("");
                    }
                    loanType = 0;
                    fourLayout.contentOne.setVisibility(View.VISIBLE);
                    fourLayout.topDivider.setVisibility(View.GONE);
                    fourLayout.contentTwo.setVisibility(View.GONE);
                    fourLayout.fundLoanInput.setText("");
                    fourLayout.contentThree.setVisibility(View.VISIBLE);
                    fourLayout.bottomDivider.setVisibility(View.GONE);
                    fourLayout.contentFour.setVisibility(View.GONE);
                    fourLayout.fundTaxInput.setText("");
                    fourLayout.businessLoanInput.requestFocus();

                    break;
                case R.id.fund:

                    if (loanType == 1)
                        break;
                    if (loanType == 2)
                    {
                        fourLayout.fundLoanInput.setText("");
                        fourLayout.fundTaxInput.setText("");
                    }
                    loanType = 1;
                    fourLayout.contentOne.setVisibility(View.GONE);
                    fourLayout.businessLoanInput.setText("");
                    fourLayout.topDivider.setVisibility(View.GONE);
                    fourLayout.contentTwo.setVisibility(View.VISIBLE);
                    fourLayout.contentThree.setVisibility(View.GONE);
                    fourLayout.businessTaxInput.setText("");
                    fourLayout.bottomDivider.setVisibility(View.GONE);
                    fourLayout.contentFour.setVisibility(View.VISIBLE);
                    fourLayout.fundLoanInput.requestFocus();

                    break;
                case R.id.combination:

                    if (loanType == 2)
                        break;
                    if (loanType == 0)
                    {
                        fourLayout.businessLoanInput.setText("");
                        fourLayout.businessTaxInput.setText("");
                    }
                    else
                    {
                        fourLayout.fundLoanInput.setText("");
                        fourLayout.fundTaxInput.setText("");
                    }
                    loanType = 2;
                    fourLayout.contentOne.setVisibility(View.VISIBLE);
                    fourLayout.topDivider.setVisibility(View.VISIBLE);
                    fourLayout.contentTwo.setVisibility(View.VISIBLE);
                    fourLayout.contentThree.setVisibility(View.VISIBLE);
                    fourLayout.bottomDivider.setVisibility(View.VISIBLE);
                    fourLayout.contentFour.setVisibility(View.VISIBLE);
                    fourLayout.businessLoanInput.requestFocus();

                    break;
            }
        }
    }

    /**
     * Offers 30 term choices and writes the chosen label into loanModel.mortgage. The label must
     * keep the period count between "(" and the house_qi text, because openResultActivity cuts the
     * number out of that span.
     */
    private void showMortgageDialog()
    {
        // Exactly 30 entries, covering terms of 1 to 30 years.
        final String[] mortgage = new String[30];
        for (int i = 0; i < mortgage.length; i++)
        {
            // Entry i reads (i+1) years followed by 12·(i+1) periods in parentheses. For example,
            // i = 19 gives 20 years (240 periods), and i = 29 gives 30 years (360 periods).
            mortgage[i] = (i + 1) + getString(R.string.house_year) + "(" + (12 * (i + 1)) + getString(R.string.house_qi) + ")";
        }

        // Declared final so the item listener can dismiss the dialog after a pick. Closing it
        // without a pick leaves the model's term unchanged.
        final AlertDialog dialog = new AlertDialog.Builder(HouseLoanActivity.this).create();
        ArrayAdapter adapter = new ArrayAdapter(HouseLoanActivity.this, R.layout.item, mortgage);
        View view = LayoutInflater.from(HouseLoanActivity.this).inflate(R.layout.alertdialog, null);
        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        titleView.setText(getString(R.string.house_mortgage));
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rebuilds the label from position rather than reading mortgage[position]; both
                // yield the same text because position + 1 equals i + 1 from the loop. Setting the
                // observable updates the bound term view.
                loanModel.mortgage.set((position + 1) + getString(R.string.house_year) + "(" + ((position + 1) * 12) + getString(R.string.house_qi) + ")");
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Shows 14 business rate presets. A pick copies only the numeric rate into the business rate
     * input of the live layout, where the user may still edit it.
     */
    private void showBusinessTaxDialog()
    {
        final String tax = getString(R.string.house_tax_discount);
        final String two = getString(R.string.house_tax_double);
        // Every label ends in "(rate%)". The first twelve rates are 4.9000 scaled by the label's
        // leading number: the first seven by that number over ten (8.5 gives 4.9000 × 0.85 =
        // 4.1650), the house_tax entry by one, and the next four by the number itself (1.2 gives
        // 5.8800). The two select entries carry fixed rates.
        final String[] businessTax = new String[]{"7"+tax + "(3.4300%)", "8"+tax + "(3.9200%)", "8.3"+tax + "(4.0670%)", "8.5"+tax
                + "(4.1650%)", "8.8"+tax + "(4.3120%)", "9"+tax + "(4.4100%)", "9.5"+tax + "(4.6550%)",
                getString(R.string.house_tax) + "(4.9000%)", "1.05"+two + "(5.1450%)", "1.1"+two + "(5.3900%)", "1.2"+two +
                "(5.8800%)", "1.3"+two + "(6.3700%)", getString(R.string.select_1) + "(4.3500%)", getString(R.string.select_2) + "(4.7500%)"};

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        ArrayAdapter adapter = new ArrayAdapter(HouseLoanActivity.this, R.layout.item, businessTax);
        View view = LayoutInflater.from(HouseLoanActivity.this).inflate(R.layout.alertdialog, null);
        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        titleView.setText(getString(R.string.house_loan_tax_more));
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Copies the text between the first "(" and the first "%". For example, "9" + tax
                // + "(4.4100%)" yields "4.4100". This only works while the prefix strings contain
                // neither character.
                if (oneLayout != null)
                    oneLayout.businessTaxInput.setText(businessTax[position].substring(businessTax[position].indexOf("(") + 1, businessTax[position].indexOf("%")));
                else if (twoLayout != null)
                    twoLayout.businessTaxInput.setText(businessTax[position].substring(businessTax[position].indexOf("(") + 1, businessTax[position].indexOf("%")));
                else if (threeLayout != null)
                    threeLayout.businessTaxInput.setText(businessTax[position].substring(businessTax[position].indexOf("(") + 1, businessTax[position].indexOf("%")));
                else
                    fourLayout.businessTaxInput.setText(businessTax[position].substring(businessTax[position].indexOf("(") + 1, businessTax[position].indexOf("%")));

                // The dialog closes only after the rate is written, so the field already holds the
                // new value when the screen is visible again.
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Offers three fund rate presets. 3.2500 is the base, and the 1.1 entry is 3.2500 × 1.1 =
     * 3.5750; the select_3 entry is a fixed 2.7500.
     */
    private void showFundTaxDialog()
    {
        final String[] fundTax = new String[]{getString(R.string.house_tax) + "(3.2500%)", "1.1"+getString(R.string.house_tax_double) +
                "(3.5750%)", getString(R.string.select_3) + "(2.7500%)"};

        final AlertDialog dialog = new AlertDialog.Builder(HouseLoanActivity.this).create();
        ArrayAdapter adapter = new ArrayAdapter(HouseLoanActivity.this, R.layout.item, fundTax);
        View view = LayoutInflater.from(HouseLoanActivity.this).inflate(R.layout.alertdialog, null);
        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        titleView.setText(getString(R.string.house_fund_tax_more));
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Uses the same "(" to "%" extraction as the business dialog. For example, the
                // first entry yields "3.2500".
                if (oneLayout != null)
                    oneLayout.fundTaxInput.setText(fundTax[position].substring(fundTax[position].indexOf("(") + 1, fundTax[position].indexOf("%")));
                else if (twoLayout != null)
                    twoLayout.fundTaxInput.setText(fundTax[position].substring(fundTax[position].indexOf("(") + 1, fundTax[position].indexOf("%")));
                else if (threeLayout != null)
                    threeLayout.fundTaxInput.setText(fundTax[position].substring(fundTax[position].indexOf("(") + 1, fundTax[position].indexOf("%")));
                else
                    fourLayout.fundTaxInput.setText(fundTax[position].substring(fundTax[position].indexOf("(") + 1, fundTax[position].indexOf("%")));
                // Dismissing after the write matches the other two dialogs.
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Validates the inputs required by loanType. Only when all required loan amounts are present
     * does it start HouseLoanResultActivity, with every value passed as a string extra plus the
     * int "type". The four branches are identical except for the binding they read.
     */
    private void openResultActivity()
    {
       if (oneLayout != null)
       {
           Intent intent = new Intent(this,HouseLoanResultActivity.class);
           // The model's term is either the initial empty string or a label written by
           // showMortgageDialog.
           String mortgage = loanModel.mortgage.get();
           // An empty term sends "240", the same count as the 20-year choice. Otherwise the number
           // is cut from after the first "(" up to the last house_qi occurrence. For example, "20"
           // + year + "(240" + qi + ")" gives "240".
           intent.putExtra("mortgage", TextUtils.isEmpty(mortgage) ? "240" : mortgage.substring(mortgage.indexOf("(") + 1,mortgage.lastIndexOf(getString(R.string.house_qi))));
           // loanType only ever holds 0, 1 or 2, so there is no default branch. Only the extras
           // for the chosen type are added, and keys for the other type are absent from the
           // intent.
           switch (loanType)
           {
               case 0:
                   // A missing loan amount shows a toast and returns before startActivity, so the
                   // partly filled intent is dropped.
                   if (TextUtils.isEmpty(oneLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("businessLoan", String.valueOf(oneLayout.businessLoanInput.getText()));
                   String businessTax = String.valueOf(oneLayout.businessTaxInput.getText());
                   // An empty business rate falls back to 4.9000, the value of the house_tax entry
                   // in the business picker. The loan amount has no fallback and is required
                   // instead.
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTax) ? "4.9000" : businessTax);
                   break;
               case 1:
                   if (TextUtils.isEmpty(oneLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("fundLoan", String.valueOf(oneLayout.fundLoanInput.getText()));
                   String fundTax = String.valueOf(oneLayout.fundTaxInput.getText());
                   // An empty fund rate falls back to 3.2500, the base entry of the fund picker.
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTax) ? "3.2500" : fundTax);
                   break;
               case 2:
                   // Business is checked before fund, so when both are empty only the business
                   // message appears; the user sees the fund message after filling in business.
                   if (TextUtils.isEmpty(oneLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   if (TextUtils.isEmpty(oneLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // Both pairs are sent under the same keys used by the single-type cases, so the
                   // result screen tells the cases apart only through "type".
                   intent.putExtra("businessLoan", String.valueOf(oneLayout.businessLoanInput.getText()));
                   String businessTaxes = String.valueOf(oneLayout.businessTaxInput.getText());
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTaxes) ? "4.9000" : businessTaxes);
                   intent.putExtra("fundLoan", String.valueOf(oneLayout.fundLoanInput.getText()));
                   String fundTaxes = String.valueOf(oneLayout.fundTaxInput.getText());
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTaxes) ? "3.2500" : fundTaxes);
                   break;
           }
           // Added after all validation passes, so every started result screen receives the type
           // together with the keys that type requires.
           intent.putExtra("type" , loanType);
           startActivity(intent);
           // Uses the same animation pair as leaving the screen.
           overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
       }
       else if (twoLayout != null)
       {
           // Same flow as the first branch, reading from twoLayout.
           Intent intent = new Intent(this,HouseLoanResultActivity.class);
           String mortgage = loanModel.mortgage.get();
           intent.putExtra("mortgage", TextUtils.isEmpty(mortgage) ? "240" : mortgage.substring(mortgage.indexOf("(") + 1,mortgage.lastIndexOf(getString(R.string.house_qi))));
           switch (loanType)
           {
               case 0:
                   if (TextUtils.isEmpty(twoLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("businessLoan", String.valueOf(twoLayout.businessLoanInput.getText()));
                   String businessTax = String.valueOf(twoLayout.businessTaxInput.getText());
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTax) ? "4.9000" : businessTax);
                   break;
               case 1:
                   if (TextUtils.isEmpty(twoLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("fundLoan", String.valueOf(twoLayout.fundLoanInput.getText()));
                   String fundTax = String.valueOf(twoLayout.fundTaxInput.getText());
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTax) ? "3.2500" : fundTax);
                   break;
               case 2:
                   if (TextUtils.isEmpty(twoLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   if (TextUtils.isEmpty(twoLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("businessLoan", String.valueOf(twoLayout.businessLoanInput.getText()));
                   String businessTaxes = String.valueOf(twoLayout.businessTaxInput.getText());
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTaxes) ? "4.9000" : businessTaxes);
                   intent.putExtra("fundLoan", String.valueOf(twoLayout.fundLoanInput.getText()));
                   String fundTaxes = String.valueOf(twoLayout.fundTaxInput.getText());
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTaxes) ? "3.2500" : fundTaxes);
                   break;
           }
           intent.putExtra("type" , loanType);
           startActivity(intent);
           overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
       }
        else if (threeLayout != null)
       {
           // Same flow as the first branch, reading from threeLayout.
           Intent intent = new Intent(this,HouseLoanResultActivity.class);
           String mortgage = loanModel.mortgage.get();
           intent.putExtra("mortgage", TextUtils.isEmpty(mortgage) ? "240" : mortgage.substring(mortgage.indexOf("(") + 1,mortgage.lastIndexOf(getString(R.string.house_qi))));
           switch (loanType)
           {
               case 0:
                   if (TextUtils.isEmpty(threeLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("businessLoan", String.valueOf(threeLayout.businessLoanInput.getText()));
                   String businessTax = String.valueOf(threeLayout.businessTaxInput.getText());
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTax) ? "4.9000" : businessTax);
                   break;
               case 1:
                   if (TextUtils.isEmpty(threeLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("fundLoan", String.valueOf(threeLayout.fundLoanInput.getText()));
                   String fundTax = String.valueOf(threeLayout.fundTaxInput.getText());
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTax) ? "3.2500" : fundTax);
                   break;
               case 2:
                   if (TextUtils.isEmpty(threeLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   if (TextUtils.isEmpty(threeLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("businessLoan", String.valueOf(threeLayout.businessLoanInput.getText()));
                   String businessTaxes = String.valueOf(threeLayout.businessTaxInput.getText());
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTaxes) ? "4.9000" : businessTaxes);
                   intent.putExtra("fundLoan", String.valueOf(threeLayout.fundLoanInput.getText()));
                   String fundTaxes = String.valueOf(threeLayout.fundTaxInput.getText());
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTaxes) ? "3.2500" : fundTaxes);
                   break;
           }
           intent.putExtra("type" , loanType);
           startActivity(intent);
           overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
       }
         else
       {
           // Same flow again for fourLayout, the fallback binding.
           Intent intent = new Intent(this,HouseLoanResultActivity.class);
           String mortgage = loanModel.mortgage.get();
           intent.putExtra("mortgage", TextUtils.isEmpty(mortgage) ? "240" : mortgage.substring(mortgage.indexOf("(") + 1,mortgage.lastIndexOf(getString(R.string.house_qi))));
           switch (loanType)
           {
               case 0:
                   if (TextUtils.isEmpty(fourLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("businessLoan", String.valueOf(fourLayout.businessLoanInput.getText()));
                   String businessTax = String.valueOf(fourLayout.businessTaxInput.getText());
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTax) ? "4.9000" : businessTax);
                   break;
               case 1:
                   if (TextUtils.isEmpty(fourLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("fundLoan", String.valueOf(fourLayout.fundLoanInput.getText()));
                   String fundTax = String.valueOf(fourLayout.fundTaxInput.getText());
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTax) ? "3.2500" : fundTax);
                   break;
               case 2:
                   if (TextUtils.isEmpty(fourLayout.businessLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   if (TextUtils.isEmpty(fourLayout.fundLoanInput.getText()))
                   {
                       Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                       return;
                   }
                   intent.putExtra("businessLoan", String.valueOf(fourLayout.businessLoanInput.getText()));
                   String businessTaxes = String.valueOf(fourLayout.businessTaxInput.getText());
                   intent.putExtra("businessTax", TextUtils.isEmpty(businessTaxes) ? "4.9000" : businessTaxes);
                   intent.putExtra("fundLoan", String.valueOf(fourLayout.fundLoanInput.getText()));
                   String fundTaxes = String.valueOf(fourLayout.fundTaxInput.getText());
                   intent.putExtra("fundTax", TextUtils.isEmpty(fundTaxes) ? "3.2500" : fundTaxes);
                   break;
           }
           intent.putExtra("type" , loanType);
           startActivity(intent);
           overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
       }
    }


    /**
     * 判断键盘是否显示
     */
    private boolean isKeyboardShown(View view)
    {
        // Treats the keyboard as shown when the root view is taller than the given view by more
        // than the content frame's top offset. For example, with root 1920 and content top 72: a
        // view height of 1848 leaves a gap of 72, which is not greater, so hidden; a height of
        // 1000 leaves 920, so shown.
        return view.getRootView().getHeight() - view.getHeight()
                > getWindow().findViewById(android.R.id.content).getTop();
    }

    /**
     * 监听软键盘全局事件
     */
    private void watchKeyboardBackground()
    {
        // Called only from the first-theme branch of onCreate, after oneLayout is set. The
        // runnable below dereferences oneLayout and needs that binding.
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener is never removed, so it fires on every layout pass of the content view
        // while the activity lives.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Every layout pass posts its own check 150 ms later. Several checks may run in a
                // row, and whichever runs last sets the title background.
                contentView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Uses a solid color while the keyboard is up and the background image
                        // otherwise; each check sets one of the two, so the title never keeps a
                        // stale state past the last run.
                        if (isKeyboardShown(contentView))
                            oneLayout.titleText.setBackgroundColor(0xff0a131c);
                        else
                            oneLayout.titleText.setBackgroundResource(R.mipmap.background_ph);

                    }
                }, 150);
            }
        });
    }
}

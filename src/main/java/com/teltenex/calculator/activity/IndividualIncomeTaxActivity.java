/*
 * Runs a two-field decimal calculator screen in one of four themed layouts, picked from the stored
 * theme position. onCreate inflates one data-binding layout, so only one of the four binding
 * fields is non-null, and every later method branches on which one that is. The calculate button
 * passes both input texts to ExchangeRateHelper.calculate; when it reports success, the two result
 * views are filled from ExchangeRateHelper.getResults. Reset clears the inputs, and calculate and
 * reset each log an analytics event through StatService. The theme-0 layout also gets a layout
 * listener that swaps its background while the soft keyboard is open.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.Calculators.prevow.R;
import com.baidu.mobstat.StatService;
import com.teltenex.calculator.carloan.IncomeTaxFourBinding;
import com.teltenex.calculator.carloan.IncomeTaxOneBinding;
import com.teltenex.calculator.carloan.IncomeTaxThreeBinding;
import com.teltenex.calculator.carloan.IncomeTaxTwoBinding;
import com.teltenex.calculator.model.IncomeTaxInput;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.ExchangeRateHelper;
import com.teltenex.calculator.utils.StandaloneDecimalInputWatcher;

/**
 * Each layout receives this activity through setClickListener, so clicks on individual_tax,
 * individual_calculator and individual_reset all arrive in onClick.
 */
public class IndividualIncomeTaxActivity extends Activity implements View.OnClickListener{

    /**
     * Theme-0 binding, and the only one for which the keyboard background listener is registered.
     */
    protected IncomeTaxOneBinding oneBinding;
    protected IncomeTaxTwoBinding twoBinding;
    protected IncomeTaxThreeBinding threeBinding;
    protected IncomeTaxFourBinding fourBinding;
    /**
     * Shared model bound into whichever layout is active; it is created with two empty strings
     * once the layout exists.
     */
    protected IncomeTaxInput taxInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsPrefs pref = new SettingsPrefs(this);
        // Values 0, 1 and 2 each have their own layout; any other value, including a negative one,
        // falls through to the fourth layout.
        int themePos = pref.getThemePos();
        if (themePos == 0){
            oneBinding = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_one);
            // Registered only in this branch, so the listener can use oneBinding without a null
            // check.
            setupKeyboardListener();
        } else if(themePos == 1){
            twoBinding = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_two);
        } else if (themePos == 2){
            threeBinding = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_three);
        } else {
            fourBinding = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_four);
        }

        // Created after the layout so it can be handed to the binding below.
        taxInput = new IncomeTaxInput("","");

        // Mirrors the theme branch above: the inflated binding gets the model, this click
        // listener, and its own StandaloneDecimalInputWatcher on each of its two inputs.
        if(oneBinding != null){
            oneBinding.setTaxInput(taxInput);
            oneBinding.setClickListener(this);
            oneBinding.firstInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, oneBinding.firstInput, 18));
            oneBinding.secondInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, oneBinding.secondInput, 18));
        } else if(twoBinding != null){
            twoBinding.setTaxInput(taxInput);
            twoBinding.setClickListener(this);
            twoBinding.firstInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, twoBinding.firstInput, 18));
            twoBinding.secondInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, twoBinding.secondInput, 18));
        } else if(threeBinding != null){
            threeBinding.setTaxInput(taxInput);
            threeBinding.setClickListener(this);
            threeBinding.firstInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, threeBinding.firstInput, 18));
            threeBinding.secondInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, threeBinding.secondInput, 18));
        } else {
            fourBinding.setTaxInput(taxInput);
            fourBinding.setClickListener(this);
            fourBinding.firstInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, fourBinding.firstInput, 18));
            fourBinding.secondInput.addTextChangedListener(new StandaloneDecimalInputWatcher(this, fourBinding.secondInput, 18));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch depends on which binding onCreate inflated; the four branches handle the same
        // three ids on their own views, and ids matching no case are ignored.
        if(oneBinding != null){
            switch (v.getId()){
                // Closes the screen with the same transition pair that the back key uses.
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    // calculate receives the raw input text, empty or not, and its boolean decides
                    // whether results are read. getResults is read at index 0 for the first result
                    // view and index 1 for the second. On false, both result views are blanked so
                    // numbers from an earlier run do not stay on screen.
                    if(ExchangeRateHelper.calculate(IndividualIncomeTaxActivity.this, oneBinding.firstInput.getText().toString(), oneBinding.secondInput.getText().toString())){
                        String[] strings = ExchangeRateHelper.getResults(IndividualIncomeTaxActivity.this);
                        oneBinding.firstResult.setText(strings[0]);
                        oneBinding.secondResult.setText(strings[1]);
                    } else {
                        oneBinding.firstResult.setText("");
                        oneBinding.secondResult.setText("");
                    }
                    // Logged after either outcome, so failed calculations are counted as well.
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率计算","汇率计算");
                    break;
                case R.id.individual_reset:
                    // Only the inputs are cleared; the result views keep their last values until
                    // the next calculation.
                    oneBinding.firstInput.setText("");
                    oneBinding.secondInput.setText("");
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率重置","汇率重置");
                    break;
            }
        } else if(twoBinding != null){
            switch (v.getId()){
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    if(ExchangeRateHelper.calculate(IndividualIncomeTaxActivity.this, twoBinding.firstInput.getText().toString(), twoBinding.secondInput.getText().toString())){
                        String[] strings = ExchangeRateHelper.getResults(IndividualIncomeTaxActivity.this);
                        twoBinding.firstResult.setText(strings[0]);
                        twoBinding.secondResult.setText(strings[1]);
                    } else {
                        twoBinding.firstResult.setText("");
                        twoBinding.secondResult.setText("");
                    }
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率计算","汇率计算");
                    break;
                case R.id.individual_reset:
                    twoBinding.firstInput.setText("");
                    twoBinding.secondInput.setText("");
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率重置","汇率重置");
                    break;
            }
        } else if(threeBinding != null){
            switch (v.getId()){
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    if(ExchangeRateHelper.calculate(IndividualIncomeTaxActivity.this, threeBinding.firstInput.getText().toString(), threeBinding.secondInput.getText().toString())){
                        String[] strings = ExchangeRateHelper.getResults(IndividualIncomeTaxActivity.this);
                        threeBinding.firstResult.setText(strings[0]);
                        threeBinding.secondResult.setText(strings[1]);
                    } else {
                        threeBinding.firstResult.setText("");
                        threeBinding.secondResult.setText("");
                    }
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率计算","汇率计算");
                    break;
                case R.id.individual_reset:
                    threeBinding.firstInput.setText("");
                    threeBinding.secondInput.setText("");
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率重置","汇率重置");
                    break;
            }
        } else {
            switch (v.getId()){
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    if(ExchangeRateHelper.calculate(IndividualIncomeTaxActivity.this, fourBinding.firstInput.getText().toString(), fourBinding.secondInput.getText().toString())){
                        String[] strings = ExchangeRateHelper.getResults(IndividualIncomeTaxActivity.this);
                        fourBinding.firstResult.setText(strings[0]);
                        fourBinding.secondResult.setText(strings[1]);
                    } else {
                        fourBinding.firstResult.setText("");
                        fourBinding.secondResult.setText("");
                    }
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率计算","汇率计算");
                    break;
                case R.id.individual_reset:
                    fourBinding.firstInput.setText("");
                    fourBinding.secondInput.setText("");
                    StatService.onEvent(IndividualIncomeTaxActivity.this,"汇率重置","汇率重置");
                    break;
            }
        }
    }

    /**
     * Same exit as the individual_tax button: finish, then the out/enter animation pair.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * Treats the keyboard as open when the window's root view is taller than the content view by
     * more than the content view's top offset. Example: root 2000 px, content 1200 px, offset 70
     * px gives 800 > 70, so open; with content 1930 px the gap is exactly 70, and the check
     * returns false.
     */
    private boolean isKeyboardOpen(View rootView) {
        int rootHeight = rootView.getRootView().getHeight();
        int height = rootView.getHeight();
        int statusBarHeight = getWindow().findViewById(android.R.id.content).getTop();
        return rootHeight - height > statusBarHeight;
    }

    /**
     * Fires on every global layout of the content view, not only ones caused by the keyboard. Each
     * pass posts its own delayed check, so several checks can be queued, and the last one to run
     * decides the background.
     */
    private void setupKeyboardListener() {
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posted rather than run inline, so the heights are measured after the current
                // layout pass has finished.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isKeyboardOpen(rootView)) {
                            oneBinding.backgroundLayout.setBackgroundColor(0xff0a131c); // 软键盘展开时设置背景
                        } else {
                            oneBinding.backgroundLayout.setBackgroundResource(R.mipmap.background_ph); // 软键盘收起时恢复背景
                        }
                    }
                }, 150); // 延迟150ms执行
            }
        });
    }
}

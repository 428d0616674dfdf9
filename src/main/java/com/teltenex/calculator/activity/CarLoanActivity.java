/*
 * Turns a car price, entered through a calculator popup, into add-on fees, a second group of
 * charges and, for a loan, the down payment, principal, monthly installment and total interest.
 * onCreate picks one of four data-binding layouts by theme position, seeds FormulaPrefs with
 * defaults and routes radio groups, decimal watchers and clicks back to this class. Input changes
 * lead to refreshResults, which runs the price, result and payment updates in that order, because
 * the last reads totals that the first two store in the shared CarLoanOneViewModel. FormulaPrefs
 * holds the formulas read here and the computed figures written back under string keys.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.teltenex.calculator.carloan.CarLoanFourBinding;
import com.teltenex.calculator.carloan.CarLoanOneBinding;
import com.teltenex.calculator.carloan.CarLoanThreeBinding;
import com.teltenex.calculator.carloan.CarLoanTwoBinding;
import com.teltenex.calculator.model.CarLoanOneViewModel;
import com.teltenex.calculator.model.FormulaListener;
import com.teltenex.calculator.prefs.FormulaPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.DecimalInputWatcher;
import com.teltenex.calculator.utils.ExpressionEvaluator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * After onCreate exactly one of the four binding fields is non-null. Every method tests them in
 * the order One, Two, Three and treats the remaining case as layoutFour, so a change made to one
 * layout branch has to be repeated in the other three.
 */
public class CarLoanActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FormulaListener, CalculatorPopup.ResultCallback {
	protected CarLoanOneBinding layoutOne;
	protected CarLoanTwoBinding layoutTwo;
	protected CarLoanThreeBinding layoutThree;
	protected CarLoanFourBinding layoutFour;
	/**
	 * Holds the displayed cost strings. updatePaymentFields parses requiredCost and insuranceCost
	 * back into doubles, so these two must hold plain numbers, as formatMoney writes them whenever
	 * the price is non-empty and non-zero.
	 */
	protected CarLoanOneViewModel viewModel;
	/** Formula preferences for expression-based input fields. */
	protected FormulaPrefs formulaPrefs;

	/**
	 * Theme positions 0, 1 and 2 select the first three layouts. Any other value falls to
	 * layoutFour, which is why that branch uses a bare else.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int settingsPos = new SettingsPrefs(CarLoanActivity.this).getThemePos();
		if (settingsPos == 0 ) {
			layoutOne = DataBindingUtil.setContentView(this, R.layout.activity_car_loan_one);
		} else if (settingsPos == 1 ) {
			layoutTwo = DataBindingUtil.setContentView(this, R.layout.activity_car_loan_two);
		} else if (settingsPos == 2 ) {
			layoutThree = DataBindingUtil.setContentView(this, R.layout.activity_car_loan_three);
		}else{
			layoutFour = DataBindingUtil.setContentView(this, R.layout.activity_car_loan_four);
		}
		// formulaPrefs is fetched before the view model because the model's first value is the car
		// price saved in it. The remaining fields start empty or at "0.00", so nothing shows until
		// refreshResults fills them.
		formulaPrefs = FormulaPrefs.getInstance(this);
		viewModel = new CarLoanOneViewModel(
			formulaPrefs.getCarLoanMain(),
			"",
			"",
			"",
			"",
			"",
			"0.00",
			"0.00",
			"0.00",
			"0.00"
		);
		// Default values for the price fields and result fields
		formulaPrefs.saveString("price3Choose", "1.0-1.6L");
		// These seeds run on every creation, so any value stored earlier under these keys is
		// replaced each time the activity starts. price3 and price4 are also the fallbacks that
		// updatePriceFields uses while their formulas are empty.
		formulaPrefs.saveString("price3", "420.0");
		formulaPrefs.saveString("price4Choose", getString(R.string.dialog_x_1));
		formulaPrefs.saveString("price4", "950.0");
		formulaPrefs.saveString("price5", "0.00");
		formulaPrefs.saveString("totalPrice", "");
		formulaPrefs.saveString("result_1", "");
		// All result checkboxes are checked by default
		formulaPrefs.saveBoolean("result_3_check", true);
		// updateResultFields reads these flags, and it defaults to true when a flag is missing, to
		// decide which values enter result_1.
		formulaPrefs.saveBoolean("result_4_check", true);
		formulaPrefs.saveBoolean("result_6_check", true);
		formulaPrefs.saveBoolean("result_7_check", true);
		formulaPrefs.saveBoolean("result_8_check", true);
		formulaPrefs.saveBoolean("result_9_check", true);
		// result_2 and result_5 seed the fallbacks used when their formulas are empty. result_2 is
		// parsed directly as value2, and result_5 becomes the multiplier in "X×0.0019".
		formulaPrefs.saveString("result_2", "710.0");
		formulaPrefs.saveString("result_2_info", getString(R.string.dialog_w_1));
		formulaPrefs.saveString("result_5_info", getString(R.string.dialog_p_1));
		formulaPrefs.saveString("result_5", "0.0019");
		// value9 is actually taken from getResult9Formula; updateResultFields then stores its own
		// formatted value back under result_9.
		formulaPrefs.saveString("result_9", "50");
		// result_10 itself is not reset here; updateResultFields recomputes it from the price.
		formulaPrefs.saveString("result_10_info", getString(R.string.dialog_n_1));
		// The four setup branches differ only in binding names, click-handler setter names and
		// checkbox drawables. Each must finish before refreshResults runs, because refreshResults
		// reads the views they configure.
		if (layoutOne != null){
			layoutOne.setViewModel(viewModel);
			layoutOne.setClickHandler(CarLoanActivity.this);
			// Converts 15 dp to pixels for the current display. For example, density 2.0 gives 30
			// px for both pay-type icons.
			int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
			setCheckBoxIcon(layoutOne.fullPay,size,R.drawable.checkbox_style);
			setCheckBoxIcon(layoutOne.loanPay,size,R.drawable.checkbox_style);
			// One listener serves the pay-type, ratio and duration groups. onCheckedChanged tells
			// them apart only by the checked button id.
			layoutOne.groupType.setOnCheckedChangeListener(this);
			layoutOne.groupRatio.setOnCheckedChangeListener(this);
			layoutOne.groupDur.setOnCheckedChangeListener(this);
			// Each watcher is registered through addWatcher with this activity as its listener, so
			// edits reach onInputChanged and then refreshResults. onDestroy releases them again
			// with releaseWatchers.
			DecimalInputWatcher.addWatcher(layoutOne.ratioInput, new DecimalInputWatcher(this, layoutOne.ratioInput, 6, this));
			DecimalInputWatcher.addWatcher(layoutOne.durInput, new DecimalInputWatcher(this, layoutOne.durInput, 2, this));
			DecimalInputWatcher.addWatcher(layoutOne.loanTax, new DecimalInputWatcher(this, layoutOne.loanTax, 6, this));
			// Disable soft keyboard for amount input, use calculator popup instead
			CalculatorPopup.disableSoftInput(layoutOne.amountInput);
			// The cursor is hidden because the field is filled only through setText, from
			// FormulaPrefs or from the popup result, never by typing.
			layoutOne.amountInput.setCursorVisible(false);
			// Restore saved car price into input field and evaluate formula to show results
			String savedPrice = formulaPrefs.getCarLoanMain();
			// The text has to be set before refreshResults, which reads the price from this field
			// and not from FormulaPrefs. An empty saved price skips the call and leaves the view
			// model at its initial empty and "0.00" values.
			layoutOne.amountInput.setText(savedPrice);
			if (!TextUtils.isEmpty(savedPrice)) {
				refreshResults();
			}
		} else if (layoutTwo != null){
			layoutTwo.setViewModel(viewModel);
			layoutTwo.setClickHandler(CarLoanActivity.this);
			int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
			setCheckBoxIcon(layoutTwo.fullPay,size,R.drawable.checkbox_style);
			setCheckBoxIcon(layoutTwo.loanPay,size,R.drawable.checkbox_style);
			layoutTwo.groupType.setOnCheckedChangeListener(this);
			layoutTwo.groupRatio.setOnCheckedChangeListener(this);
			layoutTwo.groupDur.setOnCheckedChangeListener(this);
			DecimalInputWatcher.addWatcher(layoutTwo.ratioInput, new DecimalInputWatcher(this, layoutTwo.ratioInput, 6, this));
			DecimalInputWatcher.addWatcher(layoutTwo.durInput, new DecimalInputWatcher(this, layoutTwo.durInput, 2, this));
			DecimalInputWatcher.addWatcher(layoutTwo.loanTax, new DecimalInputWatcher(this, layoutTwo.loanTax, 6, this));
			// Disable soft keyboard for amount input, use calculator popup instead
			CalculatorPopup.disableSoftInput(layoutTwo.amountInput);
			layoutTwo.amountInput.setCursorVisible(false);
			// Restore saved car price into input field and evaluate formula to show results
			String savedPrice = formulaPrefs.getCarLoanMain();
			layoutTwo.amountInput.setText(savedPrice);
			if (!TextUtils.isEmpty(savedPrice)) {
				refreshResults();
			}
		} else if (layoutThree != null){
			// This branch and the last one use setClickListener and the checkbox_style_3 or
			// checkbox_style_4 drawables. Otherwise they match the layoutOne setup.
			layoutThree.setViewModel(viewModel);
			layoutThree.setClickListener(CarLoanActivity.this);
			int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
			setCheckBoxIcon(layoutThree.fullPay,size,R.drawable.checkbox_style_3);
			setCheckBoxIcon(layoutThree.loanPay,size,R.drawable.checkbox_style_3);
			layoutThree.groupType.setOnCheckedChangeListener(this);
			layoutThree.groupRatio.setOnCheckedChangeListener(this);
			layoutThree.groupDur.setOnCheckedChangeListener(this);
			DecimalInputWatcher.addWatcher(layoutThree.ratioInput, new DecimalInputWatcher(this, layoutThree.ratioInput, 6, this));
			DecimalInputWatcher.addWatcher(layoutThree.durInput, new DecimalInputWatcher(this, layoutThree.durInput, 2, this));
			DecimalInputWatcher.addWatcher(layoutThree.loanTax, new DecimalInputWatcher(this, layoutThree.loanTax, 6, this));
			// Disable soft keyboard for amount input, use calculator popup instead
			CalculatorPopup.disableSoftInput(layoutThree.amountInput);
			layoutThree.amountInput.setCursorVisible(false);
			// Restore saved car price into input field and evaluate formula to show results
			String savedPrice = formulaPrefs.getCarLoanMain();
			layoutThree.amountInput.setText(savedPrice);
			if (!TextUtils.isEmpty(savedPrice)) {
				refreshResults();
			}
		}else{
			layoutFour.setViewModel(viewModel);
			layoutFour.setClickListener(CarLoanActivity.this);
			int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
			setCheckBoxIcon(layoutFour.fullPay,size,R.drawable.checkbox_style_4);
			setCheckBoxIcon(layoutFour.loanPay,size,R.drawable.checkbox_style_4);
			layoutFour.groupType.setOnCheckedChangeListener(this);
			layoutFour.groupRatio.setOnCheckedChangeListener(this);
			layoutFour.groupDur.setOnCheckedChangeListener(this);
			DecimalInputWatcher.addWatcher(layoutFour.ratioInput, new DecimalInputWatcher(this, layoutFour.ratioInput, 6, this));
			DecimalInputWatcher.addWatcher(layoutFour.durInput, new DecimalInputWatcher(this, layoutFour.durInput, 2, this));
			DecimalInputWatcher.addWatcher(layoutFour.loanTax, new DecimalInputWatcher(this, layoutFour.loanTax, 6, this));
			// Disable soft keyboard for amount input, use calculator popup instead
			CalculatorPopup.disableSoftInput(layoutFour.amountInput);
			layoutFour.amountInput.setCursorVisible(false);
			// Restore saved car price into input field and evaluate formula to show results
			String savedPrice = formulaPrefs.getCarLoanMain();
			layoutFour.amountInput.setText(savedPrice);
			if (!TextUtils.isEmpty(savedPrice)) {
				refreshResults();
			}
		}
	}

	/**
	 * Dispatches taps by view id. The ids are shared by all four layouts, so a case only needs to
	 * choose a binding when it touches a view.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Leaves the screen with finish, followed by the same transition pair that onBackPressed
		// uses.
		case R.id.individual_tax:
			finish();
			overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			break;
		// Only asks for confirmation; the reset itself runs in the dialog's positive button.
		case R.id.formula_reset:
			showResetDialog();
			break;
		case R.id.car_price:
			// Open calculator popup for car price input
			openPricePicker();
			break;
		// ratio_5 toggles between the preset ratio group and the free-text ratio field, and the
		// button looks pressed while the text field shows. Whichever control is visible decides
		// how updatePaymentFields gets the down payment ratio, so refreshResults has to follow the
		// swap.
		case R.id.ratio_5:
			if(layoutOne != null){
				if(layoutOne.ratioInput.getVisibility() == View.VISIBLE){
					layoutOne.ratio5.setBackgroundResource(R.drawable.car_group_item_blue);
					layoutOne.ratio5.setTextColor(Color.WHITE);
					layoutOne.ratioInput.setVisibility(View.GONE);
					layoutOne.ratioUnit.setVisibility(View.GONE);
					layoutOne.groupRatio.setVisibility(View.VISIBLE);
				}else{
					layoutOne.ratio5.setBackgroundResource(R.drawable.car_group_item_yellow);
					layoutOne.ratio5.setTextColor(Color.BLACK);
					layoutOne.groupRatio.setVisibility(View.GONE);
					layoutOne.ratioInput.setVisibility(View.VISIBLE);
					layoutOne.ratioUnit.setVisibility(View.VISIBLE);
				}
			} else if (layoutTwo != null){
				if(layoutTwo.ratioInput.getVisibility() == View.VISIBLE){
					layoutTwo.ratio5.setBackgroundResource(R.drawable.car_group_item_blue);
					layoutTwo.ratio5.setTextColor(Color.WHITE);
					layoutTwo.ratioInput.setVisibility(View.GONE);
					layoutTwo.ratioUnit.setVisibility(View.GONE);
					layoutTwo.groupRatio.setVisibility(View.VISIBLE);
				}else{
					layoutTwo.ratio5.setBackgroundResource(R.drawable.car_group_item_yellow);
					layoutTwo.ratio5.setTextColor(Color.BLACK);
					layoutTwo.groupRatio.setVisibility(View.GONE);
					layoutTwo.ratioInput.setVisibility(View.VISIBLE);
					layoutTwo.ratioUnit.setVisibility(View.VISIBLE);
				}
			} else if (layoutThree != null){
				if(layoutThree.ratioInput.getVisibility() == View.VISIBLE){
					layoutThree.ratio5.setBackgroundResource(R.drawable.car_group_item_color_3);
					layoutThree.ratio5.setTextColor(Color.WHITE);
					layoutThree.ratioInput.setVisibility(View.GONE);
					layoutThree.ratioUnit.setVisibility(View.GONE);
					layoutThree.groupRatio.setVisibility(View.VISIBLE);
				}else{
					layoutThree.ratio5.setBackgroundResource(R.drawable.car_group_item_color_press_3);
					layoutThree.ratio5.setTextColor(Color.BLACK);
					layoutThree.groupRatio.setVisibility(View.GONE);
					layoutThree.ratioInput.setVisibility(View.VISIBLE);
					layoutThree.ratioUnit.setVisibility(View.VISIBLE);
				}
			}else{
				if(layoutFour.ratioInput.getVisibility() == View.VISIBLE){
					layoutFour.ratio5.setBackgroundResource(R.drawable.car_group_item_color_4);
					layoutFour.ratio5.setTextColor(Color.WHITE);
					layoutFour.ratioInput.setVisibility(View.GONE);
					layoutFour.ratioUnit.setVisibility(View.GONE);
					layoutFour.groupRatio.setVisibility(View.VISIBLE);
				}else{
					layoutFour.ratio5.setBackgroundResource(R.drawable.car_group_item_color_press_4);
					layoutFour.ratio5.setTextColor(Color.BLACK);
					layoutFour.groupRatio.setVisibility(View.GONE);
					layoutFour.ratioInput.setVisibility(View.VISIBLE);
					layoutFour.ratioUnit.setVisibility(View.VISIBLE);
				}
			}
			refreshResults();
			break;
		// Does the same swap for the loan term. The visible control decides whether the term comes
		// from a preset button or from durInput read as years.
		case R.id.dur_5:
			if(layoutOne != null){
				if(layoutOne.durInput.getVisibility() == View.VISIBLE){
					layoutOne.dur5.setBackgroundResource(R.drawable.car_group_item_blue);
					layoutOne.dur5.setTextColor(Color.WHITE);
					layoutOne.durInput.setVisibility(View.GONE);
					layoutOne.durUnit.setVisibility(View.GONE);
					layoutOne.groupDur.setVisibility(View.VISIBLE);
				}else{
					layoutOne.dur5.setBackgroundResource(R.drawable.car_group_item_yellow);
					layoutOne.dur5.setTextColor(Color.BLACK);
					layoutOne.groupDur.setVisibility(View.GONE);
					layoutOne.durInput.setVisibility(View.VISIBLE);
					layoutOne.durUnit.setVisibility(View.VISIBLE);
				}
			}else if(layoutTwo != null){
				if(layoutTwo.durInput.getVisibility() == View.VISIBLE){
					layoutTwo.dur5.setBackgroundResource(R.drawable.car_group_item_blue);
					layoutTwo.dur5.setTextColor(Color.WHITE);
					layoutTwo.durInput.setVisibility(View.GONE);
					layoutTwo.durUnit.setVisibility(View.GONE);
					layoutTwo.groupDur.setVisibility(View.VISIBLE);
				}else{
					layoutTwo.dur5.setBackgroundResource(R.drawable.car_group_item_yellow);
					layoutTwo.dur5.setTextColor(Color.BLACK);
					layoutTwo.groupDur.setVisibility(View.GONE);
					layoutTwo.durInput.setVisibility(View.VISIBLE);
					layoutTwo.durUnit.setVisibility(View.VISIBLE);
				}
			}else if(layoutThree != null){
				if(layoutThree.durInput.getVisibility() == View.VISIBLE){
					layoutThree.dur5.setBackgroundResource(R.drawable.car_group_item_color_3);
					layoutThree.dur5.setTextColor(Color.WHITE);
					layoutThree.durInput.setVisibility(View.GONE);
					layoutThree.durUnit.setVisibility(View.GONE);
					layoutThree.groupDur.setVisibility(View.VISIBLE);
				}else{
					layoutThree.dur5.setBackgroundResource(R.drawable.car_group_item_color_press_3);
					layoutThree.dur5.setTextColor(Color.BLACK);
					layoutThree.groupDur.setVisibility(View.GONE);
					layoutThree.durInput.setVisibility(View.VISIBLE);
					layoutThree.durUnit.setVisibility(View.VISIBLE);
				}
			}else{
				if(layoutFour.durInput.getVisibility() == View.VISIBLE){
					layoutFour.dur5.setBackgroundResource(R.drawable.car_group_item_color_4);
					layoutFour.dur5.setTextColor(Color.WHITE);
					layoutFour.durInput.setVisibility(View.GONE);
					layoutFour.durUnit.setVisibility(View.GONE);
					layoutFour.groupDur.setVisibility(View.VISIBLE);
				}else{
					layoutFour.dur5.setBackgroundResource(R.drawable.car_group_item_color_press_4);
					layoutFour.dur5.setTextColor(Color.BLACK);
					layoutFour.groupDur.setVisibility(View.GONE);
					layoutFour.durInput.setVisibility(View.VISIBLE);
					layoutFour.durUnit.setVisibility(View.VISIBLE);
				}
			}
			refreshResults();
			break;
		// Lets the user pick one of three preset annual rates for loanTax.
		case R.id.tax_choose:
			showRateDialog();
			break;
		// Opens the expense screen with the current price text as the carPrice extra. Request code
		// 998 triggers a refresh in onActivityResult when that screen returns.
		case R.id.expense_choose:
			Intent intent1 = new Intent(CarLoanActivity.this, SubsistenceExpenseActivity.class);
			if (layoutOne != null){
				intent1.putExtra("carPrice", layoutOne.amountInput.getText().toString());
			} else if (layoutTwo != null){
				intent1.putExtra("carPrice", layoutTwo.amountInput.getText().toString());
			} else if (layoutThree != null){
				intent1.putExtra("carPrice", layoutThree.amountInput.getText().toString());
			}else {
				intent1.putExtra("carPrice", layoutFour.amountInput.getText().toString());
			}
			startActivityForResult(intent1, 998);
			overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			break;
		// Same as above for the insurance screen, with request code 999.
		case R.id.insurance_choose:
			Intent intent2 = new Intent(CarLoanActivity.this, BusinessInsuranceActivity.class);
			if (layoutOne != null){
				intent2.putExtra("carPrice", layoutOne.amountInput.getText().toString());
			} else if (layoutTwo != null){
				intent2.putExtra("carPrice", layoutTwo.amountInput.getText().toString());
			} else if (layoutThree != null){
				intent2.putExtra("carPrice", layoutThree.amountInput.getText().toString());
			}else {
				intent2.putExtra("carPrice", layoutFour.amountInput.getText().toString());
			}
			startActivityForResult(intent2, 999);
			overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			break;
		}
	}

	/**
	 * Shows the rates in a custom dialog. A tap writes the number without its percent sign into
	 * loanTax, recalculates, then closes the dialog.
	 */
	private void showRateDialog() {
		final String rates[] = new String[]{"4.3500%","4.7500%","4.9000%"};
		final AlertDialog dialog;
		dialog = new AlertDialog.Builder(this).create();
		// R.layout.item renders each rate string. R.layout.alertdialog supplies the title and list
		// views that are looked up below.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item, rates);
		View view = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
		TextView title_view = (TextView) view.findViewById(R.id.title_view);
		title_view.setText(getString(R.string.dialog_loan_rax));
		ListView list_view = (ListView) view.findViewById(R.id.list_view);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (layoutOne != null){
					// Cutting at the '%' index turns "4.7500%" into "4.7500". updatePaymentFields
					// divides that by 1200, giving a monthly rate of about 0.0039583.
					layoutOne.loanTax.setText(rates[position].substring(0,rates[position].indexOf("%")));
				} else if (layoutTwo != null){
					layoutTwo.loanTax.setText(rates[position].substring(0,rates[position].indexOf("%")));
				} else if (layoutThree != null){
					layoutThree.loanTax.setText(rates[position].substring(0,rates[position].indexOf("%")));
				}else {
					layoutFour.loanTax.setText(rates[position].substring(0,rates[position].indexOf("%")));
				}
				// The results are recomputed right after setText, so they already use the new rate
				// before the dialog closes.
				refreshResults();
				dialog.dismiss();
			}
		});
		dialog.setView(view);
		dialog.show();
	}

	/**
	 * Both request codes lead to the same refresh, and resultCode and data are ignored. Returning
	 * from either screen by any path re-reads the values in FormulaPrefs and recomputes the
	 * totals.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 998:
			refreshResults();
			break;
		case 999:
			refreshResults();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the watchers that onCreate registered for this activity, after the framework
		// teardown.
		DecimalInputWatcher.releaseWatchers(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Keeps the exit animation the same as the finish path in onClick.
		overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
	}

	/**
	 * Places a drawable at the left of a radio button, sized size by size pixels. setBounds is
	 * required because setCompoundDrawables uses the drawable's current bounds, unlike the
	 * intrinsic-bounds variant.
	 */
	private void setCheckBoxIcon(RadioButton button, int size, int id) {
		Drawable drawable = this.getResources().getDrawable(id);
		drawable.setBounds(0, 0, size, size);
		button.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Handles all three groups. The pay type shows or hides the loan rows. A duration preset
	 * changes only the rate hint, while the empty-rate default in updatePaymentFields is chosen
	 * from the same checked button. Other ids, such as the ratio presets, fall to the default
	 * case. Every case recalculates.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.full_pay:
				if (layoutOne != null){
					layoutOne.guideViewCenter.setVisibility(View.GONE);
					layoutOne.resultLayout.setVisibility(View.GONE);
				} else if (layoutTwo != null){
					layoutTwo.guideViewCenter.setVisibility(View.GONE);
					layoutTwo.resultLayout.setVisibility(View.GONE);
				} else if (layoutThree != null){
					layoutThree.guideViewCenter.setVisibility(View.GONE);
					layoutThree.resultLayout.setVisibility(View.GONE);
				} else {
					layoutFour.guideViewCenter.setVisibility(View.GONE);
					// The fourth layout names its loan result container result instead of
					// resultLayout.
					layoutFour.result.setVisibility(View.GONE);
				}
				refreshResults();
				break;
			case R.id.loan_pay:
				if (layoutOne != null){
					layoutOne.guideViewCenter.setVisibility(View.VISIBLE);
					layoutOne.resultLayout.setVisibility(View.VISIBLE);
				} else if (layoutTwo != null){
					layoutTwo.guideViewCenter.setVisibility(View.VISIBLE);
					layoutTwo.resultLayout.setVisibility(View.VISIBLE);
				} else if (layoutThree != null){
					layoutThree.guideViewCenter.setVisibility(View.VISIBLE);
					layoutThree.resultLayout.setVisibility(View.VISIBLE);
				} else {
					layoutFour.guideViewCenter.setVisibility(View.VISIBLE);
					layoutFour.result.setVisibility(View.VISIBLE);
				}
				refreshResults();
				break;
			// The hints match the default monthly rates used when loanTax is empty: 4.35 for 12
			// months, 4.75 for 24 and 36 months, and 4.90 for 48 months, each divided by 1200, for
			// example 4.35 / 1200 = 0.003625.
			case R.id.dur_1:
				if (layoutOne != null){
					layoutOne.loanTax.setHint("4.3500");
				} else if (layoutTwo != null){
					layoutTwo.loanTax.setHint("4.3500");
				} else if (layoutThree != null){
					layoutThree.loanTax.setHint("4.3500");
				}else {
					layoutFour.loanTax.setHint("4.3500");
				}
				refreshResults();
				break;
			case R.id.dur_2:
				if (layoutOne != null){
					layoutOne.loanTax.setHint("4.7500");
				} else if (layoutTwo != null){
					layoutTwo.loanTax.setHint("4.7500");
				} else if (layoutThree != null){
					layoutThree.loanTax.setHint("4.7500");
				}else {
					layoutFour.loanTax.setHint("4.7500");
				}
				refreshResults();
				break;
			case R.id.dur_3:
				if (layoutOne != null){
					layoutOne.loanTax.setHint("4.7500");
				} else if (layoutTwo != null){
					layoutTwo.loanTax.setHint("4.7500");
				} else if (layoutThree != null){
					layoutThree.loanTax.setHint("4.7500");
				}else {
					layoutFour.loanTax.setHint("4.7500");
				}
				refreshResults();
				break;
			case R.id.dur_4:
				if (layoutOne != null){
					layoutOne.loanTax.setHint("4.9000");
				} else if (layoutTwo != null){
					layoutTwo.loanTax.setHint("4.9000");
				} else if (layoutThree != null){
					layoutThree.loanTax.setHint("4.9000");
				}else {
					layoutFour.loanTax.setHint("4.9000");
				}
				refreshResults();
				break;
			// Ratio presets and any other id arrive here and only recalculate.
			default:
				refreshResults();
				break;
		}
	}

	/**
	 * Called by the decimal watchers registered in onCreate, so an edit of the ratio, term or rate
	 * field recomputes every figure.
	 */
	@Override
	public void onInputChanged() {
		refreshResults();
	}

	/**
	 * Recalculate and refresh all result fields based on current car price.
	 */
	public void refreshResults() {
		String amountText;
		// The price is always read from the active layout's field, and all three update methods
		// receive this same text.
		if (layoutOne != null) {
			amountText = layoutOne.amountInput.getText().toString();
		} else if (layoutTwo != null) {
			amountText = layoutTwo.amountInput.getText().toString();
		} else if (layoutThree != null) {
			amountText = layoutThree.amountInput.getText().toString();
		} else {
			amountText = layoutFour.amountInput.getText().toString();
		}
		// The order matters: updatePaymentFields parses requiredCost and insuranceCost, which the
		// two calls before it have just set.
		updatePriceFields(amountText);
		updateResultFields(amountText);
		updatePaymentFields(amountText);
	}

	/**
	 * Computes the fees added on top of the car price. Five formulas are evaluated with X set to
	 * the price text, and the results are summed into requiredCost; each part and the total are
	 * saved under their price keys. Empty text clears the displayed cost, totalPrice and price1; a
	 * zero price sets them to "0.00" without evaluating anything.
	 */
	private void updatePriceFields(String amountText) {
		if (TextUtils.isEmpty(amountText)) {
			viewModel.requiredCost.set("");
			formulaPrefs.saveString("totalPrice", "");
			formulaPrefs.saveString("price1", "");
		} else if (Double.valueOf(amountText) == 0) {
			viewModel.requiredCost.set("0.00");
			formulaPrefs.saveString("totalPrice", "0.00");
			formulaPrefs.saveString("price1", "0.00");
		} else {
			// Evaluate the price formulas with X = amountText
			String p1 = ExpressionEvaluator.evaluateWithXText(this, formulaPrefs.getPrice1Formula(), amountText);
			String p2 = ExpressionEvaluator.evaluateWithXText(this, formulaPrefs.getPrice2Formula(), amountText);
			String p3Formula = formulaPrefs.getPrice3Formula();
			// Price 3 and price 4 are evaluated with X too, since the keypad stores a formula with
			// X as typed. An empty formula falls back to the saved price3 or price4, which
			// onCreate seeds with 420.0 and 950.0.
			if (p3Formula.isEmpty()) p3Formula = formulaPrefs.loadString("price3", "420");
			// price3 is saved back below as formatMoney(v3), so a constant fallback stays the same
			// across calls: 420.0 evaluates to 420, is stored as "420.00" and is read again on the
			// next call.
			String p3 = ExpressionEvaluator.evaluateWithXText(this, p3Formula, amountText);
			String p4Formula = formulaPrefs.getPrice4Formula();
			if (p4Formula.isEmpty()) p4Formula = formulaPrefs.loadString("price4", "950");
			String p4 = ExpressionEvaluator.evaluateWithXText(this, p4Formula, amountText);
			String p5 = ExpressionEvaluator.evaluateWithXText(this, formulaPrefs.getPrice5Formula(), amountText);
			// Sum all price fields
			double v1 = Double.parseDouble(p1);
			double v2 = Double.parseDouble(p2);
			double v3 = Double.parseDouble(p3);
			double v4 = Double.parseDouble(p4);
			double v5 = Double.parseDouble(p5);
			// Example with the reset formulas and a price of 117000: X÷11.7 gives 10000, then 500,
			// the 420 and 950 fallbacks, and X×0 gives 0, so the total is 11870.00.
			double totalPrice = v1 + v2 + v3 + v4 + v5;
			String totalPriceStr = formatMoney(totalPrice);
			viewModel.requiredCost.set(totalPriceStr);
			formulaPrefs.saveString("totalPrice", totalPriceStr);
			// Each part is kept under its own key, rounded to two decimals the same way as the
			// total.
			formulaPrefs.saveString("price1", formatMoney(v1));
			formulaPrefs.saveString("price2", formatMoney(v2));
			formulaPrefs.saveString("price3", formatMoney(v3));
			formulaPrefs.saveString("price4", formatMoney(v4));
			formulaPrefs.saveString("price5", formatMoney(v5));
		}
	}

	/**
	 * Computes result_1 from up to nine values. Values 3, 4, 6, 7, 8 and 9 count only when their
	 * check flags are set, while value2, value5 and value10 always count. The sum goes to
	 * insuranceCost, and the parts are saved under their result keys. Empty or zero price text
	 * clears the fields or sets them to "0.00".
	 */
	private void updateResultFields(String amountText) {
		if (TextUtils.isEmpty(amountText)) {
			viewModel.insuranceCost.set("");
			formulaPrefs.saveString("result_1", "");
			formulaPrefs.saveString("result_3", "");
			formulaPrefs.saveString("result_4", "");
			formulaPrefs.saveString("result_6", "");
			formulaPrefs.saveString("result_7", "");
			formulaPrefs.saveString("result_8", "");
		} else if (Double.valueOf(amountText) == 0) {
			viewModel.insuranceCost.set("0.00");
			formulaPrefs.saveString("result_1", "0.00");
			formulaPrefs.saveString("result_3", "0.00");
			formulaPrefs.saveString("result_4", "0.00");
			formulaPrefs.saveString("result_6", "0.00");
			formulaPrefs.saveString("result_7", "0.00");
			formulaPrefs.saveString("result_8", "0.00");
		} else {
			// result_1 = sum of result_2~result_10 (including checkbox logic)
			double price = Double.valueOf(amountText);
			// Missing flags default to true, which matches the seeds written in onCreate.
			boolean r3Check = formulaPrefs.loadBoolean("result_3_check", true);
			boolean r4Check = formulaPrefs.loadBoolean("result_4_check", true);
			boolean r6Check = formulaPrefs.loadBoolean("result_6_check", true);
			boolean r7Check = formulaPrefs.loadBoolean("result_7_check", true);
			boolean r8Check = formulaPrefs.loadBoolean("result_8_check", true);
			boolean r9Check = formulaPrefs.loadBoolean("result_9_check", true);
			// Evaluate the result formulas with X = price
			String r2Formula = formulaPrefs.getResult2Formula();
			// This value is parsed with Double.valueOf and not evaluated, so it has to be a plain
			// number. With no formula, the seeded "710.0" gives 710.
			if (r2Formula.isEmpty()) r2Formula = formulaPrefs.loadString("result_2", "710.0");
			double value2 = Double.valueOf(r2Formula);
			// Example with the reset formula 285+X×0.0095 and a price of 100000: value3 = 285 +
			// 950 = 1235.
			double value3 = Double.valueOf(ExpressionEvaluator.evaluateWithX(this, formulaPrefs.getResult3Formula(), price));
			double value4 = Double.valueOf(ExpressionEvaluator.evaluateWithX(this, formulaPrefs.getResult4Formula(), price));
			// result_5 defaults to X times the stored rate
			String r5Formula = formulaPrefs.getResult5Formula();
			// With the seeded rate this becomes "X×0.0019", so a price of 100000 gives value5 =
			// 190.
			if (r5Formula.isEmpty()) r5Formula = "X×" + formulaPrefs.loadString("result_5", "0.0019");
			double value5 = Double.valueOf(ExpressionEvaluator.evaluateWithX(this, r5Formula, price));
			double value6 = Double.valueOf(ExpressionEvaluator.evaluateWithX(this, formulaPrefs.getResult6Formula(), price));
			double value7 = Double.valueOf(ExpressionEvaluator.evaluateWithX(this, formulaPrefs.getResult7Formula(), price));
			// result_8 uses result_2 plus result_3 (when checked) as X
			double innerValue = 0;
			// innerValue is the X for result 8. With value2 = 710 and value3 = 1235 checked it is
			// 1945, and the reset formula X×0.2 then makes value8 = 389.
			if (r3Check) {
				innerValue = value3 + value2;
			} else {
				innerValue = value2;
			}
			// The inner value goes through formatMoney first because evaluateWithXText takes X as
			// text, which also rounds it to two decimals.
			double value8 = Double.valueOf(ExpressionEvaluator.evaluateWithXText(this, formulaPrefs.getResult8Formula(), formatMoney(innerValue)));
			// Result 9 is stored as a plain number and parsed directly, for example "50" after a
			// reset.
			double value9 = Double.valueOf(formulaPrefs.getResult9Formula());
			// result_10: use the stored formula, otherwise the saved or computed default
			String r10Formula = formulaPrefs.getResult10Formula();
			double value10 = 0;
			// Without a formula the premium comes from the price band, at the saved result_10_info
			// level or "2千" if none is saved. It is recomputed on every call: result_10, saved at
			// the end of this method, only passes the value on to the insurance screen.
			if (r10Formula.isEmpty()) {
				// getPremiumByAmount receives the saved level and the price and returns a number
				// string. A stored formula in the else branch is parsed directly as a plain number
				// instead.
				String r10Info = ExpressionEvaluator.getPremiumByAmount(this, formulaPrefs.loadString("result_10_info","2千"), price);
				value10 = Double.valueOf(r10Info);
			} else {
				value10 = Double.valueOf(r10Formula);
			}
			// Sum only checked items
			double result1 = 0;
			// The order of additions changes nothing beyond floating-point rounding. value5 and
			// value10 are added unconditionally, and value2 is added in both branches of the
			// r3Check test.
			if (r9Check) result1 += value9;
			if (r4Check) result1 += value4;
			if (r3Check) result1 += value2 + value3;
			else result1 += value2;
			result1 += value5;
			if (r6Check) result1 += value6;
			if (r7Check) result1 += value7;
			if (r8Check) result1 += value8;
			result1 += value10;
			// The displayed and the saved result_1 are the same formatMoney string, which
			// updatePaymentFields later parses.
			viewModel.insuranceCost.set(formatMoney(result1));
			formulaPrefs.saveString("result_1", formatMoney(result1));
			formulaPrefs.saveString("result_3", formatMoney(value3));
			formulaPrefs.saveString("result_4", formatMoney(value4));
			formulaPrefs.saveString("result_6", formatMoney(value6));
			formulaPrefs.saveString("result_7", formatMoney(value7));
			formulaPrefs.saveString("result_8", formatMoney(value8));
			formulaPrefs.saveString("result_9", formatMoney(value9));
			// result_2 and result_5 are not written back here.
			formulaPrefs.saveString("result_10", formatMoney(value10));
		}
	}

	/**
	 * Fills the payment rows. For full payment only totalCost is set. For a loan, the ratio, term
	 * and monthly rate are read from the active layout's controls, and one of three cases applies.
	 * Empty price text leaves totalCost empty and the others at "0.00"; a zero price sets all of
	 * them to "0.00".
	 */
	private void updatePaymentFields(String amountText) {
		if (TextUtils.isEmpty(amountText)) {
			viewModel.totalCost.set("");
			viewModel.downPayment.set("0.00");
			viewModel.loanAmount.set("0.00");
			viewModel.monthlyPayment.set("0.00");
			viewModel.totalInterest.set("0.00");
		} else if (Double.valueOf(amountText) == 0) {
			viewModel.totalCost.set("0.00");
			viewModel.downPayment.set("0.00");
			viewModel.loanAmount.set("0.00");
			viewModel.monthlyPayment.set("0.00");
			viewModel.totalInterest.set("0.00");
		} else {
			double carPrice = Double.valueOf(amountText);
			// totalPrice + result_1
			double totalPrice = Double.valueOf(viewModel.requiredCost.get());
			// Both totals come back from the view model, so this relies on refreshResults having
			// run the other two update methods first with the same text.
			double result1 = Double.valueOf(viewModel.insuranceCost.get());
			if (layoutOne != null) {
				int payTypeId = layoutOne.groupType.getCheckedRadioButtonId();
				// If neither pay type is checked, this switch sets nothing, and the rows keep
				// their previous strings.
				switch (payTypeId) {
					case R.id.full_pay:
						// fullPayResult = carPrice + totalPrice + result_1
						viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						break;
					case R.id.loan_pay:
						// Down payment ratio
						double loanRatio = 0.0;
						// The preset group is used when visible: a checked preset gives 30 to 60
						// percent, and an unchecked group leaves the ratio at 0. Otherwise the
						// typed percentage is divided by 100, so "25" gives 0.25, and an empty
						// field gives 0.
						if (layoutOne.groupRatio.getVisibility() == View.VISIBLE) {
							switch (layoutOne.groupRatio.getCheckedRadioButtonId()) {
								case R.id.ratio_1: loanRatio = 0.3; break;
								case R.id.ratio_2: loanRatio = 0.4; break;
								case R.id.ratio_3: loanRatio = 0.5; break;
								case R.id.ratio_4: loanRatio = 0.6; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutOne.ratioInput.getText().toString())) {
							loanRatio = 0.0;
						} else {
							loanRatio = Double.valueOf(layoutOne.ratioInput.getText().toString()) / 100;
						}
						// Loan term in months
						int loanPeriod = 0;
						// Preset terms map to 12, 24, 36 or 48 months, and with no preset checked
						// the term stays 0. The typed field is read as years and gives 12 months
						// when empty.
						if (layoutOne.groupDur.getVisibility() == View.VISIBLE) {
							switch (layoutOne.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: loanPeriod = 12; break;
								case R.id.dur_2: loanPeriod = 24; break;
								case R.id.dur_3: loanPeriod = 36; break;
								case R.id.dur_4: loanPeriod = 48; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutOne.durInput.getText().toString())) {
							loanPeriod = 12;
						} else {
							// The text is read as years, for example "3" × 12 = 36 months; the field
							// takes a decimal point, so "2." counts as 24 months.
							loanPeriod = (int) (Double.valueOf(layoutOne.durInput.getText().toString()) * 12);
						}
						// Monthly interest rate (default annual rates 4.35%, 4.75%, 4.75%, 4.90%)
						double monthlyRate = 0.0;
						// An empty rate field falls back to a default chosen by the checked
						// duration preset, even when the term came from durInput. If no preset is
						// checked, the rate stays 0 and the interest-free case below applies. A
						// typed annual percentage is divided by 1200, so "4.9" gives about
						// 0.0040833 a month.
						if (TextUtils.isEmpty(layoutOne.loanTax.getText().toString())) {
							switch (layoutOne.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: monthlyRate = 0.0036249999999999998; break;
								case R.id.dur_2: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_3: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_4: monthlyRate = 0.004083333333333334; break;
								default: break;
							}
						} else {
							monthlyRate = Double.valueOf(layoutOne.loanTax.getText().toString()) / 1200;
						}
						// Loan principal calculation
						if (loanRatio >= 1) {
							// Down payment covers the whole price: nothing is financed
							viewModel.downPayment.set(formatMoney(carPrice + totalPrice + result1));
							// With a ratio of 1 or more, for example a typed 100, the down payment
							// is the whole price plus both cost totals, and every loan figure is
							// zero.
							viewModel.loanAmount.set("0.00");
							viewModel.monthlyPayment.set("0.00");
							viewModel.totalInterest.set("0.00");
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else if (monthlyRate == 0) {
							// Zero rate: the principal is spread evenly, so 70000 over 12 months
							// is about 5833.33 a month. The total cost then equals the cash price
							// with no interest.
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							double monthlyPayment = loanPrincipal / loanPeriod;
							double monthlyInterest = 0.0;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(monthlyInterest));
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else {
							// The down payment takes only the ratio share of the car price, but
							// all of totalPrice and result1, because those two are not financed.
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							// Equal installment repayment: M = P * r * (1+r)^n / ((1+r)^n - 1)
							double monthlyPayment = loanPrincipal * monthlyRate * Math.pow((1 + monthlyRate), loanPeriod) / (Math.pow((1 + monthlyRate), loanPeriod) - 1);
							// Example: a principal of 100000 at a monthly rate of 0.003625 over 12
							// months gives a payment of about 8531.0, a total of about 102372 and
							// interest of about 2372.
							double totalPayment = loanPeriod * monthlyPayment;
							double totalInterest = totalPayment - loanPrincipal;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(totalInterest));
							// All installments plus the unfinanced part, which equals the cash
							// price carPrice + totalPrice + result1 plus totalInterest.
							viewModel.totalCost.set(formatMoney(monthlyPayment * loanPeriod + (carPrice + totalPrice + result1) - loanPrincipal));
						}
						break;
				}
			}else if(layoutTwo != null){
				// This branch has the same rules as the layoutOne branch.
				int payTypeId = layoutTwo.groupType.getCheckedRadioButtonId();
				switch (payTypeId) {
					case R.id.full_pay:
						// fullPayResult = carPrice + totalPrice + result_1
						viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						break;
					case R.id.loan_pay:
						// Down payment ratio
						double loanRatio = 0.0;
						if (layoutTwo.groupRatio.getVisibility() == View.VISIBLE) {
							switch (layoutTwo.groupRatio.getCheckedRadioButtonId()) {
								case R.id.ratio_1: loanRatio = 0.3; break;
								case R.id.ratio_2: loanRatio = 0.4; break;
								case R.id.ratio_3: loanRatio = 0.5; break;
								case R.id.ratio_4: loanRatio = 0.6; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutTwo.ratioInput.getText().toString())) {
							loanRatio = 0.0;
						} else {
							loanRatio = Double.valueOf(layoutTwo.ratioInput.getText().toString()) / 100;
						}
						// Loan term in months
						int loanPeriod = 0;
						if (layoutTwo.groupDur.getVisibility() == View.VISIBLE) {
							switch (layoutTwo.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: loanPeriod = 12; break;
								case R.id.dur_2: loanPeriod = 24; break;
								case R.id.dur_3: loanPeriod = 36; break;
								case R.id.dur_4: loanPeriod = 48; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutTwo.durInput.getText().toString())) {
							loanPeriod = 12;
						} else {
							loanPeriod = (int) (Double.valueOf(layoutTwo.durInput.getText().toString()) * 12);
						}
						// Monthly interest rate (default annual rates 4.35%, 4.75%, 4.75%, 4.90%)
						double monthlyRate = 0.0;
						if (TextUtils.isEmpty(layoutTwo.loanTax.getText().toString())) {
							switch (layoutTwo.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: monthlyRate = 0.0036249999999999998; break;
								case R.id.dur_2: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_3: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_4: monthlyRate = 0.004083333333333334; break;
								default: break;
							}
						} else {
							monthlyRate = Double.valueOf(layoutTwo.loanTax.getText().toString()) / 1200;
						}
						// Loan principal calculation
						if (loanRatio >= 1) {
							// Down payment covers the whole price: nothing is financed
							viewModel.downPayment.set(formatMoney(carPrice + totalPrice + result1));
							viewModel.loanAmount.set("0.00");
							viewModel.monthlyPayment.set("0.00");
							viewModel.totalInterest.set("0.00");
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else if (monthlyRate == 0) {
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							double monthlyPayment = loanPrincipal / loanPeriod;
							double monthlyInterest = 0.0;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(monthlyInterest));
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else {
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							// Equal installment repayment: M = P * r * (1+r)^n / ((1+r)^n - 1)
							double monthlyPayment = loanPrincipal * monthlyRate * Math.pow((1 + monthlyRate), loanPeriod) / (Math.pow((1 + monthlyRate), loanPeriod) - 1);
							double totalPayment = loanPeriod * monthlyPayment;
							double totalInterest = totalPayment - loanPrincipal;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(totalInterest));
							viewModel.totalCost.set(formatMoney(monthlyPayment * loanPeriod + (carPrice + totalPrice + result1) - loanPrincipal));
						}
						break;
				}
			}else if(layoutThree != null){
				// This branch has the same rules as the layoutOne branch.
				int payTypeId = layoutThree.groupType.getCheckedRadioButtonId();
				switch (payTypeId) {
					case R.id.full_pay:
						// fullPayResult = carPrice + totalPrice + result_1
						viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						break;
					case R.id.loan_pay:
						// Down payment ratio
						double loanRatio = 0.0;
						if (layoutThree.groupRatio.getVisibility() == View.VISIBLE) {
							switch (layoutThree.groupRatio.getCheckedRadioButtonId()) {
								case R.id.ratio_1: loanRatio = 0.3; break;
								case R.id.ratio_2: loanRatio = 0.4; break;
								case R.id.ratio_3: loanRatio = 0.5; break;
								case R.id.ratio_4: loanRatio = 0.6; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutThree.ratioInput.getText().toString())) {
							loanRatio = 0.0;
						} else {
							loanRatio = Double.valueOf(layoutThree.ratioInput.getText().toString()) / 100;
						}
						// Loan term in months
						int loanPeriod = 0;
						if (layoutThree.groupDur.getVisibility() == View.VISIBLE) {
							switch (layoutThree.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: loanPeriod = 12; break;
								case R.id.dur_2: loanPeriod = 24; break;
								case R.id.dur_3: loanPeriod = 36; break;
								case R.id.dur_4: loanPeriod = 48; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutThree.durInput.getText().toString())) {
							loanPeriod = 12;
						} else {
							loanPeriod = (int) (Double.valueOf(layoutThree.durInput.getText().toString()) * 12);
						}
						// Monthly interest rate (default annual rates 4.35%, 4.75%, 4.75%, 4.90%)
						double monthlyRate = 0.0;
						if (TextUtils.isEmpty(layoutThree.loanTax.getText().toString())) {
							switch (layoutThree.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: monthlyRate = 0.0036249999999999998; break;
								case R.id.dur_2: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_3: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_4: monthlyRate = 0.004083333333333334; break;
								default: break;
							}
						} else {
							monthlyRate = Double.valueOf(layoutThree.loanTax.getText().toString()) / 1200;
						}
						// Loan principal calculation
						if (loanRatio >= 1) {
							// Down payment covers the whole price: nothing is financed
							viewModel.downPayment.set(formatMoney(carPrice + totalPrice + result1));
							viewModel.loanAmount.set("0.00");
							viewModel.monthlyPayment.set("0.00");
							viewModel.totalInterest.set("0.00");
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else if (monthlyRate == 0) {
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							double monthlyPayment = loanPrincipal / loanPeriod;
							double monthlyInterest = 0.0;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(monthlyInterest));
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else {
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							// Equal installment repayment: M = P * r * (1+r)^n / ((1+r)^n - 1)
							double monthlyPayment = loanPrincipal * monthlyRate * Math.pow((1 + monthlyRate), loanPeriod) / (Math.pow((1 + monthlyRate), loanPeriod) - 1);
							double totalPayment = loanPeriod * monthlyPayment;
							double totalInterest = totalPayment - loanPrincipal;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(totalInterest));
							viewModel.totalCost.set(formatMoney(monthlyPayment * loanPeriod + (carPrice + totalPrice + result1) - loanPrincipal));
						}
						break;
				}
			}else{
				// This branch has the same rules as the layoutOne branch.
				int payTypeId = layoutFour.groupType.getCheckedRadioButtonId();
				switch (payTypeId) {
					case R.id.full_pay:
						// fullPayResult = carPrice + totalPrice + result_1
						viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						break;
					case R.id.loan_pay:
						// Down payment ratio
						double loanRatio = 0.0;
						if (layoutFour.groupRatio.getVisibility() == View.VISIBLE) {
							switch (layoutFour.groupRatio.getCheckedRadioButtonId()) {
								case R.id.ratio_1: loanRatio = 0.3; break;
								case R.id.ratio_2: loanRatio = 0.4; break;
								case R.id.ratio_3: loanRatio = 0.5; break;
								case R.id.ratio_4: loanRatio = 0.6; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutFour.ratioInput.getText().toString())) {
							loanRatio = 0.0;
						} else {
							loanRatio = Double.valueOf(layoutFour.ratioInput.getText().toString()) / 100;
						}
						// Loan term in months
						int loanPeriod = 0;
						if (layoutFour.groupDur.getVisibility() == View.VISIBLE) {
							switch (layoutFour.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: loanPeriod = 12; break;
								case R.id.dur_2: loanPeriod = 24; break;
								case R.id.dur_3: loanPeriod = 36; break;
								case R.id.dur_4: loanPeriod = 48; break;
								default: break;
							}
						} else if (TextUtils.isEmpty(layoutFour.durInput.getText().toString())) {
							loanPeriod = 12;
						} else {
							loanPeriod = (int) (Double.valueOf(layoutFour.durInput.getText().toString()) * 12);
						}
						// Monthly interest rate (default annual rates 4.35%, 4.75%, 4.75%, 4.90%)
						double monthlyRate = 0.0;
						if (TextUtils.isEmpty(layoutFour.loanTax.getText().toString())) {
							switch (layoutFour.groupDur.getCheckedRadioButtonId()) {
								case R.id.dur_1: monthlyRate = 0.0036249999999999998; break;
								case R.id.dur_2: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_3: monthlyRate = 0.003958333333333334; break;
								case R.id.dur_4: monthlyRate = 0.004083333333333334; break;
								default: break;
							}
						} else {
							monthlyRate = Double.valueOf(layoutFour.loanTax.getText().toString()) / 1200;
						}
						// Loan principal calculation
						if (loanRatio >= 1) {
							// Down payment covers the whole price: nothing is financed
							viewModel.downPayment.set(formatMoney(carPrice + totalPrice + result1));
							viewModel.loanAmount.set("0.00");
							viewModel.monthlyPayment.set("0.00");
							viewModel.totalInterest.set("0.00");
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else if (monthlyRate == 0) {
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							double monthlyPayment = loanPrincipal / loanPeriod;
							double monthlyInterest = 0.0;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(monthlyInterest));
							viewModel.totalCost.set(formatMoney(carPrice + totalPrice + result1));
						} else {
							viewModel.downPayment.set(formatMoney(carPrice * loanRatio + totalPrice + result1));
							double loanPrincipal = carPrice * (1 - loanRatio);
							// Equal installment repayment: M = P * r * (1+r)^n / ((1+r)^n - 1)
							double monthlyPayment = loanPrincipal * monthlyRate * Math.pow((1 + monthlyRate), loanPeriod) / (Math.pow((1 + monthlyRate), loanPeriod) - 1);
							double totalPayment = loanPeriod * monthlyPayment;
							double totalInterest = totalPayment - loanPrincipal;
							viewModel.loanAmount.set(formatMoney(loanPrincipal));
							viewModel.monthlyPayment.set(formatMoney(monthlyPayment));
							viewModel.totalInterest.set(formatMoney(totalInterest));
							viewModel.totalCost.set(formatMoney(monthlyPayment * loanPeriod + (carPrice + totalPrice + result1) - loanPrincipal));
						}
						break;
				}
			}
		}
	}

	/**
	 * The "#0.00" pattern always gives at least one integer digit and exactly two decimals without
	 * grouping, for example 0.5 becomes "0.50" and 1234.567 becomes "1234.57". The decimal
	 * separator is always '.', whatever the default locale, because callers parse the result back
	 * with Double.valueOf.
	 */
	public static String formatMoney(double money) {
		// A new formatter is built on each call. It uses DecimalFormat's default half-even
		// rounding, so an exact 0.125 becomes "0.12".
		DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.CHINA));
		return df.format(money);
	}

	/**
	 * Asks for confirmation, then restores the default formulas, clears the saved and displayed
	 * car price, and recalculates. Because the price text is then empty, the results are emptied
	 * or zeroed.
	 */
	private void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		// Limits the dialog icon to 26 dp. At density 3.0 that is 78 px, and a wider logo is
		// scaled by 78 divided by its width.
		int size = Math.round(26 * getResources().getDisplayMetrics().density);
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
		int width = icon.getWidth();
		if (size < width) {
			Matrix matrix = new Matrix();
			float scale = (float) size / width;
			matrix.postScale(scale, scale);
			icon = Bitmap.createBitmap(icon, 0, 0, width, width, matrix, true);
		}
		builder.setIcon(new BitmapDrawable(getResources(), icon));
		builder.setTitle(getString(R.string.cal_7));
		builder.setMessage(getString(R.string.cal_8));
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
				// Reset formulas to defaults
				formulaPrefs.setPrice1Formula("X÷11.7");
				formulaPrefs.setPrice2Formula("500");
				// Empty price3 and price4 formulas make updatePriceFields use the saved price3 and
				// price4 values instead.
				formulaPrefs.setPrice3Formula("");
				formulaPrefs.setPrice4Formula("");
				formulaPrefs.setPrice5Formula("X×0");
				// Empty result 2, 5 and 10 formulas also select fallbacks: the saved result_2, X
				// times the saved result_5, and the band premium from getPremiumByAmount.
				formulaPrefs.setResult2Formula("");
				formulaPrefs.setResult3Formula("285+X×0.0095");
				formulaPrefs.setResult4Formula("120+X×0.0049");
				formulaPrefs.setResult5Formula("");
				formulaPrefs.setResult6Formula("X×0.0019");
				formulaPrefs.setResult7Formula("X×0.0015");
				formulaPrefs.setResult8Formula("X×0.2");
				formulaPrefs.setResult9Formula("50");
				formulaPrefs.setResult10Formula("");
				// Reset car loan main price
				formulaPrefs.setCarLoanFormula("");
				// The price is cleared in FormulaPrefs as well as in the field, so the next
				// onCreate restores an empty price and skips the initial refresh.
				formulaPrefs.setCarLoanMain("");
				// Reset price input field
				if (layoutOne != null) {
					// The field has to be cleared before refreshResults, which reads the price
					// only from this field.
					layoutOne.amountInput.setText("");
				} else if (layoutTwo != null) {
					layoutTwo.amountInput.setText("");
				} else if (layoutThree != null) {
					layoutThree.amountInput.setText("");
				} else {
					layoutFour.amountInput.setText("");
				}
				// Recalculate all result fields
				refreshResults();
						// Dismissal and the toast come after the recalculation, so the results are
						// already cleared when the message shows.
						dialog.dismiss();
						Toast.makeText(CarLoanActivity.this, getString(R.string.cal_9), Toast.LENGTH_SHORT).show();
					}
				});
		builder.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/** Open the car loan price calculator popup */
	private void openPricePicker() {
		// Passes the stored price formula, the current field text, this activity as the result
		// callback, the key "car_loan_main" and the prefs instance to the popup.
		String priceFormula = formulaPrefs.getCarLoanFormula();
		if (layoutOne != null) {
			CalculatorPopup.show(this, priceFormula,
				layoutOne.amountInput.getText().toString(), this, "car_loan_main", formulaPrefs);
		} else if (layoutTwo != null) {
			CalculatorPopup.show(this, priceFormula,
				layoutTwo.amountInput.getText().toString(), this, "car_loan_main", formulaPrefs);
		} else if (layoutThree != null) {
			CalculatorPopup.show(this, priceFormula,
				layoutThree.amountInput.getText().toString(), this, "car_loan_main", formulaPrefs);
		} else {
			CalculatorPopup.show(this, priceFormula,
				layoutFour.amountInput.getText().toString(), this, "car_loan_main", formulaPrefs);
		}
	}

	/** Called when the calculator popup result is confirmed */
	@Override
	public void onResult(String result) {
		// Show the saved car price and recalculate
		if (layoutOne != null) {
			// The result argument is not used. The field is filled from getCarLoanMain, so it
			// shows whatever FormulaPrefs holds when the callback runs.
			layoutOne.amountInput.setText(formulaPrefs.getCarLoanMain());
		} else if (layoutTwo != null) {
			layoutTwo.amountInput.setText(formulaPrefs.getCarLoanMain());
		} else if (layoutThree != null) {
			layoutThree.amountInput.setText(formulaPrefs.getCarLoanMain());
		} else {
			layoutFour.amountInput.setText(formulaPrefs.getCarLoanMain());
		}
		// Recomputes every figure from the text just placed in the field.
		refreshResults();
	}
}

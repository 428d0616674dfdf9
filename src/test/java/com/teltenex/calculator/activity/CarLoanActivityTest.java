/*
 * Drives the car loan screen and its two detail screens, SubsistenceExpenseActivity and
 * BusinessInsuranceActivity, through keypad popups, list dialogs and result intents. Every run
 * starts with prefs(), which empties the FormulaPrefs singleton and the "car_must_spend" file so
 * formulas and prices from earlier tests do not leak in. Labelled totals are read by finding the
 * label's text and taking its next sibling; other fields are read by id. Detail screens are built
 * from the intent the main screen started for a result, and their changes show up on the main
 * screen once that result is delivered, even as RESULT_CANCELED.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.prefs.FormulaPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.DecimalInputWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CarLoanActivityTest {

    /** Empty formula prefs (the singleton keeps the first application's file), the given theme and saved price. */
    private static void prefs(int theme, String savedPrice) throws Exception {
        // Setting the static field to null forces the next getInstance to bind to this test's
        // application. The clear uses commit so it has finished before any activity reads the
        // file. Call this before an activity is set up.
        Field instance = FormulaPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("car_must_spend", 0).edit().clear().commit();
        new SettingsPrefs(RuntimeEnvironment.getApplication()).setThemePos(theme);
        if (savedPrice != null) {
            FormulaPrefs.getInstance(RuntimeEnvironment.getApplication()).setCarLoanMain(savedPrice);
        }
    }

    /**
     * The theme and the saved price are stored before setup(), so the screen starts with them.
     */
    private static CarLoanActivity start(int theme, String savedPrice) throws Exception {
        prefs(theme, savedPrice);
        return Robolectric.buildActivity(CarLoanActivity.class).setup().get();
    }

    /** The text shown right after the label with this text. */
    private static String shown(Activity activity, int label) {
        // Searches the whole decor view depth-first for the first TextView showing the label, then
        // returns the text of the sibling laid out right after it. If the same label appears
        // twice, the first in tree order wins. A missing label gives null here and a
        // NullPointerException on the next line.
        View found = find(activity.getWindow().getDecorView(), activity.getString(label));
        ViewGroup parent = (ViewGroup) found.getParent();
        return ((TextView) parent.getChildAt(parent.indexOfChild(found) + 1)).getText().toString();
    }

    /**
     * Pre-order search that returns the first match, or null when no view in the subtree shows the
     * text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View popup() {
        // The keypad is the most recently shown popup window on the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void keys(int... ids) {
        View popup = popup();
        for (int id : ids) {
            // Clicks happen in the given order. An id that is not in the popup makes findViewById
            // return null and the click throw.
            popup.findViewById(id).performClick();
        }
    }

    private static void pick(int position) {
        // The list dialog must be the latest AlertDialog; items are clicked by position.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) dialog.findViewById(R.id.list_view)).performItemClick(null, position, 0);
    }

    private static void type(TextView field, String text) {
        field.setText(text);
        // Idling lets work posted by the text watchers run before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void priceEnteredInThePopupShowsTotalsAndLoanPaymentsOnEveryTheme() throws Exception {
        // Expects the same figures on all four themes. prefs() resets the stored state on each
        // pass.
        for (int theme = 0; theme < 4; theme++) {
            CarLoanActivity activity = start(theme, null);
            activity.findViewById(R.id.car_price).performClick();
            // The keys enter 120000. Complete closes the popup and shows the price with two
            // decimals.
            keys(R.id.btn_one, R.id.btn_two, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_complete);

            assertEquals("120000.00", text(activity, R.id.car_price));
            // 120000÷11.7 + 500 + 420 + 950 + 0
            assertEquals("12126.41", shown(activity, R.string.car_required));
            // 710 + 1425 + 708 + 228 + 228 + 180 + 427 + 50 + 400
            assertEquals("4356.00", shown(activity, R.string.car_insurance));
            // The total is price plus required costs plus insurance: 120000 + 12126.41 + 4356.00 =
            // 136482.41.
            assertEquals("136482.41", shown(activity, R.string.car_total));
            // The loan result stays hidden until loan pay is chosen.
            assertEquals(View.GONE, activity.findViewById(R.id.result).getVisibility());

            activity.findViewById(R.id.loan_pay).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.result).getVisibility());
            // 30% down, 12 months at 4.35%
            assertEquals("52482.41", shown(activity, R.string.car_down));
            // With 30% down the loan is 70% of 120000, which is 84000. The down payment is the
            // total minus the loan: 136482.41 − 84000 = 52482.41.
            assertEquals("84000.00", shown(activity, R.string.car_loan_amount));
            assertEquals("7166.03", shown(activity, R.string.car_monthly));
            assertEquals("1992.38", shown(activity, R.string.car_interest));
            // With a loan, the total adds the interest: 136482.41 + 1992.38 = 138474.79.
            assertEquals("138474.79", shown(activity, R.string.car_total));
        }
    }

    @Test
    public void aNewPriceGetsThePremiumOfItsOwnBand() throws Exception {
        CarLoanActivity activity = start(0, "120000");
        activity.findViewById(R.id.car_price).performClick();
        // C first clears the saved 120000, so the keys that follow give 400000 rather than
        // appending digits.
        keys(R.id.btn_c, R.id.btn_four, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_complete);
        // 710 + 4085 + 2080 + 760 + 760 + 600 + 959 + 50 + 585 (not the 400 of the first price)
        assertEquals("10589.00", shown(activity, R.string.car_insurance));
    }

    @Test
    public void typedRatioAndYearsAndTheChosenRateReplaceThePresets() throws Exception {
        CarLoanActivity activity = start(2, "120000");
        activity.findViewById(R.id.loan_pay).performClick();

        // ratio_5 switches to a typed ratio: the preset group is hidden and ratioInput is used
        // instead.
        activity.findViewById(R.id.ratio_5).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.group_ratio).getVisibility());
        type(activity.layoutThree.ratioInput, "20");
        assertEquals("40482.41", shown(activity, R.string.car_down));
        // With 20% down the loan is 80% of 120000, which is 96000, and the down payment is
        // 136482.41 − 96000 = 40482.41.
        assertEquals("96000.00", shown(activity, R.string.car_loan_amount));

        activity.findViewById(R.id.dur_5).performClick();
        type(activity.layoutThree.durInput, "3");
        // A typed 3 means three years of monthly payments on the 96000 loan at the default rate.
        assertEquals("2849.27", shown(activity, R.string.car_monthly));
        // The years field takes a decimal point: "2." is two years.
        type(activity.layoutThree.durInput, "2.");
        assertEquals("4183.76", shown(activity, R.string.car_monthly));
        type(activity.layoutThree.durInput, "3");

        activity.findViewById(R.id.tax_choose).performClick();
        // Picking the third rate shows it with four decimals and reprices both the monthly payment
        // and the interest.
        pick(2);
        assertEquals("4.9000", text(activity, R.id.loan_tax));
        assertEquals("2872.90", shown(activity, R.string.car_monthly));
        assertEquals("7424.33", shown(activity, R.string.car_interest));

        // Back to the presets: 30% down again.
        activity.findViewById(R.id.ratio_5).performClick();
        assertEquals("84000.00", shown(activity, R.string.car_loan_amount));
    }

    @Test
    public void resetRestoresTheDefaultFormulasAndClearsThePrice() throws Exception {
        CarLoanActivity activity = start(0, "120000");
        FormulaPrefs prefs = FormulaPrefs.getInstance(activity);
        // These formulas are overwritten so the effect of the reset can be seen.
        prefs.setResult4Formula("X×2");
        prefs.setPrice1Formula("1");

        activity.findViewById(R.id.formula_reset).performClick();
        // Confirming the dialog runs the reset. The idle lets any work it posts finish before the
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("120+X×0.0049", prefs.getResult4Formula());
        assertEquals("X÷11.7", prefs.getPrice1Formula());
        // The reset also clears the saved price, so the price field and the total are empty rather
        // than zero.
        assertEquals("", prefs.getCarLoanMain());
        assertEquals("", text(activity, R.id.car_price));
        assertEquals("", shown(activity, R.string.car_total));
        assertEquals(activity.getString(R.string.cal_9), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailScreensChangesComeBackToTheMainScreen() throws Exception {
        CarLoanActivity activity = start(0, "120000");
        ShadowActivity main = shadowOf(activity);

        // The expense detail is started for a result with request code 998; the insurance detail
        // uses 999.
        activity.findViewById(R.id.expense_choose).performClick();
        ShadowActivity.IntentForResult expense = main.getNextStartedActivityForResult();
        assertEquals(998, expense.requestCode);
        SubsistenceExpenseActivity subsistence = Robolectric.buildActivity(SubsistenceExpenseActivity.class, expense.intent).setup().get();
        // The purchase tax is 120000 ÷ 11.7 = 10256.41, and this screen's total matches the main
        // screen's required figure.
        assertEquals("10256.41", text(subsistence, R.id.purchase_tax));
        assertEquals("12126.41", shown(subsistence, R.string.car_total));
        subsistence.findViewById(R.id.result_4_choose).performClick();
        // Picking the fourth band, 2.0-2.5L, raises the total by 480, from 12126.41 to 12606.41.
        pick(3);
        assertEquals("2.0-2.5L", text(subsistence, R.id.result_4_choose));
        assertEquals("12606.41", shown(subsistence, R.string.car_total));
        // The main screen recalculates even when the result is RESULT_CANCELED, as the next check
        // shows.
        main.receiveResult(expense.intent, Activity.RESULT_CANCELED, null);
        assertEquals("12606.41", shown(activity, R.string.car_required));

        activity.findViewById(R.id.insurance_choose).performClick();
        ShadowActivity.IntentForResult insurance = main.getNextStartedActivityForResult();
        assertEquals(999, insurance.requestCode);
        BusinessInsuranceActivity business = Robolectric.buildActivity(BusinessInsuranceActivity.class, insurance.intent).setup().get();
        assertEquals("4356.00", shown(business, R.string.car_total));
        // Without vehicle damage, excess waiver is 20% of 710 alone.
        business.findViewById(R.id.result_3_check).performClick();
        assertEquals("142.00", text(business, R.id.result_8));
        // Removing the 1425 damage item also cuts the waiver from 427 to 142: 4356 − 1425 − 285 =
        // 2646.
        assertEquals("2646.00", shown(business, R.string.car_total));
        // The glass item's popup starts from X times the saved rate.
        business.findViewById(R.id.result_5).performClick();
        // The popup starts with the saved glass formula rather than the last computed number.
        assertEquals("X×0.0019", ((TextView) popup().findViewById(R.id.equation_edit)).getText().toString());
        keys(R.id.btn_complete);
        // Completing the formula unchanged gives 120000 × 0.0019 = 228.00.
        assertEquals("228.00", text(business, R.id.result_5));
        main.receiveResult(insurance.intent, Activity.RESULT_CANCELED, null);
        assertEquals("2646.00", shown(activity, R.string.car_insurance));
    }

    @Test
    public void aFormulaPastedForTheVehicleTaxIsWorkedOutWithThePrice() throws Exception {
        CarLoanActivity activity = start(0, "120000");
        activity.findViewById(R.id.expense_choose).performClick();
        ShadowActivity.IntentForResult expense = shadowOf(activity).getNextStartedActivityForResult();
        SubsistenceExpenseActivity subsistence = Robolectric.buildActivity(SubsistenceExpenseActivity.class, expense.intent).setup().get();
        subsistence.findViewById(R.id.vehicle_vessel_tax).performClick();
        ((TextView) popup().findViewById(R.id.equation_edit)).setText("X×0.005");
        keys(R.id.btn_complete);
        assertEquals("600.00", text(subsistence, R.id.vehicle_vessel_tax));
        // The total rises by 180, from 12126.41 to 12306.41, and the main screen picks it up when
        // the result is delivered.
        assertEquals("12306.41", shown(subsistence, R.string.car_total));
        shadowOf(activity).receiveResult(expense.intent, Activity.RESULT_CANCELED, null);
        assertEquals("12306.41", shown(activity, R.string.car_required));
    }

    @Test
    public void aSavedExcessWaiverFormulaStaysWhenItsBaseChanges() throws Exception {
        prefs(0, "120000");
        FormulaPrefs.getInstance(RuntimeEnvironment.getApplication()).setResult8Formula("X×0.1");
        Robolectric.buildActivity(CarLoanActivity.class).setup();
        // The detail screen is started directly, with the price in the "carPrice" extra.
        BusinessInsuranceActivity business = Robolectric.buildActivity(BusinessInsuranceActivity.class,
                new Intent().putExtra("carPrice", "120000")).setup().get();
        business.findViewById(R.id.result_2_choose).performClick();
        pick(1);
        // 10% of 1026 + 1425, then of 1026 alone
        assertEquals("245.10", text(business, R.id.result_8));
        business.findViewById(R.id.result_3_check).performClick();
        // Unchecking the damage item leaves 0.1 × 1026 = 102.60. This shows the saved formula is
        // kept, not replaced by the default rate.
        assertEquals("102.60", text(business, R.id.result_8));
    }

    @Test
    public void aCommaDecimalLocaleStillShowsTheTotals() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany's locale uses a decimal comma, yet the total still shows a point. The finally
        // block restores the locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            CarLoanActivity activity = start(0, "120000");
            assertEquals("136482.41", shown(activity, R.string.car_total));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theKeypadRejectsBadFormulas() throws Exception {
        CarLoanActivity activity = start(0, null);
        activity.findViewById(R.id.car_price).performClick();
        keys(R.id.btn_five, R.id.btn_div, R.id.btn_zero, R.id.btn_complete);
        // Five divided by zero is refused with the cal_5 toast. The popup stays open and no price
        // is saved.
        assertEquals(activity.getString(R.string.cal_5), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("", FormulaPrefs.getInstance(activity).getCarLoanMain());

        // A formula's X must stand next to an operator.
        prefs(1, null);
        SubsistenceExpenseActivity subsistence = Robolectric.buildActivity(SubsistenceExpenseActivity.class).setup().get();
        subsistence.findViewById(R.id.purchase_tax).performClick();
        // Clears earlier toasts so the check below sees only this screen's toast.
        ShadowToast.reset();
        keys(R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_five, R.id.btn_complete);
        assertEquals(subsistence.getString(R.string.cal_5), ShadowToast.getTextOfLatestToast());
        // The refused formula is not saved, so the purchase tax keeps its default formula.
        assertEquals("X÷11.7", FormulaPrefs.getInstance(subsistence).getPrice1Formula());
    }

    @Test
    public void aClosedScreenLeavesNoFieldsWithTheInputWatchers() throws Exception {
        // The controller is built before prefs() but set up after it, so the prefs are still in
        // place before the screen is created.
        ActivityController<CarLoanActivity> controller = Robolectric.buildActivity(CarLoanActivity.class);
        prefs(0, null);
        CarLoanActivity activity = controller.setup().get();
        controller.destroy();
        Field watchers = DecimalInputWatcher.class.getDeclaredField("watchers");
        watchers.setAccessible(true);
        // After destroy, the static watchers map must hold no field whose context is this
        // activity. A field left behind would keep the destroyed screen reachable.
        for (Object field : ((Map<?, ?>) watchers.get(null)).keySet()) {
            assertNotSame(activity, ((View) field).getContext());
        }
    }
}

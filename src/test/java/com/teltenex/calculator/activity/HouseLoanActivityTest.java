/*
 * Exercises the mortgage calculator. HouseLoanActivity collects the amounts, rates and term, and
 * its calculate button starts HouseLoanResultActivity with them as string extras. The result
 * screen is read through its ViewPager adapter: the first page shows equal payments and the second
 * equal principal, each with a month-by-month RecyclerView. The loan type buttons change which
 * rows are visible and clear the amount fields, so values typed before a switch are lost. The
 * theme is saved through SettingsPrefs before each screen is built.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.adapter.HouseAdapter;
import com.teltenex.calculator.fragment.PrincipalFragment;
import com.teltenex.calculator.prefs.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseLoanActivityTest {

    private static HouseLoanActivity open(int theme) {
        // The theme must be saved before the activity is set up.
        new SettingsPrefs(RuntimeEnvironment.getApplication()).setThemePos(theme);
        return Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static Intent calculate(HouseLoanActivity activity) {
        activity.findViewById(R.id.house_loan_calculator).performClick();
        // Returns null when validation refuses the input and nothing is started; callers use that
        // to check a refusal.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The result screen's two pages: equal payments first, equal principal second. */
    private static View[] pages(Intent intent) {
        HouseLoanResultActivity result = Robolectric.buildActivity(HouseLoanResultActivity.class, intent).setup().get();
        // Idling lets the pager create its pages before their views are read.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) result.findViewById(R.id.view_pager)).getAdapter();
        assertEquals("Equal payments", adapter.getPageTitle(0));
        assertEquals("Equal principal", adapter.getPageTitle(1));
        return new View[]{adapter.getItem(0).getView(), adapter.getItem(1).getView()};
    }

    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        // Picks by position, and the dialog must close once an item is chosen.
        list.performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void businessLoanShowsBothRepaymentSchemes() {
        HouseLoanActivity activity = open(0);
        type(activity, R.id.business_loan, "100");
        type(activity, R.id.business_tax, "4.9");
        View[] pages = pages(calculate(activity));

        assertEquals("6544.44", text(pages[0], R.id.month_pay));
        assertEquals("57.07", text(pages[0], R.id.interest_pay));
        // Each total is the amount plus its interest: 100 + 57.07 = 157.07 on the equal-payments
        // page, and 100 + 49.20 = 149.20 on the equal-principal page.
        assertEquals("157.07", text(pages[0], R.id.total_rental));
        assertEquals("8250.00", text(pages[1], R.id.month_pay));
        assertEquals("49.20", text(pages[1], R.id.interest_pay));
        assertEquals("149.20", text(pages[1], R.id.total_rental));
        assertEquals("17.01", text(pages[1], R.id.month_difference));
    }

    @Test
    public void fundAndCombinedLoansShowTheirRowsAndSendTheirAmounts() {
        HouseLoanActivity activity = open(0);
        type(activity, R.id.business_loan, "100");
        activity.findViewById(R.id.fund).performClick();
        // Fund mode hides the business row, shows the fund rows and empties the business amount.
        assertEquals(View.GONE, activity.findViewById(R.id.content_one).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_two).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_four).getVisibility());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.business_loan));
        type(activity, R.id.fund_loan, "50");
        Intent fund = calculate(activity);
        // The fund loan is type 1 and sends its rate as a four-decimal string. The business amount
        // is left out of the intent.
        assertEquals(1, fund.getIntExtra("type", -1));
        assertEquals("3.2500", fund.getStringExtra("fundTax"));
        assertNull(fund.getStringExtra("businessLoan"));
        View[] pages = pages(fund);
        assertEquals("2835.98", text(pages[0], R.id.month_pay));
        assertEquals("3437.50", text(pages[1], R.id.month_pay));

        activity.findViewById(R.id.combination).performClick();
        for (int id : new int[]{R.id.content_one, R.id.loan_one, R.id.content_two, R.id.content_three, R.id.loan_two, R.id.content_four})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        // Leaving the fund loan emptied its fields, so the combination asks for both amounts again.
        type(activity, R.id.business_loan, "100");
        // The refused combination starts nothing, so calculate returns null.
        assertNull(calculate(activity));
        assertEquals("Please enter the fund loan amount", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.fund_loan, "50");
        pages = pages(calculate(activity));
        // The combined monthly payment is the sum of the two single loans: 6544.44 + 2835.98 =
        // 9380.42, and on the principal page 8250.00 + 3437.50 = 11687.50.
        assertEquals("9380.42", text(pages[0], R.id.month_pay));
        assertEquals("225.13", text(pages[0], R.id.total_rental));
        assertEquals("11687.50", text(pages[1], R.id.month_pay));
        assertEquals("22.66", text(pages[1], R.id.month_difference));

        activity.findViewById(R.id.business).performClick();
        // Switching back to business hides the fund rows and empties the business amount again.
        assertEquals(View.GONE, activity.findViewById(R.id.content_two).getVisibility());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.business_loan));
    }

    @Test
    public void emptyAmountIsRefusedWithAToast() {
        HouseLoanActivity activity = open(0);
        assertNull(calculate(activity));
        assertEquals("Please enter the business loan amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termAndRateDialogsFillTheScreenOnEveryTheme() {
        for (int theme = 0; theme < 4; theme++) {
            HouseLoanActivity activity = open(theme);
            activity.findViewById(R.id.mortgage_number).performClick();
            // The tenth term is 10 years, shown with 120 periods, and the intent later sends "120"
            // as the mortgage term.
            pick(9);
            assertEquals("10" + activity.getString(R.string.house_year) + "(120" + activity.getString(R.string.house_qi) + ")", text(activity.getWindow().getDecorView(), R.id.mortgage_number));

            activity.findViewById(R.id.business_choose).performClick();
            pick(3);
            // Rates are shown with four decimals, as in 4.1650 here and 3.5750 for the fund rate
            // below.
            assertEquals("4.1650", text(activity.getWindow().getDecorView(), R.id.business_tax));
            activity.findViewById(R.id.fund).performClick();
            activity.findViewById(R.id.fund_choose).performClick();
            pick(1);
            assertEquals("3.5750", text(activity.getWindow().getDecorView(), R.id.fund_tax));

            // Only the fund amount is typed, because fund mode is active. The intent carries the
            // term and rate that were picked.
            type(activity, R.id.fund_loan, "100");
            Intent intent = calculate(activity);
            assertEquals("120", intent.getStringExtra("mortgage"));
            assertEquals("3.5750", intent.getStringExtra("fundTax"));
        }
    }

    @Test
    public void pagesTheSystemRecreatesKeepTheirFigures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseLoanResultActivity.class)
                .putExtra("mortgage", "12").putExtra("type", 0)
                .putExtra("businessLoan", "12").putExtra("businessTax", "6");
        ActivityController<HouseLoanResultActivity> result = Robolectric.buildActivity(HouseLoanResultActivity.class, intent).setup();
        // Recreating the activity makes the fragment manager restore the pages. The loop checks
        // that the restored pages still show their figures and all 12 rows.
        result.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : result.get().getSupportFragmentManager().getFragments()) {
            // PrincipalFragment shows 10327.97, the same figure as the first page in the next
            // test, and the other page shows 10600.00.
            assertEquals(page instanceof PrincipalFragment ? "10327.97" : "10600.00", text(page.getView(), R.id.month_pay));
            assertEquals(12, ((RecyclerView) page.getView().findViewById(R.id.bill_content)).getAdapter().getItemCount());
        }
    }

    @Test
    public void monthByMonthRowsAndTheirToggle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseLoanResultActivity.class)
                .putExtra("mortgage", "12").putExtra("type", 0)
                .putExtra("businessLoan", "12").putExtra("businessTax", "6");
        View[] pages = pages(intent);
        String[][] expected = {{"1", "10327.97", "113607.69"}, {"12", "10327.97", "0.00"},
                {"1", "10600.00", "113300.00"}, {"12", "10050.00", "0.00"}};
        for (int page = 0; page < 2; page++) {
            RecyclerView list = (RecyclerView) pages[page].findViewById(R.id.bill_content);
            assertEquals(12, list.getAdapter().getItemCount());
            for (int row = 0; row < 2; row++) {
                // Creates and binds a holder directly, so rows that are off screen can be checked.
                // Positions 0 and 11 are periods 1 and 12.
                HouseAdapter.HouseViewHolder holder = (HouseAdapter.HouseViewHolder) list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(holder, row * 11);
                String[] cells = expected[page * 2 + row];
                assertEquals(cells[0], holder.periodText.getText().toString());
                assertEquals(cells[1], holder.paymentText.getText().toString());
                assertEquals(cells[2], holder.remainingText.getText().toString());
            }
            pages[page].findViewById(R.id.bill_detail).performClick();
            // The first click hides the title and the list with INVISIBLE, not GONE, so they keep
            // their space. The second click shows the list again.
            assertEquals(View.INVISIBLE, pages[page].findViewById(R.id.bill_title).getVisibility());
            assertEquals(View.INVISIBLE, list.getVisibility());
            pages[page].findViewById(R.id.bill_detail).performClick();
            assertEquals(View.VISIBLE, list.getVisibility());
        }
    }
}

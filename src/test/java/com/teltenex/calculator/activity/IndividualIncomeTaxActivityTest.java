/*
 * Drives the income tax screen through Robolectric. Each test builds the activity, types an income
 * and a deduction into whichever themed binding the activity filled, clicks calculate, and reads
 * the two result views by id. The theme is read from SettingsPrefs, so it has to be stored before
 * the activity is built.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.carloan.IncomeTaxBinding;
import com.teltenex.calculator.prefs.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndividualIncomeTaxActivityTest {

    private static String text(IndividualIncomeTaxActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The binding of the theme's layout; the activity sets only that one. */
    private static IncomeTaxBinding binding(IndividualIncomeTaxActivity activity) {
        // Returns the first non-null binding, checked in order one to four. If all four are null
        // it returns the fourth, which is then null as well.
        return activity.oneBinding != null ? activity.oneBinding : activity.twoBinding != null
                ? activity.twoBinding : activity.threeBinding != null ? activity.threeBinding : activity.fourBinding;
    }

    private static void enter(IndividualIncomeTaxActivity activity, String income, String deduction) {
        binding(activity).firstInput.setText(income);
        binding(activity).secondInput.setText(deduction);
    }

    @Test
    public void everyThemeCalculatesTheTaxAndResetClearsOnlyTheInputs() {
        // Positions 0 to 3 are written to the prefs before each build, so every pass inflates a
        // different themed layout while the looked-up ids stay the same.
        for (int theme = 0; theme < 4; theme++) {
            new SettingsPrefs(RuntimeEnvironment.getApplication()).setThemePos(theme);
            IndividualIncomeTaxActivity activity = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
            // 20000 - 2000 - 5000 = 13000 taxable: 20 % less 1410.
            enter(activity, "20000", "2000");
            activity.findViewById(R.id.individual_calculator).performClick();
            // 13000 × 20 % is 2600, and 2600 less 1410 gives 1190.00. The second result, 16810.00,
            // is 20000 less the 2000 deduction and the 1190 tax.
            assertEquals("1190.00", text(activity, R.id.first_result));
            assertEquals("16810.00", text(activity, R.id.second_result));

            activity.findViewById(R.id.individual_reset).performClick();
            assertEquals("", binding(activity).firstInput.getText().toString());
            assertEquals("", binding(activity).secondInput.getText().toString());
            // Reset empties both inputs but leaves the last result on screen.
            assertEquals("1190.00", text(activity, R.id.first_result));
        }
    }

    @Test
    public void emptyInputShowsAMessageAndClearsTheResults() {
        IndividualIncomeTaxActivity activity = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
        enter(activity, "8000", "0");
        activity.findViewById(R.id.individual_calculator).performClick();
        // 8000 less the 5000 allowance leaves 3000 taxable, and 90.00 is 3 % of that. This gives
        // the next step results to clear.
        assertEquals("90.00", text(activity, R.id.first_result));

        enter(activity, "", "0");
        activity.findViewById(R.id.individual_calculator).performClick();
        assertEquals(activity.getString(R.string.income_tax_check), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.first_result));
        assertEquals("", text(activity, R.id.second_result));
    }
}

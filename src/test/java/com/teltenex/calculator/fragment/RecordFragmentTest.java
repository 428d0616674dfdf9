/*
 * Tests the money records page, an ExpenseDisplayFragment that runs as a child of RecordFragment
 * inside a plain FragmentActivity. Records live in ExpenseMemoPrefs as a Gson JSON list. Tests
 * seed that list, or add and edit records through the classify forms by clicking number keys on
 * the form fragment matching the wanted classify. The form's result code is then passed back to
 * the host and the main looper idled. Month totals, date headers and the stored list are checked
 * afterwards.
 */
package com.teltenex.calculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.google.gson.Gson;
import com.teltenex.calculator.activity.ExpenseClassifyActivity;
import com.teltenex.calculator.activity.RecordClassifyActivity;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private FragmentActivity host;
    private ExpenseDisplayFragment page;

    @Before
    public void fresh() throws Exception {
        // Clears the ExpenseMemoPrefs singleton so each test reads and writes the file of its own
        // application.
        Field instance = ExpenseMemoPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void openPage() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordFragment records = new RecordFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        idle();
        // The records page is found by type among RecordFragment's child fragments.
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof ExpenseDisplayFragment) page = (ExpenseDisplayFragment) f;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return (TextView) page.getView().findViewById(id);
    }

    private View row(int position) {
        // Laying the list out at 1000 by 2000 makes it bind the holder for the position.
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.record_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types keys on the form of the given classify (1 expense, 0 income) and taps Done. */
    private static void enter(FragmentActivity form, int classify, int... keys) {
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            // Each form fragment carries its classify in its arguments. Only the matching one gets
            // the keys and Done, and the looper is idled once after all fragments are walked.
            if (f.getArguments().getInt("classify") == classify) {
                for (int key : keys) f.getView().findViewById(key).performClick();
                f.getView().findViewById(R.id.btn_complete).performClick();
            }
        }
        idle();
    }

    private void seed(ExpenseRecord... records) {
        ExpenseMemoPrefs.getInstance(RuntimeEnvironment.getApplication())
                .setExpenseMemorandum(new Gson().toJson(Arrays.asList(records)));
    }

    private static ExpenseRecord record(int type, String title, String amount) {
        ExpenseRecord record = new ExpenseRecord();
        record.type = type;
        record.title = title;
        record.amount = amount;
        // Every seeded record shares one logo name and uses the current time, so all of them fall
        // on today.
        record.logoName = "record_1_select";
        record.time = System.currentTimeMillis();
        return record;
    }

    @Test
    public void anExpenseAndAnIncomeAddedThroughTheFormAreListedUnderTodayWithTheMonthTotals() {
        openPage();
        assertEquals(View.VISIBLE, text(R.id.employ_cue).getVisibility());
        // Classify 1 types 2 and 5 for an expense of 25, and classify 0 types 1, 0, 0 for an
        // income of 100.
        for (int classify : new int[]{1, 0}) {
            page.getView().findViewById(R.id.record_fab).performClick();
            Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(RecordClassifyActivity.class.getName(), add.getComponent().getClassName());
            RecordClassifyActivity form = Robolectric.buildActivity(RecordClassifyActivity.class, add).setup().get();
            if (classify == 1) enter(form, 1, R.id.btn_two, R.id.btn_five);
            else enter(form, 0, R.id.btn_one, R.id.btn_zero, R.id.btn_zero);
            // A usable amount finishes the form.
            assertTrue(form.isFinishing());
            shadowOf(host).receiveResult(add, shadowOf(form).getResultCode(), null);
            idle();
        }

        assertEquals(View.GONE, text(R.id.employ_cue).getVisibility());
        // The month totals show two decimals: 25.00 and 100.00.
        assertEquals("25.00", text(R.id.expense_text).getText().toString());
        assertEquals("100.00", text(R.id.income_text).getText().toString());
        TextView firstDate = (TextView) row(0).findViewById(R.id.record_time);
        assertEquals("Today", firstDate.getText().toString());
        // Only the first row of a day shows the date header, here "Today". The second row, on the
        // same day, hides it.
        assertEquals(View.GONE, row(1).findViewById(R.id.record_time).getVisibility());

        // A new start reads the stored list back.
        openPage();
        assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.record_recycler_view)).getAdapter().getItemCount());
        assertEquals("25.00", text(R.id.expense_text).getText().toString());
    }

    @Test
    public void aKeyboardCheckDueAfterTheFormClosesDoesNotCrash() {
        ActivityController<RecordClassifyActivity> controller = Robolectric.buildActivity(RecordClassifyActivity.class).setup();
        enter(controller.get(), 1, R.id.btn_two);
        // The form is torn down right after a key press, and 150 ms of looper time then runs any
        // delayed keyboard check. The test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void anUnusableAmountIsRefused() {
        RecordClassifyActivity form = Robolectric.buildActivity(RecordClassifyActivity.class).setup().get();
        // Done with no keys gives the amount toast. The keys 3, sub, 5 give it too, and the form
        // stays open.
        enter(form, 1);
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        enter(form, 1, R.id.btn_three, R.id.btn_sub, R.id.btn_five);
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    private Intent openEdit(int position) {
        // The row's right_click view opens the action dialog, whose edit button starts the form
        // for a result.
        row(position).findViewById(R.id.right_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.record_action_edit).performClick();
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    @Test
    public void editThroughTheDialogReplacesTheRecordAndLeavingWithoutSavingKeepsIt() {
        // Two expenses of 10 and 20 make the expense total 30.00.
        seed(record(1, "Food", "10"), record(1, "Phone", "20"));
        openPage();
        Intent edit = openEdit(1);
        assertEquals(ExpenseClassifyActivity.class.getName(), edit.getComponent().getClassName());
        ExpenseClassifyActivity left = Robolectric.buildActivity(ExpenseClassifyActivity.class, edit).setup().get();
        left.onBackPressed();
        shadowOf(host).receiveResult(edit, shadowOf(left).getResultCode(), null);
        // Leaving the form with the back key keeps the total at 30.00.
        assertEquals("30.00", text(R.id.expense_text).getText().toString());

        edit = openEdit(1);
        ExpenseClassifyActivity form = Robolectric.buildActivity(ExpenseClassifyActivity.class, edit).setup().get();
        // The form opens on the record at row 1, with its amount and item filled in.
        assertEquals("20", ((TextView) form.findViewById(R.id.expense_amount)).getText().toString());
        assertEquals("Phone", ((TextView) form.findViewById(R.id.expense_item)).getText().toString());
        // C clears the filled amount and 5 is typed, so Done saves 5. Result code 1 reports the
        // save.
        enter(form, 1, R.id.btn_c, R.id.btn_five);
        assertEquals(1, shadowOf(form).getResultCode());
        shadowOf(host).receiveResult(edit, 1, null);
        idle();
        // The total becomes 10 + 5 = 15.00. The stored list still holds two records, the first of
        // them Phone at 5.00.
        assertEquals("15.00", text(R.id.expense_text).getText().toString());
        ExpenseRecord[] stored = new Gson().fromJson(ExpenseMemoPrefs.getInstance(host).getExpenseMemorandum(),
                ExpenseRecord[].class);
        assertEquals(2, stored.length);
        assertEquals("Phone 5.00", stored[0].title + " " + stored[0].amount);
    }

    @Test
    public void deleteThroughTheDialogKeepsTheDateHeaderOnTheRest() {
        seed(record(1, "Food", "10"), record(0, "Salary", "20"));
        openPage();
        // Row 0 is the Food expense, the row that carries the day's header.
        row(0).findViewById(R.id.right_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.record_action_delete).performClick();
        idle();

        // With Food gone no expense is left, so the total is 0.00.
        assertEquals("0.00", text(R.id.expense_text).getText().toString());
        // The header moves to Salary, now the first row of the day.
        assertEquals("Today", ((TextView) row(0).findViewById(R.id.record_time)).getText().toString());
        assertTrue(((TextView) row(0).findViewById(R.id.memorandum_text)).getText().toString().startsWith("Salary"));
        // The delete is written to the prefs, leaving one stored record.
        assertEquals(1, new Gson().fromJson(ExpenseMemoPrefs.getInstance(host).getExpenseMemorandum(),
                ExpenseRecord[].class).length);
    }
}

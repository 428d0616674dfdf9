/*
 * Tests the memo page on its own in a plain FragmentActivity, together with
 * MemorandumListActivity, which reads the same stored memos. Memos live in ExpenseMemoPrefs as a
 * Gson JSON list, and tests either seed that list or add memos through MemorandumClassifyActivity.
 * The form is built from the intent the page starts for a result. Its result code is then handed
 * back to the host and the main looper idled so the page reloads. The public static helpers are
 * shared with MemorandumClassifyActivityTest.
 */
package com.teltenex.calculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.google.gson.Gson;
import com.teltenex.calculator.activity.MemorandumClassifyActivity;
import com.teltenex.calculator.activity.MemorandumListActivity;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MemorandumDisplayFragmentTest {

    /**
     * Kept so a test can pause and resume the host around work done on another screen.
     */
    private ActivityController<FragmentActivity> hostController;
    private FragmentActivity host;
    private MemorandumDisplayFragment page;

    /** ExpenseMemoPrefs keeps the first application's file; each test gets its own. */
    @Before
    public void fresh() throws Exception {
        Field instance = ExpenseMemoPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The memo page as RecordFragment's second page shows it. */
    private void openPage() {
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hostController.get();
        page = new MemorandumDisplayFragment();
        // commitNow attaches the fragment at once, so its view exists when openPage returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out at 1000 by 2000 so the holder at the position is bound, then reads the
     * text of the view with the given id in that row.
     */
    public static String rowText(View root, int position, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.memorandum_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    public static void clickRow(View root, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.memorandum_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Stores memos as the pages keep them; times are epoch millis. */
    public static void seed(ExpenseRecord... memos) {
        // Replaces the whole stored memo list with the given memos, in argument order.
        ExpenseMemoPrefs.getInstance(RuntimeEnvironment.getApplication())
                .setMemorandumList(new Gson().toJson(Arrays.asList(memos)));
    }

    public static ExpenseRecord memo(String title, long time) {
        ExpenseRecord memo = new ExpenseRecord();
        memo.type = 2;
        memo.title = title;
        memo.content = title + " text";
        memo.time = time;
        return memo;
    }

    static void type(MemorandumClassifyActivity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void twoMemosAddedFromTheMemoPageAreListedNewestFirstAndInTheMemoList() {
        openPage();
        // With no memos, the empty cue shows.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.employ_cue).getVisibility());
        // "Old" is added first with a typed date and "New" second with today's date from the
        // picker, so New is the newer memo.
        for (String title : new String[]{"Old", "New"}) {
            page.getView().findViewById(R.id.record_fab).performClick();
            Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(MemorandumClassifyActivity.class.getName(), add.getComponent().getClassName());
            MemorandumClassifyActivity form = Robolectric.buildActivity(MemorandumClassifyActivity.class, add).setup().get();
            type(form, R.id.memorandum_title, title);
            type(form, R.id.memorandum_content, title + " text");
            if (title.equals("Old")) {
                type(form, R.id.memorandum_time, "2024-03-05");
            } else {
                // The date picker hands back the date alone.
                form.findViewById(R.id.memorandum_time).performClick();
                // Confirming the picker without changing it keeps today's date. The check uses the
                // same yyyy-MM-dd form as the typed date.
                ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm).performClick();
                assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                        ((TextView) form.findViewById(R.id.memorandum_time)).getText().toString());
            }
            form.findViewById(R.id.memorandum_save).performClick();
            assertTrue(form.isFinishing());
            // The form's result code goes back with no data, so the page reloads from the prefs.
            // The idle then runs whatever it posted.
            shadowOf(host).receiveResult(add, shadowOf(form).getResultCode(), null);
            idle();
        }

        View root = page.getView();
        assertEquals(View.GONE, root.findViewById(R.id.employ_cue).getVisibility());
        // New is listed first, newest first. The row shows the typed 2024-03-05 as 2024/03/05.
        assertEquals("New", rowText(root, 0, R.id.memorandum_title));
        assertEquals("Old", rowText(root, 1, R.id.memorandum_title));
        assertEquals("Old text", rowText(root, 1, R.id.memorandum_content));
        assertEquals("2024/03/05", rowText(root, 1, R.id.memorandum_time));

        // A fresh list activity reads the same prefs, shows the same order and hides its reminder.
        MemorandumListActivity list = Robolectric.buildActivity(MemorandumListActivity.class).setup().get();
        View listRoot = list.findViewById(android.R.id.content);
        assertEquals(View.GONE, list.findViewById(R.id.data_reminder).getVisibility());
        assertEquals("New", rowText(listRoot, 0, R.id.memorandum_title));
        assertEquals("Old", rowText(listRoot, 1, R.id.memorandum_title));
    }

    @Test
    public void editThroughTheDialogKeepsThePositionAndLeavingWithoutSavingChangesNothing() {
        // Date's deprecated constructor counts years from 1900 and months from 0. So 124, 2, 5 is
        // 5 March 2024, at 12:00 local time.
        long march5 = new Date(124, 2, 5, 12, 0).getTime();
        seed(memo("Today", System.currentTimeMillis()), memo("March", march5));
        openPage();

        // The first pass leaves with the back key and the second saves a new title. Both must
        // leave "Today" at row 0.
        for (boolean save : new boolean[]{false, true}) {
            clickRow(page.getView(), 1);
            ShadowDialog.getLatestDialog().findViewById(R.id.memorandum_edit).performClick();
            Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
            // The edit intent carries the row's position, 1, under "position".
            assertEquals(1, edit.getIntExtra("position", -1));
            MemorandumClassifyActivity form = Robolectric.buildActivity(MemorandumClassifyActivity.class, edit).setup().get();
            assertEquals("March", ((TextView) form.findViewById(R.id.memorandum_title)).getText().toString());
            // The form shows the stored time in its dashed form, 2024-03-05.
            assertEquals("2024-03-05", ((TextView) form.findViewById(R.id.memorandum_time)).getText().toString());
            if (save) {
                type(form, R.id.memorandum_title, "March 2");
                form.findViewById(R.id.memorandum_save).performClick();
            } else {
                form.onBackPressed();
            }
            shadowOf(host).receiveResult(edit, shadowOf(form).getResultCode(), null);
            idle();
            assertEquals("Today", rowText(page.getView(), 0, R.id.memorandum_title));
        }

        // The saved edit stays at position 1 and keeps its date. The stored list still has two
        // memos, with the edited one second.
        assertEquals("March 2", rowText(page.getView(), 1, R.id.memorandum_title));
        assertEquals("2024/03/05", rowText(page.getView(), 1, R.id.memorandum_time));
        ExpenseRecord[] stored = new Gson().fromJson(ExpenseMemoPrefs.getInstance(host).getMemorandumList(),
                ExpenseRecord[].class);
        assertEquals(2, stored.length);
        assertEquals("March 2", stored[1].title);
    }

    @Test
    public void aDeleteInTheMemoListStaysDeletedWhenTheMemoPageAddsOneAfterwards() {
        seed(memo("Dentist", System.currentTimeMillis()), memo("Milk", new Date(124, 2, 9).getTime()));
        openPage();
        // The page is paused while the list screen deletes row 1, "Milk", the older of the two,
        // and is resumed afterwards.
        hostController.pause();
        MemorandumListActivity list = Robolectric.buildActivity(MemorandumListActivity.class).setup().get();
        clickRow(list.findViewById(android.R.id.content), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.memorandum_delete).performClick();
        hostController.resume();
        // Resuming reloads from the prefs, so the page shows one memo before anything is added.
        assertEquals(1, page.adapter.getItemCount());

        page.getView().findViewById(R.id.record_fab).performClick();
        Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
        MemorandumClassifyActivity form = Robolectric.buildActivity(MemorandumClassifyActivity.class, add).setup().get();
        type(form, R.id.memorandum_title, "Gym");
        type(form, R.id.memorandum_content, "Gym text");
        type(form, R.id.memorandum_time, "2024-03-05");
        form.findViewById(R.id.memorandum_save).performClick();
        shadowOf(host).receiveResult(add, shadowOf(form).getResultCode(), null);
        idle();
        // Only Dentist and Gym are stored, so the add wrote from the reloaded list and Milk did
        // not come back.
        ExpenseRecord[] stored = new Gson().fromJson(ExpenseMemoPrefs.getInstance(host).getMemorandumList(),
                ExpenseRecord[].class);
        assertEquals(2, stored.length);
        assertEquals("Dentist", stored[0].title);
        assertEquals("Gym", stored[1].title);
    }
}

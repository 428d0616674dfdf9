package com.teltenex.calculator.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.teltenex.calculator.model.ExpenseRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordHelperTest {

    static ExpenseRecord record(int type, String amount, int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysBack);
        ExpenseRecord record = new ExpenseRecord();
        record.type = type;
        record.amount = amount;
        record.time = calendar.getTimeInMillis();
        return record;
    }

    @Test
    public void monthTotalsCountOnlyTheAskedMonth() {
        ExpenseRecord expense = record(1, "10", 0);
        ExpenseRecord income = record(0, "5.5", 0);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        ExpenseRecord older = record(1, "99", 0);
        older.time = lastMonth.getTimeInMillis();
        ArrayList<ExpenseRecord> records = new ArrayList<>(Arrays.asList(expense, income, older));

        assertArrayEquals(new float[]{10f, 5.5f}, RecordHelper.getMonthTotals(records, expense.time), 0f);
        assertArrayEquals(new float[]{99f, 0f}, RecordHelper.getMonthTotals(records, older.time), 0f);
    }

    @Test
    public void dateLabelsHeadEachDayFromTodayBackwards() {
        ExpenseRecord today1 = record(1, "1", 0);
        ExpenseRecord today2 = record(0, "2", 0);
        ExpenseRecord yesterday = record(1, "3", 1);
        ExpenseRecord earlier = record(1, "4", 400);
        ArrayList<ExpenseRecord> records = new ArrayList<>(Arrays.asList(today1, today2, yesterday, earlier));

        RecordHelper.assignDateLabels(RuntimeEnvironment.getApplication(), records);

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(earlier.time);
        assertEquals("Today", today1.dateLabel);
        assertEquals("", today2.dateLabel);
        assertEquals("Yesterday", yesterday.dateLabel);
        assertEquals(day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/"
                + day.get(Calendar.DAY_OF_MONTH), earlier.dateLabel);
    }
}

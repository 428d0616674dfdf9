package com.teltenex.calculator.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRateHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertResults(String income, String deduction, String tax, String afterTax) {
        assertTrue(ExchangeRateHelper.calculate(context, income, deduction));
        assertArrayEquals(new String[]{tax, afterTax}, ExchangeRateHelper.getResults(context));
    }

    @Test
    public void incomeAtOrBelowTheThresholdIsUntaxedAndEachBracketHasItsRateAndQuickDeduction() {
        assertResults("6000", "1500", "0.00", "4500.00");
        assertResults("5000", "0", "0.00", "5000.00");
        assertResults("8000", "0", "90.00", "7910.00");
        assertResults("8000.10", "0", "90.01", "7910.09");
        assertResults("17000", "0", "990.00", "16010.00");
        assertResults("40000", "0", "6090.00", "33910.00");
        assertResults("85000", "0", "20840.00", "64160.00");
        assertResults("85100", "0", "20885.00", "64215.00");
    }

    @Test
    public void unusableInputIsRefused() {
        assertFalse(ExchangeRateHelper.calculate(context, "8000", ""));
        assertFalse(ExchangeRateHelper.calculate(context, ".", "0"));
        assertFalse(ExchangeRateHelper.calculate(context, "8000", "9000"));
    }
}

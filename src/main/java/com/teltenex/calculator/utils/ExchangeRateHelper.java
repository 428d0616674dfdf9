/*
 * calculate checks the two strings, takes the first bracket whose bound covers the taxable amount,
 * and stores tax and after-tax income in a shared static array that getResults later returns. A
 * rejected input leaves the previous results in place.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.widget.Toast;

import com.Calculators.prevow.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Monthly individual income tax: income minus the social-insurance and housing-fund deduction
 * minus the 5,000 threshold is taxed by the progressive table (rate and quick deduction).
 */
public class ExchangeRateHelper {

    private static final BigDecimal THRESHOLD = new BigDecimal("5000");
    /** Upper bound of each bracket's taxable income, its rate, its quick deduction. */
    private static final String[][] BRACKETS = {
            {"3000", "0.03", "0"}, {"12000", "0.10", "210"}, {"25000", "0.20", "1410"},
            {"35000", "0.25", "2660"}, {"55000", "0.30", "4410"}, {"80000", "0.35", "7160"},
            {null, "0.45", "15160"}};

    /** Tax payable and income after tax of the last successful calculate. */
    private static String[] results = {"", ""};

    /**
     * Empty or unusable input (not a number, negative, a deduction above the income) shows a
     * toast and returns false.
     */
    public static boolean calculate(Context context, String first, String second) {
        BigDecimal income;
        BigDecimal deduction;
        try {
            income = new BigDecimal(first.trim());
            deduction = new BigDecimal(second.trim());
        } catch (NumberFormatException e) {
            income = null;
            deduction = null;
        }
        // A parse failure nulls both values. A negative income is caught by the last test, since
        // the deduction here is at least zero.
        if (income == null || deduction.signum() < 0 || deduction.compareTo(income) > 0) {
            Toast.makeText(context, context.getString(R.string.income_tax_check), Toast.LENGTH_SHORT).show();
            return false;
        }
        BigDecimal taxable = income.subtract(deduction).subtract(THRESHOLD);
        BigDecimal tax = BigDecimal.ZERO;
        // A taxable amount at or below zero leaves the tax at 0.
        if (taxable.signum() > 0) {
            // Brackets are tried in order, so their bounds must ascend; the null bound catches
            // everything above 80000.
            for (String[] bracket : BRACKETS) {
                if (bracket[0] == null || taxable.compareTo(new BigDecimal(bracket[0])) <= 0) {
                    // Example: income 20000 and deduction 3000 give taxable 12000, which falls in
                    // the second bracket (≤ 12000): 12000 × 0.10 − 210 = 990.00 tax and 16010.00
                    // after tax.
                    tax = taxable.multiply(new BigDecimal(bracket[1])).subtract(new BigDecimal(bracket[2]));
                    break;
                }
            }
        }
        tax = tax.setScale(2, RoundingMode.HALF_UP);
        // A new array is built each time, so an array handed out earlier by getResults is not
        // altered.
        results = new String[]{tax.toPlainString(),
                income.subtract(deduction).subtract(tax).setScale(2, RoundingMode.HALF_UP).toPlainString()};
        return true;
    }

    public static String[] getResults(Context context) {
        return results;
    }
}

package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.Calculators.prevow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String eval(String expression) {
        return ExpressionEvaluator.evaluate(context, expression, false);
    }

    @Test
    public void operatorsPrecedenceAndParentheses() {
        assertEquals("14.00", eval("2+3×4"));
        assertEquals("20.00", eval("(2+3)×4"));
        assertEquals("2.50", eval("10÷4"));
        assertEquals("3.00", eval("8-3-2"));
        assertEquals("3.00", eval("-2+5"));
        assertEquals("-4.00", eval("2×(-2)"));
        assertEquals("1234.57", eval("1234.567"));
        assertEquals("-5.00", eval("-(2+3)"));
        assertEquals("-4.00", eval("-2^2"));
        assertEquals("120.00", eval("5!"));
    }

    @Test
    public void aCommaDecimalLocaleStillGivesPointResults() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1234.50", eval("1234+0.5"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void formulasInXTakeThePriceAndPlainNumbersStandAlone() {
        assertEquals("10000.00", ExpressionEvaluator.evaluateWithX(context, "X÷11.7", 117000));
        assertEquals("1425.00", ExpressionEvaluator.evaluateWithX(context, "285+X×0.0095", 120000));
        assertEquals("500.00", ExpressionEvaluator.evaluateWithX(context, "500", 120000));
        assertEquals("427.00", ExpressionEvaluator.evaluateWithXText(context, "X×0.2", "2135.00"));
        assertEquals("950.00", ExpressionEvaluator.evaluateWithXText(context, "950.0", "2135.00"));
    }

    @Test
    public void divisionByZeroAndBadInputGiveMessages() {
        assertEquals(context.getString(R.string.zero), eval("1÷0"));
        assertEquals(context.getString(R.string.zero), eval("5+2÷(1-1)"));
        assertEquals("表达式异常", eval("1..2"));
        assertEquals("表达式异常", eval("×3"));
        try {
            ExpressionEvaluator.evaluateWithX(context, "X÷0", 1);
            fail("a division by zero in a formula is no number");
        } catch (NumberFormatException expected) {
        }
    }
}

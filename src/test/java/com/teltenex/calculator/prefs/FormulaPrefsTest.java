package com.teltenex.calculator.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FormulaPrefsTest {

    /** The singleton keeps the first application's file; each test gets its own. */
    static FormulaPrefs fresh() throws Exception {
        Field instance = FormulaPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return FormulaPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void unsetFormulasFallBackToTheirDefaultsAndSavedEmptyOnesStayEmpty() throws Exception {
        FormulaPrefs prefs = fresh();
        assertEquals("X÷11.7", prefs.getPrice1Formula());
        assertEquals("500", prefs.getPrice2Formula());
        assertEquals("", prefs.getPrice3Formula());
        assertEquals("", prefs.getPrice4Formula());
        assertEquals("285+X×0.0095", prefs.getResult3Formula());
        assertEquals("120+X×0.0049", prefs.getResult4Formula());
        assertEquals("", prefs.getResult5Formula());
        assertEquals("50", prefs.getResult9Formula());

        prefs.setPrice1Formula("");
        prefs.setResult4Formula("X×2");
        assertEquals("", prefs.getPrice1Formula());
        assertEquals("X×2", prefs.loadString("result4Formula", null));
    }
}

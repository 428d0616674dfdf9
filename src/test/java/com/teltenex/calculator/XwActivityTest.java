/*
 * Checks the consent gate in XwActivity. A first launch shows a dialog and starts nothing until
 * the user answers. Confirming stores isFirst = 1 in the "loginUser" preferences and opens
 * MainActivity; cancelling finishes without storing anything. That stored flag is what lets the
 * second launch in the same test skip the dialog.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.Calculators.prevow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XwActivityTest {

    /**
     * Reads the flag straight from preferences. It returns 0 when nothing has been written, which
     * is also what the cancel case expects.
     */
    private static int isFirst() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", Context.MODE_PRIVATE)
                .getInt("isFirst", 0);
    }

    @Test
    public void firstLaunchAsksConsentThenOpensMainAndLaterLaunchesSkipIt() {
        XwActivity first = Robolectric.buildActivity(XwActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(first).getNextStartedActivity());

        dialog.findViewById(R.id.consent_confirm).performClick();
        assertEquals(1, isFirst());
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals("com.teltenex.calculator.MainActivity", main.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Clears the recorded dialogs so the null check below sees only dialogs from the second
        // launch.
        ShadowDialog.reset();
        XwActivity second = Robolectric.buildActivity(XwActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("com.teltenex.calculator.MainActivity",
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheAppWithoutConsent() {
        XwActivity activity = Robolectric.buildActivity(XwActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.consent_cancel).performClick();
        // Runs any work queued by the cancel click before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, isFirst());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

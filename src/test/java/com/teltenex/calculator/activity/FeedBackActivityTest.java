/*
 * Checks FeedBackActivity's send button. Blank or whitespace-only text gives the feedback_empty
 * toast and starts nothing. Real text is sent as an ACTION_SEND intent wrapped in the EXTRA_INTENT
 * of the started intent, the way a chooser wraps its target.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.Calculators.prevow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void sendsTextToAMailOrShareAppAndRefusesEmptyText() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_text)).setText("  ");
        activity.findViewById(R.id.feedback_send).performClick();
        // Two spaces count as empty, so the text is trimmed before the emptiness check.
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feedback_text)).setText("Add a square root key");
        activity.findViewById(R.id.feedback_send).performClick();
        // The started intent is only the wrapper; the send intent with the typed text is read from
        // its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Add a square root key", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

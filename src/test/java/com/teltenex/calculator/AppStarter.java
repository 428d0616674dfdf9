/*
 * Walks the app's launch path under Robolectric and prints the visible text of each screen,
 * asserting nothing. It starts AppVendorServer and a second local server whose address goes into a
 * system property, then launches XwActivity and accepts its consent dialog if one shows. After
 * that it follows up to five started activities, building each from the Intent the previous one
 * sent.
 */
package com.teltenex.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.appvendor.server.AppVendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CurrencyListServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, from the launcher activity, and prints what each screen shows.
 * Not a test: the normal test run skips it (see README for the command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarter {

    @Test
    public void start() throws Exception {
        AppVendorServer.startAsProxy(1);
        // Set before any activity starts, so the property already holds this server's address when
        // the first screen loads.
        System.setProperty("tax.api.base", CurrencyListServer.start().baseAddress());
        Activity activity = Robolectric.buildActivity(XwActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or one no longer showing, the consent step is skipped.
        if (dialog != null && dialog.isShowing()) {
            print("XwActivity, consent dialog", dialog.getWindow().getDecorView());
            System.out.println("(confirming the consent dialog)");
            dialog.findViewById(R.id.consent_confirm).performClick();
        }
        for (int step = 0; step < 5; step++) {
            // Idling runs posted main-thread work, so activity starts caused by the last click are
            // recorded before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Once no further activity has been started, the walk ends early.
            if (next == null) {
                break;
            }
            Class<? extends Activity> type;
            try {
                // A class name missing from the classpath stops the walk instead of failing the
                // run.
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== Screen: " + next.getComponent().getClassName() + " (not in the build yet)");
                break;
            }
            activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // An activity that finished during setup is not printed.
            if (!activity.isFinishing()) {
                print(type.getSimpleName(), activity.getWindow().getDecorView());
            }
            if (activity instanceof SettingThemeActivity) {
                System.out.println("(keeping the default theme: Done)");
                // The click makes the theme screen start the next activity, which the next loop
                // pass picks up.
                activity.findViewById(R.id.finish_bt).performClick();
            }
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== Screen: " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not shown skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out; buttons and edit fields print too, as they extend
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

/*
 * Drives SettingThemeActivity through Robolectric along its two entry paths. A plain launch lets
 * the user pick a theme, saves it, shows the loading view and hands off to MainActivity. A launch
 * with the "update_theme" extra stays open and closes on back. SettingsPrefs is shared within each
 * test, so a theme saved or a first-in flag cleared earlier in a method changes how the next
 * launch behaves.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Calculators.prevow.R;
import com.teltenex.calculator.prefs.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingThemeActivityTest {

    /**
     * Reads the colour of the content root, the first child of android.R.id.content. The cast
     * throws if that background is not a ColorDrawable, so this only works for themes that set a
     * solid colour.
     */
    private static int background(SettingThemeActivity activity) {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((ColorDrawable) root.getBackground()).getColor();
    }

    @Test
    public void pickedThemeOpensMainAndTheNextScreenUsesItsLayout() {
        SettingThemeActivity picker = Robolectric.buildActivity(SettingThemeActivity.class).setup().get();
        assertEquals(View.GONE, picker.findViewById(R.id.loading).getVisibility());
        picker.findViewById(R.id.brief_theme_4).performClick();
        picker.findViewById(R.id.finish_bt).performClick();
        // The fourth brief view is saved as position 3, so the stored theme index is zero-based.
        assertEquals(3, new SettingsPrefs(picker).getThemePos());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.loading).getVisibility());
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("set_theme", true));
        assertTrue(picker.isFinishing());

        // This second launch reads the prefs the first launch wrote. Matching theme_4_bg shows the
        // picker applies the saved theme rather than a default.
        Intent fromSettings = new Intent().putExtra("update_theme", true);
        SettingThemeActivity again = Robolectric.buildActivity(SettingThemeActivity.class, fromSettings).setup().get();
        assertEquals(picker.getResources().getColor(R.color.theme_4_bg), background(again));
    }

    @Test
    public void laterLaunchGoesHomeAndFromSettingsBackCloses() {
        // The plain Activity only gives SettingsPrefs a context. Clearing first-in makes the next
        // plain launch skip the picker and go straight to MainActivity.
        new SettingsPrefs(Robolectric.setupActivity(android.app.Activity.class)).setFirstIn(false);
        SettingThemeActivity later = Robolectric.buildActivity(SettingThemeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());

        Intent fromSettings = new Intent().putExtra("update_theme", true);
        SettingThemeActivity picker = Robolectric.buildActivity(SettingThemeActivity.class, fromSettings).setup().get();
        assertFalse(picker.isFinishing());
        assertEquals(View.GONE, picker.findViewById(R.id.tip_layout).getVisibility());
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(picker.isFinishing());
    }
}

/*
 * Drives MainActivity under Robolectric and covers four areas: the first-run route from the
 * launcher through consent and theme choice, the tabs and entry buttons, the history rows, and the
 * shake and voice switches. The helpers set SettingsPrefs before building the activity, type an
 * expression and press equals, and read back the newest history row.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.activity.CarLoanActivity;
import com.teltenex.calculator.activity.MemorandumListActivity;
import com.teltenex.calculator.prefs.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Preferences are written before the activity is built because MainActivity reads them during
     * setup. Setting firstIn to false skips the theme picker route that the first test goes
     * through.
     */
    private static MainActivity startMain(int theme) {
        SettingsPrefs prefs = new SettingsPrefs(RuntimeEnvironment.getApplication());
        prefs.setFirstIn(false);
        prefs.setThemePos(theme);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View calculate(MainActivity main, String expression) {
        ((EditText) main.findViewById(R.id.expression_input)).setText(expression);
        main.findViewById(R.id.btn_equal).performClick();
        ListView list = (ListView) main.findViewById(R.id.history_list);
        // Takes the last adapter position, so it relies on new calculations being appended at the
        // end; getView builds a fresh row rather than reading one from the list.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void afterConsentAndThemePickMainShowsItsPagesAndEntries() {
        // This route starts from a fresh launch, so consent and the theme picker come before the
        // real main screen.
        XwActivity launcher = Robolectric.buildActivity(XwActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.consent_confirm).performClick();
        Intent toMain = shadowOf(launcher).getNextStartedActivity();
        MainActivity first = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The first MainActivity finishes itself at once and starts the theme picker instead.
        assertTrue(first.isFinishing());
        Intent toPicker = shadowOf(first).getNextStartedActivity();
        assertEquals(SettingThemeActivity.class.getName(), toPicker.getComponent().getClassName());
        SettingThemeActivity picker = Robolectric.buildActivity(SettingThemeActivity.class, toPicker).setup().get();
        // Confirming the picker starts MainActivity again, which this time stays open.
        picker.findViewById(R.id.finish_bt).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(picker).getNextStartedActivity())
                .setup().get();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.calculator_page).getVisibility());
        // Each tab is paired with a view its page must show, and the calculator page must then be
        // GONE.
        int[][] tabsAndPages = {{R.id.tab_record, R.id.expense_layout}, {R.id.tab_recommend, R.id.web_view},
                {R.id.tab_settings, R.id.text_sehzhi}};
        for (int[] tabAndPage : tabsAndPages) {
            main.findViewById(tabAndPage[0]).performClick();
            // Idling lets any posted page switch finish before visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, main.findViewById(R.id.calculator_page).getVisibility());
            assertTrue(main.findViewById(tabAndPage[1]).isShown());
        }
        // Returning to the calculator tab must also hide the settings page again.
        main.findViewById(R.id.tab_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.calculator_page).isShown());
        assertFalse(main.findViewById(R.id.text_sehzhi).isShown());

        main.findViewById(R.id.open_car_loan).performClick();
        assertEquals(CarLoanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.open_memos).performClick();
        assertEquals(MemorandumListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsEachCalculationInTheThemesItemLayout() {
        // Theme 3 decides both the row layout and the background colour checked below.
        MainActivity main = startMain(3);
        View first = calculate(main, "2+3×4");
        View second = calculate(main, "10÷4");
        assertEquals(2, ((ListView) main.findViewById(R.id.history_list)).getAdapter().getCount());
        assertEquals("2+3×4", text(first, R.id.tv_equation));
        assertEquals("14.00", text(first, R.id.tv_result));
        assertEquals("2.50", text(second, R.id.tv_result));
        // The row background comes from the chosen theme.
        assertEquals(0xFFE0F2F1, ((ColorDrawable) second.getBackground()).getColor());

        // Division by zero shows the zero string resource in place of a number.
        assertEquals(main.getString(R.string.zero), text(calculate(main, "1÷0"), R.id.tv_result));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void shakeAndVoiceSwitchesDecideVibrationAndSpeech() {
        // Voice read-out is expected to work under zh-rCN, in contrast with the English part at
        // the end.
        MainActivity main = startMain(0);
        SettingsPrefs prefs = new SettingsPrefs(main);
        prefs.setShakeEnabled(false);
        // The broadcast makes MainActivity reload the shake setting, and idling delivers it.
        main.sendBroadcast(new Intent("toChangeShake"));
        shadowOf(Looper.getMainLooper()).idle();
        calculate(main, "6×7");
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // With shake off nothing vibrates, while voice, still at its default, speaks the
        // two-decimal result.
        assertFalse(shadowOf(vibrator).isVibrating());
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("42.00", speech.getLastSpokenText());

        prefs.setShakeEnabled(true);
        prefs.setVoiceEnabled(false);
        main.sendBroadcast(new Intent("toChangeShake"));
        main.sendBroadcast(new Intent("voice_action"));
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing first makes the null check below prove that 1+1 was not spoken.
        speech.clearLastSpokenText();
        calculate(main, "1+1");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertNull(speech.getLastSpokenText());

        // In English the settings page takes voice read-out as unsupported.
        prefs.setVoiceEnabled(true);
        // New qualifiers only affect activities built afterwards, so a fresh MainActivity is
        // started.
        RuntimeEnvironment.setQualifiers("en-rUS");
        MainActivity english = startMain(0);
        calculate(english, "6×7");
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}

/*
 * On first run, opens SettingThemeActivity and closes itself. Otherwise it builds the calculator
 * page, adds the three fragment pages once (hidden, each tagged with its tab id) and shows one of
 * them. Tab clicks then swap pages through showPage. The equals button evaluates the typed
 * expression, appends it to the in-memory history, and can vibrate and speak the result. The shake
 * and voice switches are cached in fields and reread from SettingsPrefs whenever the settings
 * broadcasts arrive.
 */
package com.teltenex.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.activity.CarLoanActivity;
import com.teltenex.calculator.activity.MemorandumListActivity;
import com.teltenex.calculator.fragment.RecordFragment;
import com.teltenex.calculator.model.HistoryItem;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.ExpressionEvaluator;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a calculator page with its history, and the records, recommend and settings
 * pages, switched by the tabs; entries open the car loan calculator and the memo list.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Order matters: index 0 is the calculator page, which lives in the layout itself. Indices 1
     * to 3 pair with the fragments created in onCreate, and each fragment's tag is String.valueOf
     * of its tab id.
     */
    private static final int[] TABS = {R.id.tab_calculator, R.id.tab_record, R.id.tab_recommend, R.id.tab_settings};

    private SettingsPrefs settingsPrefs;
    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged. Nothing here stores it across launches.
     */
    private final List<HistoryItem> history = new ArrayList<>();
    private HistoryListAdapter historyAdapter;
    private EditText expressionInput;
    private boolean shakeEnabled;
    private boolean voiceEnabled;
    private TextToSpeech speech;

    /** SettingsActivity sends these when its voice and shake switches change. */
    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readSwitches();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsPrefs = new SettingsPrefs(this);
        // Returning before setContentView means no views, speech or receiver exist. onDestroy's
        // null check on speech therefore also skips unregistering the receiver that was never
        // registered.
        if (settingsPrefs.isFirstIn()) {
            startActivity(new Intent(this, SettingThemeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        expressionInput = (EditText) findViewById(R.id.expression_input);
        historyAdapter = new HistoryListAdapter(this, history, settingsPrefs.getThemePos());
        ((ListView) findViewById(R.id.history_list)).setAdapter(historyAdapter);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_equal).setOnClickListener(this);
        findViewById(R.id.open_car_loan).setOnClickListener(this);
        findViewById(R.id.open_memos).setOnClickListener(this);

        speech = new TextToSpeech(this, null);
        readSwitches();
        IntentFilter filter = new IntentFilter("toChangeShake");
        filter.addAction("voice_action");
        registerReceiver(switchReceiver, filter);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation, the fragment manager restores the pages by tag with their own shown or
        // hidden state, so they are added only when the record page is absent.
        if (manager.findFragmentByTag(String.valueOf(R.id.tab_record)) == null) {
            boolean setTheme = getIntent().getBooleanExtra("set_theme", false);
            Fragment[] pages = {new RecordFragment(), new RecommendFragment(),
                    new SettingsActivity().createWithTheme(setTheme)};
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                // Fragment i is tagged with TABS[i + 1]; for example, pages[0] (RecordFragment)
                // gets String.valueOf(R.id.tab_record). Every page starts hidden.
                transaction.add(R.id.page_container, pages[i], String.valueOf(TABS[i + 1])).hide(pages[i]);
            }
            // commitNow, not commit, so the fragments exist when showPage looks them up by tag on
            // the next line. Otherwise findFragmentByTag would return null.
            transaction.commitNow();
            // A true "set_theme" extra opens on the settings page, the same flag passed to
            // createWithTheme; otherwise the calculator page is shown.
            showPage(setTheme ? R.id.tab_settings : R.id.tab_calculator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // speech is set only after the first-run return, so it also tells whether switchReceiver
        // was registered.
        if (speech != null) {
            unregisterReceiver(switchReceiver);
            speech.shutdown();
        }
    }

    private void readSwitches() {
        shakeEnabled = settingsPrefs.isShakeEnabled();
        voiceEnabled = settingsPrefs.isVoiceEnabled();
    }

    /** Shows the page of the tab: the calculator page, or one of the fragments. */
    private void showPage(int tab) {
        // The calculator page is a plain view, not a fragment, so it is toggled here and the loop
        // starts at 1. Choosing the calculator tab hides all three fragments.
        findViewById(R.id.calculator_page).setVisibility(tab == R.id.tab_calculator ? View.VISIBLE : View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 1; i < TABS.length; i++) {
            Fragment page = manager.findFragmentByTag(String.valueOf(TABS[i]));
            if (TABS[i] == tab) {
                transaction.show(page);
            } else {
                transaction.hide(page);
            }
        }
        transaction.commit();
    }

    private void calculate() {
        String equation = expressionInput.getText().toString();
        String result = ExpressionEvaluator.evaluate(this, equation, false);
        history.add(new HistoryItem(equation, result));
        historyAdapter.notifyDataSetChanged();
        // Vibrates for 50 ms when the shake switch is on.
        if (shakeEnabled) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
        }
        // The settings page stores "i" = 2 in "saveData" where it takes voice read-out as unsupported.
        if (voiceEnabled && getSharedPreferences("saveData", Context.MODE_PRIVATE).getInt("i", 1) != 2) {
            speech.speak(result, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_equal:
                calculate();
                break;
            case R.id.open_car_loan:
                startActivity(new Intent(this, CarLoanActivity.class));
                break;
            case R.id.open_memos:
                startActivity(new Intent(this, MemorandumListActivity.class));
                break;
            default:
                // The only other views given this listener are the four tabs, so any remaining id
                // is a tab id.
                showPage(v.getId());
                break;
        }
    }
}

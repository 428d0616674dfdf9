/*
 * Shows a list of currency items fetched from a remote service and returns the tapped one to the
 * calling activity. onCreate picks one of four themed layouts, prepares the list and starts
 * loadTaxes. loadTaxes fetches on a worker thread, stores the response in a field and posts
 * message 111. The handler then either shows a network or server toast, or installs a
 * CurrencyAdapter whose taps reach onCurrencySelected. The caller gets result code 60 when the
 * screen closes without a choice, and 65 with "code" and "name" extras after one.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.teltenex.calculator.adapter.CurrencyAdapter;
import com.teltenex.calculator.adapter.CurrencySelectListener;
import com.teltenex.calculator.net.CurrencyItem;
import com.teltenex.calculator.net.ServiceLocator;
import com.teltenex.calculator.net.TaxApi;
import com.teltenex.calculator.net.TaxResponse;
import com.teltenex.calculator.prefs.SettingsPrefs;

public class TaxChoose extends Activity
        implements View.OnClickListener, CurrencySelectListener {

    protected RecyclerView recyclerView;
    protected CurrencyAdapter taxAdapter;
    /**
     * Written by the worker thread, then read by the handler once message 111 arrives.
     */
    private TaxResponse taxResponse;

    /**
     * Built while the activity is constructed, so it runs callbacks on the main thread, where the
     * adapter may be set.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    // A null response or empty code counts as a network failure; code "0" means
                    // success, and any other code is a server error.
                    if (taxResponse == null || TextUtils.isEmpty(taxResponse.getCode())) {
                        Toast.makeText(TaxChoose.this,
                                getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                    } else {
                        if (taxResponse.getCode().equals("0")) {
                            // A new adapter is built on each load, with this activity as the
                            // selection listener.
                            taxAdapter = new CurrencyAdapter(TaxChoose.this,
                                    taxResponse.getData().getList(), TaxChoose.this);
                            recyclerView.setAdapter(taxAdapter);
                        } else {
                            Toast.makeText(TaxChoose.this,
                                    getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Returning true marks every message as handled, including unknown ones.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsPrefs settingsPrefs = new SettingsPrefs(this);
        int pos = settingsPrefs.getThemePos();
        // Same theme mapping as the other screens: 0 to 2 pick themes one to three, anything else
        // theme four.
        if (pos == 0) {
            setContentView(R.layout.activity_tax_choose_one);
        } else if (pos == 1) {
            setContentView(R.layout.activity_tax_choose_two);
        } else if (pos == 2) {
            setContentView(R.layout.activity_tax_choose_three);
        } else {
            setContentView(R.layout.activity_tax_choose_four);
        }
        findViewById(R.id.individual_tax).setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadTaxes();
    }

    private void loadTaxes() {
        // Keeps the fetch off the main thread; the handler hands the outcome back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaxApi client = ServiceLocator.create(TaxApi.class);
                taxResponse = client.fetchTaxes("YOUR_API_KEY");
                handler.sendEmptyMessage(111);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.individual_tax:
                // Code 60 tells the caller that nothing was selected.
                setResult(60);
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller receives 60 instead of a cancelled
        // result.
        setResult(60);
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onCurrencySelected(CurrencyItem currencyItem) {
        Intent intent = new Intent();
        intent.putExtra("code", currencyItem.getCode());
        intent.putExtra("name", currencyItem.getName());
        // Code 65 with the item's code and name is the only result carrying data.
        setResult(65, intent);
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }
}

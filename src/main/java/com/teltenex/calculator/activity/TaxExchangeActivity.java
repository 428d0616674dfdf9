/*
 * One button leaves the screen. The other starts TaxChoose for a result; when a pick comes back
 * with the expected code, its "code" and "name" extras fill the two text views.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Calculators.prevow.R;

/**
 * Currency screen: opens TaxChoose for a result and shows the picked currency's code and name.
 * Result 65 carries the pick; 60 (left without a pick) keeps what is shown.
 */
public class TaxExchangeActivity extends Activity implements View.OnClickListener {

    /**
     * Tags the TaxChoose request, so onActivityResult ignores results meant for any other request.
     */
    private static final int REQUEST_CURRENCY = 1;

    /**
     * Set in onCreate and written only in onActivityResult, which always runs after onCreate.
     */
    protected TextView codeText;
    protected TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_exchange);
        codeText = findViewById(R.id.code);
        nameText = findViewById(R.id.name);
        findViewById(R.id.individual_tax).setOnClickListener(this);
        findViewById(R.id.currency_choose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.individual_tax:
                // Goes through onBackPressed so this button gets the same close and animation as
                // the back key.
                onBackPressed();
                break;
            case R.id.currency_choose:
                startActivityForResult(new Intent(this, TaxChoose.class), REQUEST_CURRENCY);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold. A screen left by the system back key without a result gives
        // RESULT_CANCELED and null data, so both checks skip it.
        if (requestCode == REQUEST_CURRENCY && resultCode == 65 && data != null) {
            codeText.setText(data.getStringExtra("code"));
            nameText.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}

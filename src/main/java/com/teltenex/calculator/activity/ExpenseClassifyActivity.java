/*
 * Hosts a single ExpenseFragment in the content view. The fragment gets the record's type as
 * "classify", plus the raw JSON and the position. It is added only on first creation; after
 * recreation the fragment manager restores it with the same arguments.
 */
package com.teltenex.calculator.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.Calculators.prevow.R;
import com.google.gson.Gson;
import com.teltenex.calculator.fragment.ExpenseFragment;
import com.teltenex.calculator.model.ExpenseRecord;

/**
 * Edits one record in ExpenseFragment's entry form. The "expense" extra holds the record as JSON;
 * on completion the form stores the fields and returns the "position" extra as the result code.
 */
public class ExpenseClassifyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without saving returns RESULT_OK (-1), which the list ignores; the default 0
        // would name position 0.
        setResult(RESULT_OK);
        if (savedInstanceState == null) {
            String expense = getIntent().getStringExtra("expense");
            Bundle args = new Bundle();
            // The extra must decode to an ExpenseRecord; its type field picks the form's category.
            args.putInt("classify", new Gson().fromJson(expense, ExpenseRecord.class).type);
            args.putString("expense", expense);
            // A missing "position" falls back to RESULT_OK (-1), the same value that means nothing
            // was saved.
            args.putInt("position", getIntent().getIntExtra("position", RESULT_OK));
            ExpenseFragment fragment = new ExpenseFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the closing uses these animations instead of the default ones.
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }
}

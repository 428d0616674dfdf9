/*
 * Reads the loan type, term and four amounts and rates from the intent. It hands the same six
 * values to a PrincipalFragment and an InterestFragment, and pages between them in a ViewPager.
 * Both pages work from identical input; only the calculation inside each fragment differs.
 */
package com.teltenex.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.Calculators.prevow.R;
import com.teltenex.calculator.fragment.InterestFragment;
import com.teltenex.calculator.fragment.MyPagerAdapter;
import com.teltenex.calculator.fragment.PrincipalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows what HouseLoanActivity sends on two pages: equal payments and equal principal. The term
 * comes as months in text, amounts in units of 10,000 and rates in percent; only the amounts and
 * rates of the chosen type are sent, and an absent one counts as 0.
 */
public class HouseLoanResultActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_loan_result);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        // The term must be whole digits, e.g. "360" gives 360 months. Integer.parseInt throws on a
        // null or non-numeric extra, so "mortgage" must always be sent.
        int months = Integer.parseInt(intent.getStringExtra("mortgage"));
        double businessLoan = number(intent.getStringExtra("businessLoan"));
        double businessTax = number(intent.getStringExtra("businessTax"));
        double fundLoan = number(intent.getStringExtra("fundLoan"));
        double fundTax = number(intent.getStringExtra("fundTax"));

        List<Fragment> fragments = new ArrayList<>();
        // List order is page order: the PrincipalFragment is the first page and the
        // InterestFragment the second.
        fragments.add(new PrincipalFragment().setLoanParams(type, months, businessLoan, businessTax, fundLoan, fundTax));
        fragments.add(new InterestFragment().configure(type, months, businessLoan, businessTax, fundLoan, fundTax));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments));
    }

    private static double number(String text)
    {
        // Null or "" gives 0, e.g. a loan with no fund part sends no fund values, so fundLoan and
        // fundTax are both 0. Any other text must parse as a double, e.g. "4.9" gives 4.9;
        // otherwise NumberFormatException.
        return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}

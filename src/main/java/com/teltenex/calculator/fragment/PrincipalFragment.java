/*
 * Works out equal-installment loan repayments and shows the monthly payment, total interest, total
 * repaid and a per-month schedule in a RecyclerView. A caller chains setLoanParams onto a new
 * instance, which converts the units and stores the values in the fragment arguments. onCreateView
 * picks a themed layout, binds its views and reads the arguments back. refreshView then chooses
 * the case by loanType: 0 uses the loan amount and rate, 1 the fund amount and rate, and 2 sums
 * both. Tapping bill_detail shows or hides the schedule and turns the guide arrow.
 */
package com.teltenex.calculator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.adapter.HouseAdapter;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.model.BillItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PrincipalFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected TextView monthPayText;
    protected TextView interestText;
    protected TextView totalText;
    protected ImageView guideMark;
    protected LinearLayout billTitle;
    protected RecyclerView billList;
    protected FrameLayout billDetail;

    /**
     * These hold converted values: amounts in whole units and rates as yearly fractions, never the
     * raw inputs.
     */
    private int loanType, periodMonths;
    private double loanAmount, loanRate, fundAmount, fundRate;

    // amounts are given in units of 10,000 and rates in percent
    public PrincipalFragment setLoanParams(int type, int months, double l_amt, double l_rate, double h_amt, double h_rate) {
        // Must be called before onCreateView, which reads these values back from the arguments.
        // For example, l_amt 100 and l_rate 4.9 become 1,000,000.0 and 0.049.
        loanType = type;
        periodMonths = months;
        loanAmount = 10000.0 * l_amt;
        loanRate = l_rate / 100.0;
        fundAmount = 10000.0 * h_amt;
        fundRate = h_rate / 100.0;
        // Kept in the arguments too: a fragment the system recreates is not set up again.
        Bundle args = new Bundle();
        args.putInt("loanType", loanType);
        args.putInt("periodMonths", periodMonths);
        args.putDouble("loanAmount", loanAmount);
        args.putDouble("loanRate", loanRate);
        args.putDouble("fundAmount", fundAmount);
        args.putDouble("fundRate", fundRate);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsPrefs prefs = new SettingsPrefs(getActivity());
        int pos = prefs.getThemePos();
        if (pos == 0) {
            rootView = inflater.inflate(R.layout.fragment_principal_one, container, false);
        } else if (pos == 1) {
            rootView = inflater.inflate(R.layout.fragment_principal_two, container, false);
        } else if (pos == 2) {
            rootView = inflater.inflate(R.layout.fragment_principal_three, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_principal_four, container, false);
        }

        monthPayText = (TextView) rootView.findViewById(R.id.month_pay);
        interestText = (TextView) rootView.findViewById(R.id.interest_pay);
        totalText = (TextView) rootView.findViewById(R.id.total_rental);
        guideMark = (ImageView) rootView.findViewById(R.id.guide_mark);
        billDetail = (FrameLayout) rootView.findViewById(R.id.bill_detail);
        billTitle = (LinearLayout) rootView.findViewById(R.id.bill_title);
        billList = (RecyclerView) rootView.findViewById(R.id.bill_content);
        billList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Marks both views as selected, which a TextView needs before it will marquee-scroll a
        // value that is too long for it.
        interestText.setSelected(true);
        totalText.setSelected(true);
        // If setLoanParams was never called, getArguments returns null and the reads below throw.
        Bundle args = getArguments();
        loanType = args.getInt("loanType");
        periodMonths = args.getInt("periodMonths");
        loanAmount = args.getDouble("loanAmount");
        loanRate = args.getDouble("loanRate");
        fundAmount = args.getDouble("fundAmount");
        fundRate = args.getDouble("fundRate");
        refreshView();

        return rootView;
    }

    private void refreshView() {
        // Any other loanType fills in nothing, and the text views keep whatever their layout
        // shows.
        switch (loanType) {
            case 0:
                showSingleLoan(loanAmount, loanRate);
                break;
            case 1:
                showSingleLoan(fundAmount, fundRate);
                break;
            case 2:
                showCombinedLoan(loanAmount, loanRate, fundAmount, fundRate);
                break;

            default:
                break;
        }
        // The toggle listener is attached for every loanType, including the unmatched ones.
        billDetail.setOnClickListener(this);
    }

    // equal monthly installment (annuity) repayment
    private void showSingleLoan(double amount, double rate) {
        // Monthly rate rm, then pay = rm * amount * (1+rm)^n / ((1+rm)^n - 1). Example: amount
        // 120000, rate 0.12, 12 months gives rm 0.01, p1 about 1.126825 and pay about 10661.86. A
        // rate of zero makes both rm and p1 - 1 zero, so pay comes out as NaN.
        double rm = rate / 12.0;
        double p1 = Math.pow(1.0 + rm, periodMonths);
        double pay = rm * amount * p1 / (p1 - 1.0);
        // Every month pays the same amount, so the total repaid is pay times the number of months.
        // In the example above that is about 127942.3, so the interest is about 7942.3.
        double total = pay * periodMonths;
        DecimalFormat df = new DecimalFormat("#0.00");
        String pay2 = df.format(pay);
        monthPayText.setText(pay2);
        // Interest and total are divided by 10000 to match the input units, while the monthly
        // payment stays in whole units. The example shows 10661.86, 0.79 and 12.79.
        interestText.setText(df.format((total - amount) / 10000.0));
        totalText.setText(df.format(total / 10000.0));

        ArrayList<BillItem> list = new ArrayList<>();
        for (int i = 1; i <= periodMonths; i++) {
            BillItem bi = new BillItem();
            bi.period = String.valueOf(i);
            bi.payment = pay2;
            // Remaining is the total still to be repaid, interest included, after period i; it
            // falls to 0.00 at the last period, up to rounding.
            bi.remaining = df.format(total - i * pay);
            list.add(bi);
        }
        HouseAdapter adapter = new HouseAdapter(getContext(), list);
        billList.setAdapter(adapter);
    }

    /**
     * Each part is priced on its own rate over the same periodMonths, and the monthly payments and
     * totals are then added together.
     */
    private void showCombinedLoan(double l_amt, double l_rate, double f_amt, double f_rate) {
        double rm1 = l_rate / 12.0;
        double p1 = Math.pow(1.0 + rm1, periodMonths);
        double l_pay = rm1 * l_amt * p1 / (p1 - 1.0);
        double l_total = periodMonths * l_pay;

        double rm2 = f_rate / 12.0;
        double p2 = Math.pow(1.0 + rm2, periodMonths);
        double f_pay = rm2 * f_amt * p2 / (p2 - 1.0);
        double f_total = periodMonths * f_pay;

        DecimalFormat df = new DecimalFormat("#0.00");
        double month_pay = f_pay + l_pay;
        String pay = df.format(month_pay);
        double total = l_total + f_total;
        monthPayText.setText(pay);
        // The interest is each part's total repaid minus its own principal, summed, then scaled to
        // units of 10,000.
        interestText.setText(df.format((l_total - l_amt + (f_total - f_amt)) / 10000.0));
        totalText.setText(df.format(total / 10000.0));

        ArrayList<BillItem> list = new ArrayList<>();
        for (int i = 1; i <= periodMonths; i++) {
            BillItem bi = new BillItem();
            bi.period = String.valueOf(i);
            bi.payment = pay;
            // The schedule counts down using the combined monthly payment against the combined
            // total.
            bi.remaining = df.format(total - i * month_pay);
            list.add(bi);
        }
        HouseAdapter adapter = new HouseAdapter(getContext(), list);
        billList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_detail:
                // INVISIBLE keeps the schedule's space in the layout. The arrow is turned to -90
                // when the schedule is hidden and to 90 when it is shown, and the starting state
                // comes from the layout.
                int state = billTitle.getVisibility();
                if (state == View.VISIBLE) {
                    billTitle.setVisibility(View.INVISIBLE);
                    billList.setVisibility(View.INVISIBLE);
                    guideMark.setRotation(-90);
                } else {
                    billTitle.setVisibility(View.VISIBLE);
                    billList.setVisibility(View.VISIBLE);
                    guideMark.setRotation(90);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a loan repayment plan in which principal is repaid in equal parts and interest is charged
 * on the balance still owed, so each payment is smaller than the last by a fixed step. configure
 * converts the inputs and stores them in the arguments. onCreateView reads them back and calls
 * calculateByMode, which uses one loan (mode 0 or 1) or the sum of both (mode 2) to fill the
 * summary texts and the table of periods. With any other mode the texts stay as the layout set
 * them. Tapping the detail bar shows or hides the table.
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
import com.teltenex.calculator.model.BillItem;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InterestFragment extends Fragment implements View.OnClickListener {


    public InterestFragment() {
        super();
    }

    protected TextView monthPayText;
    protected TextView interestPayText;
    protected TextView totalText;
    protected TextView monthDifferenceText;
    protected ImageView guideMark;
    protected LinearLayout billTitle;
    protected RecyclerView billList;
    protected FrameLayout billDetail;
    protected View rootView;

    /**
     * 0 uses the commercial pair, 1 the fund pair, and 2 both together.
     */
    private int mode;
    /**
     * Number of monthly payments. It must be at least 1: with 0 the schedule list stays empty and
     * bills.get(-1) throws.
     */
    private int periods;
    /**
     * Held in base units after configure's conversion; the rates below are yearly fractions.
     */
    private double commercialAmount;
    private double commercialRate;
    private double fundAmount;
    private double fundRate;


    /**
     * Amounts arrive in units of 10000 and rates in percent: 12 becomes 120000 and 6 becomes 0.06.
     * The displayed interest and total are divided back by 10000, while monthly figures stay in
     * base units. Must be called before onCreateView, which computes from the values kept in the
     * arguments.
     */
    public InterestFragment configure(int mode, int periods,
                                      double commercialAmount, double commercialRate, double fundAmount, double fundRate) {
        this.mode = mode;
        this.periods = periods;
        this.commercialAmount = commercialAmount * 10000;
        this.commercialRate = commercialRate / 100;
        this.fundAmount = fundAmount * 10000;
        this.fundRate = fundRate / 100;
        // Kept in the arguments too: a fragment the system recreates is not configured again.
        Bundle args = new Bundle();
        args.putInt("mode", this.mode);
        args.putInt("periods", this.periods);
        args.putDouble("commercialAmount", this.commercialAmount);
        args.putDouble("commercialRate", this.commercialRate);
        args.putDouble("fundAmount", this.fundAmount);
        args.putDouble("fundRate", this.fundRate);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int theme = new SettingsPrefs(getActivity())
                .getThemePos();

        if (theme == 0) {
            rootView = inflater
                    .inflate(R.layout.fragment_interest_one, container, false);
        } else if (theme == 1) {
            rootView = inflater
                    .inflate(R.layout.fragment_interest_two, container, false);
        } else if (theme == 2) {
            rootView = inflater
                    .inflate(R.layout.fragment_interest_three, container, false);
        } else {
            rootView = inflater
                    .inflate(R.layout.fragment_interest_four, container, false);
        }
        monthPayText = (TextView) rootView.findViewById(R.id.month_pay);
        interestPayText = (TextView) rootView.findViewById(R.id.interest_pay);
        totalText = (TextView) rootView.findViewById(R.id.total_rental);
        monthDifferenceText = (TextView) rootView.findViewById(R.id.month_difference);
        guideMark = (ImageView) rootView.findViewById(R.id.guide_mark);
        billDetail = (FrameLayout) rootView.findViewById(R.id.bill_detail);
        billTitle = (LinearLayout) rootView.findViewById(R.id.bill_title);
        billList = (RecyclerView) rootView.findViewById(R.id.bill_content);
        billList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The selected state lets these texts scroll if the layout gives them marquee ellipsizing.
        monthPayText.setSelected(true);
        interestPayText.setSelected(true);
        totalText.setSelected(true);
        // Every field is reloaded from the arguments, so a recreated fragment computes the same
        // result.
        Bundle args = getArguments();
        mode = args.getInt("mode");
        periods = args.getInt("periods");
        commercialAmount = args.getDouble("commercialAmount");
        commercialRate = args.getDouble("commercialRate");
        fundAmount = args.getDouble("fundAmount");
        fundRate = args.getDouble("fundRate");
        calculateByMode();

        return rootView;
    }

    private void calculateByMode() {
        switch (mode) {
            case 0:
                renderSingleSchedule(commercialAmount, commercialRate);
                break;
            case 1:
                renderSingleSchedule(fundAmount, fundRate);
                break;
            case 2:
                renderCombinedSchedule(commercialAmount, commercialRate, fundAmount, fundRate);
                break;
        }
        // The toggle listener is attached for every mode, including unknown ones.
        billDetail.setOnClickListener(this);

    }

    private void renderSingleSchedule(double amount, double annualRate) {
        // Each period repays an equal share of principal; the monthly rate is the yearly fraction
        // divided by 12.
        double principalPerPeriod = amount / periods;
        double monthlyRate = annualRate / 12;

        // The first payment carries interest on the whole amount. Each later payment drops by
        // principalPerPeriod * monthlyRate, ending at principalPerPeriod * (1 + monthlyRate) in
        // the last period.
        double firstPayment = amount * monthlyRate + principalPerPeriod;
        // The payments form an arithmetic sequence, so the total is the mean of the first and last
        // payments times periods. Example: amount 120000, rate 0.06 and 12 periods give P 10000, r
        // 0.005, first 10600 and last 10050, so the total is (10600 + 10050) / 2 * 12 = 123900.
        double total = (firstPayment + principalPerPeriod * (1 + monthlyRate)) / 2 * periods;

        DecimalFormat df = new DecimalFormat("#0.00");

        monthPayText.setText(df.format(firstPayment));
        // For the example, interest shows (123900 - 120000) / 10000 = 0.39, the total 12.39, the
        // first payment 10600.00 and the monthly decrease 50.00.
        interestPayText.setText(df.format((total - amount) / 10000));
        totalText.setText(df.format(total / 10000));
        monthDifferenceText.setText(df.format(principalPerPeriod * monthlyRate));

        ArrayList<BillItem> bills = new ArrayList<>();
        for (int i = 1; i <= periods; i++) {
            BillItem item = new BillItem();
            item.period = String.valueOf(i);
            // Interest is charged on the balance before this period. In the example, period 2 pays
            // 10000 + 110000 * 0.005 = 10550.
            double monthPayment = principalPerPeriod + (amount - (i - 1) * principalPerPeriod) * monthlyRate;
            item.payment = df.format(monthPayment);
            // Remaining is the total still to pay, interest included, not the unpaid principal; in
            // the example it is 123900 - 10600 = 113300 after period 1.
            total -= monthPayment;
            item.remaining = df.format(total);
            bills.add(item);
        }
        // The last row is forced to 0.00 so that rounding residue left by the subtraction is not
        // shown.
        bills.get(bills.size() - 1).remaining = "0.00";
        HouseAdapter adapter = new HouseAdapter(getContext(), bills);
        billList.setAdapter(adapter);


    }

    /**
     * Applies the single-loan formulas to each loan separately; the summary values and each table
     * row are the sums of the two loans.
     */
    private void renderCombinedSchedule(double commercialAmount, double commercialRate, double fundAmount, double fundRate) {
        double commercialPrincipalPerPeriod = commercialAmount / periods;
        double commercialMonthlyRate = commercialRate / 12;

        double commercialFirstPayment = commercialAmount * commercialMonthlyRate + commercialPrincipalPerPeriod;
        double commercialTotal = (commercialFirstPayment + commercialPrincipalPerPeriod * (1 + commercialMonthlyRate)) / 2 * periods;

        double fundPrincipalPerPeriod = fundAmount / periods;
        double fundMonthlyRate = fundRate / 12;

        double fundFirstPayment = fundAmount * fundMonthlyRate + fundPrincipalPerPeriod;
        double fundTotal = (fundFirstPayment + fundPrincipalPerPeriod * (1 + fundMonthlyRate)) / 2 * periods;

        DecimalFormat df = new DecimalFormat("#0.00");

        // The table's remaining balance starts from the combined total and falls by each combined
        // payment.
        double totalAmount = commercialTotal + fundTotal;

        monthPayText.setText(df.format(commercialFirstPayment + fundFirstPayment));
        interestPayText.setText(df.format((commercialTotal - commercialAmount + (fundTotal - fundAmount)) / 10000));
        totalText.setText(df.format(totalAmount / 10000));
        monthDifferenceText.setText(df.format(commercialPrincipalPerPeriod * commercialMonthlyRate +
                fundPrincipalPerPeriod * fundMonthlyRate));

        ArrayList<BillItem> bills = new ArrayList<>();
        for (int i = 1; i <= periods; i++) {
            BillItem item = new BillItem();
            item.period = String.valueOf(i);
            double monthPayment = commercialPrincipalPerPeriod + (commercialAmount - (i - 1)
                    * commercialPrincipalPerPeriod) * commercialMonthlyRate
                    + fundPrincipalPerPeriod + (fundAmount - (i - 1) * fundPrincipalPerPeriod) * fundMonthlyRate;
            item.payment = df.format(monthPayment);
            totalAmount -= monthPayment;
            item.remaining = df.format(totalAmount);
            bills.add(item);
        }
        // As in the single schedule, the last row is set to 0.00 to hide rounding residue.
        bills.get(bills.size() - 1).remaining = "0.00";
        HouseAdapter adapter = new HouseAdapter(getContext(), bills);
        billList.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bill_detail:
                // INVISIBLE rather than GONE keeps the table's space in the layout; the arrow
                // turns to -90 when the table is hidden and to 90 when it is shown.
                if (billTitle.getVisibility() == View.VISIBLE) {
                    billTitle.setVisibility(View.INVISIBLE);
                    billList.setVisibility(View.INVISIBLE);
                    guideMark.setRotation(-90);
                } else {
                    billTitle.setVisibility(View.VISIBLE);
                    billList.setVisibility(View.VISIBLE);
                    guideMark.setRotation(90);
                }

                break;
        }
    }
}

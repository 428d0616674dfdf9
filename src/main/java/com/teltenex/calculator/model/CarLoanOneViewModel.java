/*
 * Wraps ten strings in ObservableFields seeded by the constructor, so a set on any of them reaches
 * the views bound to it. The fields are final, so values change through set and are never
 * replaced.
 */
package com.teltenex.calculator.model;

import android.databinding.ObservableField;

/**
 * The car loan screen's bound values: the three inputs (car price, down-payment percent, years)
 * and the results the activity writes.
 */
public class CarLoanOneViewModel {
    public final ObservableField<String> carPrice;
    public final ObservableField<String> ratio;
    public final ObservableField<String> years;
    public final ObservableField<String> requiredCost;
    public final ObservableField<String> insuranceCost;
    public final ObservableField<String> totalCost;
    public final ObservableField<String> downPayment;
    public final ObservableField<String> loanAmount;
    public final ObservableField<String> monthlyPayment;
    public final ObservableField<String> totalInterest;

    /**
     * Ten String parameters in field order, the three inputs first and then the seven results; a
     * swapped pair still compiles, so call sites must keep this order.
     */
    public CarLoanOneViewModel(String carPrice, String ratio, String years, String requiredCost,
                               String insuranceCost, String totalCost, String downPayment,
                               String loanAmount, String monthlyPayment, String totalInterest) {
        this.carPrice = new ObservableField<>(carPrice);
        this.ratio = new ObservableField<>(ratio);
        this.years = new ObservableField<>(years);
        this.requiredCost = new ObservableField<>(requiredCost);
        this.insuranceCost = new ObservableField<>(insuranceCost);
        this.totalCost = new ObservableField<>(totalCost);
        this.downPayment = new ObservableField<>(downPayment);
        this.loanAmount = new ObservableField<>(loanAmount);
        this.monthlyPayment = new ObservableField<>(monthlyPayment);
        this.totalInterest = new ObservableField<>(totalInterest);
    }
}

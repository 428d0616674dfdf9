/*
 * Holds the eight strings the subsistence layouts show, each wrapped in an ObservableField so a
 * set on it reaches the bound view.
 */
package com.teltenex.calculator.model;

import android.databinding.ObservableField;

/**
 * The mandatory-cost screen's bound values: the total and each cost with the two picked options.
 */
public class SubsistenceData {
    public final ObservableField<String> totalPrice;
    public final ObservableField<String> price1;
    public final ObservableField<String> price2;
    public final ObservableField<String> price3;
    public final ObservableField<String> price3Choose;
    public final ObservableField<String> price4;
    public final ObservableField<String> price4Choose;
    public final ObservableField<String> price5;

    /**
     * totalPrice comes first here but last in SubsistenceOneBinding's fieldsOf. All eight
     * parameters are Strings, so a swapped argument still compiles.
     */
    public SubsistenceData(String totalPrice, String price1, String price2, String price3,
                           String price3Choose, String price4, String price4Choose, String price5) {
        this.totalPrice = new ObservableField<>(totalPrice);
        this.price1 = new ObservableField<>(price1);
        this.price2 = new ObservableField<>(price2);
        this.price3 = new ObservableField<>(price3);
        this.price3Choose = new ObservableField<>(price3Choose);
        this.price4 = new ObservableField<>(price4);
        this.price4Choose = new ObservableField<>(price4Choose);
        this.price5 = new ObservableField<>(price5);
    }
}

/*
 * One ObservableField that starts null; a later set reaches every view bound to it.
 */
package com.teltenex.calculator.model;

import android.databinding.ObservableField;

/**
 * The house loan screen's bound state: the chosen term's label, shown by every theme's layout.
 */
public class HouseLoanFourViewModel {
    public final ObservableField<String> mortgage = new ObservableField<>();
}

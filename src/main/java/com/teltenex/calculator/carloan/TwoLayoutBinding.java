/*
 * Adds nothing to OneLayoutBinding, so this layout must hold slots 1 to 20 with the same view
 * kinds.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds activity_business_insurance_two, whose slots are those of the first theme's layout.
 */
public class TwoLayoutBinding extends OneLayoutBinding {

    public TwoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

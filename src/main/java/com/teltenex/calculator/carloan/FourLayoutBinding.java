/*
 * Adds nothing; the constructor passes straight to OneLayoutBinding, so this layout must keep that
 * layout's binding tags and ids.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds activity_business_insurance_four, whose slots are those of the first theme's layout.
 */
public class FourLayoutBinding extends OneLayoutBinding {

    public FourLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

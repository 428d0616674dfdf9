/*
 * Adds nothing to IncomeTaxBinding; the shared constructor maps this layout's eight slots as they
 * are.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binding of activity_individual_income_tax_two. */
public class IncomeTaxTwoBinding extends IncomeTaxBinding {
    public IncomeTaxTwoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

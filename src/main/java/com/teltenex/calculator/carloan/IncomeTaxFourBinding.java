/*
 * Adds nothing to IncomeTaxBinding; the shared constructor maps this layout's eight slots as they
 * are.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binding of activity_individual_income_tax_four. */
public class IncomeTaxFourBinding extends IncomeTaxBinding {
    public IncomeTaxFourBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Adds to IncomeTaxBinding only a typed handle on the root view; all slots and setters are
 * inherited.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;

/** Binding of activity_individual_income_tax_one. */
public class IncomeTaxOneBinding extends IncomeTaxBinding {
    /** The root, whose background follows the soft keyboard. */
    public final LinearLayout backgroundLayout;

    public IncomeTaxOneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.backgroundLayout = (LinearLayout) root;
    }
}

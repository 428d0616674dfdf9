/*
 * Adds nothing to SubsistenceOneBinding, so this layout must keep slots 1 to 9 with the same view
 * kinds and order.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds activity_subsistence_expense_two, whose slots are those of the first theme's layout.
 */
public class SubsistenceTwoBinding extends SubsistenceOneBinding {

    public SubsistenceTwoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

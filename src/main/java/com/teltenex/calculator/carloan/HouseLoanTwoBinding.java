/*
 * Adds nothing to HouseLoanOneBinding: the second theme's layout is bound through that class's
 * constructor, slots and setters exactly as they stand.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds the second theme's house loan layout, which has the first theme's views apart from its
 * title_text, so titleText stays null here.
 */
public class HouseLoanTwoBinding extends HouseLoanOneBinding {

   public HouseLoanTwoBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root);
   }
}

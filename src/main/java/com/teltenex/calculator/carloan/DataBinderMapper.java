package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.Calculators.prevow.R;

/**
 * The app's layout-to-binding table (what the data binding compiler generates into an app): the
 * binding class for each bound layout.
 */
public class DataBinderMapper {

    public static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_individual_income_tax_one: return new IncomeTaxOneBinding(component, root);
            case R.layout.activity_individual_income_tax_two: return new IncomeTaxTwoBinding(component, root);
            case R.layout.activity_individual_income_tax_three: return new IncomeTaxThreeBinding(component, root);
            case R.layout.activity_individual_income_tax_four: return new IncomeTaxFourBinding(component, root);
            default:
                return null;
        }
    }
}

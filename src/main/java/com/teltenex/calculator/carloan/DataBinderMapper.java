/*
 * Chooses a binding class for a layout id and builds a new binding over the inflated root. Each
 * calculator screen has four layout variants, and each variant has its own binding class. Every
 * call creates a fresh binding, and its constructor tags the root and schedules a full pass, so
 * each inflated root should go through here once.
 */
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
        // A switch needs constant case labels, so the R.layout ids must be final constants in this
        // module.
        switch (layoutId) {
            case R.layout.activity_car_loan_one: return new CarLoanOneBinding(component, root);
            case R.layout.activity_car_loan_two: return new CarLoanTwoBinding(component, root);
            case R.layout.activity_car_loan_three: return new CarLoanThreeBinding(component, root);
            case R.layout.activity_car_loan_four: return new CarLoanFourBinding(component, root);
            case R.layout.activity_subsistence_expense_one: return new SubsistenceOneBinding(component, root);
            case R.layout.activity_subsistence_expense_two: return new SubsistenceTwoBinding(component, root);
            case R.layout.activity_subsistence_expense_three: return new SubsistenceThreeBinding(component, root);
            case R.layout.activity_subsistence_expense_four: return new SubsistenceFourBinding(component, root);
            // The business insurance variants use the plain OneLayoutBinding to FourLayoutBinding
            // classes; FourLayoutBinding reuses OneLayoutBinding's slot map.
            case R.layout.activity_business_insurance_one: return new OneLayoutBinding(component, root);
            case R.layout.activity_business_insurance_two: return new TwoLayoutBinding(component, root);
            case R.layout.activity_business_insurance_three: return new ThreeLayoutBinding(component, root);
            case R.layout.activity_business_insurance_four: return new FourLayoutBinding(component, root);
            case R.layout.activity_individual_income_tax_one: return new IncomeTaxOneBinding(component, root);
            case R.layout.activity_individual_income_tax_two: return new IncomeTaxTwoBinding(component, root);
            case R.layout.activity_individual_income_tax_three: return new IncomeTaxThreeBinding(component, root);
            case R.layout.activity_individual_income_tax_four: return new IncomeTaxFourBinding(component, root);
            case R.layout.activity_house_loan_one: return new HouseLoanOneBinding(component, root);
            case R.layout.activity_house_loan_two: return new HouseLoanTwoBinding(component, root);
            case R.layout.activity_house_loan_three: return new HouseLoanThreeBinding(component, root);
            case R.layout.activity_house_loan_four: return new HouseLoanFourBinding(component, root);
            // Any layout not listed has no binding, and callers receive null.
            default:
                return null;
        }
    }
}

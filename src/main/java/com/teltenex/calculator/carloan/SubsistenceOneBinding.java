/*
 * Splits the subsistence layout's nine slots into the views that FieldsBinding fills from
 * SubsistenceData and the views that get the click listener, then hands both to bindViews. The two
 * setters only forward.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.model.SubsistenceData;

/**
 * Binds activity_subsistence_expense_one to a SubsistenceData and a click listener: slot 1 is the
 * back view, slots 2..9 show price1, price2, price3, price3Choose, price4, price4Choose, price5 and
 * totalPrice; slots 1..8 take clicks.
 */
public class SubsistenceOneBinding extends FieldsBinding<SubsistenceData> {

    public SubsistenceOneBinding(DataBindingComponent bindingComponent, View root) {
        // 8, the number of fields that fieldsOf returns.
        super(bindingComponent, root, 8);
        Object[] bindings = mapBindings(bindingComponent, root, 10, null, null);
        TextView[] boundTexts = new TextView[8];
        View[] clickViews = new View[8];
        // One pass fills both lists from overlapping ranges. Slot 1 goes only to clickViews[0],
        // slots 2 to 8 go to both lists, and slot 9 goes only to boundTexts[7], which pairs with
        // totalPrice, the last field in fieldsOf.
        for (int i = 1; i <= 9; i++) {
            ((View) bindings[i]).setTag(null);
            if (i <= 8) {
                clickViews[i - 1] = (View) bindings[i];
            }
            if (i >= 2) {
                boundTexts[i - 2] = (TextView) bindings[i];
            }
        }
        bindViews(root, boundTexts, clickViews);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        setListener(clickListener);
    }

    public void setData(SubsistenceData data) {
        setModel(data);
    }

    @Override
    protected ObservableField<?>[] fieldsOf(SubsistenceData d) {
        return new ObservableField<?>[]{d.price1, d.price2, d.price3, d.price3Choose, d.price4, d.price4Choose,
                d.price5, d.totalPrice};
    }
}

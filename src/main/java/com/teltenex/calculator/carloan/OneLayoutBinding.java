/*
 * Maps the insurance layout's 20 slots into two lists and hands them to FieldsBinding through
 * bindViews. The first list holds the views that show InsuranceState's fields, built in the same
 * order that fieldsOf returns those fields. The second holds the views that take the click
 * handler. The six check boxes are also kept as public fields, and show is overridden so they
 * display a flag instead of text.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.model.InsuranceState;

/**
 * Binds activity_business_insurance_one to an InsuranceState and a click handler. Slot 1 is the
 * back view, slot 17 the result9 field (filled by the activity), the TEXT_SLOTS show the state's
 * texts and the CHECK_SLOTS its check flags.
 */
public class OneLayoutBinding extends FieldsBinding<InsuranceState> {
    /**
     * Twelve text slots, matching the twelve string fields at the front of fieldsOf: slot 2 pairs
     * with total, and slot 20 with result10Info.
     */
    private static final int[] TEXT_SLOTS = {2, 3, 4, 5, 7, 9, 10, 11, 13, 15, 19, 20};
    /**
     * In the order of the six flags at the end of fieldsOf: slot 6 goes with result3Checked, and
     * slot 18 with result9Checked.
     */
    private static final int[] CHECK_SLOTS = {6, 8, 12, 14, 16, 18};
    /**
     * Slot 1, every text slot except slot 2, and slot 17 take clicks; the check box slots are not
     * in this list.
     */
    private static final int[] CLICK_SLOTS = {1, 3, 4, 5, 7, 9, 10, 11, 13, 15, 17, 19, 20};
    public final EditText result9;
    public final CheckBox result3Check;
    public final CheckBox result4Check;
    public final CheckBox result6Check;
    public final CheckBox result7Check;
    public final CheckBox result8Check;
    public final CheckBox result9Check;

    public OneLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 18 in all, one for each field that fieldsOf returns.
        super(bindingComponent, root, TEXT_SLOTS.length + CHECK_SLOTS.length);
        Object[] bindings = mapBindings(bindingComponent, root, 21, null, null);
        // Every slot from 1 to 20 must exist in the layout: a missing one is null here, and setTag
        // then fails.
        for (int i = 1; i <= 20; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.result9 = (EditText) bindings[17];
        this.result3Check = (CheckBox) bindings[6];
        this.result4Check = (CheckBox) bindings[8];
        this.result6Check = (CheckBox) bindings[12];
        this.result7Check = (CheckBox) bindings[14];
        this.result8Check = (CheckBox) bindings[16];
        this.result9Check = (CheckBox) bindings[18];
        TextView[] boundViews = new TextView[TEXT_SLOTS.length + CHECK_SLOTS.length];
        for (int i = 0; i < boundViews.length; i++) {
            // Example: index 11 takes TEXT_SLOTS[11], which is slot 20; index 12 takes
            // CHECK_SLOTS[0], which is slot 6. So the check boxes follow the texts, just as the
            // flags follow the strings in fieldsOf.
            int slot = i < TEXT_SLOTS.length ? TEXT_SLOTS[i] : CHECK_SLOTS[i - TEXT_SLOTS.length];
            boundViews[i] = (TextView) bindings[slot];
        }
        View[] clickViews = new View[CLICK_SLOTS.length];
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i] = (View) bindings[CLICK_SLOTS[i]];
        }
        bindViews(root, boundViews, clickViews);
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        setListener(clickHandler);
    }

    public void setInsuranceState(InsuranceState insuranceState) {
        setModel(insuranceState);
    }

    /** The texts, then the check flags. */
    @Override
    protected ObservableField<?>[] fieldsOf(InsuranceState s) {
        return new ObservableField<?>[]{s.total, s.result2, s.result2Info, s.result3, s.result4, s.result5,
                s.result5Info, s.result6, s.result7, s.result8, s.result10, s.result10Info,
                s.result3Checked, s.result4Checked, s.result6Checked, s.result7Checked, s.result8Checked,
                s.result9Checked};
    }

    /** The check boxes show their flag; a null flag unchecks. */
    @Override
    protected void show(TextView view, Object value) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(Boolean.TRUE.equals(value));
        } else {
            super.show(view, value);
        }
    }
}

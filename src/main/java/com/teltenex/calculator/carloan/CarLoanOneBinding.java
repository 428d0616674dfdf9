/*
 * Maps the layout's views into 45 slots and keeps typed references to the ones code reads. It
 * passes FieldsBinding ten text views that display ten model fields, and eight views that share
 * one click listener. After setViewModel and setClickHandler, FieldsBinding decides which views to
 * rewrite on each pass.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.CarLoanOneViewModel;

/**
 * Binds activity_car_loan_one to a CarLoanOneViewModel and a click handler. Its slots are those
 * of the other three car loan bindings: tags binding_1..17 for the bound views, ids for the rest.
 */
public class CarLoanOneBinding extends FieldsBinding<CarLoanOneViewModel> {
    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot index for views found by id. These slots, 20 to 40, sit above slots 1
     * to 17, which mapBindings fills from binding_N tags. Each number must match a cast in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.group_type, 20);
        sViewsWithIds.put(R.id.full_pay, 21);
        sViewsWithIds.put(R.id.loan_pay, 22);
        sViewsWithIds.put(R.id.guide_view_center, 24);
        sViewsWithIds.put(R.id.group_ratio, 25);
        sViewsWithIds.put(R.id.ratio_unit, 30);
        sViewsWithIds.put(R.id.group_dur, 32);
        sViewsWithIds.put(R.id.dur_unit, 37);
        sViewsWithIds.put(R.id.loan_tax, 38);
        sViewsWithIds.put(R.id.result, 40);
    }

    public final EditText amountInput;
    public final EditText ratioInput;
    public final Button ratio5;
    public final EditText durInput;
    public final Button dur5;
    public final RadioGroup groupType;
    public final RadioButton fullPay;
    public final RadioButton loanPay;
    public final LinearLayout guideViewCenter;
    public final RadioGroup groupRatio;
    public final TextView ratioUnit;
    public final RadioGroup groupDur;
    public final TextView durUnit;
    public final EditText loanTax;
    public final ConstraintLayout resultLayout;

    public CarLoanOneBinding(DataBindingComponent bindingComponent, View root) {
        // Ten observable slots, one per field returned by fieldsOf. Local ids 0 to 9 are also
        // dirty-flag bits 0 to 9.
        super(bindingComponent, root, 10);
        // 45 is the slot array size and must exceed the largest index used, 40; an unmapped slot
        // stays null.
        Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.amountInput = (EditText) bindings[3];
        this.ratioInput = (EditText) bindings[4];
        this.ratio5 = (Button) bindings[5];
        this.durInput = (EditText) bindings[6];
        this.dur5 = (Button) bindings[7];
        this.groupType = (RadioGroup) bindings[20];
        this.fullPay = (RadioButton) bindings[21];
        this.loanPay = (RadioButton) bindings[22];
        this.guideViewCenter = (LinearLayout) bindings[24];
        this.groupRatio = (RadioGroup) bindings[25];
        this.ratioUnit = (TextView) bindings[30];
        this.groupDur = (RadioGroup) bindings[32];
        this.durUnit = (TextView) bindings[37];
        this.loanTax = (EditText) bindings[38];
        this.resultLayout = (ConstraintLayout) bindings[40];
        // Must line up with fieldsOf by index. amountInput shows carPrice, ratioInput ratio,
        // durInput years, slot 10 requiredCost, and slots 12 to 17 insuranceCost through
        // totalInterest.
        TextView[] boundTexts = new TextView[]{amountInput, ratioInput, durInput, (TextView) bindings[10],
                (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14],
                (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17]};
        // amountInput is both shown and clickable. All eight views get the same listener.
        View[] clickViews = new View[]{(View) bindings[1], (View) bindings[2], amountInput, ratio5,
                dur5, (View) bindings[8], (View) bindings[9], (View) bindings[11]};
        // Clears the binding_N tags on slots 1 to 17. Each slot must exist in the layout, or the
        // call throws. Slot 0 is the root, whose tag bindViews sets.
        for (int i = 1; i <= 17; i++) {
            ((View) bindings[i]).setTag(null);
        }
        // Must come last: bindViews runs invalidateAll, which schedules a pass that reads both
        // arrays.
        bindViews(root, boundTexts, clickViews);
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        setListener(clickHandler);
    }

    /**
     * A new model marks every view dirty. The next pass moves observation to the new model's
     * fields.
     */
    public void setViewModel(CarLoanOneViewModel viewModel) {
        setModel(viewModel);
    }

    @Override
    protected ObservableField<?>[] fieldsOf(CarLoanOneViewModel m) {
        // This order is what ties each field to its view in boundTexts; reordering one without the
        // other swaps what the views show.
        return new ObservableField<?>[]{m.carPrice, m.ratio, m.years, m.requiredCost, m.insuranceCost,
                m.totalCost, m.downPayment, m.loanAmount, m.monthlyPayment, m.totalInterest};
    }
}

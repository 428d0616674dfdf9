package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
public class CarLoanOneBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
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
    public final EditText termInput;
    public final Button resetButton;
    public final EditText rateInput;
    public final Button calculateButton;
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
    /** The views showing the view model's fields, in the order of valuesOf. */
    private final TextView[] boundTexts;
    /** The views whose clicks go to the handler. */
    private final View[] clickViews;
    private View.OnClickListener mClickHandler;
    private CarLoanOneViewModel mViewModel;
    // Bits 0-9: the field under that local id changed, 1024: click handler, 2048: view model.
    private long mDirtyFlags = -1L;

    public CarLoanOneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 10);
        Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.amountInput = (EditText) bindings[3];
        this.termInput = (EditText) bindings[4];
        this.resetButton = (Button) bindings[5];
        this.rateInput = (EditText) bindings[6];
        this.calculateButton = (Button) bindings[7];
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
        this.boundTexts = new TextView[]{amountInput, termInput, rateInput, (TextView) bindings[10],
                (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14],
                (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17]};
        this.clickViews = new View[]{(View) bindings[1], (View) bindings[2], amountInput, resetButton,
                calculateButton, (View) bindings[8], (View) bindings[9], (View) bindings[11]};
        for (int i = 1; i <= 17; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 3072L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(CarLoanOneViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static ObservableField<String>[] valuesOf(CarLoanOneViewModel m) {
        return new ObservableField[]{m.carPrice, m.ratio, m.years, m.requiredCost, m.insuranceCost,
                m.totalCost, m.downPayment, m.loanAmount, m.monthlyPayment, m.totalInterest};
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only the views of changed fields are written, so typed inputs keep their text when a
        // result changes; a new view model rewrites all.
        ObservableField<String>[] fields = mViewModel == null ? null : valuesOf(mViewModel);
        for (int i = 0; i < boundTexts.length; i++) {
            if ((dirtyFlags & (2048L | (1L << i))) != 0) {
                ObservableField<String> field = fields == null ? null : fields[i];
                updateRegistration(i, field);
                TextViewBindingAdapter.setText(boundTexts[i], field == null ? null : field.get());
            }
        }
        if ((dirtyFlags & 1024L) != 0) {
            for (View view : clickViews) {
                view.setOnClickListener(mClickHandler);
            }
        }
    }
}

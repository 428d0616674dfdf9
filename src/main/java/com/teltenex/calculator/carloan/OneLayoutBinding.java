package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
public class OneLayoutBinding extends ViewDataBinding {
    private static final int[] TEXT_SLOTS = {2, 3, 4, 5, 7, 9, 10, 11, 13, 15, 19, 20};
    private static final int[] CHECK_SLOTS = {6, 8, 12, 14, 16, 18};
    private static final int[] CLICK_SLOTS = {1, 3, 4, 5, 7, 9, 10, 11, 13, 15, 17, 19, 20};
    public final EditText result9;
    public final CheckBox result3Check;
    public final CheckBox result4Check;
    public final CheckBox result6Check;
    public final CheckBox result7Check;
    public final CheckBox result8Check;
    public final CheckBox result9Check;
    private final Object[] bindings;
    private View.OnClickListener mClickHandler;
    private InsuranceState mInsuranceState;
    // 1: a field changed, 2: click handler, 4: state; -1 until the first pass.
    private long mDirtyFlags = -1L;

    public OneLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, TEXT_SLOTS.length + CHECK_SLOTS.length);
        bindings = mapBindings(bindingComponent, root, 21, null, null);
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 7L;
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
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setInsuranceState(InsuranceState insuranceState) {
        this.mInsuranceState = insuranceState;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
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
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InsuranceState s = mInsuranceState;
        if ((dirtyFlags & 5L) != 0) {
            ObservableField<String>[] texts = s == null ? new ObservableField[TEXT_SLOTS.length] : new ObservableField[]{
                    s.total, s.result2, s.result2Info, s.result3, s.result4, s.result5, s.result5Info,
                    s.result6, s.result7, s.result8, s.result10, s.result10Info};
            for (int i = 0; i < TEXT_SLOTS.length; i++) {
                updateRegistration(i, texts[i]);
                TextViewBindingAdapter.setText((TextView) bindings[TEXT_SLOTS[i]], texts[i] == null ? null : texts[i].get());
            }
            ObservableField<Boolean>[] checks = s == null ? new ObservableField[CHECK_SLOTS.length] : new ObservableField[]{
                    s.result3Checked, s.result4Checked, s.result6Checked, s.result7Checked, s.result8Checked, s.result9Checked};
            for (int i = 0; i < CHECK_SLOTS.length; i++) {
                updateRegistration(TEXT_SLOTS.length + i, checks[i]);
                ((CheckBox) bindings[CHECK_SLOTS[i]]).setChecked(checks[i] != null && Boolean.TRUE.equals(checks[i].get()));
            }
        }
        if ((dirtyFlags & 2L) != 0) {
            for (int slot : CLICK_SLOTS) {
                ((View) bindings[slot]).setOnClickListener(mClickHandler);
            }
        }
    }
}

package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.model.SubsistenceData;

/**
 * Binds activity_subsistence_expense_one to a SubsistenceData and a click listener: slot 1 is the
 * back view, slots 2..9 show price1, price2, price3, price3Choose, price4, price4Choose, price5 and
 * totalPrice; slots 1..8 take clicks.
 */
public class SubsistenceOneBinding extends ViewDataBinding {
    private final TextView[] boundTexts = new TextView[8];
    private final View[] clickViews = new View[8];
    private View.OnClickListener mClickListener;
    private SubsistenceData mData;
    // 1: a field changed, 2: click listener, 4: data; -1 until the first pass.
    private long mDirtyFlags = -1L;

    public SubsistenceOneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 8);
        Object[] bindings = mapBindings(bindingComponent, root, 10, null, null);
        for (int i = 1; i <= 9; i++) {
            ((View) bindings[i]).setTag(null);
            if (i <= 8) {
                clickViews[i - 1] = (View) bindings[i];
            }
            if (i >= 2) {
                boundTexts[i - 2] = (TextView) bindings[i];
            }
        }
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

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setData(SubsistenceData data) {
        this.mData = data;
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
        SubsistenceData d = mData;
        if ((dirtyFlags & 5L) != 0) {
            ObservableField<String>[] fields = d == null ? new ObservableField[8] : new ObservableField[]{
                    d.price1, d.price2, d.price3, d.price3Choose, d.price4, d.price4Choose, d.price5, d.totalPrice};
            for (int i = 0; i < fields.length; i++) {
                updateRegistration(i, fields[i]);
                TextViewBindingAdapter.setText(boundTexts[i], fields[i] == null ? null : fields[i].get());
            }
        }
        if ((dirtyFlags & 2L) != 0) {
            for (View view : clickViews) {
                view.setOnClickListener(mClickListener);
            }
        }
    }
}

/*
 * Base binding for the income tax layouts. The constructor maps eight slots. setClickListener and
 * setTaxInput each store a value, raise a dirty bit and request a rebind. executeBindings later
 * pushes only the marked parts to the views. mDirtyFlags is the state shared by the setters and
 * that pass, and it is always read and written under the instance lock. The two result TextViews
 * are only exposed to callers; nothing here writes them.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.Calculators.prevow.R;
import com.teltenex.calculator.model.IncomeTaxInput;

/**
 * What the four income tax layouts share: the same bound views in the same slots. Slots 1-5 are
 * found by their tags, 6 and 7 by the id table.
 */
public abstract class IncomeTaxBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slot numbers for mapBindings; the static block below fills it with the
     * two result views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View backView;
    public final EditText firstInput;
    public final EditText secondInput;
    private final View calculateView;
    private final View resetView;
    public final TextView firstResult;
    public final TextView secondResult;
    private View.OnClickListener mClickListener;
    private IncomeTaxInput mTaxInput;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    protected IncomeTaxBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields: the input model is plain, so setTaxInput alone rebinds it.
        super(bindingComponent, root, 0);
        // Eight slots, 0 to 7. Each tagged view below must exist, or its setTag call fails with a
        // NullPointerException.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backView = (View) bindings[1];
        this.backView.setTag(null);
        this.firstInput = (EditText) bindings[2];
        this.firstInput.setTag(null);
        this.secondInput = (EditText) bindings[3];
        this.secondInput.setTag(null);
        this.calculateView = (View) bindings[4];
        this.calculateView.setTag(null);
        this.resetView = (View) bindings[5];
        this.resetView.setTag(null);
        // Found by id rather than by tag, so no tag is cleared for the two result views.
        this.firstResult = (TextView) bindings[6];
        this.secondResult = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.first_result, 6);
        sViewsWithIds.put(R.id.second_result, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 lies in both masks of executeBindings, so the next pass rewrites everything.
            this.mDirtyFlags = 4L;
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
        // Stored before the bit is raised, so the pass that requestRebind triggers sees the new
        // listener. A null listener clears all three click listeners.
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setTaxInput(IncomeTaxInput taxInput) {
        // A null input still raises the bit, but executeBindings then leaves both EditTexts as
        // they are.
        this.mTaxInput = taxInput;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Bit 0 the click listener, bit 1 the input model, bit 2 everything.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter running during this
            // pass keeps its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 5 is bits 0 and 2. After setTaxInput alone the flags are 2, and 2 & 5 is 0, so the
        // listeners are not set again.
        if ((dirtyFlags & 5L) != 0L) {
            this.backView.setOnClickListener(this.mClickListener);
            this.calculateView.setOnClickListener(this.mClickListener);
            this.resetView.setOnClickListener(this.mClickListener);
        }
        // 6 is bits 1 and 2. With flags 2, 2 & 6 is 2, so both texts are rewritten from the
        // model's getters.
        if ((dirtyFlags & 6L) != 0L && this.mTaxInput != null) {
            TextViewBindingAdapter.setText(this.firstInput, this.mTaxInput.getFirstInput());
            TextViewBindingAdapter.setText(this.secondInput, this.mTaxInput.getSecondInput());
        }
    }
}

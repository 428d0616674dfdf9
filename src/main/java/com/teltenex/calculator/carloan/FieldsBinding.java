/*
 * A subclass constructor maps its views and then calls bindViews, which stores the views and
 * forces a full pass. setModel, setListener and field changes each set a bit in dirtyFlags and
 * request a rebind. executeBindings takes and clears the flags under the lock, rewrites the views
 * whose bit is set, and moves observation to the current model's fields. fieldsOf must return
 * fields in the same order as boundViews.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * What the app's smaller bindings share: views that show a model's observable fields, one view a
 * field, and views that all take one click listener. A pass writes only the views whose field
 * changed, all of them for a new model, and the listener only when it was set.
 */
public abstract class FieldsBinding<M> extends ViewDataBinding {
    /**
     * The top bits stay clear of the field bits. Fields may use bits 0 to 60, so a binding can
     * have at most 61 bound views.
     */
    private static final long LISTENER = 1L << 62;
    private static final long MODEL = 1L << 61;
    private TextView[] boundViews;
    private View[] clickViews;
    private View.OnClickListener clickListener;
    private M model;
    // Bit N: the field under local id N changed; LISTENER and MODEL: set anew; all: full pass.
    private long dirtyFlags = -1L;

    protected FieldsBinding(DataBindingComponent bindingComponent, View root, int fieldCount) {
        super(bindingComponent, root, fieldCount);
    }

    /** Called last by the constructors: the views in the order of fieldsOf, and the clickable ones. */
    protected void bindViews(View root, TextView[] boundViews, View[] clickViews) {
        this.boundViews = boundViews;
        this.clickViews = clickViews;
        setRootTag(root);
        invalidateAll();
    }

    /** The model's observable fields, in the order of the bound views. */
    protected abstract ObservableField<?>[] fieldsOf(M model);

    /** Shows a field's value; a null field or value clears the view. */
    protected void show(TextView view, Object value) {
        // Each value must be a CharSequence or null; any other type throws ClassCastException at
        // this cast.
        TextViewBindingAdapter.setText(view, (CharSequence) value);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    protected void setListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= LISTENER;
        }
        requestRebind();
    }

    protected void setModel(M model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= MODEL;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An ObservableField's set reports field id 0. Any other id is ignored and returns false,
        // so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // For example, a change on local id 3 sets bit 8 (1L << 3). Only view 3 is rewritten
            // on the next pass.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // a new bit and starts another pass, instead of being wiped.
            dirtyFlags = 0L;
        }
        ObservableField<?>[] fields = model == null ? null : fieldsOf(model);
        for (int i = 0; i < boundViews.length; i++) {
            // A new model rewrites every view. With flags 0b100, only view 2 is rewritten.
            if ((flags & (MODEL | (1L << i))) != 0) {
                ObservableField<?> field = fields == null ? null : fields[i];
                // Moves observation in slot i from the old field to the new one; a null field
                // drops it.
                updateRegistration(i, field);
                show(boundViews[i], field == null ? null : field.get());
            }
        }
        if ((flags & LISTENER) != 0) {
            for (View view : clickViews) {
                view.setOnClickListener(clickListener);
            }
        }
    }
}

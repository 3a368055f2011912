/*
 * Base of the app's hand-written bindings: a subclass passes the id of its one layout variable,
 * setVariable stores a matching value and marks the binding dirty, requestRebind schedules
 * executeBindings, and that clears the flag and calls the subclass's bindViews with the stored
 * value. The flag is read and written under the binding's monitor, so hasPendingBindings sees the
 * latest value.
 */
package com.prinorel.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * What the app's bindings share: each layout has at most one variable and no observable fields,
 * so a binding is dirty from the variable's change until executeBindings puts it into the views.
 *
 * @param <T> the type of the layout's variable
 */
abstract class SimpleBinding<T> extends ViewDataBinding {
    /**
     * Used as the variable id, this makes setVariable return false for every id but -1.
     */
    static final int NO_VARIABLE = -1;
    private final int mVariableId;
    private T mVariable;
    private boolean mDirty;

    SimpleBinding(DataBindingComponent bindingComponent, View root, int variableId) {
        // Zero local fields: the base class has no observables to track for this binding.
        super(bindingComponent, root, 0);
        mVariableId = variableId;
        // Tags the root so the library can find this binding again from its view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An id this layout does not declare is refused with false, and the stored variable and
        // dirty flag stay as they were.
        if (variableId != mVariableId) {
            return false;
        }
        mVariable = (T) variable;
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so an invalidate that arrives while bindViews runs sets the
            // flag again and brings another rebind.
            mDirty = false;
        }
        // A null variable leaves the views as they were, so subclasses never receive null.
        if (mVariable != null) {
            bindViews(mVariable);
        }
    }

    /** Puts the variable into the views. */
    void bindViews(T variable) {
    }
}

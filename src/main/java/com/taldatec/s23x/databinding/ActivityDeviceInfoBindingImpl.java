/*
 * Connects the device info layout to its typed fields. A static table maps each view id to a slot,
 * mapBindings walks the inflated tree once and fills an array by those slots, and the private
 * constructor casts each slot into its field. The layout has no variables, so binding only moves
 * the dirty flag: invalidateAll sets it to 1 and executeBindings clears it to 0.
 */
package com.taldatec.s23x.databinding;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;
import com.taldatec.s23x.view.CustomActionBar;

/**
 * Binds the device info layout; it has no variables, so only view lookup happens.
 */
@RestrictTo(LIBRARY_GROUP)
public class ActivityDeviceInfoBindingImpl extends ActivityDeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root layout. Each number is the index the
        // private constructor reads; for example, R.id.tv_app_version goes to slot 4, which
        // becomes tvAppVersion.
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.tv_device_model, 2);
        sViewsWithIds.put(R.id.tv_device_serial_no, 3);
        sViewsWithIds.put(R.id.tv_app_version, 4);
        sViewsWithIds.put(R.id.tv_fw_version, 5);
        sViewsWithIds.put(R.id.btn_device_check_update, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root in slot 0 plus the six slots in sViewsWithIds. It must
        // grow whenever a slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. Each cast must match the view's type in the
        // layout, or this throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (CustomActionBar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the single dirty bit and schedules a rebind, so executeBindings runs once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses, and it replaces the field's all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This only clears the flags, under the same lock that invalidateAll takes; no view is
            // updated.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

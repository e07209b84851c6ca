/*
 * Finds the camera Wi-Fi layout's four views by id, hands them to the typed holder, and runs the
 * dirty-flag cycle with nothing to bind. The constructor stores the root and requests a rebind,
 * and the scheduled executeBindings only clears the flag. hasPendingBindings therefore reports
 * true until that first pass.
 */
package com.taldatec.s23x.databinding;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;
import com.taldatec.s23x.view.CustomActionBar;

/**
 * Binds the camera Wi-Fi layout; it has no variables, so only view lookup happens.
 */
@RestrictTo(LIBRARY_GROUP)
public class ActivityWifiSettingBindingImpl extends ActivityWifiSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the header, name field, password field and button take slots 1 to
        // 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.et_wifi_name, 2);
        sViewsWithIds.put(R.id.et_wifi_password, 3);
        sViewsWithIds.put(R.id.btn_wifi_confirm, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityWifiSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWifiSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: bindings[4] is the confirm button, slots 2 and
        // 3 are the name and password fields, and slot 1 is the header.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (CustomActionBar) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // mapBindings has already read the root's tag, so the tag is cleared; setRootTag then ties
        // the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single bit, so one pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, a pass only clears the flags, under the same lock as
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * The concrete binding for activity_protocol. Its static table maps the header and the content
 * text to slots 1 and 2. The public constructor fills a three-slot array from the view tree, and
 * the private constructor passes those slots on to the parent. No values are bound, so the dirty
 * flag only records whether the rebind requested by invalidateAll has run; executeBindings clears
 * it.
 */
package com.taldatec.s23x.databinding;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;
import com.taldatec.s23x.view.CustomActionBar;

@RestrictTo(LIBRARY_GROUP)
public class ActivityProtocolBindingImpl extends ActivityProtocolBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so two ids need an array of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.tv_protocol_content, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityProtocolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityProtocolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here field order and slot order agree: layoutHeader comes from slot 1 and
        // tvProtocolContent from slot 2. The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (CustomActionBar) bindings[1]
            , (TextView) bindings[2]
            );
        // The cast requires the layout root to be a ConstraintLayout. Any other type throws
        // ClassCastException.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough to mark a pending pass, because the layout has nothing else to
                // track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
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
            // Taken under the same lock as invalidateAll, so a reset cannot interleave with
            // setting the flag.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

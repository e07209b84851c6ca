/*
 * The concrete binding for activity_gps. A static table gives each view that has an id a slot. The
 * public constructor walks the inflated tree to fill a six-slot array, and the private constructor
 * hands those slots to the parent's fields. No data is bound: a dirty flag is set on creation and
 * by invalidateAll, and executeBindings only clears it. hasPendingBindings therefore reports true
 * until the rebind that requestRebind schedules has run.
 */
package com.taldatec.s23x.databinding;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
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
public class ActivityGpsBindingImpl extends ActivityGpsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, and the ids take slots 1 to 5. That is why mapBindings
        // below is asked for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.scroll_original, 2);
        sViewsWithIds.put(R.id.tv_gps_original, 3);
        sViewsWithIds.put(R.id.scroll_parse, 4);
        sViewsWithIds.put(R.id.tv_gps_info, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityGpsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGpsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order. For example, tvGpsInfo comes
        // from slot 5 and tvGpsOriginal from slot 3, as the table maps them. The 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (CustomActionBar) bindings[1]
            , (ScrollView) bindings[2]
            , (ScrollView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with one bit. It is still nonzero, so a
                // binding pass is pending.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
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
            // Clearing under the same lock that invalidateAll uses keeps the two updates from
            // interleaving across threads. No view is written here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

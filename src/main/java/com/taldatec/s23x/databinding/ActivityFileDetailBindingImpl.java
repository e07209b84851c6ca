/*
 * Connects the file detail layout to its eight typed fields. The static table gives each id a
 * slot, mapBindings fills an array of views by slot in one walk of the tree, and the private
 * constructor casts each slot into its field. The layout has no variables, so a rebind only clears
 * the dirty flag.
 */
package com.taldatec.s23x.databinding;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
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
 * Binds the file detail layout; it has no variables, so only view lookup happens.
 */
@RestrictTo(LIBRARY_GROUP)
public class ActivityFileDetailBindingImpl extends ActivityFileDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids take slots 1 to 8 in layout order; for example,
        // R.id.progress goes to slot 7, which becomes the SeekBar field progress.
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.texture_video, 2);
        sViewsWithIds.put(R.id.iv_image_detail, 3);
        sViewsWithIds.put(R.id.iv_start_play, 4);
        sViewsWithIds.put(R.id.cstrl_video_seek, 5);
        sViewsWithIds.put(R.id.tv_current_time, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.tv_total_time, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityFileDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight id slots. It must grow whenever an id is
        // added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFileDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's alphabetical parameter order, not slot order, so slot 5
        // comes first. A mismatch with the layout's view types throws ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (CustomActionBar) bindings[1]
            , (SeekBar) bindings[7]
            , (SurfaceView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the dirty flag and schedules one rebind after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it overwrites the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from invalidateAll until executeBindings clears the flag.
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
            // This only clears the flags under the lock; no view is updated.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

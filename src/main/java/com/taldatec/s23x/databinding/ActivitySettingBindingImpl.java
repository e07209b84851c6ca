/*
 * Finds the settings layout's views by id, hands them to the typed holder, and keeps two boolean
 * flags in step with row visibility. Each setter stores its value, sets its own dirty bit,
 * announces the change and asks for a rebind. The scheduled executeBindings then clears every bit
 * and recomputes both visibilities from the current flags, whichever bit was set. setVariable is
 * the by-id route to the same two setters.
 */
package com.taldatec.s23x.databinding;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.BR;
import com.taldatec.s23x.R;
import com.taldatec.s23x.view.CustomActionBar;
import com.taldatec.s23x.view.SettingItemView;

/**
 * Binds the settings layout. isConnect shows the rows that need the camera (resolution, bitrate,
 * GOP); the hidden J59 row shows only when isHiddenShow is set as well.
 */
@RestrictTo(LIBRARY_GROUP)
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so these 21 ids fill slots 1 to 21 of the array built in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.iv_app_icon, 2);
        sViewsWithIds.put(R.id.tv_app_version, 3);
        sViewsWithIds.put(R.id.siv_rtsp, 4);
        sViewsWithIds.put(R.id.view_line0, 5);
        sViewsWithIds.put(R.id.siv_resolution, 6);
        sViewsWithIds.put(R.id.view_line1, 7);
        sViewsWithIds.put(R.id.siv_bitrate, 8);
        sViewsWithIds.put(R.id.view_line2, 9);
        sViewsWithIds.put(R.id.siv_gop_size, 10);
        sViewsWithIds.put(R.id.view_line3, 11);
        sViewsWithIds.put(R.id.siv_j59, 12);
        sViewsWithIds.put(R.id.view_line4, 13);
        sViewsWithIds.put(R.id.siv_wifi, 14);
        sViewsWithIds.put(R.id.view_line5, 15);
        sViewsWithIds.put(R.id.siv_my_device, 16);
        sViewsWithIds.put(R.id.view_line6, 17);
        sViewsWithIds.put(R.id.siv_gps, 18);
        sViewsWithIds.put(R.id.view_line7, 19);
        sViewsWithIds.put(R.id.tv_protocol, 20);
        sViewsWithIds.put(R.id.view_line8, 21);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the holder's parameter order, not slot order; for example, bindings[8]
        // is the R.id.siv_bitrate view and bindings[2] is the app icon.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (CustomActionBar) bindings[1]
            , (SettingItemView) bindings[8]
            , (SettingItemView) bindings[10]
            , (SettingItemView) bindings[18]
            , (SettingItemView) bindings[12]
            , (SettingItemView) bindings[16]
            , (SettingItemView) bindings[6]
            , (SettingItemView) bindings[4]
            , (SettingItemView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[20]
            , (View) bindings[5]
            , (View) bindings[7]
            , (View) bindings[9]
            , (View) bindings[11]
            , (View) bindings[13]
            , (View) bindings[15]
            , (View) bindings[17]
            , (View) bindings[19]
            , (View) bindings[21]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already read the root's tag, so the tag is cleared here; setRootTag then
        // ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0 and 1 are the two flags, bit 2 a full pass.
                mDirtyFlags = 0x4L;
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
        if (BR.isConnect == variableId) {
            // The cast unboxes the value, so a null or non-Boolean argument throws instead of
            // being ignored.
            setIsConnect((boolean) variable);
        } else if (BR.isHiddenShow == variableId) {
            setIsHiddenShow((boolean) variable);
        } else {
            // Any other id is left alone and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsConnect(boolean IsConnect) {
        this.mIsConnect = IsConnect;
        synchronized(this) {
            // Only bit 0 is ORed in, so a bit still pending from the other setter or from
            // invalidateAll stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isConnect);
        // requestRebind schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    public void setIsHiddenShow(boolean IsHiddenShow) {
        this.mIsHiddenShow = IsHiddenShow;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHiddenShow);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the fields are read, so a setter that runs during this
            // pass sets its bit again and gets another pass.
            mDirtyFlags = 0;
        }
        int connectVisibility = mIsConnect ? View.VISIBLE : View.GONE;
        // The J59 row needs both flags; with isConnect false it stays GONE even when isHiddenShow
        // is true.
        int j59Visibility = mIsConnect && mIsHiddenShow ? View.VISIBLE : View.GONE;
        this.sivResolution.setVisibility(connectVisibility);
        this.viewLine1.setVisibility(connectVisibility);
        this.sivBitrate.setVisibility(connectVisibility);
        this.viewLine2.setVisibility(connectVisibility);
        this.sivGopSize.setVisibility(connectVisibility);
        this.viewLine3.setVisibility(connectVisibility);
        this.sivJ59.setVisibility(j59Visibility);
        this.viewLine4.setVisibility(j59Visibility);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

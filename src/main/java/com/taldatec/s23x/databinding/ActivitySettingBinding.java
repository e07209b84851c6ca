/*
 * A typed handle on the activity_setting layout. It holds the app icon, the header bar, eight
 * SettingItemView rows, two text views and nine divider views. It also declares two bindable
 * booleans, connection state and hidden-items visibility, which the layout can react to. The
 * setters for these booleans are abstract, so a concrete subclass decides how a new value is
 * stored and applied; the getters just read the protected fields. All the static factories go
 * through ViewDataBinding with the activity_setting layout id and cast the result to this type.
 * Callers can inflate the layout or attach to an existing view, then set the two flags.
 */
package com.taldatec.s23x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;
import com.taldatec.s23x.view.CustomActionBar;
import com.taldatec.s23x.view.SettingItemView;

/**
 * The view fields are final and are set once by the constructor. The two flags are the only state
 * that changes after creation.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final CustomActionBar layoutHeader;

  @NonNull
  public final SettingItemView sivBitrate;

  @NonNull
  public final SettingItemView sivGopSize;

  @NonNull
  public final SettingItemView sivGps;

  @NonNull
  public final SettingItemView sivJ59;

  @NonNull
  public final SettingItemView sivMyDevice;

  @NonNull
  public final SettingItemView sivResolution;

  @NonNull
  public final SettingItemView sivRtsp;

  @NonNull
  public final SettingItemView sivWifi;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final View viewLine0;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  @NonNull
  public final View viewLine7;

  @NonNull
  public final View viewLine8;

  /**
   * Connection state for the layout to bind against. It is false until a subclass writes it, and
   * getIsConnect returns it directly.
   */
  @Bindable
  protected boolean mIsConnect;

  /**
   * Controls whether hidden items show. It is false by default and read back by getIsHiddenShow.
   */
  @Bindable
  protected boolean mIsHiddenShow;

  /**
   * Twenty-one views arrive in alphabetical field order, from ivAppIcon to viewLine8. The count
   * tells ViewDataBinding how many observable fields are tracked.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAppIcon, CustomActionBar layoutHeader, SettingItemView sivBitrate,
      SettingItemView sivGopSize, SettingItemView sivGps, SettingItemView sivJ59,
      SettingItemView sivMyDevice, SettingItemView sivResolution, SettingItemView sivRtsp,
      SettingItemView sivWifi, TextView tvAppVersion, TextView tvProtocol, View viewLine0,
      View viewLine1, View viewLine2, View viewLine3, View viewLine4, View viewLine5,
      View viewLine6, View viewLine7, View viewLine8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
    this.layoutHeader = layoutHeader;
    this.sivBitrate = sivBitrate;
    this.sivGopSize = sivGopSize;
    this.sivGps = sivGps;
    this.sivJ59 = sivJ59;
    this.sivMyDevice = sivMyDevice;
    this.sivResolution = sivResolution;
    this.sivRtsp = sivRtsp;
    this.sivWifi = sivWifi;
    this.tvAppVersion = tvAppVersion;
    this.tvProtocol = tvProtocol;
    this.viewLine0 = viewLine0;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
    this.viewLine7 = viewLine7;
    this.viewLine8 = viewLine8;
  }

  /**
   * Left abstract so the concrete binding decides how the new value is stored and pushed to the
   * views.
   */
  public abstract void setIsConnect(boolean isConnect);

  /**
   * Returns the stored field as it stands, without any pending rebind being run first.
   */
  public boolean getIsConnect() {
    return mIsConnect;
  }

  /**
   * Abstract like setIsConnect. A subclass supplies how a new value is stored and applied.
   */
  public abstract void setIsHiddenShow(boolean isHiddenShow);

  public boolean getIsHiddenShow() {
    return mIsHiddenShow;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null unless the app sets one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root.
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout parameters. The inflated view is added to it only when
    // attachToRoot is true.
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing activity_setting view, cast to this type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}

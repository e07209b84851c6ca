/*
 * Gives typed access to the activity_main layout's connect icon and its three clickable rows:
 * connect, file and setting. Every static factory ends in ViewDataBinding with the activity_main
 * layout id and casts the result to this type, whether it inflates new views or attaches to
 * existing ones. The fields are final and are set once by the constructor, so callers use them to
 * attach listeners or change images after creation.
 */
package com.taldatec.s23x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * The subclass locates each view and passes it here. The int tells ViewDataBinding how many
   * observable fields are tracked.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivConnect, LinearLayout llConnect, LinearLayout llFile, LinearLayout llSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivConnect = ivConnect;
    this.llConnect = llConnect;
    this.llFile = llFile;
    this.llSetting = llSetting;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default binding component, which stays null unless it is set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching. The caller decides where the returned root
    // goes.
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout parameters. The inflated view is added to it only when attachToRoot
    // is true.
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for an existing activity_main view, then casts it to this
    // type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}

/*
 * A typed handle on the activity_gps layout. It holds final references to the header bar, the two
 * scroll views and the two text views. Static factories either inflate that layout or attach to a
 * view that is already inflated. Every factory passes the activity_gps layout id to
 * ViewDataBinding and casts the result to this type, so callers get the concrete binding the
 * library maps to that layout. Callers then read the public fields, which never change after
 * construction.
 */
package com.taldatec.s23x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;
import com.taldatec.s23x.view.CustomActionBar;

public abstract class ActivityGpsBinding extends ViewDataBinding {
  @NonNull
  public final CustomActionBar layoutHeader;

  @NonNull
  public final ScrollView scrollOriginal;

  @NonNull
  public final ScrollView scrollParse;

  @NonNull
  public final TextView tvGpsInfo;

  @NonNull
  public final TextView tvGpsOriginal;

  /**
   * Receives views that a subclass has already located. The int count goes straight to
   * ViewDataBinding and tells it how many observable fields the subclass tracks.
   */
  protected ActivityGpsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomActionBar layoutHeader, ScrollView scrollOriginal, ScrollView scrollParse,
      TextView tvGpsInfo, TextView tvGpsOriginal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = layoutHeader;
    this.scrollOriginal = scrollOriginal;
    this.scrollParse = scrollParse;
    this.tvGpsInfo = tvGpsInfo;
    this.tvGpsOriginal = tvGpsOriginal;
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the new view is not added to any parent. The
    // caller must set it as content or add it itself.
    return (ActivityGpsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_gps, null, false, component);
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters. With true,
    // the inflated view is added to it.
    return (ActivityGpsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_gps, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGpsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGpsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the existing view and the layout id to ViewDataBinding. The returned binding is cast
    // to this type.
    return (ActivityGpsBinding)bind(component, view, R.layout.activity_gps);
  }
}

/*
 * Gives typed access to the activity_protocol layout, which consists of a header bar and one text
 * view for content. The static factories inflate the layout or bind an existing view. Each goes
 * through ViewDataBinding with the activity_protocol layout id and casts the result to this type.
 * The two fields are final and are set once by the constructor.
 */
package com.taldatec.s23x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;
import com.taldatec.s23x.view.CustomActionBar;

public abstract class ActivityProtocolBinding extends ViewDataBinding {
  @NonNull
  public final CustomActionBar layoutHeader;

  @NonNull
  public final TextView tvProtocolContent;

  /**
   * Views come from the subclass, which finds them in the inflated tree. The count is forwarded to
   * ViewDataBinding as the number of observed fields.
   */
  protected ActivityProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomActionBar layoutHeader, TextView tvProtocolContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = layoutHeader;
    this.tvProtocolContent = tvProtocolContent;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless the app installs one through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached, because there is no parent and the attach flag is false.
    return (ActivityProtocolBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_protocol, null, false, component);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to the given parent. With false, the parent only shapes the
    // layout parameters.
    return (ActivityProtocolBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses or creates the binding for a view that already holds the activity_protocol layout.
    return (ActivityProtocolBinding)bind(component, view, R.layout.activity_protocol);
  }
}

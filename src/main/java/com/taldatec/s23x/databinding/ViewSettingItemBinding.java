/*
 * Abstract binding for the setting item layout, exposing its label, content and arrow views. Every
 * inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.view_setting_item. The overloads without a component pass DataBindingUtil's default
 * one, and the concrete subclass supplies the views through the protected constructor.
 */
package com.taldatec.s23x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;

public abstract class ViewSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemArrowRight;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemLabel;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the subclass
   * passes 0.
   */
  protected ViewSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemArrowRight, TextView tvItemContent, TextView tvItemLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemArrowRight = ivItemArrowRight;
    this.tvItemContent = tvItemContent;
    this.tvItemLabel = tvItemLabel;
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewSettingItemBinding>inflateInternal(inflater, R.layout.view_setting_item, parent, attachToParent, component);
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSettingItemBinding>inflateInternal(inflater, R.layout.view_setting_item, null, false, component);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from view_setting_item instead of inflating a new one.
    return (ViewSettingItemBinding)bind(component, view, R.layout.view_setting_item);
  }
}

/*
 * Exposes the header bar's back, more and right icons and its title text as public final fields,
 * set once by a subclass that has found them in the inflated layout.
 */
package com.taldatec.s23x.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for the header bar: back, title, right and more buttons.
 */
public abstract class LayoutHeaderActionbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeaderBack;

  @NonNull
  public final ImageView ivHeaderMore;

  @NonNull
  public final ImageView ivHeaderRight;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * The root and the observed-field count go to ViewDataBinding first; the four views are then
   * stored as given.
   */
  protected LayoutHeaderActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHeaderBack, ImageView ivHeaderMore, ImageView ivHeaderRight, TextView tvHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeaderBack = ivHeaderBack;
    this.ivHeaderMore = ivHeaderMore;
    this.ivHeaderRight = ivHeaderRight;
    this.tvHeaderTitle = tvHeaderTitle;
  }
}

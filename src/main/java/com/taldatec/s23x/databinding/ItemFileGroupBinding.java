/*
 * Exposes the file group row's check mark, expand icon and title text as public final fields, set
 * once by a subclass that has found them in the inflated row.
 */
package com.taldatec.s23x.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for the file group row layout.
 */
public abstract class ItemFileGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImg;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView titleTxt;

  /**
   * The root and the observed-field count go to ViewDataBinding; the three views are stored as
   * given.
   */
  protected ItemFileGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImg, ImageView ivExpand, TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImg = checkImg;
    this.ivExpand = ivExpand;
    this.titleTxt = titleTxt;
  }
}

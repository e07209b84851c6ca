/*
 * Exposes the file row layout's seven views as public final fields: check mark, image, name text,
 * date and size text, exhibition image, download progress bar and share icon. A subclass sets them
 * once after finding them in the inflated row.
 */
package com.taldatec.s23x.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for the file row layout.
 */
public abstract class ItemFileChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImg;

  @NonNull
  public final TextView dateSizeTxt;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivExhibition;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ImageView shareImg;

  /**
   * The root and the observed-field count go to ViewDataBinding first; the views are then stored
   * as given, in the order the subclass passes them.
   */
  protected ItemFileChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImg, TextView dateSizeTxt, ImageView imageView, ImageView ivExhibition, TextView nameTxt, ProgressBar pbDownload, ImageView shareImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImg = checkImg;
    this.dateSizeTxt = dateSizeTxt;
    this.imageView = imageView;
    this.ivExhibition = ivExhibition;
    this.nameTxt = nameTxt;
    this.pbDownload = pbDownload;
    this.shareImg = shareImg;
  }
}

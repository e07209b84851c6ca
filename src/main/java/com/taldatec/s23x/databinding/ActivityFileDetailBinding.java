/*
 * Typed handle for the file detail screen. It holds the header bar, an image view, a SurfaceView
 * with a play button, and a seek bar row with current-time and total-time texts. The constructor
 * sets each reference once, from the views the subclass looks up.
 */
package com.taldatec.s23x.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.view.CustomActionBar;

/**
 * Typed view holder for the file detail layout.
 */
public abstract class ActivityFileDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cstrlVideoSeek;

  @NonNull
  public final ImageView ivImageDetail;

  @NonNull
  public final ImageView ivStartPlay;

  @NonNull
  public final CustomActionBar layoutHeader;

  @NonNull
  public final SeekBar progress;

  /**
   * The field is held as a SurfaceView, whatever its name suggests.
   */
  @NonNull
  public final SurfaceView textureVideo;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * The parameters are in alphabetical order of field name, not layout order, so the subclass
   * passes bindings[5] first, for cstrlVideoSeek.
   */
  protected ActivityFileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cstrlVideoSeek, ImageView ivImageDetail, ImageView ivStartPlay, CustomActionBar layoutHeader, SeekBar progress, SurfaceView textureVideo, TextView tvCurrentTime, TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cstrlVideoSeek = cstrlVideoSeek;
    this.ivImageDetail = ivImageDetail;
    this.ivStartPlay = ivStartPlay;
    this.layoutHeader = layoutHeader;
    this.progress = progress;
    this.textureVideo = textureVideo;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
  }
}

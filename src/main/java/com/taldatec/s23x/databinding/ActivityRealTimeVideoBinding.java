/*
 * Gives typed access to the activity_real_time_video layout. It holds a TextureView for frames,
 * two relative containers, record and phone-control rows, and several image buttons. ivImg is held
 * as a plain View, so only View methods are available on it without a cast. The static factories
 * either inflate the layout or attach to an existing view. Each passes the
 * activity_real_time_video layout id to ViewDataBinding and casts the result to this type. All
 * thirteen view fields are final. The constructor stores each view it is given, and callers use
 * the fields afterwards to wire controls and the video surface.
 */
package com.taldatec.s23x.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.R;

public abstract class ActivityRealTimeVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView fanhui;

  @NonNull
  public final ImageView ivControlSwitch;

  @NonNull
  public final View ivImg;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRecordBtn;

  @NonNull
  public final LinearLayout llPhoneControl;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RelativeLayout rlVideo2;

  @NonNull
  public final TextView tvPhoneControl;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextureView videoView;

  /**
   * The subclass passes the views in alphabetical field order, camera first and videoView last.
   * The int count tells ViewDataBinding how many observable fields exist.
   */
  protected ActivityRealTimeVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView camera, ImageView fanhui, ImageView ivControlSwitch,
      View ivImg, ImageView ivRecord, ImageView ivRecordBtn, LinearLayout llPhoneControl,
      LinearLayout llRecord, RelativeLayout rlVideo, RelativeLayout rlVideo2,
      TextView tvPhoneControl, TextView tvRecord, TextureView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.fanhui = fanhui;
    this.ivControlSwitch = ivControlSwitch;
    this.ivImg = ivImg;
    this.ivRecord = ivRecord;
    this.ivRecordBtn = ivRecordBtn;
    this.llPhoneControl = llPhoneControl;
    this.llRecord = llRecord;
    this.rlVideo = rlVideo;
    this.rlVideo2 = rlVideo2;
    this.tvPhoneControl = tvPhoneControl;
    this.tvRecord = tvRecord;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityRealTimeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRealTimeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated detached, with no parent and no attach. The caller must place the
    // returned root.
    return (ActivityRealTimeVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_real_time_video, null, false, component);
  }

  @NonNull
  public static ActivityRealTimeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRealTimeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent, the inflated root gets that parent's layout parameters. With attachToRoot
    // true, it is also added as a child.
    return (ActivityRealTimeVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_real_time_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRealTimeVideoBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRealTimeVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding that belongs to an existing view of this layout, then casts it
    // to this type.
    return (ActivityRealTimeVideoBinding)bind(component, view, R.layout.activity_real_time_video);
  }
}

/*
 * Typed handle for the device info screen. It holds one final reference per view with an id, the
 * header bar included, and the constructor sets each one once. The concrete subclass finds those
 * views and passes them in, so the order of the constructor arguments must match the order in
 * which it passes them.
 */
package com.taldatec.s23x.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.view.CustomActionBar;

/**
 * Typed view holder for the device info layout.
 */
public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeviceCheckUpdate;

  @NonNull
  public final CustomActionBar layoutHeader;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceSerialNo;

  @NonNull
  public final TextView tvFwVersion;

  /**
   * _localFieldCount is the number of observed fields; ActivityDeviceInfoBindingImpl passes 0
   * because the layout has no variables.
   */
  protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeviceCheckUpdate, CustomActionBar layoutHeader, TextView tvAppVersion, TextView tvDeviceModel, TextView tvDeviceSerialNo, TextView tvFwVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeviceCheckUpdate = btnDeviceCheckUpdate;
    this.layoutHeader = layoutHeader;
    this.tvAppVersion = tvAppVersion;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceSerialNo = tvDeviceSerialNo;
    this.tvFwVersion = tvFwVersion;
  }
}

/*
 * Exposes the camera Wi-Fi layout's confirm button, its name and password fields and its header
 * bar as public final fields, set once by a subclass that has already found them in the inflated
 * layout.
 */
package com.taldatec.s23x.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.view.CustomActionBar;

/**
 * Typed view holder for the camera Wi-Fi layout.
 */
public abstract class ActivityWifiSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWifiConfirm;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final CustomActionBar layoutHeader;

  /**
   * The root and the observed-field count go to ViewDataBinding first; the four views are then
   * stored as given.
   */
  protected ActivityWifiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnWifiConfirm, EditText etWifiName, EditText etWifiPassword, CustomActionBar layoutHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWifiConfirm = btnWifiConfirm;
    this.etWifiName = etWifiName;
    this.etWifiPassword = etWifiPassword;
    this.layoutHeader = layoutHeader;
  }
}

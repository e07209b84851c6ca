/*
 * Exposes the file list layout's header bar and list view as public final fields, set once by a
 * subclass that has already found them in the inflated layout.
 */
package com.taldatec.s23x.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.view.CustomActionBar;

/**
 * Typed view holder for the file list layout.
 */
public abstract class ActivityFileManageBinding extends ViewDataBinding {
  @NonNull
  public final CustomActionBar layoutHeader;

  @NonNull
  public final RecyclerView viewRev;

  /**
   * The root and the observed-field count go to ViewDataBinding first; the two views are then
   * stored as given.
   */
  protected ActivityFileManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomActionBar layoutHeader, RecyclerView viewRev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = layoutHeader;
    this.viewRev = viewRev;
  }
}

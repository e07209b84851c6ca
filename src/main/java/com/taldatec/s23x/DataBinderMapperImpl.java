/*
 * Connects layout resources to their binding classes. A layout id is first turned into a small
 * local number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that number, checks
 * the root view's tag string, and builds the matching BindingImpl. getLayoutId goes the other way,
 * from tag to layout id, through InnerLayoutIdLookup, and convertBrIdToString maps BR ids to names
 * through InnerBrLookup. The first lookup table, the switch cases and the tag table must stay in
 * step: a new layout needs an entry in each, with the same "layout/<name>_0" string.
 */
package com.taldatec.s23x;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldatec.s23x.databinding.ActivityDeviceInfoBindingImpl;
import com.taldatec.s23x.databinding.ActivityFileBatchDownloadBindingImpl;
import com.taldatec.s23x.databinding.ActivityFileDetailBindingImpl;
import com.taldatec.s23x.databinding.ActivityFileEditBindingImpl;
import com.taldatec.s23x.databinding.ActivityFileManageBindingImpl;
import com.taldatec.s23x.databinding.ActivityGpsBindingImpl;
import com.taldatec.s23x.databinding.ActivityMainBindingImpl;
import com.taldatec.s23x.databinding.ActivityProtocolBindingImpl;
import com.taldatec.s23x.databinding.ActivityRealTimeVideoBindingImpl;
import com.taldatec.s23x.databinding.ActivitySettingBindingImpl;
import com.taldatec.s23x.databinding.ActivityWifiSettingBindingImpl;
import com.taldatec.s23x.databinding.ItemFileChildBindingImpl;
import com.taldatec.s23x.databinding.ItemFileGroupBindingImpl;
import com.taldatec.s23x.databinding.LayoutHeaderActionbarBindingImpl;
import com.taldatec.s23x.databinding.ViewSettingItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYDEVICEINFO = 1;

  private static final int LAYOUT_ACTIVITYFILEBATCHDOWNLOAD = 2;

  private static final int LAYOUT_ACTIVITYFILEDETAIL = 3;

  private static final int LAYOUT_ACTIVITYFILEEDIT = 4;

  private static final int LAYOUT_ACTIVITYFILEMANAGE = 5;

  private static final int LAYOUT_ACTIVITYGPS = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYPROTOCOL = 8;

  private static final int LAYOUT_ACTIVITYREALTIMEVIDEO = 9;

  private static final int LAYOUT_ACTIVITYSETTING = 10;

  private static final int LAYOUT_ACTIVITYWIFISETTING = 11;

  private static final int LAYOUT_ITEMFILECHILD = 12;

  private static final int LAYOUT_ITEMFILEGROUP = 13;

  private static final int LAYOUT_LAYOUTHEADERACTIONBAR = 14;

  private static final int LAYOUT_VIEWSETTINGITEM = 15;

  /**
   * Maps each R.layout id to its local number; the initial capacity of 15 matches the fifteen puts
   * in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_batch_download, LAYOUT_ACTIVITYFILEBATCHDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_detail, LAYOUT_ACTIVITYFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_edit, LAYOUT_ACTIVITYFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_manage, LAYOUT_ACTIVITYFILEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gps, LAYOUT_ACTIVITYGPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protocol, LAYOUT_ACTIVITYPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_real_time_video, LAYOUT_ACTIVITYREALTIMEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_setting, LAYOUT_ACTIVITYWIFISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_child, LAYOUT_ITEMFILECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_group, LAYOUT_ITEMFILEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_actionbar, LAYOUT_LAYOUTHEADERACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_setting_item, LAYOUT_VIEWSETTINGITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, skips the tag check and the switch, and ends in the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag on a known layout is an error that throws, not a miss that returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag ending in _0, and any other tag throws
      // IllegalArgumentException naming the layout. For example, R.layout.activity_gps looks up to
      // 6, and only the tag "layout/activity_gps_0" builds an ActivityGpsBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEBATCHDOWNLOAD: {
          if("layout/activity_file_batch_download_0".equals(tag)) {
            return new ActivityFileBatchDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_batch_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEDETAIL: {
          if("layout/activity_file_detail_0".equals(tag)) {
            return new ActivityFileDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEEDIT: {
          if("layout/activity_file_edit_0".equals(tag)) {
            return new ActivityFileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEMANAGE: {
          if("layout/activity_file_manage_0".equals(tag)) {
            return new ActivityFileManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGPS: {
          if("layout/activity_gps_0".equals(tag)) {
            return new ActivityGpsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTOCOL: {
          if("layout/activity_protocol_0".equals(tag)) {
            return new ActivityProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREALTIMEVIDEO: {
          if("layout/activity_real_time_video_0".equals(tag)) {
            return new ActivityRealTimeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_real_time_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFISETTING: {
          if("layout/activity_wifi_setting_0".equals(tag)) {
            return new ActivityWifiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILECHILD: {
          if("layout/item_file_child_0".equals(tag)) {
            return new ItemFileChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEGROUP: {
          if("layout/item_file_group_0".equals(tag)) {
            return new ItemFileGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADERACTIONBAR: {
          if("layout/layout_header_actionbar_0".equals(tag)) {
            return new LayoutHeaderActionbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_header_actionbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSETTINGITEM: {
          if("layout/view_setting_item_0".equals(tag)) {
            return new ViewSettingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_setting_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup, since the numbers 1 to 15 each have a
    // case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case builds a binding from several root views here. A known layout only has its first
    // view's tag checked, and every path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // This reverses the tag check in getDataBinder: "layout/activity_main_0" gives
    // R.layout.activity_main. The ternary turns a missing tag into 0 instead of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for a missing key, so any id other than 0, 1 or 2 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is listed as this mapper's single
    // dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table is built only when convertBrIdToString first touches this nested class, following
   * Java's lazy class initialization. Its keys must match the BR constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isConnect");
      sKeys.put(2, "isHiddenShow");
    }
  }

  /**
   * Built on the first getLayoutId call. Its keys are the same strings getDataBinder compares tags
   * against, so both must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_device_info_0", com.taldatec.s23x.R.layout.activity_device_info);
      sKeys.put("layout/activity_file_batch_download_0", com.taldatec.s23x.R.layout.activity_file_batch_download);
      sKeys.put("layout/activity_file_detail_0", com.taldatec.s23x.R.layout.activity_file_detail);
      sKeys.put("layout/activity_file_edit_0", com.taldatec.s23x.R.layout.activity_file_edit);
      sKeys.put("layout/activity_file_manage_0", com.taldatec.s23x.R.layout.activity_file_manage);
      sKeys.put("layout/activity_gps_0", com.taldatec.s23x.R.layout.activity_gps);
      sKeys.put("layout/activity_main_0", com.taldatec.s23x.R.layout.activity_main);
      sKeys.put("layout/activity_protocol_0", com.taldatec.s23x.R.layout.activity_protocol);
      sKeys.put("layout/activity_real_time_video_0", com.taldatec.s23x.R.layout.activity_real_time_video);
      sKeys.put("layout/activity_setting_0", com.taldatec.s23x.R.layout.activity_setting);
      sKeys.put("layout/activity_wifi_setting_0", com.taldatec.s23x.R.layout.activity_wifi_setting);
      sKeys.put("layout/item_file_child_0", com.taldatec.s23x.R.layout.item_file_child);
      sKeys.put("layout/item_file_group_0", com.taldatec.s23x.R.layout.item_file_group);
      sKeys.put("layout/layout_header_actionbar_0", com.taldatec.s23x.R.layout.layout_header_actionbar);
      sKeys.put("layout/view_setting_item_0", com.taldatec.s23x.R.layout.view_setting_item);
    }
  }
}

/*
 * Maps inflated layout views to their generated binding classes for the data binding runtime. A
 * layout resource id is first turned into a local index from 1 to 5 through layoutIds. The view's
 * tag is then checked against the expected "layout/<name>_0" string before the matching binding is
 * built. getLayoutId runs the other way, from tag string back to resource id, through
 * InnerLayoutIdLookup. collectDependencies adds the base adapters mapper so that layouts outside
 * this module can be resolved too.
 */
package com.ralrarex.parttime;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ralrarex.parttime.binding.MainFragmentBindingImpl;
import com.ralrarex.parttime.binding.MainNavBindingImpl;
import com.ralrarex.parttime.binding.OrderDetailBinding;
import com.ralrarex.parttime.binding.OrderToHomeBinding;
import com.ralrarex.parttime.binding.ServiceCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id, the value is the case number used in the switch below, so the two
   * must stay in step when a layout is added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.activity_new1_main, 1);
    layoutIds.put(R.layout.activity_select_role, 2);
    layoutIds.put(R.layout.fragment_main, 3);
    layoutIds.put(R.layout.fragment_new_order_detail, 4);
    layoutIds.put(R.layout.item_new_order_list, 5);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not registered here fails the
    // > 0 test and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, fragment_main maps to 3, and a root tagged "layout/fragment_main_0" yields
      // MainFragmentBindingImpl; any other tag throws rather than binding the wrong class.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_new1_main_0".equals(tag)) {
            return new MainNavBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new1_main is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_select_role_0".equals(tag)) {
            return new ServiceCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_role is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_main_0".equals(tag)) {
            return new MainFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_new_order_detail_0".equals(tag)) {
            return new OrderDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_order_detail is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_new_order_list_0".equals(tag)) {
            return new OrderToHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_new_order_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags and null both give 0, the same value getDataBinder treats as not registered.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same five layouts as layoutIds, keyed by the tag string each root view carries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_new1_main_0", R.layout.activity_new1_main);
      sKeys.put("layout/activity_select_role_0", R.layout.activity_select_role);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_new_order_detail_0", R.layout.fragment_new_order_detail);
      sKeys.put("layout/item_new_order_list_0", R.layout.item_new_order_list);
    }
  }

  // 此模块没有 BR 变量
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}

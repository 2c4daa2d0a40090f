/*
 * Finds the service name, category, part list and part-list container views in a check-list row
 * and stores them in a HydropowerCheckListAdapter.ViewHolder. The adapter fills part_list with one
 * line per accessory and shows or hides part_list_container. unbind nulls all four fields and the
 * target, and it may run only once.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class HydropowerCheckListAdapter$ViewHolder_ViewBinding<T extends HydropowerCheckListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public HydropowerCheckListAdapter$ViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.mServiceName = Utils.findRequiredViewAsType(view, R.id.service_name, "field 'mServiceName'", TextView.class);
    target.mServiceCategory = Utils.findRequiredViewAsType(view, R.id.service_category, "field 'mServiceCategory'", TextView.class);
    target.mPartList = Utils.findRequiredViewAsType(view, R.id.part_list, "field 'mPartList'", LinearLayout.class);
    // This is the wrapper whose visibility the adapter toggles. The child lines go into part_list
    // above instead.
    target.mPartListContainer = Utils.findRequiredViewAsType(view, R.id.part_list_container, "field 'mPartListContainer'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // Nulling target at the end of unbind makes any repeat call fail at this check.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mServiceName = null;
    target.mServiceCategory = null;
    target.mPartList = null;
    target.mPartListContainer = null;
    this.target = null;
  }
}

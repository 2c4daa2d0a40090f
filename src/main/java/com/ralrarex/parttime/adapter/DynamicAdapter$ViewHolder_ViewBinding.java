/*
 * Looks up the ll_container, text_view and grid_view views in a measurement-group row and stores
 * them in a DynamicAdapter.ViewHolder. The grid is cast to NoScrollGridView, so the layout must
 * declare that type. unbind nulls all three fields and the target, and it refuses to run twice.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

public class DynamicAdapter$ViewHolder_ViewBinding<T extends DynamicAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public DynamicAdapter$ViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.mLlContainer = Utils.findRequiredViewAsType(view, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(view, R.id.text_view, "field 'mTextView'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(view, R.id.grid_view, "field 'mGridView'", NoScrollGridView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws IllegalStateException.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mLlContainer = null;
    target.mTextView = null;
    target.mGridView = null;
    this.target = null;
  }
}

/*
 * Finds the text_view TextView in an option cell and stores it in a
 * CurtainMeasureItemAdapter.ViewHolder. unbind nulls that field and the target, and a second
 * unbind throws.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class CurtainMeasureItemAdapter$ViewHolder_ViewBinding<T extends CurtainMeasureItemAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public CurtainMeasureItemAdapter$ViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.mTextView = Utils.findRequiredViewAsType(view, R.id.text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A cleared binding has a null target, so repeating unbind fails here with
    // IllegalStateException.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mTextView = null;
    this.target = null;
  }
}

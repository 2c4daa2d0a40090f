/*
 * Connects a LoadDataDialog to its layout by looking up six views by id and storing them in the
 * dialog's fields, and clears those fields again in unbind. Each lookup is required, so a layout
 * missing any of these ids fails at bind time with the quoted field name in the error.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class LoadDataDialog_ViewBinding<T extends LoadDataDialog> implements Unbinder {
  protected T target;

  public LoadDataDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mAppicon = Utils.findRequiredViewAsType(source, R.id.appicon, "field 'mAppicon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'mAppName'", TextView.class);
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mDownloadProgress'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mTvCancelLoad = Utils.findRequiredViewAsType(source, R.id.tv_cancel_load, "field 'mTvCancelLoad'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAppicon = null;
    target.mAppName = null;
    target.mDownloadProgress = null;
    target.mProgressText = null;
    target.mContentLayout = null;
    target.mTvCancelLoad = null;

    this.target = null;
  }
}

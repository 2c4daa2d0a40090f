package com.ralrarex.global.mine.resident_point;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ralrarex.global.R;

/**
 * Binds the five views of SettingResidentPointActivity and sends clicks on the back button, the
 * confirm button and the my-location button to onViewClicked. unbind reverses all of it.
 */
public class SettingResidentPointActivity_ViewBinding<T extends SettingResidentPointActivity> implements Unbinder {
  protected T target;

  private View backButtonView;

  private View confirmView;

  private View myLocationView;

  public SettingResidentPointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvSearchContent = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'mRvSearchContent'", RecyclerView.class);
    target.mIvLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'mIvLocationIcon'", ImageView.class);
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    view = Utils.findRequiredView(source, R.id.iv_left_title_button, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_comfirn, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_my_location, "method 'onViewClicked'");
    myLocationView = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mMapView = null;
    target.mEtSearch = null;
    target.mRvSearchContent = null;
    target.mIvLocationIcon = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    myLocationView.setOnClickListener(null);
    myLocationView = null;

    this.target = null;
  }
}

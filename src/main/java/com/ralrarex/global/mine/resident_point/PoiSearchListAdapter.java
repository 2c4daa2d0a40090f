/*
 * Binds Baidu POI search results into list rows showing name and address. Each row's status icon
 * marks the one row whose uid matches the stored selected uid, which the owning screen sets before
 * refreshing the list.
 */
package com.ralrarex.global.mine.resident_point;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.global.R;

public class PoiSearchListAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    private String selectedUid = "";

    public PoiSearchListAdapter() {
        super(R.layout.item_poi_search_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        bindPoiItem(helper, item);
    }

    protected void bindPoiItem(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_poi_name, item.name);
        helper.setText(R.id.tv_poi_address, item.address);
        helper.setImageResource(R.id.iv_status, isSelectedUid(item.uid) ?
                R.drawable.icon_address_selected : R.drawable.icon_address_normal);

    }

    public void setSelectedUid(String uid) {
        this.selectedUid = uid;
    }

    public boolean isSelectedUid(String uid) {
        // An empty or null uid never matches, so POIs without a uid always show the normal icon,
        // even when the selected uid is also empty.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        return uid.equals(selectedUid);
    }

}

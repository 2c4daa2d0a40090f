/*
 * Binds rows of a BaseQuickAdapter from the calendar_item layout. convert casts each item to
 * BaseInfoBean and hands it to bindItem, whose body here is empty, so a subclass that overrides
 * bindItem fills in each row.
 */
package com.ralrarex.parttime.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.parttime.R;

public class ComeAgainCalanderAdapter extends BaseQuickAdapter {
    public ComeAgainCalanderAdapter() {
        super(R.layout.calendar_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A list item that is not a BaseInfoBean makes this cast throw ClassCastException.
        bindItem(helper, (BaseInfoBean) item);
    }

    protected void bindItem(BaseViewHolder helper, BaseInfoBean item) {
    }
}

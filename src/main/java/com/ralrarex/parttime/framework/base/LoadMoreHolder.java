package com.ralrarex.parttime.framework.base;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarex.parttime.R;

/**
 * Description: 加载更多条目的 Holder（加载中 / 点击重试）
 */
public class LoadMoreHolder extends BaseHolder<Integer> {

    @BindView(R.id.item_loadmore_container_loading)
    LinearLayout mItemLoadmoreContainerLoading;
    @BindView(R.id.item_loadmore_tv_retry)
    TextView mItemLoadmoreTvRetry;
    @BindView(R.id.item_loadmore_container_retry)
    LinearLayout mItemLoadmoreContainerRetry;
}

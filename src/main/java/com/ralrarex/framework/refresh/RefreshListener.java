/*
 * Two callbacks, each given the RefreshLayout, for refresh and load-more requests.
 */
package com.ralrarex.framework.refresh;

/**
 * 刷新监听器
 */
public interface RefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);

}

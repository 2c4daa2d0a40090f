/*
 * Stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout 1.x, not
 * served): the states a refresh layout goes through.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}

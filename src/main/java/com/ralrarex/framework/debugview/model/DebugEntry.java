/*
 * One expandable debug record for a multi-type list adapter. The record reports type 0 and owns a
 * list of key-value child items, which DebugListLayout prints indented under it.
 */
package com.ralrarex.framework.debugview.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板的一条记录：网络请求（title/path/url/code）或日志（tag/msg），明细放在子项里
 */
public class DebugEntry implements MultiItemEntity {

    public static final int TYPE_ENTRY = 0;

    public String title;
    public String path;
    public String url;
    public String code;
    public String tag;
    public String msg;

    /**
     * getSubItems returns this list itself rather than a copy, so callers can change it directly.
     */
    private final List<DebugSubItem> subItems = new ArrayList<DebugSubItem>();

    public void addSubItem(DebugSubItem item) {
        subItems.add(item);
    }

    public List<DebugSubItem> getSubItems() {
        return subItems;
    }

    @Override
    public int getItemType() {
        return TYPE_ENTRY;
    }
}

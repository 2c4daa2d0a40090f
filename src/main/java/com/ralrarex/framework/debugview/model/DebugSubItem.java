/*
 * Immutable key-value child row for a debug record, reporting item type 1 to the adapter.
 */
package com.ralrarex.framework.debugview.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 记录的一项明细：名称 + 内容
 */
public class DebugSubItem implements MultiItemEntity {

    /**
     * Differs from DebugEntry.TYPE_ENTRY, so the adapter can tell the two row kinds apart.
     */
    public static final int TYPE_SUB_ITEM = 1;

    public final String key;
    public final String value;

    public DebugSubItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int getItemType() {
        return TYPE_SUB_ITEM;
    }
}

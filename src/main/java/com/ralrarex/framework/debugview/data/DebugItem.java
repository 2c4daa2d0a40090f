/*
 * Bounded list of debug entries. Adds and reads are synchronized on the instance, so writers and
 * the list view can share it across threads.
 */
package com.ralrarex.framework.debugview.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板的一个分类（日志/信息），最多保留 maxSize 条，超出丢掉最早的
 */
public class DebugItem {

    private final int maxSize;
    private final List<MultiItemEntity> entries = new ArrayList<MultiItemEntity>();

    public DebugItem(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized void add(MultiItemEntity entry) {
        entries.add(entry);
        // Drops entries from the front, so with maxSize 100 the 101st add removes the first entry.
        while (entries.size() > maxSize) {
            entries.remove(0);
        }
    }

    public synchronized List<MultiItemEntity> getEntries() {
        // Returns a copy, so the view can iterate while other threads keep adding.
        return new ArrayList<MultiItemEntity>(entries);
    }
}

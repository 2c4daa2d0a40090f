/*
 * A debug category that keeps at most 100 entries.
 */
package com.ralrarex.framework.debugview.data;

/**
 * “信息”分类：Logger 写入的日志
 */
public class DebugInfoItem extends DebugItem {

    public DebugInfoItem() {
        super(100);
    }
}

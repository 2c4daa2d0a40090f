/*
 * Vertical panel with a bar of three equal-width tabs above a 300dp-high scrolling text area. The
 * first two tabs switch DebugManager's current category and redraw the list. The third only
 * notifies the registered listener, which decides how to collapse the panel. refresh takes a
 * snapshot of the current category's entries and renders them as plain text, newest first, with a
 * separator after each one.
 */
package com.ralrarex.framework.debugview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrarex.framework.debugview.DebugManager;
import com.ralrarex.framework.debugview.model.DebugEntry;
import com.ralrarex.framework.debugview.model.DebugSubItem;

import java.util.List;

/**
 * 屏幕底部的调试列表：“网络”“日志”两个分类，“收起”回到悬浮按钮
 */
public class DebugListLayout extends LinearLayout {

    /**
     * Callback for the collapse tab; it is named onClick but receives no view.
     */
    public interface DebugListLayoutListener {
        void onClick();
    }

    /**
     * A single TextView holds the whole rendered list, and refresh replaces its text each time.
     */
    private final TextView contentView;
    private DebugListLayoutListener listener;

    public DebugListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xEE222222);
        // 8dp converted to pixels, reused for the tab padding and the content padding.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.addView(createTab(context, "网络", padding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed to DebugManager follows the tab order: 0 for the first tab and
                // 1 for the second.
                DebugManager.getInstance().selectItem(0);
                refresh();
            }
        }), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(createTab(context, "日志", padding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugManager.getInstance().selectItem(1);
                refresh();
            }
        }), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(createTab(context, "收起", padding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tab does not change the list; with no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        }), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(bar);

        ScrollView scrollView = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(11);
        contentView.setPadding(padding, padding, padding, padding);
        scrollView.addView(contentView);
        // Fixed height of 300dp, for example 900px at density 3.0, so a long list scrolls inside
        // it.
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
    }

    private TextView createTab(Context context, String text, int padding, OnClickListener l) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setTextColor(Color.WHITE);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(l);
        return tab;
    }

    /**
     * Overloads View.setOnClickListener by parameter type. It only stores the collapse callback
     * and does not attach a click handler to the panel itself.
     */
    public void setOnClickListener(DebugListLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * 按当前分类重新显示，最新的在最上面
     */
    public void refresh() {
        // getEntries returns a copy, so this loop is not affected by entries added concurrently.
        List<MultiItemEntity> entries = DebugManager.getInstance().getCurrentItem().getEntries();
        StringBuilder sb = new StringBuilder();
        // Walks backwards because entries are appended at the end, so the newest one is printed
        // first.
        for (int i = entries.size() - 1; i >= 0; i--) {
            MultiItemEntity item = entries.get(i);
            if (item instanceof DebugEntry) {
                DebugEntry entry = (DebugEntry) item;
                // appendLine skips null and empty fields, so each record shows only the lines it
                // actually has.
                appendLine(sb, entry.title);
                appendLine(sb, entry.path);
                appendLine(sb, entry.url);
                appendLine(sb, entry.tag);
                appendLine(sb, entry.msg);
                for (DebugSubItem sub : entry.getSubItems()) {
                    // Child items are indented two spaces; a null key or value prints as "null".
                    sb.append("  ").append(sub.key).append(": ").append(sub.value).append('\n');
                }
            } else if (item instanceof DebugSubItem) {
                DebugSubItem sub = (DebugSubItem) item;
                sb.append(sub.key).append(": ").append(sub.value).append('\n');
            }
            sb.append("----------\n");
        }
        contentView.setText(sb.toString());
    }

    private void appendLine(StringBuilder sb, String text) {
        if (text != null && text.length() > 0) {
            sb.append(text).append('\n');
        }
    }
}

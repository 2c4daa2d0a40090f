/*
 * Hosts the order-list pager and a type filter that floats over its top-right corner. The pager
 * fills the whole frame. A vertical column added after it holds a header TextView that shows the
 * current type with "▼", and below that a hidden list with one TextView per entry of TYPE_NAMES.
 * Tapping the header opens or closes the list. Tapping an item sets the header text, closes the
 * list and passes the matching TYPE_VALUES entry to the listener, if one is set. Callers reach the
 * pager through getViewpager() and can hide the filter with setSelectVisibility.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.framework.view.viewpager.SViewPager;

/**
 * 订单列表的容器：里面是订单页的 ViewPager，右上角是订单类型选择（全部/保养/维修/安装），
 * 点开后下拉列表，选中一项回调 onFiltrate(order_type)。
 */
public class OrderTypeSpinner extends FrameLayout {

    /** 订单类型：文字和上传的 order_type 值（sid_type 1 保养、2 维修、3 安装） */
    private static final String[] TYPE_NAMES = {"全部", "保养", "维修", "安装"};
    /**
     * Must stay index-aligned with TYPE_NAMES, because the item at index i shows TYPE_NAMES[i] and
     * reports TYPE_VALUES[i]. A new type has to be added to both arrays at the same position.
     */
    private static final String[] TYPE_VALUES = {"all", "maintain", "repair", "install"};

    private SViewPager mViewPager;
    private TextView mSelectView;
    private LinearLayout mListView;
    private OnFiltrateOrderListener mListener;

    public interface OnFiltrateOrderListener {
        void onFiltrate(String orderType);
    }

    public OrderTypeSpinner(Context context) {
        this(context, null);
    }

    public OrderTypeSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderTypeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new SViewPager(context);
        // The pager is built in code, not inflated, so it gets a runtime-generated id here to be
        // identifiable by id like any other view.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout dropDown = new LinearLayout(context);
        dropDown.setOrientation(LinearLayout.VERTICAL);
        dropDown.setGravity(Gravity.RIGHT);

        // The header starts on the first type, "全部", but no onFiltrate call is made for this
        // initial state; the listener only hears about taps.
        mSelectView = newItem(context, TYPE_NAMES[0] + " ▼");
        mSelectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads mListView, which is only assigned further down in init; this
                // works because a tap can only arrive after the constructor has finished.
                if (mListView.getVisibility() == VISIBLE) {
                    hideList();
                } else {
                    mListView.setVisibility(VISIBLE);
                }
            }
        });
        dropDown.addView(mSelectView);

        mListView = new LinearLayout(context);
        mListView.setOrientation(LinearLayout.VERTICAL);
        mListView.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            final int index = i;
            TextView item = newItem(context, TYPE_NAMES[i]);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header text and list closing happen even with no listener set, and
                    // tapping the type that is already shown still reports it again.
                    mSelectView.setText(TYPE_NAMES[index] + " ▼");
                    hideList();
                    if (mListener != null) {
                        mListener.onFiltrate(TYPE_VALUES[index]);
                    }
                }
            });
            mListView.addView(item);
        }
        mListView.setVisibility(GONE);
        dropDown.addView(mListView);
        // Added after the pager, so FrameLayout draws the filter on top of the pages at the
        // top-right corner.
        addView(dropDown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    private TextView newItem(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.DKGRAY);
        textView.setBackgroundColor(Color.WHITE);
        // Converts 10dp to pixels, truncating toward zero, and the horizontal padding is doubled:
        // at density 2.0 that gives 20px top and bottom and 40px left and right.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        return textView;
    }

    public SViewPager getViewpager() {
        return mViewPager;
    }

    public void setOnFiltrateOrderListener(OnFiltrateOrderListener listener) {
        mListener = listener;
    }

    /**
     * 显示或隐藏类型选择（只在“全部”页显示）；隐藏时一并收起列表。
     */
    public void setSelectVisibility(int visibility) {
        mSelectView.setVisibility(visibility);
        // Closing the list as well means it can't stay open under a header that is no longer
        // shown.
        if (visibility != VISIBLE) {
            hideList();
        }
    }

    public void hideList() {
        mListView.setVisibility(GONE);
    }
}

/*
 * Styles a tab TextView as selected or unselected, using colours and sizes given through chained
 * setters. FixedIndicatorView calls onTransition for every tab whenever the selection changes.
 */
package com.ralrarex.framework.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

/**
 * 根据选中状态设置 tab 文字颜色、大小
 */
public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;
    /**
     * This flag is needed because any int, including 0, is a valid colour; colour is applied only
     * after setColor has been called.
     */
    private boolean hasColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        this.hasColor = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * tab 的 View 即 TextView
     */
    public void onTransition(View tabView, boolean selected) {
        if (!(tabView instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) tabView;
        if (hasColor) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
        float size = selected ? selectSize : unSelectSize;
        // Sizes that were never set stay 0 and leave the text size alone; setTextSize takes scaled
        // pixels.
        if (size > 0) {
            textView.setTextSize(size);
        }
    }
}

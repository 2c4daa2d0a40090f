/*
 * Abstract base for the views that RefreshLayout places above and below its content and drives
 * through four display states as a pull progresses.
 */
package com.ralrarex.framework.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 头部/底部加载View的基类，RefreshLayout 按拉动状态调用这四个方法
 */
public abstract class LoadView extends ViewGroup {

    /**
     * Only this constructor exists, so subclasses must pass all three arguments.
     */
    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 未拉到触发距离 */
    public abstract void showNormal();

    /** 已拉过触发距离，松手即刷新 */
    public abstract void showPulling();

    /** 正在刷新/加载 */
    public abstract void showLoading();

    /** 刷新/加载完成 */
    public abstract void showComplete();
}

/*
 * A ViewPager subclass that adds only the two standard constructors, so it behaves exactly like
 * ViewPager and can be used wherever one is.
 */
package com.ralrarex.framework.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面懒加载用的 ViewPager：页面在可见时才由 Fragment 自己加载数据（见 BaseFragment.lazyLoad），
 * 这里只预留最少的相邻页。OnPageChangeListener 即 ViewPager.OnPageChangeListener。
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

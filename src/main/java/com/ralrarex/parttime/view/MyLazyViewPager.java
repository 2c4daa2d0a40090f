/*
 * A LazyViewPager that lets its parent take horizontal swipes only when the user drags past the
 * first or last page, and keeps them otherwise. Each move compares the raw X with the position
 * recorded on touch down.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralrarex.framework.view.viewpager.LazyViewPager;

public class MyLazyViewPager extends LazyViewPager {

    private float lastTouchX;

    public MyLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // diffX is measured from touch down, not from the previous move. A positive value
                // means the finger moved right, toward earlier pages.
                int diffX = (int) (event.getRawX() - lastTouchX);
                int index = getCurrentItem();
                int size = getAdapter().getCount();
                //只有首页和末页才允许父控件拦截滑动
                if (index == 0 || index == size - 1) {
                    if (index == 0) {
                        if (diffX > 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (index == size - 1) {
                        if (diffX > 0) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // The event is always passed on, so the pager's own paging is unchanged.
        return super.dispatchTouchEvent(event);
    }
}

/*
 * Lets ViewDragHelper drag the page content horizontally when a touch starts at the left edge. The
 * callback clamps the drag and reports progress; on release the helper settles the child either
 * off-screen or back to 0. computeScroll drives that settle each frame and finishes the activity
 * once a slide-out ends, reading the decision from the finishing flag.
 */
package com.ralrarex.global.view;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑返回容器: 从左边缘向右拖动页面内容, 松手时超过一半宽度(或快速滑动)则关闭 Activity,
 * 否则回弹。拖动过程中通过 OnSwipeBackListener 报告进度。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 可以开始拖动的边缘
     */
    public enum DragEdge {
        LEFT
    }

    /**
     * 拖动进度
     */
    public interface OnSwipeBackListener {
        /**
         * @param y             当前拖动的距离(像素)
         * @param positionScale 拖动距离与宽度之比, 0 为未拖动, 1 为完全滑出
         */
        void onSwipeProgress(float y, float positionScale);
    }

    private static final float FINISH_RATIO = 0.5f;
    /**
     * Release velocity, in pixels per second, above which a rightward fling finishes regardless of
     * distance.
     */
    private static final float FLING_VELOCITY = 2000f;

    private final Activity activity;
    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.LEFT;
    private OnSwipeBackListener swipeBackListener;
    private boolean finishing;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // Sensitivity 1.0 keeps the helper's normal touch slop; only the left edge is tracked for
        // edge touches.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (finishing) {
            finishing = false;
            activity.finish();
            // Passing 0, 0 removes the exit animation, because the content has already slid out.
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return dragEdge == DragEdge.LEFT && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the child between 0 and the layout width, so it cannot move left of its
            // resting place.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (swipeBackListener != null && getWidth() > 0) {
                // The first argument receives the horizontal offset: left 540 on a 1080px width
                // reports 0.5.
                swipeBackListener.onSwipeProgress(left, (float) left / getWidth());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // On a 1000px width, a release at 600 finishes, while a release at 300 finishes only
            // if faster than 2000 px/s and otherwise slides back to 0.
            boolean finish = xvel > FLING_VELOCITY || releasedChild.getLeft() > getWidth() * FINISH_RATIO;
            finishing = finish;
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }
}

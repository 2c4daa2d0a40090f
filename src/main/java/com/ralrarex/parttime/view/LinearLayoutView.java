/*
 * Reports the soft keyboard opening and closing by watching its own height: every size change
 * posts a check that calls the listener with 1 or 0.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 任务 :
 * 根据软键盘的开闭,来做开关
 */
public class LinearLayoutView extends LinearLayout {
    Handler handler = new Handler();
    private KeyBoardStateListener listener;

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearLayoutView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) { }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The check is posted to the handler so the listener runs after the current layout pass
        // rather than inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A drop of more than 50 pixels counts as open: oldh 1800 and h 1000 give 800 and
                // report 1. Growth, small drops and the first layout, where oldh is 0, report 0.
                if (oldh - h > 50) {
                    //open
                    if (listener != null) {
                        listener.onKeyBoardStateChanged(1);
                    }
                } else {
                    if (listener != null) {
                        listener.onKeyBoardStateChanged(0);
                    }
                }
            }
        });
    }

    public void setOnKeyBordStateListener(KeyBoardStateListener listener) {
        this.listener = listener;
    }

    public interface KeyBoardStateListener {
        /**
         * type 1 for open
         * type 0 for close
         */
        void onKeyBoardStateChanged(int type);
    }
}

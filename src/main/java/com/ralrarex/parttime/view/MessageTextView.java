/*
 * TextView that left-aligns text spanning more than one line and otherwise applies the gravity set
 * through setDefaultGravity, choosing again before each draw.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

//消息记录处理用于公共使用
public class MessageTextView extends TextView {
    public MessageTextView(Context context) {
        super(context);
    }
    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MessageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private int defaultGravity;
    public int getDefaultGravity() {
        return defaultGravity;
    }
    public void setDefaultGravity(int defaultGravity) {
        this.defaultGravity = defaultGravity;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Gravity is chosen here because the line count is only known after layout. Until
        // setDefaultGravity is called, the single-line gravity is 0.
        if(getLineCount()>1){
            setGravity(Gravity.LEFT);
        }else{
            setGravity(defaultGravity);
        }
        super.onDraw(canvas);
    }
}

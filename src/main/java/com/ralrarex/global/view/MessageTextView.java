/*
 * Left-aligns its text whenever it wraps onto more than one line, and otherwise applies the
 * gravity given through setDefaultGravity, deciding again on every draw.
 */
package com.ralrarex.global.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MessageTextView extends TextView
{

    /**
     * 0 until setDefaultGravity is called, which is Gravity.NO_GRAVITY.
     */
    private int defaultGravity;

    public MessageTextView(Context context)
    {
        super(context);
    }

    public MessageTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public int getDefaultGravity()
    {
        return defaultGravity;
    }

    public void setDefaultGravity(int defaultGravity)
    {
        this.defaultGravity = defaultGravity;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The gravity is set before the parent draws, so the current frame already uses it; a line
        // count of 0 or 1 keeps defaultGravity.
        if (getLineCount() > 1)
        {
            setGravity(Gravity.LEFT);
        } else
        {
            setGravity(defaultGravity);
        }
        super.onDraw(canvas);
    }
}

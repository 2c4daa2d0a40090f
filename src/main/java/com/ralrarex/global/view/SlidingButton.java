/*
 * Draws an on/off switch from three bitmaps: the on and off tracks and a thumb slid over them.
 * onTouch records the finger position and dragging state, and onDraw picks the track and places
 * the thumb from that state, or from checked when not dragging. On release, checked becomes true
 * when the finger lifts on the right half of the on bitmap, and the listener is told only when the
 * value actually changes. setChecked updates the drawing without notifying the listener.
 */
package com.ralrarex.global.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrarex.global.R;

public class SlidingButton extends View implements View.OnTouchListener
{
    /**
     * Kept after ACTION_UP and only reset to 0 on ACTION_CANCEL, so onDraw's track choice still
     * uses the last finger position.
     */
    private float currentX;            //当前X坐标
    private float downX;            /*按下去的X坐标*/
    private Bitmap onBitmap;
    private Bitmap offBitmap;
    private Bitmap thumbBitmap;        //滑块背景图
    private Rect rightRect;
    private Rect leftRect;            //决定滑块左右位置矩形
    private boolean checked = false;
    private boolean dragging = false;
    private OnCheckedChangeListener listener;
    /**
     * Set by setOnCheckedChangeListener; onTouch only calls the listener once this is true.
     */
    private boolean hasListener = false;

    public SlidingButton(Context context)
    {
        super(context);
        init();
    }

    public SlidingButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void setChecked(boolean flag)
    {
        // Changes the state and redraws without calling the listener.
        checked = flag;
        invalidate();
    }

    private void init()
    {
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_on);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_button);
        leftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        // Resting thumb position for the checked state, flush with the right end of the off
        // bitmap.
        rightRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Matrix matrix = new Matrix();
        Paint paint = new Paint();

        // The off track shows only when unchecked and the last finger position is left of the
        // middle; otherwise the on track shows.
        if (currentX < onBitmap.getWidth() / 2 && !checked)
        {
            canvas.drawBitmap(offBitmap, matrix, paint);
        } else
        {
            canvas.drawBitmap(onBitmap, matrix, paint);
        }
        float left;
        if (dragging)
        {
            // While dragging, the thumb is centred on the finger; past the right end of the on
            // bitmap its centre is fixed at that end.
            if (currentX >= onBitmap.getWidth())
            {
                left = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            } else
            {
                left = currentX - thumbBitmap.getWidth() / 2;
            }
        } else
        {
            if (checked)
            {
                left = rightRect.left;
            } else
            {
                left = leftRect.left;
            }
        }

        // Keeps the thumb inside the track. With an on bitmap 100 wide and a thumb 40 wide: finger
        // at 10 gives -10, clamped to 0; finger at 110 gives 80, clamped to 60.
        if (left < 0)
        {
            left = 0;
        } else if (left > onBitmap.getWidth() - thumbBitmap.getWidth())
        {
            left = onBitmap.getWidth() - thumbBitmap.getWidth();
        }

        canvas.drawBitmap(thumbBitmap, left, 0, paint);

        // Sets the view's size to the off bitmap's size, as LinearLayout parameters, on every
        // draw.
        setLayoutParams(new LinearLayout.LayoutParams(offBitmap.getWidth(), offBitmap.getHeight()));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A press outside the on bitmap returns false, so the view does not take the
                // gesture and no redraw happens.
                if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight())
                {
                    return false;
                }
                dragging = true;

                currentX = downX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture keeps the current checked value and moves the remembered
                // finger position back to 0.
                currentX = 0;
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                boolean lastChecked = checked;
                // Only where the finger lifts decides the state, not how far it was dragged.
                if (event.getX() >= onBitmap.getWidth() / 2)
                {
                    checked = true;
                } else
                {
                    checked = false;
                }
                // Compared with the state before release, so lifting on the side the switch was
                // already on does not call the listener.
                if (hasListener && lastChecked != checked)
                {
                    listener.onCheckedChanged(checked);
                }
                break;
        }
        invalidate();
        return true;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
    {
        hasListener = true;
        this.listener = listener;
    }

    public interface OnCheckedChangeListener
    {
        void onCheckedChanged(boolean checked);
    }

}

/*
 * Draws its image clipped to a circle, with an optional border ring around it. Each image setter
 * turns its input into a Bitmap, and updateShader builds a BitmapShader from it and derives the
 * border and image radii from the view size and border width. updateMatrix then scales and centres
 * the bitmap like CENTER_CROP inside the inner bounds. onSizeChanged and setBorderWidth rerun this
 * geometry, while onDraw only paints the two circles with the prepared paints.
 */
package com.ralrarex.global.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrarex.global.R;

public class CircleImageView extends ImageView
{
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    /**
     * Area inside the border, in view coordinates; both the image radius and the crop scale are
     * computed from it.
     */
    private final RectF innerBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    private BitmapShader shader;


    private Bitmap bitmap;
    private float borderRadius;
    private float imageRadius;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Guards updateShader against calls made before construction finishes, such as image setters
     * that the ImageView constructor runs; the styled constructor calls updateShader if
     * pendingUpdate is set, and onSizeChanged computes the geometry again later.
     */
    private boolean initialized = false;
    private boolean pendingUpdate = false;

    public CircleImageView(Context context)
    {
        super(context);
        initialized = true;
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Calls the parent directly, because this class's setScaleType override never forwards to
        // ImageView.
        super.setScaleType(SCALE_TYPE);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = array.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        array.recycle();
        initialized = true;
        if (pendingUpdate)
        {
            updateShader();
            pendingUpdate = false;
        }
    }

    public CircleImageView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    @Override
    public ScaleType getScaleType()
    {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType)
    {
        // Only CENTER_CROP is accepted, because updateMatrix always crops that way; any other type
        // throws, and CENTER_CROP itself changes nothing.
        if (scaleType != SCALE_TYPE)
        {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (getDrawable() == null)
        {
            return;
        }

        // The image circle is drawn first and the border stroke over it, both centred on the view
        // using integer halves of the size.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and crop depend on the view size, so they are recomputed whenever the size
        // changes.
        updateShader();
    }

    public int getBorderColor()
    {
        return borderColor;

    }

    public void setBorderColor(int color)
    {
        if (color == this.borderColor)
        {
            return;
        }

        this.borderColor = color;
        borderPaint.setColor(this.borderColor);
        // Only the paint colour changes, so a redraw is enough and no geometry needs recomputing.
        invalidate();
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth)
    {
        if (borderWidth == this.borderWidth)
        {
            return;
        }
        this.borderWidth = borderWidth;
        // The width changes both radii and the inner bounds, so the whole shader setup is rebuilt.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    private Bitmap toBitmap(Drawable drawable)
    {
        if (drawable == null)
        {
            return null;
        } else if (drawable instanceof BitmapDrawable)
        {
            // A BitmapDrawable's own bitmap is used as it is, without copying.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try
        {
            Bitmap bitmap;
            // ColorDrawables and drawables without an intrinsic size are rendered into a 1x1
            // bitmap, which the shader matrix then scales up to fill the circle.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            else
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError e)
        {
            // When the bitmap cannot be allocated, null is returned; updateShader then returns
            // early and the previous shader stays on the paint.
            return null;
        }
    }

    private void updateShader()
    {
        if (!initialized)
        {
            pendingUpdate = true;
            return;
        }

        if (bitmap == null)
        {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // The stroke is centred on its radius, so subtracting the border width keeps its outer
        // edge inside the view. For a 100x100 view with border 4: borderRadius is 48, the stroke
        // covers 46 to 50, innerBounds is (4,4,96,96), and imageRadius is 46, meeting the stroke's
        // inner edge.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);
        innerBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);

        imageRadius = Math.min(innerBounds.height() / 2, innerBounds.width() / 2);
        updateMatrix();
        invalidate();
    }

    private void updateMatrix()
    {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A bitmap wider than the inner area is
        // scaled to its height and shifted left to centre it; otherwise it is scaled to the width
        // and shifted up. For a 200x100 bitmap in a 92x92 area: scale 0.92, scaled width 184, dx
        // -46.
        if (bitmapWidth * innerBounds.height() > innerBounds.width() * bitmapHeight)
        {
            scale = innerBounds.height() / bitmapHeight;
            dx = (innerBounds.width() - bitmapWidth * scale) * 0.5f;
        } else
        {
            scale = innerBounds.width() / bitmapWidth;
            dy = (innerBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting rounds the offsets, which are then shifted by the border width
        // into view coordinates; dx -46 gives (int)(-45.5) = -45, so the x translation is -41 and
        // the y translation 4.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }
}

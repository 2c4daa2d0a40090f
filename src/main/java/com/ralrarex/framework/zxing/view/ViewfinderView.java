/*
 * Draws the scanner overlay that sits above the camera preview: a dimmed mask outside the framing
 * rectangle, coloured corner brackets, a sliding scan-light bitmap and dots for candidate result
 * points. The frame bounds come from CameraManager, and at construction this view writes
 * CameraManager's static frame size and top margin from its XML attributes. Decoder callbacks add
 * points through addPossibleResultPoint. Each onDraw takes that set, draws it bright and keeps it
 * as the previous set, which is then drawn faded on the following frame. While no result bitmap is
 * set, onDraw reschedules a redraw of the frame area every 100 ms.
 */
package com.ralrarex.framework.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.ralrarex.framework.R;
import com.ralrarex.framework.zxing.ScreenInfo;
import com.ralrarex.framework.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scan line animation and result points.
 *
 */
public final class ViewfinderView extends View {

	/**
	 * Milliseconds between scheduled redraws of the frame area while scanning.
	 */
	private static final long ANIMATION_DELAY = 100L;
	private static final int OPAQUE = 0xFF;

	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int possibleResultColor;
	/**
	 * Points gathered since the last draw; onDraw swaps in a fresh set each time it consumes a
	 * non-empty one.
	 */
	private Collection<ResultPoint> possibleResultPoints;
	/**
	 * Points drawn bright on the previous frame, drawn faded on this one; null when the previous
	 * frame had none.
	 */
	private Collection<ResultPoint> lastResultPoints;

	private Bitmap scanLightBitmap;

	private int cornerColor;
	private int cornerLength;
	private int cornerWidth;
	private int scanSpeed;
	/**
	 * Top y of the scan light in canvas pixels; 0 means not yet placed, so the first draw seeds it
	 * from frame.top.
	 */
	private int scanLinePos;
	/**
	 * When false, neither the current nor the previous result points are drawn, although the sets
	 * are still swapped.
	 */
	private boolean isCircle;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		Resources resources = getResources();

		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		possibleResultColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet<ResultPoint>(5);
		// Default scan light; initAttributes decodes it again from the attribute or the same
		// fallback resource.
		scanLightBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_light);


		initAttributes(context, attrs);
	}

	// Reads the styled attributes; unset ones fall back to the defaults
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.innerrect);

		// The -1 default marks the attribute as absent, which leaves CameraManager's existing top
		// margin unchanged.
		float marginTop = typedArray.getDimension(R.styleable.innerrect_inner_margintop, -1);
		if (marginTop != -1) {
			CameraManager.frameMarginTop = (int) marginTop;
		}
		// Width and height both default to half the screen width, giving a square frame; for
		// example, a 1080 px wide screen gives 540 x 540.
		CameraManager.frameWidth = (int) typedArray.getDimension(R.styleable.innerrect_inner_width, ScreenInfo.screenWidth / 2);
		CameraManager.frameHeight = (int) typedArray.getDimension(R.styleable.innerrect_inner_height, ScreenInfo.screenWidth / 2);

		cornerColor = typedArray.getColor(R.styleable.innerrect_inner_corner_color,
				Color.parseColor("#45DDDD"));
		// getDimension returns pixels, so the defaults 65 and 15 are raw pixels, not dp.
		cornerLength = (int) typedArray.getDimension(R.styleable.innerrect_inner_corner_length, 65);
		cornerWidth = (int) typedArray.getDimension(R.styleable.innerrect_inner_corner_width, 15);

		typedArray.getDrawable(R.styleable.innerrect_inner_scan_bitmap);
		scanLightBitmap = BitmapFactory.decodeResource(getResources(),
				typedArray.getResourceId(R.styleable.innerrect_inner_scan_bitmap, R.drawable.scan_light));
		// Pixels the scan light moves per redraw; with the default 5 and a 100 ms delay it moves
		// about 50 px per second.
		scanSpeed = typedArray.getInt(R.styleable.innerrect_inner_scan_speed, 5);

		isCircle = typedArray.getBoolean(R.styleable.innerrect_inner_scan_iscircle, true);
		// Recycling returns the array to the framework, so it must come after the last read.
		typedArray.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		// Without a framing rect nothing is drawn, not even the mask, and no further redraw is
		// scheduled.
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four bands around the frame: top, left, right and bottom. The +1 offsets leave the
		// frame's right and bottom edge pixels unmasked.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			// The result bitmap is drawn from the frame's top-left corner, and this branch
			// schedules no animation redraw.
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			drawCornerRects(canvas, frame);

			drawScanLight(canvas, frame);

			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastResultPoints;
			// If no new points arrived, the faded set is dropped, so old dots vanish after one
			// extra frame.
			if (currentPossible.isEmpty()) {
				lastResultPoints = null;
			} else {
				// A fresh set is swapped in before drawing, so points the decoder adds from now on
				// go into the next frame rather than the set being iterated.
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastResultPoints = currentPossible;
				paint.setAlpha(OPAQUE);
				paint.setColor(possibleResultColor);
				if(isCircle){
					for (ResultPoint point : currentPossible) {
						// Point coordinates are taken as relative to the frame, so they are offset
						// by its left and top; bright dots use a 6 px radius.
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
					}
				}
			}
			if (currentLast != null) {
				// OPAQUE / 2 is 127, about half alpha, with a 3 px radius for the previous frame's
				// points.
				paint.setAlpha(OPAQUE / 2);
				paint.setColor(possibleResultColor);
				if(isCircle){
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
					}
				}
			}

			// Request another update at the animation interval, but only
			// repaint the framing rect,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/**
	 * Moves the 30 px tall light down by scanSpeed each frame and wraps it to the top once its top
	 * reaches 30 px above the bottom, keeping the band inside the frame. For example, with top
	 * 200, bottom 740 and speed 5 it is drawn at 205, 210 and so on up to 710, then at 200.
	 */
	private void drawScanLight(Canvas canvas, Rect frame) {
		if (scanLinePos == 0) {
			scanLinePos = frame.top;
		}

		if (scanLinePos >= frame.bottom - 30) {
			scanLinePos = frame.top;
		} else {
			scanLinePos = scanLinePos + scanSpeed;
		}
		Rect scanRect = new Rect(frame.left, scanLinePos, frame.right, scanLinePos + 30);
		// A null source rect stretches the whole bitmap to fill the band.
		canvas.drawBitmap(scanLightBitmap, null, scanRect, paint);
	}

	/**
	 * Draws two filled bars inside each of the four frame corners, one cornerWidth by cornerLength
	 * and one cornerLength by cornerWidth, which together form an L.
	 */
	private void drawCornerRects(Canvas canvas, Rect frame) {
		// The paint settings
		paint.setColor(cornerColor);
		paint.setStyle(Paint.Style.FILL);
		//width of rectangle corner
		int cornerWidth2 = cornerWidth;
		//length of rectangle corner
		int cornerLength2 = cornerLength;

		canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth2, frame.top
				+ cornerLength2, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength2, frame.top
				+ cornerWidth2, paint);
		canvas.drawRect(frame.right - cornerWidth2, frame.top, frame.right, frame.top
				+ cornerLength2, paint);
		canvas.drawRect(frame.right - cornerLength2, frame.top, frame.right, frame.top
				+ cornerWidth2, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength2, frame.left + cornerWidth2,
				frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerWidth2, frame.left + cornerLength2,
				frame.bottom, paint);
		canvas.drawRect(frame.right - cornerWidth2, frame.bottom - cornerLength2, frame.right,
				frame.bottom, paint);
		canvas.drawRect(frame.right - cornerLength2, frame.bottom - cornerWidth2, frame.right,
				frame.bottom, paint);

	}

	/**
	 * With the bitmap gone, the next onDraw takes the scanning branch again, which restarts the
	 * delayed redraw loop.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Adds a possible result point to be rendered in this view
	 * on the next draw.
	 *
	 * @param point
	 *            a point that may be part of the target
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		// Nothing is drawn until the next onDraw, which the scanning branch schedules every 100
		// ms.
		possibleResultPoints.add(point);
	}

}

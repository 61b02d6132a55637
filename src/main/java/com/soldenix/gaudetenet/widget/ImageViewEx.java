package com.soldenix.gaudetenet.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Zoomable photo: the image is fitted into the view (zoom 1), and zoomTo scales it about the view
 * centre between the minimum and maximum zoom.
 */
public class ImageViewEx extends ImageView {
	private static final float MIN_ZOOM = 1f, MAX_ZOOM = 3f;
	private final Matrix matrix = new Matrix();
	private float fit = 1f;
	private float scale = MIN_ZOOM;

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		scale = MIN_ZOOM;
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	/** Width of the image as shown now; 0 while there is no image with a size. */
	public float getImageWidth() {
		Drawable d = getDrawable();
		return d == null || d.getIntrinsicWidth() <= 0 ? 0 : d.getIntrinsicWidth() * fit * scale;
	}

	public float getScale() {
		return scale;
	}

	public float getMiniZoom() {
		return MIN_ZOOM;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	public void zoomTo(float zoom) {
		scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		update();
	}

	private void update() {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		matrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
			int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
			fit = Math.min(w / (float) dw, h / (float) dh);
			matrix.setScale(fit, fit);
			matrix.postTranslate((w - dw * fit) / 2, (h - dh * fit) / 2);
			matrix.postScale(scale, scale, w / 2f, h / 2f);
		}
		setImageMatrix(matrix);
	}
}

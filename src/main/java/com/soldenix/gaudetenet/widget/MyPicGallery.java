package com.soldenix.gaudetenet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * Full-screen photo gallery: each photo fills the gallery, and every touch is also handed to the
 * detector set by the screen (single tap, double tap zoom).
 */
@SuppressWarnings("deprecation")
public class MyPicGallery extends Gallery {
	private GestureDetector detector;

	public MyPicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null) {
			detector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}

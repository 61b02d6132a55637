/*
 * Opens the first recommended case from the home tab and works its photos in MyPicGallery with
 * synthetic touch events: a swipe to the next photo, a double tap to zoom in and out, and a single
 * tap that closes the screen. A second test, with the stub server down, checks that tapping a case
 * starts no activity. The touch helper builds each gesture from one down time, and doubleTap
 * spaces its two taps on the looper clock.
 */
package com.soldenix.gaudetenet.ui.findbusinesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.widget.ImageViewEx;
import com.soldenix.gaudetenet.widget.MyPicGallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.JsonServer;

/** A recommended case on the home tab opens its photos in the zoomable gallery. */
public class CaseGalleryTest extends AppTestCase {

	@Test
	public void aRecommendedCaseOpensItsPhotosToSwipeZoomAndClose() {
		// The first case carries 4 photos, which open in BusinessesPhoto.
		clickRow(cases(), 0);
		BusinessesPhoto photos = follow(BusinessesPhoto.class);
		MyPicGallery gallery = (MyPicGallery) photos.findViewById(R.id.showpicture_gallery);
		assertEquals(4, gallery.getAdapter().getCount());
		ImageViewEx first = (ImageViewEx) gallery.getSelectedView();
		// A photo's width stays 0 until its bitmap is set, so the swipe waits for it.
		waitFor("the photo", () -> first.getImageWidth() > 0);

		// Dragging left from x 250 through 100 to 40 flings towards the next photo.
		touch(gallery, 250, 100, 40);
		// The gallery scrolls by reposting itself at once, so the clock is moved on frame by frame.
		for (int i = 0; i < 100; i++) {
			SystemClock.sleep(16);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(gallery.getSelectedItemPosition() > 0);
		ImageViewEx second = (ImageViewEx) gallery.getSelectedView();
		waitFor("the second photo", () -> second.getImageWidth() > 0);
		// The first double tap zooms to the maximum scale and the second returns to the minimum,
		// both exactly.
		doubleTap(gallery);
		assertEquals(second.getMaxZoom(), second.getScale(), 0);
		doubleTap(gallery);
		assertEquals(second.getMiniZoom(), second.getScale(), 0);
		assertFalse(photos.isFinishing());

		touch(gallery, 100);
		// A lone tap closes the screen; the 500 ms advance lets the pending tap run.
		advance(500);
		assertTrue(photos.isFinishing());
	}

	@Test
	public void aCaseThatCannotBeFetchedOpensNothing() {
		ListView cases = cases();
		JsonServer.setDown(true);
		try {
			clickRow(cases, 0);
			// waitLoaded lets the failed fetch close its loading dialog before the queue is
			// checked.
			waitLoaded();
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			JsonServer.setDown(false);
		}
	}

	/** The recommended cases of the home tab. */
	private ListView cases() {
		return (ListView) startApp().findViewById(R.id.homepage_case);
	}

	private void doubleTap(MyPicGallery gallery) {
		touch(gallery, 100);
		advance(100);
		touch(gallery, 100);
		advance(400);
	}

	/** A finger down at the first x, moved through the others within 10 ms each, and lifted. */
	private static void touch(MyPicGallery gallery, float... xs) {
		// For example touch(g, 250, 100, 40) sends down at time 0, moves at 10 and 20 ms, and up
		// at 30 ms at x 40, all at y 200.
		long down = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], 200, 0));
		for (int i = 1; i < xs.length; i++) {
			gallery.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, xs[i], 200, 0));
		}
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], 200, 0));
	}
}

/*
 * Shows the caller's hall photos in a swipeable gallery. A double tap toggles zoom and a single
 * tap closes the screen. onPreOnCreate reads the photo list from the intent, turns it into strings
 * for GalleryAdapterEx and gives the gallery a gesture detector backed by MySimpleGesture. That
 * listener acts on whichever view the gallery reports as selected.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.adapter.GalleryAdapterEx;
import com.soldenix.gaudetenet.entity.HotelHallsPhotos;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.widget.ImageViewEx;
import com.soldenix.gaudetenet.widget.MyPicGallery;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 展示图片
 */

@ContentView(R.layout.businesses_photo_view)
public class WeddingHotelsPhoto extends BaseActivity {

	@ViewInject(R.id.showpicture_gallery)
	MyPicGallery myPicGallery;

	/**
	 * 详情页面的所有图片
	 */
	private ArrayList<HotelHallsPhotos> listData = new ArrayList<HotelHallsPhotos>();

	/**
	 * 图片adapter
	 */
	GalleryAdapterEx galleryAdapterEx = null;

	@SuppressWarnings("unchecked")
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The caller must put an ArrayList of HotelHallsPhotos under the key "getPhotoList";
		// getStringList reads this list directly.
		this.listData = (ArrayList<HotelHallsPhotos>) this.getIntent()
				.getExtras().get("getPhotoList");
		ArrayList<String> dataList = getStringList();
		galleryAdapterEx = new GalleryAdapterEx(this);
		galleryAdapterEx.setType(1);
		myPicGallery.setVerticalFadingEdgeEnabled(false);
		myPicGallery.setHorizontalFadingEdgeEnabled(false);
		// Touches on the gallery are fed to this detector, which is how double and single taps
		// reach MySimpleGesture.
		myPicGallery.setDetector(new GestureDetector(WeddingHotelsPhoto.this,
				new MySimpleGesture()));
		myPicGallery.setAdapter(galleryAdapterEx);
		myPicGallery.setSelection(0);
		myPicGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// The photo strings are handed over only after the adapter is attached, in the same order
		// as listData.
		galleryAdapterEx.setData(dataList);

	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		// 双击
		public boolean onDoubleTap(MotionEvent e) {
			// Zoom changes only when the selected child is an ImageViewEx whose image width is
			// above 0. If it is zoomed in past its minimum it goes back to the minimum; otherwise
			// it jumps to its maximum.
			View view = myPicGallery.getSelectedView();
			if (view instanceof ImageViewEx) {
				ImageViewEx img = (ImageViewEx) (view);
				if (img.getImageWidth() > 0) {
					if (img.getScale() > img.getMiniZoom()) {
						img.zoomTo(img.getMiniZoom());
					} else {
						img.zoomTo(img.getMaxZoom());
					}
				}
			}
			return true;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) { // 单击
			WeddingHotelsPhoto.this.finish();
			return false;

		}
	}

	/**
	 * Copies each entry's getPhoto() value in order, so three photos give three strings; an empty
	 * listData gives an empty gallery.
	 */
	private ArrayList<String> getStringList() {

		ArrayList<String> data = new ArrayList<String>();

		for (int i = 0; i < listData.size(); i++) {
			HotelHallsPhotos hallsPhotos = listData.get(i);
			data.add(hallsPhotos.getPhoto());

		}
		return data;
	}

	@Override
	public void releaseMemory() {

	}

}

/*
 * Full-screen viewer for one case album. It reduces the CaseAlbums passed under "caseTask" to a
 * list of photo URLs and hands them to a gallery adapter. A gesture detector on the gallery
 * handles touches: a double tap toggles the selected image between its minimum and maximum zoom,
 * and a confirmed single tap closes the viewer.
 */
package com.soldenix.gaudetenet.ui.findbusinesses;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.adapter.GalleryAdapterEx;
import com.soldenix.gaudetenet.entity.CaseAlbumPhoto;
import com.soldenix.gaudetenet.entity.CaseAlbums;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.widget.ImageViewEx;
import com.soldenix.gaudetenet.widget.MyPicGallery;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 商家案例相册图片浏览Activity
 */
@ContentView(value = R.layout.businesses_photo_view)
public class BusinessesPhoto extends BaseActivity {

	@ViewInject(R.id.showpicture_gallery)
	MyPicGallery myPicGallery;

	/**
	 * Replaced by the "caseTask" extra in onPreOnCreate before getStringList reads it.
	 */
	private CaseAlbums listData = new CaseAlbums();

	GalleryAdapterEx galleryAdapterEx = null;

	@Override
	public void releaseMemory() {

	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Requires the "caseTask" extra; if the intent has no extras bundle, this line fails.
		listData = (CaseAlbums) getIntent().getExtras().get("caseTask");
		ArrayList<String> sList = getStringList();

		galleryAdapterEx = new GalleryAdapterEx(this);
		galleryAdapterEx.setType(1);
		myPicGallery.setVerticalFadingEdgeEnabled(false);
		myPicGallery.setHorizontalFadingEdgeEnabled(false);
		myPicGallery.setDetector(new GestureDetector(this,
				new MySimpleGesture()));
		myPicGallery.setAdapter(galleryAdapterEx);
		myPicGallery.setSelection(0);
		myPicGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// The data is set after the adapter is attached and the gallery is positioned at index 0.
		galleryAdapterEx.setData(sList);
	}

	/**
	 * Keeps the album order, with one URL per photo; an empty photo list gives an empty gallery.
	 */
	private ArrayList<String> getStringList() {
		ArrayList<CaseAlbumPhoto> pList = listData.getPhotolist();
		ArrayList<String> data = new ArrayList<String>();
		for (int i = 0; i < pList.size(); i++) {
			CaseAlbumPhoto sc = pList.get(i);
			data.add(sc.getPhoto());
		}
		return data;
	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Acts only when the selected view is an ImageViewEx with a loaded image (width above 0).
		 * For example, at scale 2.0 with a minimum of 1.0 it zooms back to 1.0, and at 1.0 it
		 * zooms to the maximum. It always consumes the event.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View view = myPicGallery.getSelectedView();
			if (view instanceof ImageViewEx) {
				ImageViewEx imageView = (ImageViewEx) view;
				if (imageView.getImageWidth() > 0) {
					if (imageView.getScale() > imageView.getMiniZoom()) {
						imageView.zoomTo(imageView.getMiniZoom());
					} else {
						imageView.zoomTo(imageView.getMaxZoom());
					}
				}
			}
			return true;
		}

		/**
		 * A single tap that is not part of a double tap closes the viewer.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			BusinessesPhoto.this.finish();
			return super.onSingleTapConfirmed(e);
		}
	}
}

/*
 * Full-screen photo viewer that reads a serialized list of HotelPhotos from the launching intent,
 * turns each entry into its photo string, and hands those strings to a GalleryAdapterEx shown in a
 * MyPicGallery. A GestureDetector built on the inner listener is attached to the gallery, so a
 * double tap toggles the selected ImageViewEx between its minimum and maximum zoom, and a
 * confirmed single tap closes the screen. All setup runs in onPreOnCreate, which uses the injected
 * gallery directly, so it must already be bound by then.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.adapter.GalleryAdapterEx;
import com.soldenix.gaudetenet.entity.HotelPhotos;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.widget.ImageViewEx;
import com.soldenix.gaudetenet.widget.MyPicGallery;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.businesses_photo_view)
public class WeddingHotelsStringPhoto extends BaseActivity{
	
	@ViewInject(R.id.showpicture_gallery)
	MyPicGallery myPicGallery;		

	private ArrayList<HotelPhotos> listData = new ArrayList<HotelPhotos>();
	
	GalleryAdapterEx galleryAdapterEx = null;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// 获取传递过来的数据;
		listData = (ArrayList<HotelPhotos>) getIntent().getExtras().getSerializable("getPhotoList");
		// Must run after the extras are read, because getStringList walks listData.
		ArrayList<String> sList = getStringList();
		galleryAdapterEx = new GalleryAdapterEx(this);
		galleryAdapterEx.setType(1);
	
		
		myPicGallery.setVerticalFadingEdgeEnabled(false);
		myPicGallery.setHorizontalFadingEdgeEnabled(false);
		// The gallery forwards its touches to this detector, which is how the double-tap and
		// single-tap handlers below are reached.
		myPicGallery.setDetector(new GestureDetector(this, new MySimpleGesture()));
		

		myPicGallery.setAdapter(galleryAdapterEx);
		// 开始位置;
		myPicGallery.setSelection(0);

		myPicGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// The strings reach the adapter only after it is attached and selection is set, so the
		// gallery draws the photos when this call arrives.
		galleryAdapterEx.setData(sList);
	}
	@Override
	public void releaseMemory() {
		
	}
	 private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener{
			public boolean onDoubleTap(MotionEvent e) {
				View view = myPicGallery.getSelectedView();
				if (view instanceof ImageViewEx) {
					ImageViewEx imageViewEx = (ImageViewEx) view;
						// A width of zero means no picture is loaded yet, so zooming is skipped;
						// any scale above the minimum zooms out, and otherwise it zooms to the
						// maximum.
						if (imageViewEx.getImageWidth() > 0) {
							// 双击在最小缩放与最大缩放之间切换；
							if (imageViewEx.getScale() > imageViewEx
									.getMiniZoom())
								imageViewEx.zoomTo(imageViewEx.getMiniZoom());
							else
								imageViewEx.zoomTo(imageViewEx.getMaxZoom());	
						}
					}
				// Returning true consumes the double tap.
				return true;
			}
			/**
			 * A single tap is only confirmed once no second tap follows, so a double tap never
			 * closes the screen.
			 */
			public boolean onSingleTapConfirmed(MotionEvent e) {
				WeddingHotelsStringPhoto.this.finish();
				return false;
			}
		 }
	/**
	 * Keeps the order of listData, so gallery position 0 is the first HotelPhotos; an empty list
	 * gives an empty gallery, and listData must not be null.
	 */
	private ArrayList<String> getStringList(){
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < listData.size(); i++) {
			HotelPhotos hotelPhotos = listData.get(i);
			list.add(hotelPhotos.getPhoto());
		}
		return list;
	}
}

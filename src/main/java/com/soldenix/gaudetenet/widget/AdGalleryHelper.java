/*
 * Builds a photo banner view from a list of hotel photos. The constructor inflates the layout and
 * adds one round indicator dot per photo. It then wires an adapter that loads each photo into a
 * cell and a selection listener that recolours the dots. Callers take the finished view from
 * getLayout and may call startAutoSwitch afterwards; the switcher Runnable re-posts itself, so it
 * keeps firing every switchMs. Dots and gallery positions share indexes because the dot count and
 * the adapter count both come from the same photos list.
 */
package com.soldenix.gaudetenet.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.HotelPhotos;
import com.soldenix.gaudetenet.utils.ImageUtils;
import com.soldenix.gaudetenet.utils.Tools;

import java.util.ArrayList;

/**
 * Photo banner (layout adgallery_hellper): an AdGallery of the hotel photos with one dot per photo
 * (the shown photo's dot is red); startAutoSwitch steps on to the next photo every switchMs.
 */
public class AdGalleryHelper {
	/**
	 * Dot fill colours: SHOWN for the selected photo's dot, OTHER for every other dot.
	 */
	private static final int SHOWN = 0xFFE8546B, OTHER = 0xFFDDDDDD;
	private final View layout;
	private final AdGallery mAdGallery;
	private final LinearLayout mark;
	private final int switchMs;
	/**
	 * Moves the gallery on and schedules itself again; each startAutoSwitch call posts it once
	 * more, so two calls run two chains.
	 */
	private final Runnable switcher = new Runnable() {
		@Override
		public void run() {
			mAdGallery.left(0);
			// Posted through the view: once the screen is gone the view is detached and the
			// switching stops.
			mAdGallery.postDelayed(this, switchMs);
		}
	};

	public AdGalleryHelper(Context activity, final ArrayList<HotelPhotos> photos, int switchMs) {
		this.switchMs = switchMs;
		final LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated with no parent, so the layout params are set by hand on the next line.
		layout = inflater.inflate(R.layout.adgallery_hellper, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mAdGallery = (AdGallery) layout.findViewById(R.id.gallerypop);
		mark = (LinearLayout) layout.findViewById(R.id.home_pop_gallery_mark);
		// 8 dp in pixels, used for each dot's width and height; at density 2.0 the dots are 16 px
		// with an 8 px left margin.
		int size = (int) (8 * activity.getResources().getDisplayMetrics().density);
		for (int i = 0; i < photos.size(); i++) {
			View dot = new View(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			// Only the first dot starts highlighted, matching position 0.
			shape.setColor(i == 0 ? SHOWN : OTHER);
			// Each dot gets its own GradientDrawable so onItemSelected can cast the background
			// back and recolour one dot without touching the others.
			dot.setBackgroundDrawable(shape);
			mark.addView(dot, lp);
		}
		mAdGallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return photos.size();
			}

			public Object getItem(int position) {
				return photos.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			// Reuses convertView when the gallery offers one, but issues the image load on every
			// call, recycled or new, so the cell is pointed at this position's photo.
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.adgallery_image, parent, false);
				}
				ImageUtils.loadImage(Tools.getPhotoOption(), (ImageView) convertView.findViewById(R.id.gallery_image),
						photos.get(position).getPhoto(), null);
				return convertView;
			}
		});
		mAdGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Colours only the dot at the selected position; this relies on dot order matching
				// adapter positions, which holds because both are built from photos in order.
				for (int i = 0; i < mark.getChildCount(); i++) {
					((GradientDrawable) mark.getChildAt(i).getBackground())
							.setColor(i == position ? SHOWN : OTHER);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public View getLayout() {
		return layout;
	}

	public AdGallery getmAdGallery() {
		return mAdGallery;
	}

	/**
	 * The first step comes after one full switchMs delay, not immediately.
	 */
	public void startAutoSwitch() {
		mAdGallery.postDelayed(switcher, switchMs);
	}
}

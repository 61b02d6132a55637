/*
 * Feeds a list of image URLs to a list or gallery view, inflating one photo layout per row and
 * reusing it through a holder. setData swaps the list and refreshes the view. getView records
 * which position it is drawing, binds the holder's fields by annotation injection the first time a
 * view is inflated, and hands the URL, image view and progress bar to ImageUtils.loadImage.
 */
package com.soldenix.gaudetenet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.utils.ImageUtils;
import com.soldenix.gaudetenet.utils.Tools;
import com.soldenix.gaudetenet.widget.ImageViewEx;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapterEx extends BaseAdapter {
	private List<String> mItems = new ArrayList<String>();
	private Context context;
	private int type = 0;
	private int position;

	public GalleryAdapterEx(Context context) {
		this.context = context;
	}

	public void setData(List<String> items) {
		mItems = items;
		notifyDataSetChanged();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getCount() {
		// A null list passed to setData counts as empty here rather than throwing.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Keeps the most recently bound row, so getPosition reports the last row drawn, not a
		// selected one.
		setPosition(position);
		PhotoHolder holder = null;
		// Injection runs once per newly inflated view; recycled views reuse the holder stored in
		// their tag.
		if (convertView == null) {
			holder = new PhotoHolder();
			convertView = Utils.LoadXmlView(context, R.layout.photo_pic_view);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		String data = mItems.get(position);
		ImageUtils.loadImage(Tools.getPicPhotoOption(), holder.pic_image, data,
				holder.pull_to_refresh_progress);
		return convertView;
	}

	class PhotoHolder {
		@ViewInject(R.id.pic_image)
		ImageViewEx pic_image;
		@ViewInject(R.id.pull_to_refresh_progress)
		ProgressBar pull_to_refresh_progress;
	}
}

/*
 * Renders Hotel entries as rows showing a thumbnail, title, address, star type, rating and
 * starting price. The image options are fetched once in the constructor and reused for every row.
 * getView inflates a view and injects a holder only when no recycled view is given, and otherwise
 * reads the holder from the view's tag.
 */
package com.soldenix.gaudetenet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.Hotel;
import com.soldenix.gaudetenet.utils.ImageUtils;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class WeddingHotelAdapter extends BaseAdapter{
	private ArrayList<Hotel> list =new ArrayList<Hotel>();
	Context mContext;
	private DisplayImageOptions getPhotoOption;
	
	public WeddingHotelAdapter(Context mContext){
		this.mContext =mContext;
		getPhotoOption = Tools.getPhotoOption();
	}
	
	/**
	 * Replaces the backing list by reference and does not notify observers itself; the list must
	 * not be null, since getCount calls size on it.
	 */
	public void updateList(ArrayList<Hotel> list){
		this.list =list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hotel item = list.get(position);
		WeddingHotelHolder holder =null ;
		if (convertView==null) {
			holder =new WeddingHotelHolder();
			convertView =Utils.LoadXmlView(mContext, R.layout.weding_hotels_item_view);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder =  (WeddingHotelHolder)convertView.getTag();
		}
	
		ImageUtils.loadImage(getPhotoOption, holder.image, item.getThumb(),null);
		// Concatenating with an empty string turns a null title or address into the text "null"
		// instead of throwing.
		holder.we_hotel_title.setText(item.getTitle() + "");
		holder.we_hotel_address.setText(item.getAddr() + "");
		// A missing star value leaves the type label with nothing after it.
		if (item.getStar()!=null) {
			holder.we_hotel_type.setText("类型：" +item.getStar());
		}else {
			holder.we_hotel_type.setText("类型：");
		}
		// The rating label shows the score only when the comments field is non-empty; otherwise
		// the label is shown bare.
		if (!Utils.isEmpty(item.getComments())) {
			holder.we_hotel_comment.setText("评价：" +item.getScore());
		}else {
			holder.we_hotel_comment.setText("评价：");
		}
		// For a minimum price of 300 the text reads ￥300起; with no price the field is set to empty
		// so a recycled row shows no stale price.
		if (!Utils.isEmpty(item.getMin_price())) {
			holder.we_hotel_price.setText("￥" + item.getMin_price()+"起");
		}else {
			holder.we_hotel_price.setText("");
		}
		return convertView;
	}

	/**
	 * 酒店
	 * 
	 * */
	class WeddingHotelHolder{
		@ViewInject(R.id.image)
		public ImageView image;
		@ViewInject(R.id.we_hotel_title)
		public TextView we_hotel_title;
		@ViewInject(R.id.we_hotel_address)
		public TextView we_hotel_address;
		@ViewInject(R.id.we_hotel_type)
		public TextView we_hotel_type;
		@ViewInject(R.id.we_hotel_comment)
		public TextView we_hotel_comment;
		@ViewInject(R.id.we_hotel_price)
		public TextView we_hotel_price;
	}
}

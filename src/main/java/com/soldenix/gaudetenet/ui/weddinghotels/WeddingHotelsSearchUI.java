/*
 * Lets the user pick one value in each of four filter groups and type a name keyword, then tells
 * the hotel list fragment to reload with those choices and closes. The group definitions come from
 * FileManagement's cached hotel types. When there is no cache, a server request fills it and then
 * calls loadData. loadData fills four value lists, each starting with an added blank entry, and
 * gives them to four grid adapters. WeddingSearchAdapter draws one row per group and puts the
 * matching grid adapter in it. Each group keeps a selected index and a parallel list of flags that
 * its grid reads to highlight the chosen cell.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.entity.AttrValues;
import com.soldenix.gaudetenet.entity.QueryHotleType;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpQueryConditionTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.homepage.WeddingHotelsBaseFragment;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.soldenix.gaudetenet.widget.MyListView;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;

@ContentView(R.layout.wedding_hotel_query_view)
public class WeddingHotelsSearchUI extends BaseActivity {

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {

		// 设置显示区域
		this.searchAdapter = new WeddingSearchAdapter(this);
		this.myListView.setAdapter(this.searchAdapter);

		// With no cached types, a loading dialog is shown and the request's handler calls loadData
		// later; otherwise the groups are built at once.
		if(FileManagement.getHotelType() == null) {
			ProgressDialogUtil.startLoad(this,"正在加载中...");
			getHotelTypeData();
		} else {
			loadData();
		}


	}

	public void loadData() {

		// 数组初始化
		this.hotTypeList.clear();
		this.hotTypeList = FileManagement.getHotelType();

		// Groups are bound by list index: 0 area, 1 price, 2 zhuoShu, 3 attr, so the order of the
		// cached list decides which group each row filters.
		for (int i = 0; i < this.hotTypeList.size(); i++) {
			QueryHotleType typesData = hotTypeList.get(i);
			if (i == 0) {
				// An empty AttrValues goes first in every group, so selection index 0 means that
				// added entry; the grids label it 不限 when its title is empty.
				areaData.add(new AttrValues());
				areaData.addAll(typesData.getList());
				adapter1 = new WeddingHotelTpyeAdapter(WeddingHotelsSearchUI.this);
				adapter1.updateAdapter(areaData);
			} else if (i == 1) {
				priceData.add(new AttrValues());
				priceData.addAll(typesData.getList());
				adapter2 = new WeddingHotelTpyeAdapter1(WeddingHotelsSearchUI.this);
				adapter2.updateAdapter(priceData);
			} else if (i == 2) {
				zhuoShuData.add(new AttrValues());
				zhuoShuData.addAll(typesData.getList());
				adapter3 = new WeddingHotelTpyeAdapter2(WeddingHotelsSearchUI.this);
				adapter3.updateAdapter(zhuoShuData);
			} else if (i == 3) {
				attrData.add(new AttrValues());
				attrData.addAll(typesData.getList());
				adapter4 = new WeddingHotelTpyeAdapter3(WeddingHotelsSearchUI.this);
				adapter4.updateAdapter(attrData);
			} else if (i == 4) {
				// Removes the fifth group while the loop is still running; the loop bound reads
				// the reduced size on the next check.
				this.hotTypeList.remove(i);
			}
		}

		// Drops the last group while more than four remain. Example: six groups lose index 4 in
		// the loop, leaving five, and the loop ends at i = 5; this line then removes the last one,
		// leaving four rows.
		if (hotTypeList.size() > 4) {
			this.hotTypeList.remove(this.hotTypeList.size() - 1);
		}

		// 改变背景
		chanageItemBg(position1);
		chanageItemBg1(position2);
		chanageItemBg2(position3);
		chanageItemBg3(position4);

	}

	/**
	 * Rebuilds bool1 with one flag per areaData entry, true only at position. For example, three
	 * entries and position 1 give [false, true, false], and a position out of range leaves every
	 * flag false. Views are refreshed only once adapter1 exists.
	 */
	public void chanageItemBg(int position) {
		bool1.clear();
		for (int i = 0; i < areaData.size(); i++) {
			if (i == position) {
				bool1.add(true);
			} else {
				bool1.add(false);
			}
		}
		if (adapter1 != null) {
			adapter1.notifyDataSetChanged();
			searchAdapter.notifyDataSetChanged();// 刷新listview
		}

	}

	/**
	 * Same as chanageItemBg, but for the price group: it uses priceData, bool2 and adapter2.
	 */
	public void chanageItemBg1(int position) {
		bool2.clear();
		for (int i = 0; i < priceData.size(); i++) {
			if (i == position) {
				bool2.add(true);
			} else {
				bool2.add(false);
			}
		}
		if (adapter2 != null) {
			adapter2.notifyDataSetChanged();
			searchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same pattern for the zhuoShu group, using zhuoShuData, bool3 and adapter3.
	 */
	public void chanageItemBg2(int position) {
		bool3.clear();
		for (int i = 0; i < zhuoShuData.size(); i++) {
			if (i == position) {
				bool3.add(true);
			} else {
				bool3.add(false);
			}
		}
		if (adapter3 != null) {
			adapter3.notifyDataSetChanged();
			searchAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Same pattern for the attr group, using attrData, bool4 and adapter4.
	 */
	public void chanageItemBg3(int position) {
		bool4.clear();
		for (int i = 0; i < attrData.size(); i++) {
			if (i == position) {
				bool4.add(true);
			} else {
				bool4.add(false);
			}
		}
		if (adapter4 != null) {
			adapter4.notifyDataSetChanged();
			searchAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void releaseMemory() {

	}

	/**
	 * Groups shown as rows; its size is the row count of WeddingSearchAdapter.
	 */
	private ArrayList<QueryHotleType> hotTypeList = new ArrayList<QueryHotleType>();



	WeddingSearchAdapter searchAdapter = null;

	/**
	 * Outer list adapter: each row holds a title label and a grid of that group's values.
	 */
	class WeddingSearchAdapter extends BaseAdapter {

		Context mContext;

		public WeddingSearchAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return hotTypeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return hotTypeList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ShopTypeValulsHolder holder = null;
			QueryHotleType valuls =	hotTypeList.get(position);
			// A recycled row brings its holder as the tag, so inflation and view injection happen
			// only for new rows.
			if (convertView == null) {
				holder = new ShopTypeValulsHolder();
				convertView = Utils.LoadXmlView(WeddingHotelsSearchUI.this, R.layout.find_bus_sreach_view);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ShopTypeValulsHolder) convertView.getTag();
			}

			// The title is followed by a full-width colon.
			holder.merchant_area.setText(valuls.getTitle() + "：");
			if (position == 0) {
				// If a row is drawn before loadData has run, an empty adapter is made here.
				// loadData later makes a new adapter1 and notifies the row list, so the row is
				// bound again with the filled adapter.
				if(adapter1 == null) {
					adapter1 = new WeddingHotelTpyeAdapter(WeddingHotelsSearchUI.this);
				}
				holder.area_gridview2.setAdapter(adapter1);
			} else if (position == 1) {
				if(adapter2 == null) {
					adapter2 = new WeddingHotelTpyeAdapter1(WeddingHotelsSearchUI.this);
				}
				holder.area_gridview2.setAdapter(adapter2);
			} else if (position == 2) {
				if(adapter3 == null) {
					adapter3 = new WeddingHotelTpyeAdapter2(WeddingHotelsSearchUI.this);
				}
				holder.area_gridview2.setAdapter(adapter3);
			} else if (position == 3) {
				if(adapter4 == null) {
					adapter4 = new WeddingHotelTpyeAdapter3(WeddingHotelsSearchUI.this);
				}
				holder.area_gridview2.setAdapter(adapter4);
			}
			return convertView;
		}
		class ShopTypeValulsHolder {
			@ViewInject(R.id.merchant_area)
			public TextView merchant_area;
			@ViewInject(R.id.area_gridview2)
			public GridView area_gridview2;
		}
	}

	@ViewInject(R.id.wedding_scroll)
	ScrollView myScroll;
	@ViewInject(R.id.wedding_sreach_listview)
	MyListView myListView;

	/**
	 * 商家名称模糊查询条件
	 */
	@ViewInject(R.id.wedding_edittext)
	EditText wedding_edittext;

	WeddingHotelTpyeAdapter adapter1;
	WeddingHotelTpyeAdapter1 adapter2;
	WeddingHotelTpyeAdapter2 adapter3;
	WeddingHotelTpyeAdapter3 adapter4;

	/**
	 * Value lists per group; index i here lines up with index i in that group's flag list and is
	 * what the grid shows at cell i.
	 */
	private ArrayList<AttrValues> areaData = new ArrayList<AttrValues>();
	private ArrayList<AttrValues> attrData = new ArrayList<AttrValues>();
	private ArrayList<AttrValues> priceData = new ArrayList<AttrValues>();
	private ArrayList<AttrValues> zhuoShuData = new ArrayList<AttrValues>();

	/**
	 * Highlight flags read by the grids; bool1 to bool4 follow areaData, priceData, zhuoShuData
	 * and attrData in that order.
	 */
	private ArrayList<Boolean> bool1 = new ArrayList<Boolean>();
	private ArrayList<Boolean> bool2 = new ArrayList<Boolean>();
	private ArrayList<Boolean> bool3 = new ArrayList<Boolean>();
	private ArrayList<Boolean> bool4 = new ArrayList<Boolean>();

	/**
	 * Selected index per group, in the same order as the flags; 0 picks the blank first entry, and
	 * these indexes are read again by the query button.
	 */
	private int position1 = 0;
	private int position2 = 0;
	private int position3 = 0;
	private int position4 = 0;

	/**
	 * Grid adapter for the area group; getItem returns the position itself, not the AttrValues.
	 */
	class WeddingHotelTpyeAdapter extends BaseAdapter {
		Context mContext;

		ArrayList<AttrValues> list = new ArrayList<AttrValues>();

		public WeddingHotelTpyeAdapter(Context context) {
			this.mContext = context;
		}

		/**
		 * Keeps the list passed in rather than a copy, so it shares its entries with areaData.
		 */
		public void updateAdapter(ArrayList<AttrValues> listdata) {
			this.list = listdata;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = Utils.LoadXmlView(
						WeddingHotelsSearchUI.this, R.layout.wedding_hotel_query_type_view_item);
			}
			final AttrValues ar = list.get(position);
			TextView hot_city_name = (TextView) convertView.findViewById(R.id.hot_city_name);
			if (Utils.isEmpty(ar.getTitle())) {
				hot_city_name.setText("不限");
			} else {
				hot_city_name.setText(ar.getTitle());
			}
			// Reads this cell's flag; bool1 must be at least as long as the list, which
			// chanageItemBg ensures after loadData fills areaData.
			boolean isVies = bool1.get(position);
			if (isVies) {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				hot_city_name.setTextColor(getResources().getColor(R.color.white));
			} else {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				hot_city_name.setTextColor(getResources().getColor(R.color.graytext));
			}

			// A click records the index as the area choice and rebuilds the flags, which redraws
			// the grid with the new highlight.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position1 = position;
					chanageItemBg(position);
				}
			});
			return convertView;
		}
	}

	/**
	 * Grid adapter for the price group; it works like WeddingHotelTpyeAdapter but uses bool2,
	 * position2 and chanageItemBg1.
	 */
	class WeddingHotelTpyeAdapter1 extends BaseAdapter {
		Context mContext;

		ArrayList<AttrValues> list = new ArrayList<AttrValues>();

		public WeddingHotelTpyeAdapter1(Context context) {
			this.mContext = context;
		}

		public void updateAdapter(ArrayList<AttrValues> listdata) {
			this.list = listdata;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = Utils.LoadXmlView(WeddingHotelsSearchUI.this, R.layout.wedding_hotel_query_type_view_item);
			}
			final AttrValues ar = list.get(position);
			TextView hot_city_name = (TextView) convertView.findViewById(R.id.hot_city_name);
			if (Utils.isEmpty(ar.getTitle())) {
				hot_city_name.setText("不限");
			} else {
				hot_city_name.setText(ar.getTitle());
			}

			boolean isVies = bool2.get(position);
			if (isVies) {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				hot_city_name.setTextColor(getResources().getColor(R.color.white));
			} else {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				hot_city_name.setTextColor(getResources().getColor(R.color.graytext));
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position2 = position;
					chanageItemBg1(position);

				}
			});
			return convertView;
		}
	}

	/**
	 * Grid adapter for the zhuoShu group, using bool3, position3 and chanageItemBg2.
	 */
	class WeddingHotelTpyeAdapter2 extends BaseAdapter {
		Context mContext;

		ArrayList<AttrValues> list = new ArrayList<AttrValues>();

		public WeddingHotelTpyeAdapter2(Context context) {
			this.mContext = context;
		}

		public void updateAdapter(ArrayList<AttrValues> listdata) {
			this.list = listdata;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = Utils.LoadXmlView(WeddingHotelsSearchUI.this, R.layout.wedding_hotel_query_type_view_item);
			}
			final AttrValues ar = list.get(position);
			TextView hot_city_name = (TextView) convertView
					.findViewById(R.id.hot_city_name);
			if (Utils.isEmpty(ar.getTitle())) {
				hot_city_name.setText("不限");
			} else {
				hot_city_name.setText(ar.getTitle());
			}

			boolean isVies = bool3.get(position);
			if (isVies) {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				hot_city_name.setTextColor(getResources().getColor(R.color.white));
			} else {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				hot_city_name.setTextColor(getResources().getColor(R.color.graytext));
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position3 = position;
					chanageItemBg2(position);

				}
			});
			return convertView;
		}
	}

	/**
	 * Grid adapter for the attr group, using bool4, position4 and chanageItemBg3.
	 */
	class WeddingHotelTpyeAdapter3 extends BaseAdapter {
		Context mContext;

		ArrayList<AttrValues> list = new ArrayList<AttrValues>();

		public WeddingHotelTpyeAdapter3(Context context) {
			this.mContext = context;
		}

		public void updateAdapter(ArrayList<AttrValues> listdata) {
			this.list = listdata;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = Utils.LoadXmlView(WeddingHotelsSearchUI.this, R.layout.wedding_hotel_query_type_view_item);
			}
			final AttrValues ar = list.get(position);
			TextView hot_city_name = (TextView) convertView.findViewById(R.id.hot_city_name);
			if (Utils.isEmpty(ar.getTitle())) {
				hot_city_name.setText("不限");
			} else {
				hot_city_name.setText(ar.getTitle());
			}

			boolean isVies = bool4.get(position);
			if (isVies) {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				hot_city_name.setTextColor(getResources().getColor(R.color.white));
			} else {
				hot_city_name.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				hot_city_name.setTextColor(getResources().getColor(R.color.graytext));
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position4 = position;
					chanageItemBg3(position);
				}
			});
			return convertView;
		}
	}

	/**
	 * 查询按钮点击事件
	 */
	@OnClick( {
			R.id.my_back,R.id.wedding_query_button})
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.my_back:
			WeddingHotelsSearchUI.this.finish();
			break;
		case R.id.wedding_query_button:
			// The query runs only when the hotel list fragment instance and the sort info exist,
			// and loadData has filled the four groups (attrData is the last it fills). Otherwise
			// the tap does nothing and the screen stays open.
			if(WeddingHotelsBaseFragment.getInstans != null
					&& FileManagement.getSortByInfo() != null && attrData.size() > 0) {
				// Each group's selected index picks an attr_value_id. The request takes them in
				// the order area, attr, price, zhuoshu, which differs from the row order.
				String areaInfo = areaData.get(position1).getAttr_value_id();
				String attrInfo = attrData.get(position4).getAttr_value_id();
				String priceInfo = priceData.get(position2).getAttr_value_id();
				String zhuoshu = zhuoShuData.get(position3).getAttr_value_id();
				// Resets the fragment's cuttCount to 1 before the fetch. The sort value comes from
				// the cached sort info at the fragment's totelType index, and the name filter is
				// the edit text's current content.
				WeddingHotelsBaseFragment.getInstans.cuttCount = 1;
				WeddingHotelsBaseFragment.getInstans.getHotelListData(
						0,FileManagement.getSortByInfo().get(WeddingHotelsBaseFragment.getInstans.totelType),
						areaInfo,attrInfo,priceInfo,zhuoshu,wedding_edittext.getText().toString());
				// The screen closes only after the fragment has been asked to load.
				WeddingHotelsSearchUI.this.finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 从服务器获取酒店类型的数据
	 */
	public void getHotelTypeData() {

		// Sends the request only when a current city with a non-empty id exists; otherwise the
		// loading dialog is stopped here, as no handler will do it.
		if(FileManagement.getCurrCity() != null
				&& !Utils.isEmpty(FileManagement.getCurrCity().getCityid())) {
			// The handler runs on the main looper, so it can close the dialog and call loadData,
			// which touches views. It gets the finished task as msg.obj.
			HttpQueryConditionTask task = new HttpQueryConditionTask(new Handler(
					Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ProgressDialogUtil.stopLoad();
					HttpQueryConditionTask	task = (HttpQueryConditionTask) msg.obj;
					// isDataExist chooses the branch: -1 shows a no-data prompt, 0 may cache and
					// rebuild, and any other value shows a network prompt.
					switch (task.isDataExist()) {
						case -1:
							// 没有数据
							Tools.showPrompt("暂无数据！",Tools.TOAST_SHOW);
							break;
						case 0:
							// For 0, the type list is cached and the groups are rebuilt only when
							// getError() returns a non-empty string; otherwise only the dialog is
							// closed.
							if(!Utils.isEmpty(task.getError())) {
								FileManagement.saveHotelType(task.getqTypeList());
								loadData();
							}
							break;
						default:
							// 其他错误
							Tools.showPrompt("网络异常！",Tools.TOAST_SHOW);
							break;
					}
				}
			},1);
			try {
				// GET request with the current city id as the city_id parameter; any of the three
				// exceptions is only printed.
				task.sendRequest(Constants.HOTELFETCH,
						HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "city_id" },
						new Object[] { FileManagement.getCurrCity().getCityid()},null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}
		} else {
			ProgressDialogUtil.stopLoad();
		}


	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch outside the name field, as judged by Utils.isEvenAboveView, hides the keyboard.
		// The event is still dispatched as usual.
		if (!Utils.isEvenAboveView(wedding_edittext, ev)) {
			GaudetenetApplication.hideInputMethodManager(
					WeddingHotelsSearchUI.this);
		}

		return super.dispatchTouchEvent(ev);
	}
}

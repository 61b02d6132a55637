/*
 * Lets the user pick one value in each of four shop search filters (area, price, type and feature)
 * and then hands the chosen ids to the shop list screen. Startup sends a GET request for the
 * filter conditions of one shop category, and its main-thread handler fills one value list per
 * condition. It then calls updateData, which builds the per-list selection flags and attaches the
 * outer list adapter. That outer adapter gives each condition row a grid adapter chosen by row
 * index. A grid click stores the chosen index and redraws the flags, and the search button reads
 * those indices back to look up each list's chosen value.
 */
package com.soldenix.gaudetenet.ui.findbusinesses;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.AttrValues;
import com.soldenix.gaudetenet.entity.QueryHotleType;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpShopQueryTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.homepage.FindBusinessesFragment;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * The layout is bound by annotation, and the fields marked with ViewInject are filled from it by
 * view id rather than by findViewById calls.
 */
@ContentView(R.layout.find_businesses_search_view)
public class BusinessesSearch extends BaseActivity {

	@ViewInject(R.id.find_bus_sreach_listview)
	ListView find_bus_sreach_listview;
	@ViewInject(R.id.find_bus_serch_button)
	Button find_bus_serch_button;

	// 查询条件列表适配器
	BusinessesSearchAdapter searchAdapter = null;

	// 商家策略类型
	BusinessesGridAdapter adapter1;
	/**
	 * Like adapter1 and the other grid adapters, these stay null until
	 * BusinessesSearchAdapter.getView first builds the matching row; each is then reused for every
	 * later bind of that row.
	 */
	BusinessesGridAdapter1 adapter2;
	BusinessesGridAdapter2 adapter3;
	BusinessesGridAdapter3 adapter4;

	/**
	 * Holds the condition entries still in use after "sortBy" is removed. Its order decides which
	 * row shows which grid: index 0 is area, 1 price, 2 type and 3 feature.
	 */
	private ArrayList<QueryHotleType> shopTypeValuls = new ArrayList<QueryHotleType>();

	/**
	 * Area values (list), price values, type values and feature values each start with one blank
	 * AttrValues. Its title is shown through the empty-title branch in the grid adapters, so index
	 * 0 of each list is that leading entry.
	 */
	private ArrayList<AttrValues> list = new ArrayList<AttrValues>();
	private ArrayList<AttrValues> priceList = new ArrayList<AttrValues>();
	private ArrayList<AttrValues> typeList = new ArrayList<AttrValues>();
	private ArrayList<AttrValues> attrList = new ArrayList<AttrValues>();

	/**
	 * bool1 to bool4 hold one flag per entry of list, priceList, attrList and typeList in that
	 * order. Only the entry at position1 to position4 is true, and the grid adapters read these
	 * flags by row position to pick the highlighted style.
	 */
	private ArrayList<Boolean> bool1 = new ArrayList<Boolean>();
	/**
	 * Each positionN starts at 0, so before any click the search sends the leading entry of its
	 * list.
	 */
	private int position1 = 0;

	private ArrayList<Boolean> bool2 = new ArrayList<Boolean>();
	private int position2 = 0;

	private ArrayList<Boolean> bool3 = new ArrayList<Boolean>();
	private int position3 = 0;

	private ArrayList<Boolean> bool4 = new ArrayList<Boolean>();
	private int position4 = 0;

	@Override
	public void onPreOnCreate(Bundle icicle) {
		// Requires the launching intent to carry extras with an int "position". It indexes
		// FileManagement.getShopCaseType() to pick the category whose cat_id is requested.
		int type = this.getIntent().getExtras().getInt("position");

		// With no stored case types, no request is sent and the screen keeps its empty list and
		// hidden search button.
		if (FileManagement.getShopCaseType() != null) {
			ProgressDialogUtil.startLoad(this, "正在加载中...");
			httpGetShopQueryCondition(FileManagement.getShopCaseType()
					.get(type).getCat_id());
		}

	}

	// 商家地区
	public void chanageItemBg(int position) {
		// Rebuilds the flags from scratch to match list's current size. For example, 3 entries and
		// position 1 give [false, true, false], and a position past the end leaves every flag
		// false.
		bool1.clear();
		for (int i = 0; i < list.size(); i++) {
			if (i == position) {
				bool1.add(true);
			} else {
				bool1.add(false);
			}
		}

		// adapter1 is only created inside searchAdapter.getView, so a non-null adapter1 means
		// searchAdapter is already set; on first load both notify calls are skipped.
		if (adapter1 != null) {
			adapter1.notifyDataSetChanged();
			searchAdapter.notifyDataSetChanged();

		}
	}

	// 商家价格
	public void chanageItemBg1(int position) {
		bool2.clear();
		for (int i = 0; i < priceList.size(); i++) {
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

	// 商家特色
	public void chanageItemBg2(int position) {
		bool3.clear();
		for (int i = 0; i < attrList.size(); i++) {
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

	// 商家类型
	public void chanageItemBg3(int position) {
		bool4.clear();
		for (int i = 0; i < typeList.size(); i++) {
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
	 * Handles both the back button and the search button through the annotation binding; any other
	 * view id falls through to default.
	 */
	@OnClick({ R.id.my_back, R.id.find_bus_serch_button })
	public void star(View v) {
		switch (v.getId()) {
		case R.id.my_back:
			finish();
			break;
		case R.id.find_bus_serch_button:
			AttrValues area = new AttrValues();
			AttrValues av = new AttrValues();
			AttrValues st = new AttrValues();
			AttrValues p = new AttrValues();

			// An empty list keeps a new AttrValues here, so its attr_value_id is sent for that
			// filter instead of indexing into the list.
			if (list.size() > 0) {
				area = list.get(position1);
			}

			if (attrList.size() > 0) {
				av = attrList.get(position3);
			}

			if (typeList.size() > 0) {
				st = typeList.get(position4);
			}

			if (priceList.size() > 0) {
				p = priceList.get(position2);
			}

			// The shop list is reached through FindBusinessesFragment's static getInstans.
			// cuttCount is set to 1 before the new request is made, and the screen closes only
			// when that instance exists.
			if (FindBusinessesFragment.getInstans != null) {
				FindBusinessesFragment.getInstans.cuttCount = 1;
				FindBusinessesFragment.getInstans.getShopsListHttpRequest(
						area.getAttr_value_id(), st.getAttr_value_id(),
						av.getAttr_value_id(), p.getAttr_value_id());
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Must run after the four value lists are filled: the flags are sized from them, and the grid
	 * adapters later index the flags by the same positions. The search button stays hidden until
	 * this point, and a new outer adapter is attached each time.
	 */
	public void updateData() {
		chanageItemBg(position1);
		chanageItemBg1(position2);
		chanageItemBg2(position3);
		chanageItemBg3(position4);
		find_bus_serch_button.setVisibility(View.VISIBLE);
		searchAdapter = new BusinessesSearchAdapter(this);
		find_bus_sreach_listview.setAdapter(searchAdapter);
	}

	// 商户查询参数
	public void httpGetShopQueryCondition(String typeCatId) {

		// The handler is bound to the main looper, so the list clearing and adapter updates in
		// handleMessage run on the UI thread. The loading dialog started in onPreOnCreate is
		// stopped there first, whatever the result.
		HttpShopQueryTask taskData = new HttpShopQueryTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpShopQueryTask sData = (HttpShopQueryTask) msg.obj;
				// isDataExist is read as -1 for no data, 0 for usable data, and any other value as
				// a network failure.
				switch (sData.isDataExist()) {
				case -1:
					Tools.showPrompt("暂无数据！", Tools.TOAST_SHOW);
					break;
				case 0:
					// All lists are cleared before refilling, so a repeated response does not
					// append to the earlier values.
					list.clear();
					attrList.clear();
					priceList.clear();
					typeList.clear();
					shopTypeValuls.clear();

					// The condition list from the response is handed to FileManagement and then
					// kept as shopTypeValuls. The "sortBy" removal below changes that same list
					// object.
					FileManagement.setShopTypeData(sData.getqTypeList());
					shopTypeValuls = sData.getqTypeList();

					for (int i = 0; i < shopTypeValuls.size(); i++) {
						QueryHotleType data = shopTypeValuls.get(i);
						// A condition whose id is "sortBy" is taken out of shopTypeValuls, so it
						// gets no row in the search list and no filter list; the entry that moves
						// into its place is read next at the same index.
						if (data.getId().equals("sortBy")) {
							shopTypeValuls.remove(i--);
							continue;
						}
						/**
						 * 按顺序：地区等于0，价格等于1，类型等于2，特色等于3
						 */
						if (i== 0) {
							// The index i counts only the entries left after removal. For example,
							// with "sortBy" first, the entry that follows becomes index 0 and
							// fills the area list. Entries at index 4 or higher fill no list.
							list.add(new AttrValues());
							list.addAll(data.getList());
						} else if (i == 1) {
							priceList.add(new AttrValues());
							priceList.addAll(data.getList());
						} else if (i == 3) {
							attrList.add(new AttrValues());
							attrList.addAll(data.getList());
						} else if (i == 2) {
							typeList.add(new AttrValues());
							typeList.addAll(data.getList());
						}
					}

					// updateData runs only on this success path, so the outer list is attached
					// only after a usable response.
					updateData();
					break;
				default:
					Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 1);

		try {
			// Sends a GET to Constants.SHOPFETCH with the current city's id and the category id.
			// The three checked exceptions are only printed, and in that case no message reaches
			// the handler above.
			taskData.sendRequest(Constants.SHOPFETCH,
					HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "city_id",
							"cat_id" },
					new Object[] { FileManagement.getCurrCity().getCityid(),
							typeCatId }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	// 商家区域策略
	class BusinessesGridAdapter extends BaseAdapter {
		Context mContext;

		public BusinessesGridAdapter(Context mContext) {
			this.mContext = mContext;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			textHolder tH = null;
			// The item is read before the view is bound, and bool1 is indexed by the same
			// position, so bool1 must be at least as long as list.
			AttrValues aa = list.get(position);
			if (convertView == null) {
				tH = new textHolder();
				convertView = Utils.LoadXmlView(BusinessesSearch.this,
						R.layout.wedding_hotel_query_type_view_item);
				ViewUtils.inject(tH, convertView);
				convertView.setTag(tH);
			} else
				tH = (textHolder) convertView.getTag();

			if (Utils.isEmpty(aa.getTitle())) {
				tH.tv.setText("不限");
			} else {
				tH.tv.setText(aa.getTitle());
			}

			// The true flag gets the pitch_on background with white text; every other entry gets
			// pitch_yes with gray text.
			boolean isVies = bool1.get(position);

			if (isVies) {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				tH.tv.setTextColor(getResources().getColor(R.color.white));
			} else {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				tH.tv.setTextColor(getResources().getColor(R.color.graytext));
			}

			// A new listener is set on every bind, so a recycled view always carries the position
			// it currently shows. The click records position1, which the search button reads, then
			// redraws the area grid and the outer list.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					position1 = position;
					chanageItemBg(position);
					searchAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}
	}

	// 商家价格策略
	class BusinessesGridAdapter1 extends BaseAdapter {
		Context mContext;

		public BusinessesGridAdapter1(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return priceList.size();
		}

		@Override
		public Object getItem(int position) {
			return priceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			textHolder tH = null;
			AttrValues aa = priceList.get(position);
			if (convertView == null) {
				tH = new textHolder();
				convertView = Utils.LoadXmlView(BusinessesSearch.this,
						R.layout.wedding_hotel_query_type_view_item);
				ViewUtils.inject(tH, convertView);
				convertView.setTag(tH);
			} else
				tH = (textHolder) convertView.getTag();

			if (Utils.isEmpty(aa.getTitle())) {
				tH.tv.setText("不限");
			} else {
				tH.tv.setText(aa.getTitle());
			}

			boolean isVies = bool2.get(position);

			if (isVies) {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				tH.tv.setTextColor(getResources().getColor(R.color.white));
			} else {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				tH.tv.setTextColor(getResources().getColor(R.color.graytext));
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					position2 = position;
					chanageItemBg1(position);
					searchAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	// 商家特色策略
	class BusinessesGridAdapter2 extends BaseAdapter {
		Context mContext;

		public BusinessesGridAdapter2(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return attrList.size();
		}

		@Override
		public Object getItem(int position) {
			return attrList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			textHolder tH = null;
			AttrValues aa = attrList.get(position);
			if (convertView == null) {
				tH = new textHolder();
				convertView = Utils.LoadXmlView(BusinessesSearch.this,
						R.layout.wedding_hotel_query_type_view_item);
				ViewUtils.inject(tH, convertView);
				convertView.setTag(tH);
			} else
				tH = (textHolder) convertView.getTag();

			if (Utils.isEmpty(aa.getTitle())) {
				tH.tv.setText("不限");
			} else {
				tH.tv.setText(aa.getTitle());
			}

			boolean isVies = bool3.get(position);

			if (isVies) {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				tH.tv.setTextColor(getResources().getColor(R.color.white));
			} else {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				tH.tv.setTextColor(getResources().getColor(R.color.graytext));
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					position3 = position;
					chanageItemBg2(position);
					searchAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	// 商家类型策略
	class BusinessesGridAdapter3 extends BaseAdapter {
		Context mContext;

		public BusinessesGridAdapter3(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return typeList.size();
		}

		@Override
		public Object getItem(int position) {
			return typeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			textHolder tH = null;
			AttrValues aa = typeList.get(position);
			if (convertView == null) {
				tH = new textHolder();
				convertView = Utils.LoadXmlView(BusinessesSearch.this,
						R.layout.wedding_hotel_query_type_view_item);
				ViewUtils.inject(tH, convertView);
				convertView.setTag(tH);
			} else
				tH = (textHolder) convertView.getTag();

			if (Utils.isEmpty(aa.getTitle())) {
				tH.tv.setText("不限");
			} else {
				tH.tv.setText(aa.getTitle());
			}

			boolean isVies = bool4.get(position);

			if (isVies) {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
				tH.tv.setTextColor(getResources().getColor(R.color.white));
			} else {
				tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
				tH.tv.setTextColor(getResources().getColor(R.color.graytext));
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					position4 = position;
					chanageItemBg3(position);
					searchAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	/**
	 * Holder injected by ViewUtils from the item layout and stored as the view tag, so recycled
	 * grid cells skip the lookup.
	 */
	class textHolder {
		@ViewInject(R.id.hot_city_name)
		public TextView tv;
	}

	/**
	 * Outer list with one row per entry of shopTypeValuls; each row shows the condition title and
	 * a grid of its values.
	 */
	class BusinessesSearchAdapter extends BaseAdapter {
		Context mContext;

		public BusinessesSearchAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return shopTypeValuls.size();
		}

		@Override
		public Object getItem(int position) {
			return shopTypeValuls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopTypeValulsHolder holder = null;
			QueryHotleType valuls = shopTypeValuls.get(position);
			if (convertView == null) {
				holder = new ShopTypeValulsHolder();
				convertView = Utils.LoadXmlView(BusinessesSearch.this,
						R.layout.find_bus_sreach_view);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else
				holder = (ShopTypeValulsHolder) convertView.getTag();

			// A full-width colon is appended to the title, for example a title "区域" shows as
			// "区域：".
			holder.merchant_area.setText(valuls.getTitle() + "：");
			// Row index maps to a grid adapter in the same order used when filling the lists: 0
			// area, 1 price, 2 type, 3 feature. Rows from index 4 on get no adapter set here.
			if (position == 0) {
				if (adapter1 == null) {
					adapter1 = new BusinessesGridAdapter(BusinessesSearch.this);
				}
				holder.area_gridview2.setAdapter(adapter1);

			} else if (position == 1) {
				if (adapter2 == null) {
					adapter2 = new BusinessesGridAdapter1(BusinessesSearch.this);
				}
				holder.area_gridview2.setAdapter(adapter2);
			} else if (position == 3) {
				if (adapter3 == null) {
					adapter3 = new BusinessesGridAdapter2(BusinessesSearch.this);
				}
				holder.area_gridview2.setAdapter(adapter3);
			} else if (position == 2) {
				if (adapter4 == null) {
					adapter4 = new BusinessesGridAdapter3(BusinessesSearch.this);
				}
				holder.area_gridview2.setAdapter(adapter4);
			}
			return convertView;
		}

		class ShopTypeValulsHolder {
			@ViewInject(R.id.merchant_area)
			public TextView merchant_area;// 名字
			@ViewInject(R.id.area_gridview2)
			public GridView area_gridview2;

		}
	}
}

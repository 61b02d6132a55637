/*
 * Shows one shop's detail page. It starts from the Shops summary passed under "shops" and fills in
 * the rest from requests for the shop detail, portfolio cases and background photos, plus a case
 * album fetched on demand. Each request replies through a Handler on the main looper, so the
 * handlers update views and the shared fields shop and shopcaseList on the UI thread. Two tabs
 * switch between the intro and the portfolio list, and clicking a portfolio row fetches its album
 * and opens BusinessesPhoto. The map, info and booking actions depend on shop, which stays null
 * until the detail request succeeds.
 */
package com.soldenix.gaudetenet.ui.findbusinesses;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.Shop;
import com.soldenix.gaudetenet.entity.ShopCase;
import com.soldenix.gaudetenet.entity.Shops;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpBusPhotosTask;
import com.soldenix.gaudetenet.task.HttpCaseAlbumsTask;
import com.soldenix.gaudetenet.task.HttpCommonInterfaceTask;
import com.soldenix.gaudetenet.task.HttpShopCaseTask;
import com.soldenix.gaudetenet.task.HttpShopDedailTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.login.LoginActivity;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingDedailBook;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ImageUtils;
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

@ContentView(value = R.layout.business_details_view)
public class BusinessesDedail extends BaseActivity {
	@ViewInject(R.id.user_post)
	TextView user_post;
	@ViewInject(R.id.dedail_intro)
	View dedail_intro;
	@ViewInject(R.id.user_book)
	TextView user_book;

	@ViewInject(R.id.dedail_production_view)
	View dedail_production_view;
	@ViewInject(R.id.businesses_dedail_pro_listview)
	MyListView businesses_dedail_pro_listview;
	@ViewInject(R.id.background_img)
	ImageView background_img; // 背景图片
	@ViewInject(R.id.bus_title)
	TextView bus_title; // 商铺名
	@ViewInject(R.id.bus_price)
	TextView bus_price; // 人均价格
	@ViewInject(R.id.user_avatar_logo)
	ImageView user_avatar_logo; // 商铺logo
	@ViewInject(R.id.bus_dedail_addr)
	TextView bus_dedail_addr; // 商铺地址
	@ViewInject(R.id.bus_dedail_phone)
	TextView bus_dedail_phone;// 商铺电话
	@ViewInject(R.id.bus_yuyue)
	Button bus_yuyue;// 预约

	@ViewInject(R.id.bus_dedail_phone_layout)
	RelativeLayout bus_dedail_phone_layout;
	@ViewInject(R.id.bus_dedail_addr_layout)
	RelativeLayout bus_dedail_addr_layout; // 地址

	@ViewInject(R.id.shop_intro_webview)
	TextView shop_intro_webview; // 商铺简介

	/**
	 * Read from the intent in onPreOnCreate. Its shop_id keys every shop request, and its title
	 * and price fill the header.
	 */
	private Shops shopsData; // 列表传过来的shop数据，包含比较浅
	/**
	 * Null until the detail request succeeds; the click handlers that use it check for null first.
	 */
	private Shop shop;// 商家信息

	/**
	 * Replaced by the list from the cases request. The adapter reads this field on each call, so
	 * the reassignment is seen after notifyDataSetChanged.
	 */
	private ArrayList<ShopCase> shopcaseList = new ArrayList<ShopCase>(); // 商家作品数据

	BusDedailAdapter adapter;

	@Override
	public void releaseMemory() {

	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// getExtras() must be non-null and carry "shops", or the calls on shopsData below fail.
		shopsData = (Shops) getIntent().getExtras().get("shops");
		// The adapter is attached before any request starts, so the list can refresh as soon as
		// case data arrives.
		adapter = new BusDedailAdapter();
		businesses_dedail_pro_listview.setAdapter(adapter);
		select(0);
		// One progress dialog covers both requests below, and each of their handlers calls
		// stopLoad when its reply arrives.
		ProgressDialogUtil.startLoad(BusinessesDedail.this, "加载中...");
		getBusDedailData(); // 获取数据
		getShopCaseListData(); // 获取作品数据

		businesses_dedail_pro_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The row position indexes shopcaseList directly. A row whose album id is
						// empty does nothing.
						ShopCase sCase = shopcaseList.get(arg2);
						if (!Utils.isEmpty(sCase.getAlbum_id())) {
							ProgressDialogUtil.startLoad(BusinessesDedail.this,
									"正在加载中...");
							getCasePhotoData(sCase.getAlbum_id());
						}
					}
				});
		// 调用接口获取背景图片数据
		loadPhotos();
	}

	/**
	 * Called from the detail handler right after shop is set. It mixes the loaded shop (logo,
	 * phone, address) with the summary shopsData (title, price, intro text). The booking button
	 * gets its red background and click handler only here, so it does nothing before the detail
	 * loads.
	 */
	public void updateData() {
		if (!Utils.isEmpty(shop.getInfo())) {
			shop_intro_webview.setVisibility(View.VISIBLE);
			shop_intro_webview.setText(shopsData.getJieshao());
		} else {
			shop_intro_webview.setVisibility(View.GONE);
		}
		ImageUtils.loadImage(Tools.getIconOption(100), user_avatar_logo,
				shop.getLogo(), null);
		bus_title.setText(shopsData.getTitle());
		// For example, a min price of 2000 shows as "￥2000起".
		bus_price.setText("￥" + shopsData.getMin_price() + "起");
		bus_dedail_phone.setText(shop.getPhone());
		bus_dedail_addr.setText(shop.getAddr());
		bus_yuyue.setBackgroundResource(R.drawable.hotel_hall_btred);
		bus_yuyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A user state of 0 sends the user to log in instead of booking.
				if (FileManagement.getUserState() == 0)
					openActivity(LoginActivity.class);
				else {
					ProgressDialogUtil.startLoad(BusinessesDedail.this,
							"正在加载中...请稍后");
					getHttpYuYue(); // 预约
				}
			}
		});

	}

	@OnClick({ R.id.my_back, R.id.user_post, R.id.user_book,
			R.id.bus_dedail_phone_layout, R.id.bus_dedail_addr_layout,
			R.id.business_details_info })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.my_back:
			finish();
			break;
		case R.id.user_post:
			select(0);
			break;

		case R.id.user_book:
			select(1);
			break;
		case R.id.bus_dedail_phone_layout: // 电话
			// Dials the number shown in the phone row, trimmed; an empty row does nothing.
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
			if (!Utils.isEmpty(bus_dedail_phone.getText().toString().trim())) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + bus_dedail_phone.getText().toString().trim()));
				startActivity(intent); 
			}
			break;
		case R.id.bus_dedail_addr_layout:
			// The map opens only after the detail has loaded with a latitude, and the whole Shop
			// is passed under "shop".
			if (shop != null && !Utils.isEmpty(shop.getLat())) {
				Bundle data = new Bundle();
				data.putSerializable("shop", shop);
				openActivity(BusinessesBaiduMap.class, data);
			}
			break;
		case R.id.business_details_info:
			// Passes the shop info under "connet", with connetState 1 and an empty title, once the
			// detail has loaded.
			if (shop == null)
				break;
			Bundle data = new Bundle();
			data.putSerializable("connet", shop.getInfo());
			data.putInt("connetState", 1);
			data.putString("titleText", "");
			openActivity(WeddingDedailBook.class, data);
			break;
		}

	}

	/**
	 * Books this shop for the current user by sending shop_id and the user's mobile. The button's
	 * click handler checks the login state before calling this, since getUserData() is used here
	 * without a check.
	 */
	public void getHttpYuYue() {

		HttpCommonInterfaceTask data = new HttpCommonInterfaceTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ProgressDialogUtil.stopLoad();
						HttpCommonInterfaceTask taskData = (HttpCommonInterfaceTask) msg.obj;
						// Result 0 shows the server message unless it is "[]". A result of -1 is
						// silent, and any other code shows a network error toast.
						switch (taskData.isDataExist()) {
						case 0: // 操作成功
							if (!Utils.isEmpty(taskData.getError())) {
								if (!taskData.getMessage().equals("[]")) {
									Tools.showPrompt(taskData.getMessage(), Tools.TOAST_SHOW);
								}
							}
							break;
						case -1: // 数据为空
							break;
						default:
							Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
							break;
						}
					}
				}, 1);
		try {
			data.sendRequest(Constants.SHOPBOOK, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "shop_id",
					"mobile" }, new Object[] { shopsData.getShop_id(),
					FileManagement.getUserData().getMobile() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches tabs. State 0 sets the intro icons, shows the intro panel and hides the portfolio.
	 * State 1 does the reverse, and any other value changes nothing.
	 */
	public void select(int state) {
		switch (state) {
		case 0:
			user_post.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.bus_job), null, null, null);
			user_book.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.buspro_l), null, null, null);
			dedail_intro.setVisibility(View.VISIBLE);
			dedail_production_view.setVisibility(View.GONE);
			break;
		case 1:
			user_post.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.bus_list), null, null, null);
			user_book.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.buspro_r), null, null, null);
			dedail_intro.setVisibility(View.GONE);
			dedail_production_view.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	
	/**
	 * Fetches the full shop record by shop_id; on success it stores the record in shop and calls
	 * updateData. Exceptions from sendRequest are only printed, and the handler then never runs.
	 */
	public void getBusDedailData() {
		HttpShopDedailTask task = new HttpShopDedailTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpShopDedailTask data = (HttpShopDedailTask) msg.obj;
				switch (data.isDataExist()) {
				case 0: // 操作成功
					if (!Utils.isEmpty(data.getError())) {
						shop = data.getShopData();
						updateData();
					}
					break;
				case -1: // 数据为空
					break;
				}
			}
		}, 1);
		try {
			task.sendRequest(Constants.SHOPDETAIL, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] { "shop_id" },
					new Object[] { shopsData.getShop_id() },
					null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	// 获取作品列表
	public void getShopCaseListData() {
		HttpShopCaseTask task = new HttpShopCaseTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpShopCaseTask data = (HttpShopCaseTask) msg.obj;
				switch (data.isDataExist()) {
				case 0: // 操作成功
					if (!Utils.isEmpty(data.getError())) {
						// The old list is cleared before the field points at the new one. The
						// adapter is notified on every reply, whatever the result code.
						shopcaseList.clear();
						shopcaseList = data.getShopsData();
					}
					break;
				case -1: // 数据为空
					break;
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}, 1);
		try {
			task.sendRequest(Constants.SHOPCASES, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] { "shop_id" },
					new Object[] { shopsData.getShop_id() },
					null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	
	// 列表数据绑定器
	class BusDedailAdapter extends BaseAdapter {
		/**
		 * The row count follows whichever list shopcaseList holds at the time of the call.
		 */
		@Override
		public int getCount() {
			return shopcaseList.size();
		}

		/**
		 * Returns the position itself rather than the ShopCase, so the click listener reads
		 * shopcaseList instead.
		 */
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ShopCase cae = shopcaseList.get(arg0);
			BusDedailHolder holder;
			if (arg1 == null) {
				holder = new BusDedailHolder();
				arg1 = Utils.LoadXmlView(BusinessesDedail.this,
						R.layout.businesses_dedail_production_item_view);
				ViewUtils.inject(holder, arg1);
				arg1.setTag(holder);
			} else {
				holder = (BusDedailHolder) arg1.getTag();
			}

			holder.bus_dedail_item_img.setVisibility(View.VISIBLE);
			holder.bus_imageicon.setVisibility(View.VISIBLE);
			holder.bus_dedail_item_text.setVisibility(View.VISIBLE);
			holder.bus_dedail_item_text1.setVisibility(View.VISIBLE);
			holder.bus_dedail_item_text2.setVisibility(View.VISIBLE);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.bus_imageicon,
					cae.getShop_logo(), null);
			holder.bus_dedail_item_text.setText(cae.getTitle());
			holder.bus_dedail_item_text1.setText(cae.getShop_title());
			// For example, a case with 12 photos shows "照片数：12".
			holder.bus_dedail_item_text2.setText("照片数：" + cae.getPhotos());
			ImageUtils.loadImage(Tools.getPhotoOption(),
					holder.bus_dedail_item_img, cae.getPhoto(), null);
			return arg1;
		}

		/**
		 * Its fields are filled by view id from the inflated row and reused while the row is
		 * recycled.
		 */
		class BusDedailHolder {
			@ViewInject(R.id.bus_dedail_item_img)
			public ImageView bus_dedail_item_img;
			@ViewInject(R.id.bus_imageicon)
			public ImageView bus_imageicon;
			@ViewInject(R.id.bus_dedail_item_text)
			public TextView bus_dedail_item_text;
			@ViewInject(R.id.bus_dedail_item_text1)
			public TextView bus_dedail_item_text1;
			@ViewInject(R.id.bus_dedail_item_text2)
			public TextView bus_dedail_item_text2;

		}
	}

	/**
	 * Fetches one case's album by album_id. On success it opens BusinessesPhoto with the album
	 * under "caseTask", the key that activity reads.
	 */
	public void getCasePhotoData(String albumid) {
		HttpCaseAlbumsTask task = new HttpCaseAlbumsTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpCaseAlbumsTask caseTask = (HttpCaseAlbumsTask) msg.obj;
				switch (caseTask.isDataExist()) {
				case 0: // 操作成功
					Bundle data = new Bundle();
					data.putSerializable("caseTask",
							caseTask.getCaseAlbums());
					openActivity(BusinessesPhoto.class, data);
					break;
				case -1: // 数据为空
					break;
				}
			}
		}, 1);
		try {
			task.sendRequest(Constants.CASEDEDATIL, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] { "album_id", },
					new Object[] { albumid },
					null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	//获取背景图
	public void loadPhotos(){
		// Uses only the first photo returned as the page background, and an empty list leaves the
		// background unchanged. This handler does not call stopLoad.
		HttpBusPhotosTask pTask = new HttpBusPhotosTask(new Handler(Looper.getMainLooper()){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpBusPhotosTask data = (HttpBusPhotosTask) msg.obj;
				switch (data.isDataExist()) {
				case 0: // 操作成功
					if(!Utils.isEmpty(data.getError()))
					{
						if(data.getPhotosData().size() > 0){
							ImageUtils.loadImage(Tools.getPhotoOption(), background_img, data.getPhotosData().get(0).getPhoto(), null);
						}
					}
					break;
				case -1: // 数据为空
					break;
				default:
					Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
					break;
				}
			};
			
		}, 1);
		try {
			pTask.sendRequest(Constants.SHOPPHOTOS, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] { "shop_id" }, new Object[] { shopsData.getShop_id() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
}

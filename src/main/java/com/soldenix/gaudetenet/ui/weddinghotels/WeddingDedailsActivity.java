/*
 * Shows one hotel's detail screen. The hotel passed in the starting intent supplies the id for the
 * detail, gallery photo and menu GET requests and for a booking request. Each request's Handler
 * runs on the main looper and, on a status of 0, writes into shared fields or views: the detail
 * reply fills dedailData and the text views, and the photo reply fills photoList and builds the
 * gallery. Clicks that open sub-screens pass dedailData along and do nothing until the detail
 * reply has arrived. The loading dialog started at creation is closed by the detail reply, not by
 * the photo reply.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.Hotel;
import com.soldenix.gaudetenet.entity.HotelDedail;
import com.soldenix.gaudetenet.entity.HotelPhotos;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpCommonInterfaceTask;
import com.soldenix.gaudetenet.task.HttpHotelDedailTask;
import com.soldenix.gaudetenet.task.HttpHotelMenusTask;
import com.soldenix.gaudetenet.task.HttpHotelPhotosTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.login.LoginActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ImageUtils;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.soldenix.gaudetenet.widget.AdGalleryHelper;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;

@ContentView(R.layout.hotel_dedatil_view)
public class WeddingDedailsActivity extends BaseActivity {

	@ViewInject(R.id.layout_star)
	TextView layout_star;
	@ViewInject(R.id.totel_dedail_viewpager)
	RelativeLayout totel_dedail_viewpager;
	@ViewInject(R.id.totel_dedail_grogshop)
	TextView totel_dedail_grogshop;
	@ViewInject(R.id.totel_dedail_grogshop_num)
	TextView totel_dedail_grogshop_num;
	@ViewInject(R.id.relayout_hotel_phone)
	RelativeLayout relayout_hotel_phone;
	@ViewInject(R.id.hotel_de_phone)
	TextView hotel_de_phone;
	@ViewInject(R.id.totel_dedail_peoplenubm)
	TextView totel_dedail_peoplenubm;
	@ViewInject(R.id.hotel_de_address)
	TextView hotel_de_address;
	@ViewInject(R.id.hotel_dedail_webview)
	TextView hotel_dedail_webview;
	@ViewInject(R.id.hotel_baidu_map)
	RelativeLayout hotel_baidu_map;
	@ViewInject(R.id.hall_de_title)
	TextView hall_de_title;
	@ViewInject(R.id.hall_all_button)
	Button hall_all_button;
	@ViewInject(R.id.hotel_wedding_menu_layout)
	RelativeLayout hotel_wedding_menu_layout;
	@ViewInject(R.id.hotel_wedding_menu_tao)
	TextView hotel_wedding_menu_tao;
	@ViewInject(R.id.hotel_wedding_menu_tao1)
	TextView hotel_wedding_menu_tao1;
	@ViewInject(R.id.wedding_banquet_review_relayout)
	RelativeLayout wedding_banquet_review_relayout;
	@ViewInject(R.id.hall_info_layout)
	LinearLayout hall_info_layout;
	@ViewInject(R.id.hotel_hall_img)
	ImageView hotel_hall_img;
	@ViewInject(R.id.hall_zhuoshu)
	TextView hall_zhuoshu;
	@ViewInject(R.id.hall_louceng)
	TextView hall_louceng;
	@ViewInject(R.id.hall_zhuzishu)
	TextView hall_zhuzishu;
	@ViewInject(R.id.hall_cenggao)
	TextView hall_cenggao;
	/**
	 * Hotel read from the intent extra "hotelData"; its hotel_id keys every request and its desc
	 * fills the description text.
	 */
	private Hotel hotelData = new Hotel();
	/**
	 * Null until a detail reply with status 0 arrives; the hall, map, description and review
	 * clicks check it and do nothing while it is null.
	 */
	private HotelDedail dedailData = null;
	/**
	 * Filled by the photo reply with clear then addAll, so the gallery and the full-screen photo
	 * screen see the same list object.
	 */
	private ArrayList<HotelPhotos> photoList = new ArrayList<HotelPhotos>();
	/**
	 * Stays null until loadGarerll runs, which is why the arrow clicks check it.
	 */
	AdGalleryHelper adGalleryHelper = null;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// getExtras() must be non-null here, and the cast expects a Hotel stored under
		// "hotelData".
		hotelData = (Hotel) getIntent().getExtras().getSerializable("hotelData");
		ProgressDialogUtil.startLoad(this, "加载中...");
		// Nothing here orders the two replies; each handler touches only its own fields and views.
		sendWedDedailsData();
		getHotelPhoto();
	}

	@Override
	public void releaseMemory() {
	}

	public void loadGarerll() {
		// The helper is given the shared photoList and 5000; its layout is added into the
		// viewpager container and switching starts at once.
		adGalleryHelper = new AdGalleryHelper(this, photoList, 5000);
		totel_dedail_viewpager.addView(adGalleryHelper.getLayout());
		adGalleryHelper.startAutoSwitch();
		adGalleryHelper.getmAdGallery().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is not used; the whole list goes to the photo screen under
				// "getPhotoList".
				if (photoList != null && photoList.size() > 0) {
					Intent intent = new Intent(WeddingDedailsActivity.this, WeddingHotelsStringPhoto.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("getPhotoList", photoList);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@OnClick({ R.id.hall_all_button, R.id.relayout_hotel_phone, R.id.hotel_baidu_map, R.id.wedding_hotel_dedail_info,
			R.id.hotel_wedding_menu_layout, R.id.wedding_banquet_review_relayout, R.id.mianfei_yuyue,R.id.my_back,R.id.photo_jiantou_left,R.id.photo_jiantou_right })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.hall_all_button:
			// 全部宴会厅
			if (dedailData != null) {
				Bundle data = new Bundle();
				data.putSerializable("dedailData", dedailData);
				openActivity(WeddingHalls.class, data);
			}
			break;
		case R.id.relayout_hotel_phone:
			// The number is taken from the visible text after trim, so empty text, as before the
			// detail reply sets it, makes no call; ACTION_CALL places the call directly and needs
			// the CALL_PHONE permission.
			if (!(Utils.isEmpty(hotel_de_phone.getText().toString().trim()))) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + hotel_de_phone.getText().toString().trim()));
				startActivity(intent);
			}
			break;
		case R.id.hotel_baidu_map:
			if (dedailData != null) {
				Bundle data = new Bundle();
				data.putSerializable("dedailData", dedailData);
				openActivity(WeddingBaiduMap.class, data);
			}
			break;
		case R.id.wedding_hotel_dedail_info:
			if (dedailData != null) {
				Bundle data = new Bundle();
				// Only the content text is forwarded, with state 0 and an empty title.
				data.putSerializable("connet", dedailData.getContent());
				data.putInt("connetState", 0);
				data.putString("titleText", "");
				openActivity(WeddingDedailBook.class, data);
			}
			break;
		case R.id.hotel_wedding_menu_layout:
			// 获取菜单
			getHotelMenusData();
			break;
		case R.id.wedding_banquet_review_relayout:
			// 宴会厅评价列表
			if (dedailData != null) {
				Bundle data = new Bundle();
				data.putSerializable("dedailData", dedailData);
				openActivity(WeddingBanquetReview.class, data);
			}
			break;
		case R.id.mianfei_yuyue:
			// A user state of 0 sends the user to login instead of booking; any other value books
			// using the stored user's mobile.
			if (FileManagement.getUserState() == 0) {
				openActivity(LoginActivity.class);
			} else {
				ProgressDialogUtil.startLoad(this, "正在加载中...请稍后");
				getHttpYuYue();
			}
			break;
		case R.id.my_back:
			finish();
			break;
		// The arrows do nothing until the gallery exists.
		case R.id.photo_jiantou_left:
			if(adGalleryHelper != null)
			adGalleryHelper.getmAdGallery().right();
			break;
		case R.id.photo_jiantou_right:
			if(adGalleryHelper != null)
			adGalleryHelper.getmAdGallery().left(0);
			break;
		default:
			break;
		}
	}

	// 免费预约
	public void getHttpYuYue() {
		// Sends hotel_id and the stored user's mobile to HOTELBOOK; the reply only shows a toast,
		// and only when status is 0, getError() is non-empty and the message is not "[]".
		HttpCommonInterfaceTask data = new HttpCommonInterfaceTask(new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpCommonInterfaceTask taskData = (HttpCommonInterfaceTask) msg.obj;
				switch (taskData.isDataExist()) {
				case 0:
					if (!Utils.isEmpty(taskData.getError()) && !taskData.getMessage().equals("[]")) {
						Tools.showPrompt(taskData.getMessage(), Tools.TOAST_SHOW);
					}
					break;
				}

			}

		}, 1);
		// Send failures are printed to the log only; no reply then arrives, so the handler does
		// not run.
		try {
			data.sendRequest(Constants.HOTELBOOK, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "hotel_id", "mobile" }, new Object[] { hotelData.getHotel_id(), FileManagement.getUserData().getMobile() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	// 获取菜单
	public void getHotelMenusData() {
		// Without a hotel id no request is made, and any showing dialog is closed here instead of
		// in the handler.
		if (hotelData == null || Utils.isEmpty(hotelData.getHotel_id())) {
			ProgressDialogUtil.stopLoad();
		} else {
			HttpHotelMenusTask task = new HttpHotelMenusTask(new Handler(Looper.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ProgressDialogUtil.stopLoad();
					HttpHotelMenusTask data = (HttpHotelMenusTask) msg.obj;
					switch (data.isDataExist()) {
					case 0:
						// The menu screen opens only for a non-empty list; a null or empty list
						// does nothing visible.
						if (!Utils.isEmpty(data.getError()) && data.getMenusList() != null && data.getMenusList().size() > 0) {
							Bundle b = new Bundle();
							b.putSerializable("menusList", data.getMenusList());
							openActivity(WeddingMenusList.class, b);
						}
						break;

					default:
						break;
					}
				}

			}, 1);
			try {
				task.sendRequest(Constants.HOTELMENUS, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "hotel_id" }, new Object[] { hotelData.getHotel_id() }, null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}

		}
	}

	public void sendWedDedailsData() {
		// A missing hotel or an empty id sends nothing.
		if (hotelData != null && !Utils.isEmpty(hotelData.getHotel_id())) {
			HttpHotelDedailTask task = new HttpHotelDedailTask(new Handler(Looper.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// This is the handler that closes the dialog opened in onPreOnCreate.
					ProgressDialogUtil.stopLoad();
					HttpHotelDedailTask dedailTask = (HttpHotelDedailTask) msg.obj;
					switch (dedailTask.isDataExist()) {
					// Status 0 stores and shows the detail, -1 is silent, and any other status
					// shows a network-error toast.
					case 0:
						if (!Utils.isEmpty(dedailTask.getError())) {
							// Stored before the views are filled so later clicks can forward it.
							dedailData = dedailTask.getData();
							updateWeddingDedail(dedailTask.getData());
						}
						break;
					case -1:

						break;
					default:
						Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
						break;
					}
				}

			}, 1);
			try {
				task.sendRequest(Constants.HOTELDETAIL, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "hotel_id" }, new Object[] { hotelData.getHotel_id() }, null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}
		}
	}

	public void updateWeddingDedail(HotelDedail data) {
		// size only decides whether the hall block shows: halls "3" gives 3 and shows it, while an
		// empty value gives 0 and hides it; any other non-integer string makes parseInt throw
		// NumberFormatException.
		int size = 0;
		if (Utils.isEmpty(data.getHalls())) {
			size = 0;
		} else {
			size = Integer.parseInt(data.getHalls());
		}
		if(size > 0){
			hall_info_layout.setVisibility(View.VISIBLE);
		}else{
			hall_info_layout.setVisibility(View.GONE);
		}
		selectStar(data.getStar());
		// loadHallData and the capacity line both read getHotelHalls(), so the detail must carry a
		// hall object even when halls is 0.
		loadHallData(data);
		totel_dedail_grogshop.setText(data.getTitle());// 酒店名字
		totel_dedail_grogshop_num.setText("￥" + data.getMin_price() + "起");// 起价
		hotel_de_phone.setText(data.getPhone());// 酒店电话
		// For example, max_count 30 and halls "3" give "可容纳30桌 共3宴会厅".
		totel_dedail_peoplenubm.setText("可容纳" + data.getHotelHalls().getMax_count() + "桌 共" + data.getHalls() + "宴会厅");// 容纳桌数及宴会厅数
		hotel_de_address.setText(data.getAddr());// 酒店地址
		hall_all_button.setText("全部" + data.getHalls() + "个宴会厅");// 全部宴会厅
		// The description comes from the Hotel in the intent, not from the detail reply.
		hotel_dedail_webview.setText(hotelData.getDesc());// 酒店简介
	}

	/**
	 * 星级显示
	 */
	public void selectStar(String index) {
		if (!Utils.isEmpty(index))
			layout_star.setText(index);
	}

	/**
	 * 加载宴会厅
	 */
	public void loadHallData(HotelDedail data) {
		// Fills the single featured hall block from getHotelHalls(); its image comes through
		// getHotelHallPhotoTwo().
		ImageUtils.loadImage(Tools.getPhotoOption(), hotel_hall_img, data.getHotelHalls().getHotelHallPhotoTwo().getPhoto(), null);
		hall_zhuoshu.setText("桌数：" + data.getHotelHalls().getMax_count() + "桌");
		hall_cenggao.setText("楼层：" + data.getHotelHalls().getHall_lc());
		hall_louceng.setText("层高：" + data.getHotelHalls().getHall_gao());
		hall_zhuzishu.setText("柱子数：" + data.getHotelHalls().getHall_zz());
		hall_de_title.setText(data.getHotelHalls().getTitle());
		// The menu count and comment count go into the menu and review rows.
		hotel_wedding_menu_tao.setText(data.getMenus());// 几套
		hotel_wedding_menu_tao1.setText(data.getComments());// 几条评论
	}

	/**
	 * 获取轮训图片
	 */
	public void getHotelPhoto() {
		// No dialog handling here; the photo reply only refills photoList and builds the gallery.
		HttpHotelPhotosTask hotelTask = new HttpHotelPhotosTask(new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpHotelPhotosTask data = (HttpHotelPhotosTask) msg.obj;
				switch (data.isDataExist()) {
				case 0:
					if (!Utils.isEmpty(data.getError())) {
						photoList.clear();
						// Clearing before addAll keeps the list object that the gallery is later
						// given while replacing its contents.
						photoList.addAll(data.getPhotoList());
						loadGarerll();
					}
					break;

				default:
					break;
				}
			}
		}, 1);
		try {
			hotelTask.sendRequest(Constants.HOTELPHOTOS, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "hotel_id" }, new Object[] { hotelData.getHotel_id() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Lists every banquet hall of the hotel whose detail arrives in the "dedailData" extra, and opens
 * a hall's photos when its row is tapped. The adapter is attached empty at creation and reads
 * hallsList directly, so the halls reply fills that list and then notifies the adapter. A row tap
 * sends a second request keyed by that hall's hall_id and opens the photo screen only when the
 * reply holds photos. Both replies run on the main looper and close the loading dialog.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.HotelDedail;
import com.soldenix.gaudetenet.entity.HotelHalls;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpHallPhotosTask;
import com.soldenix.gaudetenet.task.HttpHotelHallTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.ImageUtils;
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
 * 宴会厅
 */
@ContentView(R.layout.wedding_halls_view)
public class WeddingHalls extends BaseActivity {
	@ViewInject(R.id.wedding_halls_listview)
	ListView listview;
	/**
	 * Created before any data arrives, so the list starts with no rows.
	 */
	WeddingHallsAdapter adapter;
	/**
	 * Shared by the adapter and the click handler; row positions index straight into it.
	 */
	private ArrayList<HotelHalls> hallsList = new ArrayList<HotelHalls>();
	private HotelDedail dedailData;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// A missing extra leaves dedailData null, and then no halls request is sent.
		dedailData = (HotelDedail) getIntent().getExtras().get("dedailData");
		adapter = new WeddingHallsAdapter();
		listview.setAdapter(adapter);
		if (dedailData != null) {
			ProgressDialogUtil.startLoad(this, "正在加载中...");
			getHallsData();
		}
		// Any row tap starts the dialog first; getPhotoTask closes it only from its reply.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProgressDialogUtil.startLoad(WeddingHalls.this, "正在加载中...");
				getPhotoTask(position);
			}
		});

	}

	@Override
	public void releaseMemory() {

	}

	public void getHallsData() {
		HttpHotelHallTask task = new HttpHotelHallTask(new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpHotelHallTask data = (HttpHotelHallTask) msg.obj;
				switch (data.isDataExist()) {
				case 0:
					// The list is replaced only on status 0 with a non-empty getError(); otherwise
					// the old rows stay.
					if (!Utils.isEmpty(data.getError())) {
						hallsList.clear();
						hallsList.addAll(data.getHotelHalls());
					}
					break;

				default:
					break;
				}
				// Notified after every reply, whatever the status, so the list redraws once the
				// request finishes.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}, 1);
		try {
			task.sendRequest(Constants.HOTELHALLS, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "hotel_id" }, new Object[] { dedailData.getHotel_id() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	public void getPhotoTask(int position) {
		
		// An empty list sends nothing; positions come from the list view, which has one row per
		// entry in hallsList.
		if (hallsList != null && hallsList.size() > 0) {
			HttpHallPhotosTask photoTask = new HttpHallPhotosTask(new Handler(Looper.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ProgressDialogUtil.stopLoad();
					HttpHallPhotosTask data = (HttpHallPhotosTask) msg.obj;
					switch (data.isDataExist()) {
					case 0:
						// The photo screen opens only for a non-empty list, passed under
						// "getPhotoList".
						if (!Utils.isEmpty(data.getError()) && data.getPhotoList().size() > 0) {
							Bundle bi = new Bundle();
							bi.putSerializable("getPhotoList", data.getPhotoList());
							openActivity(WeddingHotelsPhoto.class, bi);
						}
						break;

					default:
						break;
					}
				}
			}, 1);
			try {
				photoTask.sendRequest(Constants.HOTELHALLSPHOTOS, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "hall_id" }, new Object[] { hallsList.get(position).getHall_id() }, null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}
		}
	}

	@OnClick({ R.id.my_back })
	public void star(View view) {
		switch (view.getId()) {
		case R.id.my_back:
			finish();
			break;
		}
	}

	class WeddingHallsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hallsList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the hall; callers index hallsList themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HallsHolder holder;
			// Rows are inflated once and reused: the holder is injected from the row view and kept
			// in its tag, so a recycled row only has its image and texts reset.
			if (convertView == null) {
				holder = new HallsHolder();
				convertView = Utils.LoadXmlView(WeddingHalls.this, R.layout.wedding_halls_item_view);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (HallsHolder) convertView.getTag();
			}
			HotelHalls data = hallsList.get(position);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.hotel_hall_img, data.getHotelHallPhotoTwo().getPhoto(), null);
			// Rows show the hall's min_count, so 20 gives "桌数：20桌".
			holder.hall_zhuoshu.setText("桌数：" + data.getMin_count() + "桌");
			holder.hall_cenggao.setText("楼层：" + data.getHall_lc());
			holder.hall_louceng.setText("层高：" + data.getHall_gao());
			holder.hall_zhuzishu.setText("柱子数：" + data.getHall_zz());
			holder.hall_de_title.setText(data.getTitle());// 宴会厅名称
			return convertView;
		}

		class HallsHolder {

			@ViewInject(R.id.hotel_hall_img)
			public ImageView hotel_hall_img;

			@ViewInject(R.id.hall_zhuoshu)
			public TextView hall_zhuoshu;

			@ViewInject(R.id.hall_louceng)
			public TextView hall_louceng;

			@ViewInject(R.id.hall_zhuzishu)
			public TextView hall_zhuzishu;

			@ViewInject(R.id.hall_cenggao)
			public TextView hall_cenggao;

			@ViewInject(R.id.hall_de_title)
			public TextView hall_de_title;
		}
	}
}

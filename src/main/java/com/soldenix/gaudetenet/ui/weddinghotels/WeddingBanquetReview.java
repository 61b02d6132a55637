/*
 * Shows the reviews for one hotel. On creation it reads the HotelDedail extra, binds the adapter
 * and requests the comments for that hotel_id; the main-thread handler then fills commentList and
 * refreshes the list. The static getInstans is set on creation and cleared in releaseMemory, so
 * WeddingComment can append a newly posted comment through updateCommentData while this screen is
 * alive. The comment button hands the same detail object on to WeddingComment.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.HotelComments;
import com.soldenix.gaudetenet.entity.HotelDedail;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpHotelCommentTask;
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
 * 接待厅页面--评论列表
 */
@ContentView(R.layout.wedding_banquet_review_view)
public class WeddingBanquetReview extends BaseActivity {

	/**
	 * Holds the live screen so WeddingComment can reach it; it is null before onPreOnCreate and
	 * after releaseMemory, and callers must check for that.
	 */
	public static WeddingBanquetReview getInstans = null;

	@ViewInject(R.id.wedding_banquet_list_view)
	ListView wedding_banquet_list_view;

	WeddingBanquetAdapter adapter;

	/**
	 * Backs the adapter directly, so every change to it must be followed by notifyDataSetChanged
	 * on the main thread.
	 */
	private ArrayList<HotelComments> commentList = new ArrayList<HotelComments>();
	// 详情数据
	private HotelDedail dedailData = null;

	@ViewInject(R.id.ban_comment)
	TextView ban_comment;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Set before the request starts, so a comment posted from WeddingComment can land here
		// even while the first load is still running.
		getInstans = this;

		dedailData = (HotelDedail) getIntent().getExtras().get("dedailData");
		// The adapter is attached before the request, so the list shows empty until the handler
		// fills commentList.
		adapter = new WeddingBanquetAdapter();
		wedding_banquet_list_view.setAdapter(adapter);
		// The loading dialog opened here is closed in the response handler, whatever result comes
		// back.
		ProgressDialogUtil.startLoad(this, "正在加载中...");
		// Passing true makes the first response replace the list rather than add to it.
		getHttpHallCommnetData(true);
	}

	@OnClick({ R.id.my_back, R.id.ban_comment })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.my_back:
			finish();
			break;
		case R.id.ban_comment:
			Bundle data = new Bundle();
			data.putSerializable("dedailData", dedailData);
			// WeddingComment needs the same detail object to get hotel_id and the hall id for its
			// request.
			openActivity(WeddingComment.class, data);
			break;
		default:
			break;
		}
	}

	@Override
	public void releaseMemory() {
		// Clearing the static reference stops WeddingComment from updating a screen that has been
		// closed.
		getInstans = null;
	}

	/**
	 * 获取酒店或接待处的评论
	 */
	public void getHttpHallCommnetData(final boolean isRefrsh) {
		// With no detail object no request is sent, so the loading dialog started in onPreOnCreate
		// is never closed.
		if (dedailData != null) {
			HttpHotelCommentTask comTask = new HttpHotelCommentTask(
					new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Closed first so the dialog goes away even when the result code is
							// not 0.
							ProgressDialogUtil.stopLoad();
							HttpHotelCommentTask getData = ((HttpHotelCommentTask) msg.obj);
							switch (getData.isDataExist()) {
							case 0:
								// Comments are added only when the task's error field holds text;
								// otherwise the list is left as it was.
								if (!Utils.isEmpty(getData.getError())) {
									// PS:判断是否需要刷新的
									if (isRefrsh && commentList != null) {
										commentList.clear();
									}
									commentList.addAll(getData
											.getCommentsList());
								}
								break;
							default:
								break;
							}
							// 通知数据更新改变
							if (adapter != null) {
								// Runs for every result code, so the list always redraws after a
								// response.
								adapter.notifyDataSetChanged();
							}
						}
					}, 1);
			try {
				String apiName = Constants.HOTELGEtCOMMENt;
				// 传递获取评论列表的hotel_id参数
				String[] name = new String[] { "hotel_id" };
				Object[] values = new Object[] { dedailData.getHotel_id() };

				comTask.sendRequest(apiName, HttpDataConnet.GET_HTTPCONNET_TYPE, name, values, null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新界面评论数据
	 * 
	 * @param data
	 */
	public void updateCommentData(HotelComments data) {
		// Appends to the end, so a newly posted comment shows as the last row, not the first.
		commentList.add(data);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 婚宴--点评
	 */
	class WeddingBanquetAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commentList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return commentList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Row ids are just positions, so they shift whenever rows are added or removed.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WeddingBanquetCommentHodler dataHolder;
			HotelComments comments = commentList.get(position);
			// New rows are inflated once and their holder is stored in the tag; recycled rows
			// reuse that holder, so no view lookup is repeated.
			if (convertView == null) {
				dataHolder = new WeddingBanquetCommentHodler();
				convertView = Utils.LoadXmlView(WeddingBanquetReview.this,
						R.layout.wedding_banquet_review_view_item);
				ViewUtils.inject(dataHolder, convertView);
				convertView.setTag(dataHolder);
			} else {
				dataHolder = (WeddingBanquetCommentHodler) convertView.getTag();
			}

			// 加载用户头像
			ImageUtils.loadImage(Tools.getPhotoOption(),
					dataHolder.wedding_comment_icon,
					comments.getMemberIf().getFace(), null);

			// getMemberIf must not be null for any comment, since both the avatar and the name
			// read from it.
			dataHolder.banquet_name.setText(comments.getMemberIf().getUname());
			dataHolder.wedding_textview.setText(comments.getContent());
			// Joins the four scores into one line with tabs between them, e.g. scores 5, 4, 4 and
			// 3 show as overall 5, hall 4, service 4, dishes 3.
			dataHolder.wedding_grade.setText("评分：整体 " + comments.getScore()
					+ "\t大厅 " + comments.getScore1() + "\t服务 "
					+ comments.getScore2() + "\t菜品 " + comments.getScore3());
			dataHolder.wedding_banquet_times.setText(comments.getDateline());
			return convertView;
		}

		class WeddingBanquetCommentHodler {
			// 头像
			@ViewInject(R.id.wedding_comment_icon)
			ImageView wedding_comment_icon;

			@ViewInject(R.id.banquet_name)
			TextView banquet_name;
			// 详情
			@ViewInject(R.id.wedding_textview)
			TextView wedding_textview;
			// 评分
			@ViewInject(R.id.wedding_grade)
			TextView wedding_grade;
			// 时间
			@ViewInject(R.id.wedding_banquet_times)
			TextView wedding_banquet_times;
		}
	}

}

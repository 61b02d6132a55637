/*
 * Lets a user write a review of a hotel hall, with four five-star rows (overall, hall, service,
 * dishes) and a text box. Each star row is a grid whose adapter colours its stars from one score
 * field; a tap writes position plus one into that field and redraws only that grid. Submitting
 * requires a logged-in user and non-empty text, then sends the four scores, the text, the uid and
 * the hotel and hall ids. On success the handler builds a HotelComments from the reply and the
 * stored user data, passes it to an open WeddingBanquetReview, and closes this screen.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.entity.HotelComments;
import com.soldenix.gaudetenet.entity.HotelDedail;
import com.soldenix.gaudetenet.entity.MemberInfo;
import com.soldenix.gaudetenet.entity.UserData;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpHallCommentTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.login.LoginActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.soldenix.gaudetenet.widget.MyGridView;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.utils.data.DateTime;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.Date;

/**
 * 添加点评
 */
@ContentView(R.layout.add_comment_view)
public class WeddingComment extends BaseActivity {

	/**
	 * Four adapter classes that differ only in which score field they read; each grid gets its
	 * own.
	 */
	StatAdapter sa;
	StatAdapter1 sa1;
	StatAdapter2 sa2;
	StatAdapter3 sa3;

	// 评论星星
	private int score = 0;// 整体
	/**
	 * Each score is the number of stars chosen in its row, 1 to 5 after a tap; onPreOnCreate
	 * starts all four at 4.
	 */
	private int score1 = 0;// 大厅
	private int score2 = 0;// 服务
	private int score3 = 0;// 菜品

	@ViewInject(R.id.wedding_comment_gridview1)
	MyGridView myGridview1;
	@ViewInject(R.id.wedding_comment_gridview2)
	MyGridView myGridview2;
	@ViewInject(R.id.wedding_comment_gridview3)
	MyGridView myGridview3;
	@ViewInject(R.id.wedding_comment_gridview4)
	MyGridView myGridview4;

	// 输入框
	@ViewInject(R.id.et)
	EditText et;

	// 详情数据
	private HotelDedail dedailData = null;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {

		// Needed for the request: getHotel_id and getHotelHalls().getHall_id() are both read from
		// it when submitting.
		dedailData = (HotelDedail) getIntent().getExtras().get("dedailData");

		sa = new StatAdapter();
		sa1 = new StatAdapter1();
		sa2 = new StatAdapter2();
		sa3 = new StatAdapter3();
		// A transparent selector keeps the grid from drawing a highlight over a tapped star, so
		// only the star images show the choice.
		myGridview1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridview3.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridview4.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridview1.setAdapter(sa);
		myGridview2.setAdapter(sa1);
		myGridview3.setAdapter(sa2);
		myGridview4.setAdapter(sa3);
		// Set after the adapters are attached but before the first layout, so the grids first draw
		// with four stars chosen.
		score = 4;
		score1 = 4;
		score2 = 4;
		score3 = 4;
		myGridview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped position is zero-based, so tapping the third star (position 2) gives
				// a score of 3; only this grid is redrawn.
				score = arg2 + 1;
				sa.notifyDataSetChanged();
			}
		});
		myGridview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				score1 = arg2 + 1;
				sa1.notifyDataSetChanged();
			}
		});
		myGridview3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				score2 = arg2 + 1;
				sa2.notifyDataSetChanged();
			}
		});
		myGridview4.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				score3 = arg2 + 1;
				sa3.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void releaseMemory() {

	}

	@OnClick({ R.id.my_back, R.id.commit_comment })
	public void onclik(View v) {
		switch (v.getId()) {
		case R.id.my_back:
			finish();
			break;
		case R.id.commit_comment:
			// A user state of 0 sends the user to log in, and nothing is submitted or shown as
			// loading.
			if (FileManagement.getUserState() == 0) {
				// 到登录界面
				openActivity(LoginActivity.class);
			} else {
				// 提交评论
				ProgressDialogUtil.startLoad(WeddingComment.this, "正在加载中...");
				sendCommentRequest();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交评论数据
	 */
	public void sendCommentRequest() {
		// Only fully empty text is refused here; text of spaces alone passes this check and is
		// sent.
		if (Utils.isEmpty(et.getText().toString())) {
			Tools.showPrompt("输入内容不能为空！", Tools.TOAST_SHOW);
			ProgressDialogUtil.stopLoad();
		} else {
			HttpHallCommentTask task = new HttpHallCommentTask(new Handler(
					Looper.getMainLooper()) {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					// Closed before the result is read, so the dialog goes away for every result
					// code.
					ProgressDialogUtil.stopLoad();
					HttpHallCommentTask data = (HttpHallCommentTask) msg.obj;
					switch (data.isDataExist()) {
					case 0:
						// The reply is only used when its error field holds text; the server
						// message is shown unless it is empty or the literal "[]".
						if (!Utils.isEmpty(data.getError())) {
							if (!Utils.isEmpty(data.getMessage())
									&& !data.getMessage().equals("[]")) {
								Tools.showPrompt(data.getMessage(), Tools.TOAST_SHOW);
							}
							// Only an error value of "0" counts as success; any other value leaves
							// this screen open with just the message shown.
							if (data.getError().equals("0")) {
								// PS:成功之后加入数据到最后
								HotelComments hco = new HotelComments();
								hco.setComment_id(data.getCommentData()
										.getComment_id());
								hco.setContent(data.getCommentData()
										.getContent());

								// Notice:处理日期格式
								long timeMillis = Utils.isEmpty(data
										.getCommentData().getDateline()) ? 0
										: Long.parseLong(data.getCommentData()
												.getDateline());
								String dateline = DateTime.formatDate(new Date(
										timeMillis), "yyyy-MM-dd HH:mm");

								hco.setDateline(dateline);

								hco.setHall_id(data.getCommentData()
										.getHall_id());
								hco.setScore(data.getCommentData().getScore());
								hco.setScore1(data.getCommentData()
										.getScore1());
								hco.setScore2(data.getCommentData()
										.getScore2());
								hco.setScore3(data.getCommentData()
										.getScore3());
								hco.setUid(data.getCommentData().getUid());

								// PS:设置提交者信息
								MemberInfo member = new MemberInfo();
								UserData userData = FileManagement.getUserData();
								String faceString = userData.getFace();
								// Keeps the avatar path from "/face" onward, e.g. "x/face/1.jpg"
								// becomes "/face/1.jpg"; a path without "/face" gives an empty
								// face.
								int startIndex = faceString.indexOf("/face");
								// 头像路径不含"/face"时置空
								String face = "";
								if (startIndex != -1) {
									face = faceString.substring(startIndex,
											faceString.length());
								}
								member.setFace(face);
								member.setFace_32(userData.getFace_32());
								member.setFace_80(userData.getFace_80());
								member.setUname(userData.getUname());
								member.setGender(userData.getGender());
								member.setUid(userData.getUid());

								hco.setMemberIf(member);

								// PS:添加数据通知界面更新数据
								if (WeddingBanquetReview.getInstans != null) {
									WeddingBanquetReview.getInstans
											.updateCommentData(hco);
								}

								// Closing only on success lets the user fix the text and send
								// again after a failed reply.
								WeddingComment.this.finish();
							}
						}
						break;
					// A result of -1 shows a no-data prompt, and any other code a network error
					// prompt.
					case -1:
						Tools.showPrompt("暂无数据！", Tools.TOAST_SHOW);
						break;
					default:
						Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
						break;
					}
				};
			}, 1);

			try {
				String apiName = Constants.HOTELCOMMENT;
				// 请求参数
				String[] name = new String[] { "hotel_id", "data[uid]",
						"data[score]", "data[score1]", "data[score2]",
						"data[score3]", "data[content]", "data[user_type]",
						"data[hall_id]" };
				Object[] values = new Object[] {
						dedailData.getHotel_id(),
						FileManagement.getUserData().getUid(),
						score, score1, score2, score3,
						et.getText().toString(), 1,
						dedailData.getHotelHalls().getHall_id() };

				// Sent with the GET connection type, so every field, including the comment text,
				// goes as a request parameter.
				task.sendRequest(apiName, HttpDataConnet.GET_HTTPCONNET_TYPE, name, values, null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Hides the keyboard when Utils.isEvenAboveView reports false for the text box, then still
		// passes the touch on as normal.
		if (!Utils.isEvenAboveView(et, ev)) {
			GaudetenetApplication.hideInputMethodManager(this);
		}
		return super.dispatchTouchEvent(ev);
	}

	class StatAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 5;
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				arg1 = Utils.LoadXmlView(WeddingComment.this,
						R.layout.add_comment_item_view);
			}
			ImageView imgview = (ImageView) arg1
					.findViewById(R.id.add_starr_img);
			// Positions above score - 1 get add_star and the rest get add_stresr; with score 4,
			// positions 0 to 3 use add_stresr and position 4 uses add_star.
			if (arg0 > score - 1) {
				imgview.setBackgroundResource(R.drawable.add_star);
			} else {
				imgview.setBackgroundResource(R.drawable.add_stresr);
			}
			// Recycled views are reused without a holder, so the star image is looked up again
			// each time; the background is always reset, so a recycled view never keeps an old
			// state.
			return arg1;
		}

	}

	class StatAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return 5;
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				arg1 = Utils.LoadXmlView(WeddingComment.this,
						R.layout.add_comment_item_view);
			}
			ImageView imgview = (ImageView) arg1
					.findViewById(R.id.add_starr_img);
			// Same rule as StatAdapter but driven by score1, the hall row.
			if (arg0 > score1 - 1) {
				imgview.setBackgroundResource(R.drawable.add_star);
			} else {
				imgview.setBackgroundResource(R.drawable.add_stresr);
			}
			return arg1;
		}

	}

	class StatAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return 5;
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				arg1 = Utils.LoadXmlView(WeddingComment.this,
						R.layout.add_comment_item_view);
			}
			ImageView imgview = (ImageView) arg1
					.findViewById(R.id.add_starr_img);
			// Same rule as StatAdapter but driven by score2, the service row.
			if (arg0 > score2 - 1) {
				imgview.setBackgroundResource(R.drawable.add_star);
			} else {
				imgview.setBackgroundResource(R.drawable.add_stresr);
			}
			return arg1;
		}

	}

	class StatAdapter3 extends BaseAdapter {

		@Override
		public int getCount() {
			return 5;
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				arg1 = Utils.LoadXmlView(WeddingComment.this,
						R.layout.add_comment_item_view);
			}
			ImageView imgview = (ImageView) arg1
					.findViewById(R.id.add_starr_img);
			// Same rule as StatAdapter but driven by score3, the dishes row.
			if (arg0 > score3 - 1) {
				imgview.setBackgroundResource(R.drawable.add_star);
			} else {
				imgview.setBackgroundResource(R.drawable.add_stresr);
			}
			return arg1;
		}

	}

}

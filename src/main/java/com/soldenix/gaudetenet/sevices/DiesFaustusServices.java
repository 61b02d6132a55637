/*
 * Drives a month-calendar screen that shows almanac details for a chosen day and marks days
 * flagged by the server. Setup shows a month heading, wires the calendar's listeners and buttons,
 * then fetches today's month. Each fetch sends the month as yyyyMM over HTTP and handles the
 * answer on the main thread. A good answer replaces the shared monthDays list, redraws the marks
 * and shows the selected day's details. Day taps inside the shown month read monthDays directly;
 * taps or changes that move to another month fetch that month first.
 */
package com.soldenix.gaudetenet.sevices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.element.DiesFaustusElement;
import com.soldenix.gaudetenet.entity.ChinaCalendarEntity;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpChinaCalendarEntityTask;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.soldenix.gaudetenet.widget.KCalendar;
import com.zenmerel.wkxannotationlib.app.LynActivityManager;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.utils.data.DateTime;

import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DiesFaustusServices {

	public static final long MU_TIME_LONG = -1702967296L;
	private Context mContext;
	private DiesFaustusElement dElement;
	String date = null;
	private int requests = 0;
	private ArrayList<ChinaCalendarEntity> monthDays = new ArrayList<ChinaCalendarEntity>();

	/* dies Faustus */
	public void initDiesFaustusServices(Context context, final DiesFaustusElement de){
		
		this.mContext = context;
		this.dElement = de;
		
		dElement.popupwindow_calendar_month.setText(new StringBuilder()
        .append(dElement.calendar.getCalendarYear()).append("年")
        .append(dElement.calendar.getCalendarMonth()).append("月").toString());
		// date is null on a fresh instance and only holds a value once a previous setup or tap has
		// stored one.
		if(date != null){
			// The text is yyyy-MM-dd, so the year is the text before the first dash and the month
			// is the text between the first and last dash; a month written "07" parses to 7.
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(date.indexOf("-")+1, date.lastIndexOf("-")));
			dElement.popupwindow_calendar_month.setText(new StringBuilder()
	        .append(years).append("年").append(month).append("月").toString());
			dElement.calendar.showCalendar(years, month);
			dElement.calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
		}

		/**
		 * 日历的点击事件
		 */
		dElement.calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
					public void onCalendarClick(int row, int col, String dateFormat) {
						int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1,
								dateFormat.lastIndexOf("-")));
						// The tapped day belongs to the previous month when the shown month minus
						// its month is 1, or -11 when January is shown and a December day is
						// tapped. The date field is not updated here; the fetch shows the tapped
						// day's details when its answer arrives.
						if (dElement.calendar.getCalendarMonth() - month == 1//跨年跳转
								|| dElement.calendar.getCalendarMonth() - month == -11) {
							dElement.calendar.lastMonth();

							if (!Utils.isEmpty(dateFormat)) {
								getData(dateFormat);
							}
						} else if (month - dElement.calendar.getCalendarMonth() == 1 //跨年跳转
								|| month - dElement.calendar.getCalendarMonth() == -11) {
							dElement.calendar.nextMonth();

							if (!Utils.isEmpty(dateFormat)) {
								getData(dateFormat);
							}
						} else {
							// Same-month tap: the month is already loaded, so the details are read
							// from monthDays without a new request.
							dElement.calendar.removeAllBgColor();
							dElement.calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
							date = dateFormat;// 最后返回给全局 date
							updateData(date);
						}
					}
				});

		/**
		 * 月份切换事件的监听
		 */
		dElement.calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

			public void onCalendarDateChanged(int year, int month) {
				dElement.popupwindow_calendar_month.setText(new StringBuilder()
						.append(year).append("年").append(month).append("月").toString());
				String y = String.valueOf(year);
				String m = String.valueOf(month);
				// Pads the month to two digits, so month 3 gives "yyyy-03-01", which keeps the
				// first-of-month date in the yyyy-MM-dd form that formatTrackTime parses.
				if (m.length() < 2) {
					m = "0" + m;
				}
				String dateFormat = y + "-" + m + "-" + "01";
				if (!Utils.isEmpty(dateFormat)) {
					getData(dateFormat);
				}
			}
		});

		dElement.popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dElement.calendar.lastMonth();
			}
		});

		dElement.popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dElement.calendar.nextMonth();
			}
		});


		/**
		 * 确定和取消
		 */
		dElement.popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(LynActivityManager.getScreenManager().currentActivity() != null)
					LynActivityManager.getScreenManager().currentActivity().finish();
			}
		});
		
		// java.sql.Date extends java.util.Date, so SimpleDateFormat can format it as today's
		// yyyy-MM-dd.
		Date dateTime = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String sysDate = formatter.format(dateTime);
		// The loading dialog is closed in getData's handler when an answer arrives.
		ProgressDialogUtil.startLoad(context, "正在加载中...");
		date = sysDate;
		getData(sysDate); // initData

	}
	
	

	// 将 yyyy-MM-dd 格式的日期转换为 yyyyMM 格式
	public String formatTrackTime(String createtime) {
		// Parses the yyyy-MM-dd text and reformats it, so any day of a month yields that month's
		// yyyyMM request value.
		String str = DateTime.formatDate(new DateTime().formatString(createtime, "yyyy-MM-dd"), "yyyyMM");
		return str;
	}

	/**
	 * 获取该月的黄历数据并更新
	 * 
	 * @param date
	 */
	public void getData(final String date) {
		// Only the answer to the latest request is shown: a tap on a day of an adjacent month sends
		// two (the month change and the day), and answers may come in either order.
		final int request = ++requests;
		// The handler is bound to the main looper so the view updates below run on the UI thread.
		HttpChinaCalendarEntityTask task = new HttpChinaCalendarEntityTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The dialog is closed before the stale check, so any answer, current or not, ends
				// the loading state.
				ProgressDialogUtil.stopLoad();
				if (request != requests) {
					return;
				}
				HttpChinaCalendarEntityTask data = (HttpChinaCalendarEntityTask) msg.obj;
				// -1 is ignored, 0 is a received reply that is applied only when its error field
				// is "0", and any other value shows a network error prompt.
				switch (data.isDataExist()) {
				case -1:
					break;
				case 0:
					if (!Utils.isEmpty(data.getError())) { // error不为空
						if (!Utils.isEmpty(data.getMessage())) {
							data.getMessage().equals("[]");
						}
						if (data.getError().equals("0")) { // 成功
							monthDays.clear();
							monthDays.addAll(data.getCalendarList());
							// Marks are redrawn before the details so both reflect the newly
							// stored month.
							updateYiJia();
							updateData(date);
						}
					}
					break;
				default:
					Tools.showPrompt("网络异常!", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 1);
		try {
			// The month parameter is the yyyyMM form of the requested date.
			task.sendRequest(Constants.DATAJIRIS, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "month" },
					new Object[] { formatTrackTime(date) }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新宜嫁娶列表信息
	 */
	public void updateYiJia() {
		// Old marks are removed first so days from a previously loaded month do not stay marked.
		dElement.calendar.removeAllMarks();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < monthDays.size(); i++) {
			ChinaCalendarEntity dataEnd = monthDays.get(i);
			// Only entries whose yi_hunjia field is "1" are marked, by their jiri_date value.
			if (dataEnd.getYi_hunjia().equals("1")) {
				list.add(dataEnd.getJiri_date());
			}
		}
		dElement.calendar.addMarks(list, 0);
	}

	private void updateData(String date) {
		ChinaCalendarEntity data = new ChinaCalendarEntity();
		// Linear search over the loaded month; if several entries share the date the last one
		// wins, and if none match a fresh ChinaCalendarEntity is shown.
		for (int i = 0; i < monthDays.size(); i++) {
			ChinaCalendarEntity dataEnd = monthDays.get(i);
			if (dataEnd.getJiri_date().equals(date)) {
				data = dataEnd;// 被选中的记录
			}
		}
		if (data.getYi_hunjia().equals("1")) {
			dElement.calendar_yijia.setVisibility(View.VISIBLE);
		} else {
			dElement.calendar_yijia.setVisibility(View.GONE);
		}
		dElement.yangli.setText(data.getGongli());
		dElement.yinli.setText(data.getNongli());
		dElement.yi.setText("宜：" + data.getYi());
		dElement.ji.setText("忌：" + data.getJi());
		dElement.chong.setText("冲：" + data.getChong());
		dElement.wuxing.setText("五行："  + data.getWuxing());
		dElement.baiji.setText("彭祖百忌：" + data.getPengzu());
		dElement.cisui.setText("次岁:" + data.getSuici());

	}
}

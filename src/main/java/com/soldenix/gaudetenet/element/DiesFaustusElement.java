/*
 * View holder whose public fields are assigned by the annotation injector from the layout id in
 * each @ViewInject: several TextViews, two RelativeLayouts, a KCalendar widget and a Button. Every
 * field stays null until injection runs on a view tree that contains those ids.
 */
package com.soldenix.gaudetenet.element;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.widget.KCalendar;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

public class DiesFaustusElement {
	@ViewInject(R.id.baiji)
	public TextView baiji;
	// 忌
	@ViewInject(R.id.ji)
	public TextView ji;
	// 宜
	@ViewInject(R.id.yi)
	public TextView yi;
	// 冲煞
	@ViewInject(R.id.chongsha)
	public TextView chong;
	@ViewInject(R.id.cisui)
	public TextView cisui;
	// 五行
	@ViewInject(R.id.wuxing)
	public TextView wuxing;
	// 阳历
	@ViewInject(R.id.yangli)
	public TextView yangli;
	// 阴历
	@ViewInject(R.id.yinli)
	public TextView yinli;

	// 皇历
	@ViewInject(R.id.calendar_yijia)
	public TextView calendar_yijia;

	@ViewInject(R.id.popupwindow_calendar_last_month)
	public RelativeLayout popupwindow_calendar_last_month;
	@ViewInject(R.id.popupwindow_calendar_month)
	public TextView popupwindow_calendar_month;
	@ViewInject(R.id.popupwindow_calendar_next_month)
	public RelativeLayout popupwindow_calendar_next_month;
	/**
	 * KCalendar is this app's own widget type, injected the same way as the standard views.
	 */
	@ViewInject(R.id.popupwindow_calendar)
	public KCalendar calendar;
	@ViewInject(R.id.popupwindow_calendar_bt_enter)
	public Button popupwindow_calendar_bt_enter;
}

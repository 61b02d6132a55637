/*
 * Routes a launch either to the Welcome splash screen or straight to the home page, then finishes
 * itself so it does not stay in the back stack. The choice comes from the running-task list: a
 * fresh start goes through Welcome, while a launch into a task that already holds other activities
 * goes home.
 */
package com.soldenix.gaudetenet.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;

import java.util.List;

public class StartUpActivity extends BaseActivity {
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		Intent mIntent1;
		if (needStartApp()) {
			mIntent1 = new Intent(this, Welcome.class);
			startActivity(mIntent1);
		} else {
			// 启动首页处理业务
			openActivity(HomePageFragmentActivity.class);
		}
		finish();
	}

	/**
	 * Returns true unless a task based in this package holds more than one activity. For example,
	 * numActivities 3 gives false and 1 gives true, and if no task matches, the default true is
	 * kept.
	 */
	private boolean needStartApp() {
		boolean needStart = true;

		ActivityManager activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager
				.getRunningTasks(1024);
		if (!taskInfoList.isEmpty()) {
			String ourAppPackageName = getPackageName();
			// Only the first task whose base activity belongs to this package is examined, because
			// of the break.
			for (int i = 0, size = taskInfoList.size(); i < size; ++i) {
				ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(i);
				if (ourAppPackageName.equals(taskInfo.baseActivity
						.getPackageName())) {
					needStart = taskInfo.numActivities == 1 ? true : false;
					break;
				}
			}
		}

		return needStart;
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void releaseMemory() {
		
	};
	
}

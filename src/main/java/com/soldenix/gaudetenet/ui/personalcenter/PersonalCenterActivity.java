/*
 * Shows the signed-in user's profile and routes the personal centre's menu taps. onResume calls
 * uiRefrsh each time the screen comes back, so the avatar, title name and mobile follow the stored
 * user data, for example after EditPassWord closes. The about entry starts a progress dialog and
 * fetches text through AboutTask with no parameters. On success it opens WeddingDedailBook with
 * that text, state 2 and a title. Logout calls canelApp on the application before finishing.
 */
package com.soldenix.gaudetenet.ui.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.AboutTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingDedailBook;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ImageUtils;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;

/**
 * 
 * 名称：PersonalCenterActivity.java
 * 描述：个人中心
 */

@ContentView(R.layout.user_center_view)
public class PersonalCenterActivity extends BaseActivity {
	@ViewInject(R.id.user_center_image)
	ImageView user_center_image;

	@ViewInject(R.id.user_center_name)
	TextView user_center_name;
	@ViewInject(R.id.user_center_phone)
	TextView user_center_phone;
	@ViewInject(R.id.user_center_title_name)
	TextView user_center_title_name;
	@ViewInject(R.id.user_center_update)
	TextView user_center_update;
	@ViewInject(R.id.user_center_aboat)
	TextView user_center_aboat;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
	}

	@Override
	public void releaseMemory() {

	}

	/**
	 * The phone entry starts an ACTION_CALL intent, which needs the CALL_PHONE permission. The
	 * update entry only shows a fixed prompt and sends no request.
	 */
	@OnClick({ R.id.exit_user, R.id.my_back, R.id.xg_password, R.id.user_center_phone, R.id.user_center_update,R.id.user_center_aboat })
	public void onclik(View view) {
		switch (view.getId()) {
		case R.id.xg_password:
			openActivity(EditPassWord.class);
			break;
		case R.id.user_center_phone:
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "5550123456"));// 直接拨打电话
			startActivity(intent);
			break;
		case R.id.user_center_update:
			Tools.showPrompt("目前已经是最新版本了！", Tools.TOAST_SHOW);
			break;
		case R.id.user_center_aboat:
			ProgressDialogUtil.startLoad(this, "加载中");
			getAboat();
			break;
		case R.id.exit_user:
			GaudetenetApplication.getInstance().canelApp();
			finish();
			break;
		case R.id.my_back:
			finish();
			break;
		}

	}
	public void getAboat() {
		AboutTask aboutTask = new AboutTask(new Handler(Looper.getMainLooper()) {
 
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				AboutTask data = (AboutTask) msg.obj;
				// The dialog is closed first in every case. Status -1 shows a no-data prompt, 0
				// opens the detail screen, and any other status shows a network-error prompt.
				switch (data.isDataExist()) {
				case -1:
					Tools.showPrompt("暂无数据！", Tools.TOAST_SHOW);
					break;
				case 0:
					Bundle bundle = new Bundle();
					bundle.putString("connet", data.getAbout());
					bundle.putInt("connetState", 2);
					bundle.putString("titleText", "关于我们");
					openActivity(WeddingDedailBook.class, bundle);
					break;
				default:
					Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 1);

		try {
			aboutTask.sendRequest(Constants.ABOAT, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] {  }, new Object[] {}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		uiRefrsh();
	}

	/**
	 * Each field is read through FileManagement.getUserData with its own null check. A missing
	 * avatar clears the image rather than keeping the previous one.
	 */
	public void uiRefrsh() {
		if (FileManagement.getUserData() != null && !Utils.isEmpty(FileManagement.getUserData().getFace_80())) {
			ImageUtils.loadIconImage(Tools.getIconOption(100), user_center_image, FileManagement.getUserData().getFace_80(), null);
		} else {
			user_center_image.setImageBitmap(null);
		}
		// Both branches write the same view, so when realname and uname are both set, uname wins.
		// For example, realname "A" with uname "a1" shows "a1".
		if (FileManagement.getUserData() != null && !Utils.isEmpty(FileManagement.getUserData().getRealname())) {
			user_center_title_name.setText(FileManagement.getUserData().getRealname());
		}
		if (FileManagement.getUserData() != null && !Utils.isEmpty(FileManagement.getUserData().getUname())) {
			user_center_title_name.setText(FileManagement.getUserData().getUname());
		}
		// The mobile number is written to user_center_name whenever user data exists, even if the
		// number is empty.
		if (FileManagement.getUserData() != null) {
			user_center_name.setText(FileManagement.getUserData().getMobile());
		}
	}

}

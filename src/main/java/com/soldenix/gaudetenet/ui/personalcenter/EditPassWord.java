/*
 * Lets a signed-in user change their password on the shared find-password layout. onPreOnCreate
 * retitles that layout and makes the old-password field visible. The two verification fields are
 * reused as the new password and its confirmation. A tap on the register button runs
 * checkRegister, then the 500 ms double-click guard, then shows a progress dialog and sends the
 * change request with the stored user's uid. The main-thread handler closes the dialog and
 * finishes the screen only when the server's error value is "0".
 */
package com.soldenix.gaudetenet.ui.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpCommonInterfaceTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.utils.netutils.NetUtil;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;

/**
* 名称：EditPassWord.java
* 描述：修改用户密码
*/
@ContentView(R.layout.find_password_view)
public class EditPassWord extends BaseActivity {
	private String phone = "";
	private String getResetToken = "";
	/**
	 * Despite the id, this field holds the new password and the next field holds its confirmation.
	 * Both are sent in the request.
	 */
	@ViewInject(R.id.edittext_verification)
	EditText edittext_verification;
	@ViewInject(R.id.edittext_verification_code)
	EditText edittext_verification_code;
	@ViewInject(R.id.get_verfication_code)
	Button get_verfication_code;

	@ViewInject(R.id.password_title)
	TextView password_title;
	@ViewInject(R.id.edittext_oldpassword)
	TextView edittext_oldpassword;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		password_title.setText("修改密码");
		edittext_oldpassword.setVisibility(View.VISIBLE);
	}

	@Override
	public void releaseMemory() {

	}

	@OnClick({ R.id.login_register, R.id.my_back })
	public void stat(View view) {
		switch (view.getId()) {
		case R.id.login_register:
			if (checkRegister() && !Utils.isFastDoubleClick(500)) {
				ProgressDialogUtil.startLoad(this, "修改密码中,请稍后...");
				getHttpResetPassWord();
			}
			break;

		case R.id.my_back:
			finish();
			break;
		}
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, each with its own toast:
	 * empty new or old password, then new password and confirmation differing, then an empty
	 * confirmation. For example, new "abc" with confirmation "abd" returns false with the mismatch
	 * prompt.
	 */
	public boolean checkRegister() {
		boolean isState = false;
		if (edittext_verification.getText().toString().equals("") || edittext_oldpassword.getText().toString().equals("")) {
			Tools.showPrompt("输入密码不能为空！", Tools.TOAST_SHOW);
		} else {
			if (!edittext_verification.getText().toString().equals(edittext_verification_code.getText().toString()))
				Tools.showPrompt("两次输入密码不一致！", Tools.TOAST_SHOW);
			else {
				if (edittext_verification_code.getText().toString().equals(""))
					Tools.showPrompt("输入密码不能为空！", Tools.TOAST_SHOW);
				else
					isState = true;
			}
		}
		return isState;

	}

	public boolean sendValidation() {
		boolean isState = false;
		if (!NetUtil.isNetworkConnected(GaudetenetApplication.getInstance().getApplicationContext())) {
			Tools.showPrompt("暂无网络信号，验证码消息发送失败", Tools.TOAST_SHOW);
		} else {
			if (edittext_verification.getText().toString().equals(""))
				Tools.showPrompt("输入号码不能为空", Tools.TOAST_SHOW);
			else {
				isState = true;
			}
		}
		return isState;
	}

	public void getHttpResetPassWord() {

		// The handler is built on the main looper, so stopLoad, the toasts and finish run on the
		// UI thread whatever thread delivers the result.
		HttpCommonInterfaceTask commonInterfaceTask = new HttpCommonInterfaceTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpCommonInterfaceTask data = (HttpCommonInterfaceTask) msg.obj;
				// Only a status of 0 is handled. Any other status just closes the dialog with no
				// prompt.
				switch (data.isDataExist()) {
				case 0:
					if (!Utils.isEmpty(data.getError())) {

						// A message of exactly "[]" is treated as empty and not shown.
						if (!data.getMessage().equals("[]")) {
							Tools.showPrompt(data.getMessage(), Tools.TOAST_SHOW);

						}
						if (data.getError().equals("0")) {
							finish();

						}
					}
					break;
				}
			}
		}, 1);

		try {
			// Names and values match by position: uid, old password, new password, confirmation.
			// Exceptions thrown by sendRequest are only printed.
			commonInterfaceTask.sendRequest(Constants.EDITPASSWD, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "uid", "account[old_passwd]", "account[passwd]", "account[confirm_passwd]" }, new Object[] { FileManagement.getUserData().getUid(), edittext_oldpassword.getText().toString(),
					edittext_verification.getText().toString(), edittext_verification_code.getText().toString() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点击输入框以外区域时关闭软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Hides the soft keyboard for any touch outside the two new-password fields, then passes
		// the event on unchanged.
		if (!Utils.isEvenAboveView(edittext_verification, ev) && !Utils.isEvenAboveView(edittext_verification_code, ev)) {
			GaudetenetApplication.hideInputMethodManager(this);
		}
		return super.dispatchTouchEvent(ev);
	}

}

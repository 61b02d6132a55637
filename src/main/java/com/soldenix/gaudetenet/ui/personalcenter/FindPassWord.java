/*
 * Resets a forgotten password using a phone number and a reset token taken from the intent extras.
 * The two input fields are the new password and its confirmation. After checkRegister and the 500
 * ms guard, a progress dialog is shown and the reset request is sent. When the main-thread reply
 * has status 0 and error "0", the screen finishes. Any open RetrievePassword activity found
 * through LynActivityManager is finished too, so both steps of the flow close together.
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

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpCommonInterfaceTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.app.LynActivityManager;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.utils.netutils.NetUtil;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;

/**
* 名称：FindPassWord.java
* 描述：找回密码
*/
@ContentView(R.layout.find_password_view)
public class FindPassWord extends BaseActivity {
	private String phone = "";
	private String getResetToken = "";
	@ViewInject(R.id.edittext_verification)
	EditText edittext_verification;
	@ViewInject(R.id.edittext_verification_code)
	EditText edittext_verification_code;
	@ViewInject(R.id.get_verfication_code)
	Button get_verfication_code;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Both values are read once here and sent unchanged with the reset. The extras must be
		// present, since getExtras is dereferenced directly.
		phone = getIntent().getExtras().getString("phone");
		getResetToken = getIntent().getExtras().getString("getResetToken");
	}
	@Override
	public void releaseMemory() {

	}
	@OnClick({R.id.login_register, R.id.my_back})
	public void stat(View view) {
		switch (view.getId()) {
		case R.id.login_register:
			if (checkRegister()&&!Utils.isFastDoubleClick(500)) {
				ProgressDialogUtil.startLoad(this, "重置密码中,请稍后...");
				getHttpResetPassWord();
			}
			break;

		case R.id.my_back:
			finish();
			break;
		}
	}
	/**
	 * Stops at the first failed rule and shows its toast: empty new password, then a mismatch with
	 * the confirmation, then an empty confirmation. For example, "pw1" with "pw1" returns true.
	 */
	public boolean checkRegister() {
		boolean isState = false;
		if (edittext_verification.getText().toString().equals("")) {
			Tools.showPrompt("新密码不能为空！", Tools.TOAST_SHOW);
		} else {
			if (!edittext_verification.getText().toString().equals(edittext_verification_code.getText().toString()))
				Tools.showPrompt("两次输入密码不一致！", Tools.TOAST_SHOW);
			else {
				if (edittext_verification_code.getText().toString().equals(""))
					Tools.showPrompt("输入不能为空！", Tools.TOAST_SHOW);
				else
					isState = true;
			}
		}
		return isState;

	}
	/**
	 * Checks for a network connection first, then that both fields are non-empty and equal. It
	 * returns true only if every check passes, and each failure shows its own toast.
	 */
	public boolean sendValidation() {
		boolean isState = false;
		if (!NetUtil.isNetworkConnected(GaudetenetApplication.getInstance().getApplicationContext())) {
			Tools.showPrompt("暂无网络信号，请检查网络设置！", Tools.TOAST_SHOW);
		} else {
			if (edittext_verification.getText().toString().equals(""))
				Tools.showPrompt("输入号码不能为空", Tools.TOAST_SHOW);
			else {
				if (edittext_verification_code.getText().toString().equals(""))
					Tools.showPrompt("输入号码不能为空", Tools.TOAST_SHOW);
				else {
					if (!edittext_verification.getText().toString().equals(edittext_verification_code.getText().toString())) {
						Tools.showPrompt("两次输入密码不一致！", Tools.TOAST_SHOW);
					} else {
						isState = true;
					}
				}
			}
		}
		return isState;
	}
	public void getHttpResetPassWord() {

		// Built on the main looper, so stopLoad, the toasts and the finish calls run on the UI
		// thread.
		HttpCommonInterfaceTask commonInterfaceTask = new HttpCommonInterfaceTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpCommonInterfaceTask data = (HttpCommonInterfaceTask) msg.obj;
				switch (data.isDataExist()) {
				case 0:
					// The message is shown for any non-empty error; as in EditPassWord, only "0"
					// closes the screen, so a rejected reset leaves it open.
					if (!Utils.isEmpty(data.getError())) {

						// A message of exactly "[]" is not shown as a toast.
						if (!data.getMessage().equals("[]")) {
							Tools.showPrompt(data.getMessage(), Tools.TOAST_SHOW);

						}
						if (data.getError().equals("0")) {
							// getActivityByClass returns null when no RetrievePassword instance is
							// tracked, and the check skips that case. The lookup is repeated for
							// the finish call.
							if (LynActivityManager.getScreenManager().getActivityByClass(RetrievePassword.class) != null) {
								LynActivityManager.getScreenManager().getActivityByClass(RetrievePassword.class).finish();
							}
							finish();
						}
					}
					break;
				}
			}
		}, 1);

		try {
			// Values line up by index with the names: mobile, token, new password, confirmation.
			// Exceptions are only printed.
			commonInterfaceTask.sendRequest(Constants.RESETPASSWD, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "mobile", "token", "passwd", "confirmpwd" }, new Object[] { phone, getResetToken, edittext_verification.getText().toString(), edittext_verification_code.getText().toString() }, null);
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

		// Hides the keyboard for touches outside both password fields and always forwards the
		// event.
		if (!Utils.isEvenAboveView(edittext_verification, ev)
				&& !Utils.isEvenAboveView(edittext_verification_code, ev)) {
			GaudetenetApplication.hideInputMethodManager(this);
		}
		return super.dispatchTouchEvent(ev);
	}

}

/*
 * Runs the password-recovery screen. The user enters a phone number and asks for a verification
 * code, then submits the number and the code together. If the check passes, the screen opens
 * FindPassWord with the phone number and the reset token. Each request goes out through a task
 * object, and its result comes back to a main-looper Handler. That Handler closes the loading
 * dialog and acts on the task's isDataExist code. A touch outside the two input fields hides the
 * keyboard.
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
import com.soldenix.gaudetenet.task.HttpPassportResetPasswdVerifyCodeTask;
import com.soldenix.gaudetenet.task.HttpPassportVerifycodeTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.Constants;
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
 * 找回密码
 */
@ContentView(R.layout.login_retrieve_password_view)
public class RetrievePassword extends BaseActivity {
	@ViewInject(R.id.password_title)
	TextView password_title;
	@ViewInject(R.id.edittext_verification)
	EditText edittext_verification;// 验证手机号
	@ViewInject(R.id.edittext_verification_code)
	EditText edittext_verification_code;// 验证码
	@ViewInject(R.id.get_verfication_code)
	Button get_verfication_code;

	private int state = 0;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanstceState) {

	}

	/**
	 * One handler serves the back, submit and get-code buttons, choosing the action by the clicked
	 * view's id.
	 */
	@OnClick({ R.id.my_back, R.id.login_register, R.id.get_verfication_code })
	public void stat(View v) {
		switch (v.getId()) {
		case R.id.my_back:
			finish();
			break;
		case R.id.login_register:// 提交数据
			// Submit checks the fields first, then skips the request if
			// Utils.isFastDoubleClick(500) reports a fast repeat; only after that are the loading
			// dialog and check request started.
			if (checkRegister()) {
				if (!Utils.isFastDoubleClick(500)) {
					ProgressDialogUtil.startLoad(RetrievePassword.this, "正在加载中,请稍后...");
					sendVerifyCodeCheckRequest();
				}
			}
			break;
		case R.id.get_verfication_code:// 获取验证码
			// The empty-number check comes before the fast-click check, so an empty field still
			// prompts on rapid taps.
			if (Utils.isEmpty(edittext_verification.getText().toString())) {
				Tools.showPrompt("手机号码不能为空！", Tools.TOAST_SHOW);
				return;
			}
			if (Utils.isFastDoubleClick(500)) {
				return;
			}
			if (sendValidation()) {
				String tag = (String) get_verfication_code.getTag();
				// A button tag of the string "false" drops the click; an empty tag lets it
				// through.
				if (!Utils.isEmpty(tag) && tag.equals("false")) {
					return;
				}
				// Tools.stoPauth is called with the button and its label before the request is
				// sent, so it runs even if sending then throws.
				Tools.stoPauth(91, get_verfication_code, "获取验证码");				
				sendVerficationCodeRequest(); 
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 发送获取验证码请求
	 */
	private void sendVerficationCodeRequest() {

		// The result handler always closes the dialog. Code -1 calls Tools.stopVerfy with no
		// toast. Code 0 shows the server message only when the error is non-empty and the message
		// is not "[]". Any other code calls stopVerfy and shows a network-error toast.
		HttpPassportResetPasswdVerifyCodeTask task = new HttpPassportResetPasswdVerifyCodeTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpPassportResetPasswdVerifyCodeTask taskData = (HttpPassportResetPasswdVerifyCodeTask) msg.obj;
				switch (taskData.isDataExist()) {

				case -1:
					Tools.stopVerfy();
					break;
				case 0:
					if (!Utils.isEmpty(taskData.getError())) {
						if (!taskData.getMessage().equals("[]")) {
							Tools.showPrompt(taskData.getMessage(), Tools.TOAST_SHOW);
						}
					}
					break;

				default:
					Tools.stopVerfy();
					Tools.showPrompt("网络异常", Tools.TOAST_SHOW);
					break;
				}
			}

		}, 1);
		try {
			task.setmContext(RetrievePassword.this);
			// The number goes to Constants.PASSPORTRESET as the GET parameter "mobile". Send
			// failures are only printed, so no toast appears and the loading state stays as the
			// click left it.
			task.sendRequest(Constants.PASSPORTRESET, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "mobile" }, new Object[] { edittext_verification.getText().toString() }, null);

		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}

	}

	// 发送请求
	public void sendVerifyCodeCheckRequest() {
		HttpPassportVerifycodeTask codetask = new HttpPassportVerifycodeTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpPassportVerifycodeTask taskData = (HttpPassportVerifycodeTask) msg.obj;

				// Only code 0 is acted on; other codes just close the dialog.
				switch (taskData.isDataExist()) {
				case 0:
					if (!Utils.isEmpty(taskData.getError())) {
						if (!taskData.getMessage().equals("[]")) {
							Tools.showPrompt(taskData.getMessage(), Tools.TOAST_SHOW);
						}
						// An error of "0" counts as success. The server message is shown first,
						// then FindPassWord opens with the phone under "phone" and the token under
						// "getResetToken".
						if (taskData.getError().equals("0")) {
							Bundle da = new Bundle();
							da.putString("phone", edittext_verification.getText().toString());
							da.putString("getResetToken", taskData.getResetToken());
							openActivity(FindPassWord.class, da);// 跳转到重置密码页面
						}
					}
					break;
				default:
					break;
				}
			}

		}, 1);
		try {
			codetask.setmContext(RetrievePassword.this);
			// This is the same GET shape as the code request, with the entered code added as
			// "verifycode".
			codetask.sendRequest(Constants.VERFICATIONSU, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "mobile", "verifycode" }, new Object[] { edittext_verification.getText().toString(), edittext_verification_code.getText().toString() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	// 验证
	public boolean checkRegister() {
		// The first failing check shows its toast and returns false. For example, the code "12345"
		// fails the length test before any request is sent, while codes of six or more characters
		// pass.
		if (edittext_verification.getText().toString().equals("")) {
			Tools.showPrompt("手机号码不能为空！", Tools.TOAST_SHOW);
			return false;
		} else if (!Utils.isMobileNO((edittext_verification.getText().toString()))) {
			Tools.showPrompt("非法手机号码！", Tools.TOAST_SHOW);
			return false;
		} else if (edittext_verification_code.getText().toString().equals("")) {
			Tools.showPrompt("验证码不能为空！", Tools.TOAST_SHOW);
			return false;
		} else if (edittext_verification_code.getText().toString().length() < 6) {
			Tools.showPrompt("验证码错误！", Tools.TOAST_SHOW);
			return false;
		}
		return true;
	}

	// 发送验证码验证
	public boolean sendValidation() {
		// When there is no network, the prompt is shown and control falls to the final return
		// false.
		if (!NetUtil.isNetworkConnected(GaudetenetApplication.getInstance().getApplicationContext())) {
			Tools.showPrompt("暂无网络信号，验证码消息发送失败", Tools.TOAST_SHOW);
		} else if (edittext_verification.getText().toString().equals("")) {
			Tools.showPrompt("输入号码不能为空", Tools.TOAST_SHOW);
			return false;
		} else if ((!Utils.isMobileNO((edittext_verification.getText().toString()) )&& (!edittext_verification.getText().toString().equals("")))) {
			Tools.showPrompt("非法手机号码！", Tools.TOAST_SHOW);
			// An invalid number is cleared from the field so it must be re-entered.
			edittext_verification.setText("");
			return false;
		} else  {
			return true;
		}
		return false;
	}

	@Override
	public void releaseMemory() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch on either field keeps the keyboard open; any other touch hides it. Every event
		// is still passed to the superclass.
		if (Utils.isEvenAboveView(edittext_verification, ev) || Utils.isEvenAboveView(edittext_verification_code, ev)) {

		} else {
			GaudetenetApplication.hideInputMethodManager(this);
		}
		return super.dispatchTouchEvent(ev);
	}

}

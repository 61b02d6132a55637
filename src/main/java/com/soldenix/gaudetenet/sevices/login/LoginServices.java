/*
 * Sends login, registration and verification-code requests through HTTP task objects, and
 * validates the phone and code fields of a LoginElement. Each request method gives its task a
 * Handler on the main looper; the task comes back as msg.obj, the progress dialog is stopped, and
 * isDataExist() picks the branch: 0 means a reply with an error code, -1 and other values show
 * prompts. On error code "0" the returned user data is saved through FileManagement, user state is
 * set to 1 and the current activity is finished. checkRegister and sendValidation show a prompt
 * for the first failed check and return whether all checks passed.
 */
package com.soldenix.gaudetenet.sevices.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.element.LoginElement;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpUserLoginTask;
import com.soldenix.gaudetenet.task.HttpVerficationCodeTask;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.MD5;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.app.LynActivityManager;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.utils.netutils.NetUtil;

import java.io.FileNotFoundException;

public class LoginServices {
	public void sendLoginHttpRequest(final Context context,final LoginElement loginElement,final int state) {		//state为0表示登陆，1表示注册
		// The handler uses the main looper, so the prompts and activity finish in handleMessage
		// run on the UI thread whichever thread the task replies from.
		HttpUserLoginTask loginTaskHanlder = new HttpUserLoginTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpUserLoginTask userLogin = (HttpUserLoginTask) msg.obj;
				ProgressDialogUtil.stopLoad();
				// 0 means a response was parsed, -1 means no data, and any other value is reported
				// as a network failure.
				switch (userLogin.isDataExist()) {
				case 0:
					// The server message is shown for every non-empty error code, but only "0"
					// stores the user and closes the screen.
					if (!Utils.isEmpty(userLogin.getError())) {
						Tools.showPrompt(userLogin.getMessage(), Tools.TOAST_SHOW);
						if (userLogin.getError().equals("0")) {
							if (state == 0) {
								// The login request sends the MD5 of the password, while the plain
								// text from the field is set on the returned user data before it
								// is saved.
								userLogin.getUserData().setPasswd(loginElement.login_pwd.getText().toString());
								FileManagement.setUserData(userLogin.getUserData()); 
								FileManagement.setUserState(1);
								// Finishes only when the activity manager currently tracks an
								// activity, so a reply arriving after the screen closed does
								// nothing here.
								if(LynActivityManager.getScreenManager().currentActivity()!=null) {
									LynActivityManager.getScreenManager().currentActivity().finish();
								}
							} else {
								FileManagement.setUserData(userLogin.getUserData());
								FileManagement.setUserState(1);
								if(LynActivityManager.getScreenManager().currentActivity()!=null) {
									LynActivityManager.getScreenManager().currentActivity().finish();
								}
							}
						}
					} else {
						// An empty error code in a parsed reply is treated as a server failure.
						Tools.showPrompt("\u670d\u52a1\u5668\u5f02\u5e38!", Tools.TOAST_SHOW);
					}
					break;
				case -1:
					Tools.showPrompt("\u65e0\u6700\u65b0\u6570\u636e!", Tools.TOAST_SHOW);
					break;
				default:
					Tools.showPrompt("\u7f51\u7edc\u5f02\u5e38!\u8bf7\u68c0\u67e5\u7f51\u7edc", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 1);
		
		try {
			// The context is set on the task before sendRequest is called.
			loginTaskHanlder.setmContext(context);
			if (state == 0) {
				// Login sends uname and the MD5 of the password; the register branch below sends
				// the phone number from edittext_verification as uname and the typed code as
				// verifycode.
				loginTaskHanlder.sendRequest(Constants.USERLOGIN, HttpDataConnet.GET_HTTPCONNET_TYPE,
						new String[] { "uname", "passwd" }, new Object[] { loginElement.login_account.getText().toString(),
								MD5.GetMD5Code(loginElement.login_pwd.getText().toString()) }, null);
			} else {
				loginTaskHanlder.sendRequest(Constants.USERREGISTER, HttpDataConnet.GET_HTTPCONNET_TYPE,
						new String[] { "uname", "verifycode"}, new Object[] { loginElement.edittext_verification.getText().toString(),
								loginElement.edittext_verification_code.getText().toString() }, null);
			}
		} catch (Exception e) {
			// Exceptions from building or sending are only printed; the handler then never runs,
			// so no prompt appears and stopLoad is not called from here.
			e.printStackTrace();
		}
	}
	
	/**
	 * Same success handling as the register branch of sendLoginHttpRequest, but the task is built
	 * with 3 instead of 1 and the request is sent with connection type 3.
	 */
	public void sendZhuceHttpRequest(final Context context,final LoginElement loginElement,final int state) {
		HttpUserLoginTask loginTaskHanlder = new HttpUserLoginTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpUserLoginTask userLogin = (HttpUserLoginTask) msg.obj;
				ProgressDialogUtil.stopLoad();

				switch (userLogin.isDataExist()) {
				case 0:
					if (!Utils.isEmpty(userLogin.getError())) {
						Tools.showPrompt(userLogin.getMessage(), Tools.TOAST_SHOW);
						if (userLogin.getError().equals("0")) {
							FileManagement.setUserData(userLogin.getUserData());
							FileManagement.setUserState(1);
							if(LynActivityManager.getScreenManager().currentActivity()!=null) {
								LynActivityManager.getScreenManager().currentActivity().finish();
							}
						}
					} else {
						Tools.showPrompt("\u670d\u52a1\u5668\u5f02\u5e38!", Tools.TOAST_SHOW);
					}
					break;
				case -1:
					Tools.showPrompt("\u65e0\u6700\u65b0\u6570\u636e!", Tools.TOAST_SHOW);
					break;
				default:
					Tools.showPrompt("\u7f51\u7edc\u5f02\u5e38!\u8bf7\u68c0\u67e5\u7f51\u7edc", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 3);
		
		try {
			loginTaskHanlder.sendRequest(Constants.USERREGISTER, 3,
					new String[] { "uname", "verifycode"}, new Object[] { loginElement.edittext_verification.getText().toString(),
							loginElement.edittext_verification_code.getText().toString() }, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Sends the phone number from edittext_verification as mobile to request a code; the reply
	 * handler only shows prompts and calls Tools.stopVerfy.
	 */
	public void sendVerficationCodeRequest(Context context,final LoginElement loginElement) {
		HttpVerficationCodeTask codeTask = new HttpVerficationCodeTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpVerficationCodeTask verficationData = (HttpVerficationCodeTask) msg.obj;
				// -1 calls stopVerfy with no prompt; any other non-zero result shows a network
				// prompt first; 0 shows the server message when the error code is non-empty.
				switch (verficationData.isDataExist()) {
				case 0:
					if (!Utils.isEmpty(verficationData.getError())) {
						Tools.showPrompt(verficationData.getMessage(), Tools.TOAST_SHOW);
						if (verficationData.getError().equals("201")) {
							
						}
					}
					break;
				case -1:
					Tools.stopVerfy();
					break;
				default:
					Tools.showPrompt("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01", Tools.TOAST_SHOW);
					Tools.stopVerfy();
					break;
				}
			}
		}, 1);
		
		// Only HttpException, FileNotFoundException and BaseException are caught, and each is only
		// printed.
		try {
			codeTask.setmContext(context);
			codeTask.sendRequest(Constants.VERFICATIONCODE, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] { "mobile" }, new Object[] { loginElement.edittext_verification.getText().toString() }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: phone empty, phone rejected by
	 * Utils.isMobileNO, code empty, code shorter than 6. For example a valid phone with code
	 * "12345" fails the length check and returns false; "123456" or longer passes.
	 */
	public boolean checkRegister(LoginElement loginRegisterComponent) {
		boolean state = false;
		if (loginRegisterComponent.edittext_verification.getText().toString().equals("")) {
			Tools.showPrompt("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Tools.TOAST_SHOW);
		} else
			if (!Utils.isMobileNO(loginRegisterComponent.edittext_verification.getText().toString())) {
				Tools.showPrompt("\u975e\u6cd5\u624b\u673a\u53f7\u7801\uff01", Tools.TOAST_SHOW);
			} else
				if (loginRegisterComponent.edittext_verification_code.getText().toString().equals("")) {
					Tools.showPrompt("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Tools.TOAST_SHOW);
				} else
					if (loginRegisterComponent.edittext_verification_code.getText().toString().length() < 6) {
						Tools.showPrompt("\u9a8c\u8bc1\u7801\u9519\u8bef\uff01", Tools.TOAST_SHOW);
					} else {
						state = true;
					}
		return state;
	}
	
	/**
	 * Checks network first, then an empty number, then the number format, showing one prompt for
	 * the first failure; true means the code request may be sent.
	 */
	public boolean sendValidation(final LoginElement loginRegisterComponent) {
		boolean state = false;
		if (!NetUtil.isNetworkConnected(GaudetenetApplication.getInstance().getApplicationContext())) {
			Tools.showPrompt("\u6682\u65e0\u7f51\u7edc\u4fe1\u53f7\uff0c\u9a8c\u8bc1\u7801\u6d88\u606f\u53d1\u9001\u5931\u8d25", Tools.TOAST_SHOW);
		} else
			if (loginRegisterComponent.edittext_verification.getText().toString().equals("")) {
				Tools.showPrompt("\u8f93\u5165\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", Tools.TOAST_SHOW);
			} else
				if (!Utils.isMobileNO(loginRegisterComponent.edittext_verification.getText().toString())
						&& !loginRegisterComponent.edittext_verification.getText().toString().equals("")) {
					Tools.showPrompt("\u975e\u6cd5\u624b\u673a\u53f7\u7801\uff01", Tools.TOAST_SHOW);
					// A number rejected by isMobileNO is cleared from the field so the user
					// retypes it.
					loginRegisterComponent.edittext_verification.setText("");
				} else
					state = true;
		return state;
	}	
}

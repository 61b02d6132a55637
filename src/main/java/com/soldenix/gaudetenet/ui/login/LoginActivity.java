/*
 * Drives one screen that switches between a login form and a registration form, both held by the
 * injected LoginElement. Every button click lands in start, which routes to field checks and then
 * to LoginServices. The activity and the element are passed to the service, so the service reads
 * the inputs itself. Login and registration both go through sendLoginHttpRequest, told apart by
 * the last argument (0 or 1), and each shows a progress dialog first. Touches outside the four
 * input fields hide the soft keyboard.
 */
package com.soldenix.gaudetenet.ui.login;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.element.LoginElement;
import com.soldenix.gaudetenet.sevices.login.LoginServices;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.personalcenter.RetrievePassword;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.Injection;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

@ContentView(R.layout.activity_main)
public class LoginActivity extends BaseActivity {
	
	
	
    @Injection
    LoginElement loginElement;
    @Injection LoginServices loginServices;
	

	
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		
	}
	
	
	
	
	/**
	 * One handler serves all seven ids. select only toggles views, while the other branches
	 * validate and call the service, open another screen, or close this one.
	 */
	@OnClick({R.id.get_verfication_code,R.id.old_login_user,R.id.login_enter,R.id.login_findpwd,R.id.my_back,R.id.login_registeredaccout,R.id.login_register})
	public void start(View view){
		switch (view.getId()) {
		case R.id.login_enter:checkEnter();break;
		case R.id.login_registeredaccout:select(1);break;
		case R.id.login_register:checkRegister();break;
		case R.id.login_findpwd:checkFind();break;
		case R.id.old_login_user:select(0);break;
		case R.id.my_back:finish();break;
		case R.id.get_verfication_code:checkVerification();break;
		}
		 
	}
	
	

	/**
	 * Index 0 shows the login block and hides the registration block. Index 1 does the reverse.
	 * Each also sets the header text, and any other index changes nothing.
	 */
	public void select(int index) {
		switch (index) {
		case 0:
			loginElement.logintext_view.setText("用户登录");
			loginElement.login_item_view.setVisibility(View.VISIBLE);
			loginElement.login_register_view.setVisibility(View.GONE);
			break;
		case 1:
			loginElement.logintext_view.setText("用户注册");
			loginElement.login_item_view.setVisibility(View.GONE);
			loginElement.login_register_view.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	public void checkEnter(){
		if (Utils.isEmpty(loginElement.login_pwd.getText().toString())
				||Utils.isEmpty(loginElement.login_account.getText().toString())) {
			Tools.showPrompt("账号或密码不能为空！", Tools.TOAST_SHOW);
		}else {
			// The request is skipped when the previous click came within 500 ms, so a double tap
			// sends one login request, not two.
			if (!Utils.isFastDoubleClick(500)) {
				 ProgressDialogUtil.startLoad(this, "登陆中,请稍后...");
				loginServices.sendLoginHttpRequest(this, loginElement,0);
			}
		}
	}
	public void checkFind(){
		Bundle bundle = new Bundle();
		bundle.putInt("state", 0);
		openActivity(RetrievePassword.class,bundle);
	}
	public void checkRegister() {
		if (loginServices.checkRegister(loginElement)) {
			if (!Utils.isFastDoubleClick(500)) {
				ProgressDialogUtil.startLoad(this, "登陆中,请稍后...");
				loginServices.sendLoginHttpRequest(this, loginElement, 1);
			}
		
		}
	

	}
	public void checkVerification() {
		if (Utils.isEmpty(loginElement.edittext_verification.getText().toString())) {
			Tools.showPrompt("手机号码不能为空！", Tools.TOAST_SHOW);
		} else {
			// Because of the short-circuit, sendValidation is only called once the 500 ms click
			// check has passed. A fast second tap never reaches the service.
			if (!Utils.isFastDoubleClick(500) && loginServices.sendValidation(loginElement)) {
				// 按钮标记为 "false" 时不再获取
				String tag = (String) loginElement.get_verfication_code.getTag();
				if (Utils.isEmpty(tag) || !tag.equals("false")) {
					// Tools.stoPauth gets the button and its reset label before the request is
					// sent. A button tag of "false" blocks both steps.
					Tools.stoPauth(91, loginElement.get_verfication_code, "获取验证码");
					loginServices.sendVerficationCodeRequest(this, loginElement);
				}
			}
		}
	}
	/**
	 * 点击输入框以外区域时关闭软键盘
	 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling is skipped while the injected element is null. The event is passed to
        // the superclass in every case.
        if (loginElement!=null) {
        	if (!Utils.isEvenAboveView(loginElement.login_account, ev)
        			&&!Utils.isEvenAboveView(loginElement.login_pwd, ev)
        			&&!Utils.isEvenAboveView(loginElement.edittext_verification, ev)
        			&&!Utils.isEvenAboveView(loginElement.edittext_verification_code, ev)
        			) {
        		GaudetenetApplication.hideInputMethodManager(this);
        	}
		}
    	
    	return super.dispatchTouchEvent(ev);
    }
 
	

	@Override
	public void releaseMemory() {
	
	}
	


}

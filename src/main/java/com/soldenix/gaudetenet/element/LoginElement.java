/*
 * View holder for login and registration form widgets: EditTexts, Buttons, TextViews and container
 * Views, each assigned by the annotation injector from its @ViewInject id and null until injection
 * runs on a layout containing those ids.
 */
package com.soldenix.gaudetenet.element;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

public class LoginElement {
	
	/*登录组件start*/
	@ViewInject(R.id.login_item_view)
	public View login_item_view;
	@ViewInject(R.id.login_account)
	public EditText login_account;
	@ViewInject(R.id.login_pwd)
	public EditText login_pwd;
	@ViewInject(R.id.login_findpwd)
	public TextView login_findpwd;
	@ViewInject(R.id.old_login_user)
	public TextView old_login_user;
	@ViewInject(R.id.login_enter)
	public Button login_enter;
	//登录组件end
	
	@ViewInject(R.id.login_register_view)
	public View retrieve_password_view;
	
	//注册组件start
	@ViewInject(R.id.login_register_view)
	public View login_register_view;
	/**
	 * Fields between the registration start and end markers form that group; like the login group
	 * they only hold view references and carry no behaviour.
	 */
	@ViewInject(R.id.get_verfication_code)
	public Button get_verfication_code;
	@ViewInject(R.id.edittext_verification)
	public EditText  edittext_verification;
	@ViewInject(R.id.edittext_verification_code)
	public EditText  edittext_verification_code;
	
	@ViewInject(R.id.login_register)
	public Button login_register;
	//注册组件end
	
	@ViewInject(R.id.login_registeredaccout)
	public TextView login_registeredaccout;
	@ViewInject(R.id.logintext_view)
	public TextView logintext_view;
	

}

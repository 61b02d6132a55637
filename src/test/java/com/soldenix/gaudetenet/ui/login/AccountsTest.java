/*
 * Tests of the account screens, all reached from the home activity kept in the home field.
 * openLogin creates that activity on first use and reuses it, so sign-up, log-out and a later
 * login run in one app. Results are read from the message each step answers with, and login state
 * from FileManagement.getUserState: 1 when logged in, 0 when not. Codes come from
 * Passport.verifyCode for the number asked. freshMobile picks a random 137 number so sign-ups are
 * unlikely to repeat a number. The server is taken down only inside try blocks that bring it back.
 */
package com.soldenix.gaudetenet.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.ui.personalcenter.EditPassWord;
import com.soldenix.gaudetenet.ui.personalcenter.FindPassWord;
import com.soldenix.gaudetenet.ui.personalcenter.PersonalCenterActivity;
import com.soldenix.gaudetenet.ui.personalcenter.RetrievePassword;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingDedailBook;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.TencentQQHelper;

import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.JsonServer;
import stubserver.Passport;

/**
 * Accounts, from the home tab's avatar: log in, register, retrieve the password, the personal
 * centre (change password, about us, log out) and the QQ sign-in stand-in.
 */
public class AccountsTest extends AppTestCase {
	private HomePageFragmentActivity home;

	@Test
	public void loginStoresUserAndAvatarThenOpensPersonalCentre() {
		LoginActivity login = openLogin();
		assertEquals("登录成功", logIn(login, "xiaoli", "123456"));
		assertEquals(1, FileManagement.getUserState());
		assertEquals("13800138000", FileManagement.getUserData().getMobile());
		// A successful login destroys the login screen, and the avatar then leads to the personal
		// centre with the stored name and mobile.
		assertTrue(login.isDestroyed());
		click(home, R.id.homepage_user_icon);
		String text = screenText(follow(PersonalCenterActivity.class));
		assertTrue(text, text.contains("xiaoli") && text.contains("13800138000"));
	}

	@Test
	public void loginRefusesWrongPasswordAndSendsNothingForAnEmptyField() {
		LoginActivity login = openLogin();
		assertEquals("用户名或密码错误", logIn(login, "xiaoli", "wrong"));
		assertEquals(0, FileManagement.getUserState());
		// The dialog count taken before the empty submit must not change, which shows the
		// empty-field check stops before any loading dialog or request.
		int dialogs = ShadowDialog.getShownDialogs().size();
		type(login, R.id.login_pwd, "");
		click(login, R.id.login_enter);
		assertEquals("账号或密码不能为空！", toast());
		assertEquals("no loading dialog, no request", dialogs, ShadowDialog.getShownDialogs().size());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerWithPhoneAndVerifyCode() {
		LoginActivity login = openLogin();
		click(login, R.id.login_registeredaccout);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_register_view).getVisibility());
		String mobile = freshMobile();
		type(login, R.id.edittext_verification, mobile);
		assertEquals("验证码已发送", answer(login, R.id.get_verfication_code));
		// the countdown's first tick comes from the timer's own thread
		waitFor("the countdown", () -> text(login, R.id.get_verfication_code).endsWith("秒后重新发送"));
		String code = Passport.verifyCode(mobile);
		// The wrong code is chosen to differ from the real one: 111111 if the server's code is
		// 000000, otherwise 000000.
		type(login, R.id.edittext_verification_code, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误或已过期", answer(login, R.id.login_register));
		// A refused code leaves the user logged out, and the same panel then accepts the right
		// code and logs the new user in.
		assertEquals(0, FileManagement.getUserState());
		type(login, R.id.edittext_verification_code, code);
		assertTrue(answer(login, R.id.login_register).startsWith("注册成功"));
		assertEquals(1, FileManagement.getUserState());
		assertEquals(mobile, FileManagement.getUserData().getMobile());
		assertTrue(login.isDestroyed());
	}

	@Test
	public void promptsNameTheEmptyOrWrongField() {
		LoginActivity login = openLogin();
		click(login, R.id.login_registeredaccout);
		click(login, R.id.get_verfication_code);
		assertEquals("手机号码不能为空！", toast());
		// A ten-digit number is refused as illegal on register.
		type(login, R.id.edittext_verification, "1380013800");
		click(login, R.id.login_register);
		assertEquals("非法手机号码！", toast());
		type(login, R.id.edittext_verification, freshMobile());
		// With a valid number, a three-digit code gets the shorter 验证码错误！ prompt, not the server's
		// expired-code message.
		type(login, R.id.edittext_verification_code, "123");
		click(login, R.id.login_register);
		assertEquals("验证码错误！", toast());
		click(login, R.id.login_findpwd);
		RetrievePassword retrieve = follow(RetrievePassword.class);
		click(retrieve, R.id.get_verfication_code);
		assertEquals("手机号码不能为空！", toast());
		type(retrieve, R.id.edittext_verification, freshMobile());
		// For retrieval, the server refuses a number that was never registered.
		assertEquals("该手机号未注册", answer(retrieve, R.id.get_verfication_code));
	}

	@Test
	public void retrievePasswordWithCodeThenNewPasswordLogsIn() {
		// signUp leaves the new user logged in, so logOut runs first to reach the login screen
		// again.
		String mobile = signUp()[0];
		logOut();
		LoginActivity login = openLogin();
		click(login, R.id.login_findpwd);
		RetrievePassword retrieve = follow(RetrievePassword.class);
		type(retrieve, R.id.edittext_verification, mobile);
		assertEquals("验证码已发送", answer(retrieve, R.id.get_verfication_code));
		type(retrieve, R.id.edittext_verification_code, Passport.verifyCode(mobile));
		// The right code opens FindPassWord, where the new password must be given twice and both
		// must match.
		answer(retrieve, R.id.login_register);
		FindPassWord find = follow(FindPassWord.class);
		click(find, R.id.login_register);
		assertEquals("新密码不能为空！", toast());
		type(find, R.id.edittext_verification, "abc123");
		type(find, R.id.edittext_verification_code, "abc124");
		click(find, R.id.login_register);
		assertEquals("两次输入密码不一致！", toast());
		type(find, R.id.edittext_verification_code, "abc123");
		assertEquals("密码重置成功", answer(find, R.id.login_register));
		// A reset destroys both password screens, back to the login screen opened earlier, which
		// must accept the new password.
		assertTrue(find.isDestroyed() && retrieve.isDestroyed());
		assertEquals("登录成功", logIn(login, mobile, "abc123"));
	}

	@Test
	public void personalCentreChangesPasswordShowsAboutAndLogsOut() {
		// user[0] is the mobile and user[1] the initial password taken from the sign-up message.
		String[] user = signUp();
		click(home, R.id.homepage_user_icon);
		PersonalCenterActivity centre = follow(PersonalCenterActivity.class);
		click(centre, R.id.xg_password);
		EditPassWord edit = follow(EditPassWord.class);
		TextView old = edit.findViewById(R.id.edittext_oldpassword);
		assertEquals(View.VISIBLE, old.getVisibility());
		// The x prefix makes the old password wrong while the two new ones match, so only the
		// old-password check fails and the screen stays open.
		old.setText("x" + user[1]);
		type(edit, R.id.edittext_verification, "new456");
		type(edit, R.id.edittext_verification_code, "new456");
		assertEquals("原密码错误", answer(edit, R.id.login_register));
		assertFalse(edit.isFinishing());
		old.setText(user[1]);
		assertEquals("密码修改成功", answer(edit, R.id.login_register));
		assertTrue(edit.isDestroyed());

		click(centre, R.id.user_center_aboat);
		WeddingDedailBook about = follow(WeddingDedailBook.class);
		assertEquals("关于我们", text(about, R.id.web_title));
		assertTrue(page(about).contains("GaudeteNet"));

		// Logging out clears the state and destroys the centre; after that only the password set
		// above is used to log in.
		click(centre, R.id.exit_user);
		assertEquals(0, FileManagement.getUserState());
		assertTrue(centre.isDestroyed());
		assertEquals("登录成功", logIn(openLogin(), user[0], "new456"));
	}

	@Test
	public void serverDownShowsNetworkErrorAndStopsTheCountdown() {
		LoginActivity login = openLogin();
		JsonServer.setDown(true);
		try {
			assertEquals("网络异常!请检查网络", logIn(login, "xiaoli", "123456"));
			click(login, R.id.login_registeredaccout);
			type(login, R.id.edittext_verification, freshMobile());
			// With the server down, the code request shows the network prompt and the button keeps
			// the label 获取验证码 instead of counting down.
			assertEquals("网络异常，请检查网络设置！", answer(login, R.id.get_verfication_code));
			assertEquals("获取验证码", text(login, R.id.get_verfication_code));
			assertEquals(0, FileManagement.getUserState());
		} finally {
			JsonServer.setDown(false);
		}
	}

	@Test
	public void qqLoginReportsCancelledAndSignsNobodyIn() {
		LoginActivity login = openLogin();
		// The QQ helper's login is driven directly; after idle the cancel toast is shown and
		// nobody is signed in.
		new TencentQQHelper(login).login();
		idle();
		assertEquals("取消操作", toast());
		assertEquals(0, FileManagement.getUserState());
	}

	private LoginActivity openLogin() {
		// home is created once per test; later calls click the same activity's avatar.
		if (home == null) {
			home = startApp();
		}
		click(home, R.id.homepage_user_icon);
		return follow(LoginActivity.class);
	}

	/** Registers a fresh mobile through the register panel; returns it and the initial password the server tells. */
	private String[] signUp() {
		LoginActivity login = openLogin();
		click(login, R.id.login_registeredaccout);
		String mobile = freshMobile();
		type(login, R.id.edittext_verification, mobile);
		answer(login, R.id.get_verfication_code);
		type(login, R.id.edittext_verification_code, Passport.verifyCode(mobile));
		String message = answer(login, R.id.login_register);
		// Every non-digit is stripped from the success message, so the digits left are the
		// password; this works only while the message holds no other digits.
		return new String[] { mobile, message.replaceAll("\\D", "") };
	}

	private void logOut() {
		click(home, R.id.homepage_user_icon);
		click(follow(PersonalCenterActivity.class), R.id.exit_user);
	}

	private static String freshMobile() {
		// nextInt(90000000) plus 10000000 falls between 10000000 and 99999999, always eight
		// digits, so the number has 11 digits starting 137, e.g. 13710000000 at the low end.
		return "137" + (10000000 + new Random().nextInt(90000000));
	}
}

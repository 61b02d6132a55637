/*
 * Part of the stand-in for the app's JSON server (see JsonServer): the passport-* endpoints over the
 * users table of data.json (passwords: xiaoli / 13800138000 "123456", dawei / 13900139000
 * "654321"), to which the users signed up at run time are added in memory. No SMS can be sent, so
 * every verify code is printed to System.out and can be read with verifyCode(mobile) while pending.
 */
package stubserver;

import static stubserver.JsonServer.MEMBER;
import static stubserver.JsonServer.USER;
import static stubserver.JsonServer.env;
import static stubserver.JsonServer.find;
import static stubserver.JsonServer.host;
import static stubserver.JsonServer.insert;
import static stubserver.JsonServer.pick;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Passport {
	private static final long CODE_LIFE = 10 * 60 * 1000L, TOKEN_LIFE = 30 * 60 * 1000L;
	private static final Random RANDOM = new Random();
	/** Pending verify codes by purpose + ":" + mobile; reset tokens by token, each holding its mobile. */
	private static final Map<String, Ticket> CODES = new HashMap<>(), TOKENS = new HashMap<>();

	private record Ticket(String value, long expires) {
		boolean holds(String value) {
			return this.value.equals(value) && expires >= System.currentTimeMillis();
		}
	}

	public static synchronized JSONObject answer(String endpoint, Map<String, String> params) throws JSONException {
		String mobile = param(params, "mobile");
		JSONObject user;
		switch (endpoint) {
		case "passport-login.html":
			user = find("users", "uname", param(params, "uname"));
			if (user == null) {
				user = find("users", "mobile", param(params, "uname"));
			}
			if (user == null || !user.getString("passwd").equalsIgnoreCase(param(params, "passwd"))) {
				return env("101", "用户名或密码错误", "member", new JSONObject());
			}
			return env("0", "登录成功", "member", userData(user));
		case "passport-signup.html":
			mobile = param(params, "uname");
			if (!takeCode("signup", mobile, param(params, "verifycode"))) {
				return env("103", "验证码错误或已过期", "member", new JSONObject());
			}
			if (find("users", "mobile", mobile) != null || find("users", "uname", mobile) != null) {
				return env("102", "该手机号已注册", "member", new JSONObject());
			}
			String passwd = digits();
			user = insert("users", "uid", new JSONObject().put("uname", mobile).put("mobile", mobile)
					.put("realname", "").put("gender", "0").put("passwd", md5(passwd)));
			System.out.println("[stubserver] signed up " + mobile + ", initial password " + passwd);
			return env("0", "注册成功，初始密码为" + passwd + "，请尽快修改", "member", userData(user));
		case "passport-sendVerifyCode.html":
			if (!mobile.matches("\\d{11}")) {
				return env("2", "手机号码格式错误");
			}
			if (find("users", "mobile", mobile) != null) {
				return env("201", "该手机号已注册");
			}
			issueCode("signup", mobile);
			return env("0", "验证码已发送");
		case "passport-resetPasswdVerifyCode.html":
			if (find("users", "mobile", mobile) == null) {
				return env("1", "该手机号未注册");
			}
			issueCode("reset", mobile);
			return env("0", "验证码已发送");
		case "passport-verifyCode.html":
			if (!takeCode("reset", mobile, param(params, "verifycode"))) {
				return env("103", "验证码错误或已过期", "token", "");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			TOKENS.put(token, new Ticket(mobile, System.currentTimeMillis() + TOKEN_LIFE));
			return env("0", "验证成功", "token", token);
		case "passport-resetPasswd.html":
			Ticket ticket = TOKENS.remove(param(params, "token"));
			user = find("users", "mobile", mobile);
			if (ticket == null || !ticket.holds(mobile) || user == null) {
				return env("104", "重置凭证无效或已过期，请重新获取验证码");
			}
			return setPasswd(user, param(params, "passwd"), param(params, "confirmpwd"), "密码重置成功");
		case "passport-editPasswd.html":
			user = find("users", "uid", param(params, "uid"));
			if (user == null) {
				return env("1", "用户不存在");
			}
			if (!md5(param(params, "account[old_passwd]")).equalsIgnoreCase(user.getString("passwd"))) {
				return env("101", "原密码错误");
			}
			return setPasswd(user, param(params, "account[passwd]"), param(params, "account[confirm_passwd]"), "密码修改成功");
		default:
			return null;
		}
	}

	/** A comment author: face paths are relative to the image root. */
	static JSONObject member(String uid) throws JSONException {
		return profile(find("users", "uid", uid), MEMBER, "");
	}

	/** The pending code for the mobile (sign-up or reset), or null. */
	public static synchronized String verifyCode(String mobile) {
		Ticket ticket = CODES.getOrDefault("signup:" + mobile, CODES.get("reset:" + mobile));
		return ticket == null ? null : ticket.value();
	}

	private static JSONObject userData(JSONObject user) throws JSONException {
		return profile(user, USER, "http://" + host() + "/attachs/");
	}

	/** The user's keys, with the gender as text and every face at root + "face/<uid>.jpg". */
	private static JSONObject profile(JSONObject user, String keys, String root) throws JSONException {
		String face = root + "face/" + user.getString("uid") + ".jpg";
		return pick(user, keys, "format_gender", formatGender(user.getString("gender")), "face", face,
				"face_80", face, "face_32", face);
	}

	private static JSONObject setPasswd(JSONObject user, String passwd, String confirm, String done) throws JSONException {
		if (passwd.isEmpty()) {
			return env("2", "新密码不能为空");
		}
		if (!passwd.equals(confirm)) {
			return env("105", "两次输入的密码不一致");
		}
		user.put("passwd", md5(passwd));
		return env("0", done);
	}

	private static void issueCode(String purpose, String mobile) {
		String code = digits();
		CODES.put(purpose + ":" + mobile, new Ticket(code, System.currentTimeMillis() + CODE_LIFE));
		System.out.println("[stubserver] " + purpose + " verify code for " + mobile + ": " + code);
	}

	/** True when the code is the pending one for the mobile; it is then used up. */
	private static boolean takeCode(String purpose, String mobile, String code) {
		Ticket ticket = CODES.get(purpose + ":" + mobile);
		if (ticket == null || !ticket.holds(code)) {
			return false;
		}
		CODES.remove(purpose + ":" + mobile);
		return true;
	}

	private static String formatGender(String gender) {
		return "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "保密";
	}

	private static String digits() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	private static String param(Map<String, String> params, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Part of the stand-in for the app's JSON server (see JsonServer): the passport-* endpoints and the
 * users, seeded from users.json (passwords: xiaoli / 13800138000 "123456", dawei / 13900139000
 * "654321") and kept in memory with the users signed up at run time. No SMS can be sent, so every
 * verify code is printed to System.out and can be read with verifyCode(mobile).
 */
package stubserver;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Passport {
	private static final long CODE_LIFE = 10 * 60 * 1000L, TOKEN_LIFE = 30 * 60 * 1000L;
	private static final Random RANDOM = new Random();
	private static final List<Map<String, String>> USERS = load();
	/** Pending verify codes by purpose + ":" + mobile, reset tokens by token. */
	private static final Map<String, Ticket> CODES = new HashMap<>(), TOKENS = new HashMap<>();
	private static final Map<String, String> LAST_CODES = new HashMap<>();

	private record Ticket(String mobile, String value, long expires) {
	}

	public static synchronized JSONObject answer(String endpoint, Map<String, String> params) {
		String mobile = param(params, "mobile");
		Map<String, String> user;
		switch (endpoint) {
		case "passport-login.html":
			user = user("uname", param(params, "uname"));
			if (user == null) {
				user = user("mobile", param(params, "uname"));
			}
			if (user == null || !user.get("passwd").equalsIgnoreCase(param(params, "passwd"))) {
				return envelope("101", "用户名或密码错误", "member", new JSONObject());
			}
			return envelope("0", "登录成功", "member", userData(user));
		case "passport-signup.html":
			mobile = param(params, "uname");
			if (!takeCode("signup", mobile, param(params, "verifycode"))) {
				return envelope("103", "验证码错误或已过期", "member", new JSONObject());
			}
			if (user("mobile", mobile) != null || user("uname", mobile) != null) {
				return envelope("102", "该手机号已注册", "member", new JSONObject());
			}
			String passwd = digits();
			user = new HashMap<>();
			user.put("uid", String.valueOf(USERS.stream().mapToInt(u -> Integer.parseInt(u.get("uid"))).max().orElse(0) + 1));
			user.put("uname", mobile);
			user.put("mobile", mobile);
			user.put("realname", "");
			user.put("gender", "0");
			user.put("passwd", md5(passwd));
			USERS.add(user);
			System.out.println("[stubserver] signed up " + mobile + ", initial password " + passwd);
			return envelope("0", "注册成功，初始密码为" + passwd + "，请尽快修改", "member", userData(user));
		case "passport-sendVerifyCode.html":
			if (!mobile.matches("\\d{11}")) {
				return envelope("2", "手机号码格式错误");
			}
			if (user("mobile", mobile) != null) {
				return envelope("201", "该手机号已注册");
			}
			issueCode("signup", mobile);
			return envelope("0", "验证码已发送");
		case "passport-resetPasswdVerifyCode.html":
			if (user("mobile", mobile) == null) {
				return envelope("1", "该手机号未注册");
			}
			issueCode("reset", mobile);
			return envelope("0", "验证码已发送");
		case "passport-verifyCode.html":
			if (!takeCode("reset", mobile, param(params, "verifycode"))) {
				return envelope("103", "验证码错误或已过期", "token", "");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			TOKENS.put(token, new Ticket(mobile, token, System.currentTimeMillis() + TOKEN_LIFE));
			return envelope("0", "验证成功", "token", token);
		case "passport-resetPasswd.html":
			Ticket ticket = TOKENS.remove(param(params, "token"));
			user = user("mobile", mobile);
			if (ticket == null || !ticket.mobile().equals(mobile) || ticket.expires() < System.currentTimeMillis() || user == null) {
				return envelope("104", "重置凭证无效或已过期，请重新获取验证码");
			}
			return setPasswd(user, param(params, "passwd"), param(params, "confirmpwd"), "密码重置成功");
		case "passport-editPasswd.html":
			user = user("uid", param(params, "uid"));
			if (user == null) {
				return envelope("1", "用户不存在");
			}
			if (!md5(param(params, "account[old_passwd]")).equalsIgnoreCase(user.get("passwd"))) {
				return envelope("101", "原密码错误");
			}
			return setPasswd(user, param(params, "account[passwd]"), param(params, "account[confirm_passwd]"), "密码修改成功");
		default:
			return null;
		}
	}

	/** A comment author: face paths are relative to the image root. Null for an unknown uid. */
	public static synchronized JSONObject member(String uid) {
		Map<String, String> user = user("uid", uid);
		if (user == null) {
			return null;
		}
		String face = "face/" + uid + ".jpg";
		return json("uid", uid, "uname", user.get("uname"), "gender", user.get("gender"), "face", face,
				"face_80", face, "face_32", face, "format_gender", formatGender(user.get("gender")));
	}

	/** The last code issued for the mobile (sign-up or reset), or null. */
	public static synchronized String verifyCode(String mobile) {
		return LAST_CODES.get(mobile);
	}

	private static JSONObject userData(Map<String, String> user) {
		String face = "http://" + System.getProperty("gaudetenet.host", "media.example") + "/attachs/face/" + user.get("uid") + ".jpg";
		return json("uid", user.get("uid"), "uname", user.get("uname"), "realname", user.get("realname"),
				"mobile", user.get("mobile"), "gender", user.get("gender"), "format_gender", formatGender(user.get("gender")),
				"face", face, "face_80", face, "face_32", face);
	}

	private static JSONObject setPasswd(Map<String, String> user, String passwd, String confirm, String done) {
		if (passwd.isEmpty()) {
			return envelope("2", "新密码不能为空");
		}
		if (!passwd.equals(confirm)) {
			return envelope("105", "两次输入的密码不一致");
		}
		user.put("passwd", md5(passwd));
		return envelope("0", done);
	}

	private static void issueCode(String purpose, String mobile) {
		String code = digits();
		CODES.put(purpose + ":" + mobile, new Ticket(mobile, code, System.currentTimeMillis() + CODE_LIFE));
		LAST_CODES.put(mobile, code);
		System.out.println("[stubserver] " + purpose + " verify code for " + mobile + ": " + code);
	}

	/** True when the code is the pending one for the mobile; it is then used up. */
	private static boolean takeCode(String purpose, String mobile, String code) {
		Ticket ticket = CODES.get(purpose + ":" + mobile);
		if (ticket == null || !ticket.value().equals(code) || ticket.expires() < System.currentTimeMillis()) {
			return false;
		}
		CODES.remove(purpose + ":" + mobile);
		return true;
	}

	private static Map<String, String> user(String key, String value) {
		for (Map<String, String> user : USERS) {
			if (user.get(key).equals(value)) {
				return user;
			}
		}
		return null;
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

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject envelope(String error, String message, Object... payload) {
		Object[] pairs = Arrays.copyOf(new Object[] { "error", error, "message", message }, payload.length + 4);
		System.arraycopy(payload, 0, pairs, 4, payload.length);
		return json(pairs);
	}

	private static JSONObject json(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return new JSONObject(map);
	}

	private static List<Map<String, String>> load() {
		List<Map<String, String>> users = new ArrayList<>();
		try (InputStream in = Passport.class.getResourceAsStream("users.json")) {
			JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> user = new HashMap<>();
				for (Iterator<String> keys = array.getJSONObject(i).keys(); keys.hasNext(); ) {
					String key = keys.next();
					user.put(key, array.getJSONObject(i).getString(key));
				}
				users.add(user);
			}
		} catch (Exception e) {
			throw new IllegalStateException("stubserver/users.json", e);
		}
		return users;
	}
}

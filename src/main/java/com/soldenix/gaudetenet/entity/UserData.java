package com.soldenix.gaudetenet.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user: MemberInfo plus mobile, real name and the password typed at login.
 * Stored by FileManagement.setUserData.
 */
public class UserData extends MemberInfo {

	private static final long serialVersionUID = -3542167012498761453L;
	String mobile = "";
	String realname = "";
	String passwd = "";

	public String getMobile() {
		return mobile;
	}

	public String getRealname() {
		return realname;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	/**
	 * Reads uid, uname, realname, mobile, gender, format_gender, face, face_80, face_32 in this
	 * order; the first missing key leaves it and the later fields unchanged.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			uid = jo.getString("uid");
			uname = jo.getString("uname");
			realname = jo.getString("realname");
			mobile = jo.getString("mobile");
			gender = jo.getString("gender");
			format_gender = jo.getString("format_gender");
			face = jo.getString("face");
			face_80 = jo.getString("face_80");
			face_32 = jo.getString("face_32");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

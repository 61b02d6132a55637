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

	@Override
	public void parseJsonData(JSONObject jo) {
		super.parseJsonData(jo);
		// Read on their own: a missing MemberInfo key does not stop these two.
		try {
			realname = jo.getString("realname");
			mobile = jo.getString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

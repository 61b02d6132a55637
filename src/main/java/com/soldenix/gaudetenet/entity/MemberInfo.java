/*
 * Holds a member's seven text fields, read from an org.json object by parseJsonData; the fields
 * are package-visible as well as having getters and setters.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfo implements Serializable, JsonInterface {
	private static final long serialVersionUID = 204732059249189891L;
	String uid = "";
	String uname = "";
	String gender = "";
	String face = "";
	String face_80 = "";
	String face_32 = "";
	String format_gender = "";
	
	public MemberInfo() {

	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getFace_80() {
		return face_80;
	}

	public void setFace_80(String face_80) {
		this.face_80 = face_80;
	}

	public String getFace_32() {
		return face_32;
	}

	public void setFace_32(String face_32) {
		this.face_32 = face_32;
	}

	public String getFormat_gender() {
		return format_gender;
	}

	public void setFormat_gender(String format_gender) {
		this.format_gender = format_gender;
	}
	
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// Keys are read in declaration order. A missing key raises JSONException, which is only
		// printed, so the fields from that key on keep their prior values (empty strings on a new
		// instance) and callers get no signal of the failure.
		try {
			uid = jo.getString("uid");
			uname = jo.getString("uname");
			gender = jo.getString("gender");
			face = jo.getString("face");
			face_80 = jo.getString("face_80");
			face_32 = jo.getString("face_32");
			format_gender = jo.getString("format_gender");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

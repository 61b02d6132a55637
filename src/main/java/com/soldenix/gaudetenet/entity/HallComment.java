/*
 * Holds one comment's ids, an overall score and three sub-scores, its text and its date, all as
 * strings. parseJsonData fills them from one JSON object, and the getters and setters read and
 * change them afterwards. Each field starts as "", so a key that parseJsonData never reaches
 * leaves "" rather than null.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hotel comment. In the hotel-comment reply dateline is epoch milliseconds; in the comment
 * list it is display text.
 */
public class HallComment implements Serializable, JsonInterface {

	/**
	 * Changing this value stops instances serialized under the current value, subclass ones
	 * included, from being read back.
	 */
	private static final long serialVersionUID = 1873365410290713416L;
	String comment_id = "";
	String hotel_id = "";
	String hall_id = "";
	String uid = "";
	String score = "";
	String score1 = "";
	String score2 = "";
	String score3 = "";
	String content = "";
	String dateline = "";

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getHall_id() {
		return hall_id;
	}

	public void setHall_id(String hall_id) {
		this.hall_id = hall_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore1() {
		return score1;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public String getScore2() {
		return score2;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public String getScore3() {
		return score3;
	}

	public void setScore3(String score3) {
		this.score3 = score3;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	/**
	 * Returns nothing and only logs a failure, so a caller cannot tell a partial read from a full
	 * one; checking a late field such as dateline for "" shows whether the read got that far.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		// The first missing key leaves it and the later fields unchanged.
		try {
			comment_id = jo.getString("comment_id");
			hotel_id = jo.getString("hotel_id");
			hall_id = jo.getString("hall_id");
			uid = jo.getString("uid");
			score = jo.getString("score");
			score1 = jo.getString("score1");
			score2 = jo.getString("score2");
			score3 = jo.getString("score3");
			content = jo.getString("content");
			// Kept as the raw text, whichever of the two forms the reply used.
			dateline = jo.getString("dateline");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

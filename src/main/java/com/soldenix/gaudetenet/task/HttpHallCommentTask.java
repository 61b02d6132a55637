/*
 * Decodes a single comment response: error and message are stored, then the "comment" value, which
 * must be JSON object text, is parsed into the HallComment held in commentData. JSON errors are
 * printed and swallowed, so callers learn of a failure only through the field values.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.HallComment;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHallCommentTask extends HttpDataConnet{
	String comment = "";
	String error = "";
	String message = "";
	private HallComment commentData = new HallComment();
	public HttpHallCommentTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public HallComment getCommentData() {
		return commentData;
	}
	public void setCommentData(HallComment commentData) {
		this.commentData = commentData;
	}
	/**
	 * "comment" holds a nested JSON object as a string. parseJsonData is called on the existing
	 * commentData object, and no new instance is made per response.
	 */
	@Override
	public void responDataParse(Object... param) {
		// A non-String in param[1] throws ClassCastException, which this catch does not handle.
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			comment = json.getString("comment");
			// If the "comment" text is not a JSON object, the JSONException is thrown after error,
			// message and comment were already updated, and commentData is left as it was before
			// this call or partly filled.
			commentData.parseJsonData(new JSONObject(comment));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

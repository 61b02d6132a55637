/*
 * Decodes a hotel-comment response: error, message and the raw "comments" text are stored, and
 * HotelComments.parse turns that text into commentsList. Any JSONException is printed and
 * swallowed, so callers must check the fields themselves. A missing key leaves that field, and the
 * ones after it, at their previous values.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.HotelComments;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHotelCommentTask extends HttpDataConnet{
	String comments = "";
	String error = "";
	String message = "";
     private ArrayList<HotelComments> commentsList = new ArrayList<HotelComments>();  
	public HttpHotelCommentTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public String getComments() {
		return comments;
	}



	public void setComments(String comments) {
		this.comments = comments;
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



	public ArrayList<HotelComments> getCommentsList() {
		return commentsList;
	}

	public void setCommentsList(ArrayList<HotelComments> commentsList) {
		this.commentsList = commentsList;
	}



	@Override
	public void responDataParse(Object... param) {
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			comments = json.getString("comments");
			// The parsed list replaces commentsList instead of being appended to it, so after each
			// successful parse the list holds only that response's comments.
			commentsList = HotelComments.parse(comments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}

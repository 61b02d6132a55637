/*
 * Decodes a single case-album response: the "case" value, which must be JSON object text, is
 * parsed into a fresh CaseAlbums before it is stored. The error, message and albums strings are
 * updated first, so a failure in the nested parse still changes them while caseAlbums keeps the
 * previous instance.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.CaseAlbums;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCaseAlbumsTask extends HttpDataConnet{
	String albums = "";
     private String error = "";
     private String message = "";
     private CaseAlbums caseAlbums = new CaseAlbums();
     
	public HttpCaseAlbumsTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public String getAlbums() {
		return albums;
	}

	public void setAlbums(String albums) {
		this.albums = albums;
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

	public CaseAlbums getCaseAlbums() {
		return caseAlbums;
	}

	public void setCaseAlbums(CaseAlbums caseAlbums) {
		this.caseAlbums = caseAlbums;
	}

	@Override
	public void responDataParse(Object... param) {
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			albums = json.getString("case");
			// The new instance is filled first and assigned afterwards, so a throw from
			// parseJsonData leaves the stored caseAlbums untouched.
			CaseAlbums ca = new CaseAlbums();
			ca.parseJsonData(new JSONObject(albums));
			this.caseAlbums = ca;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

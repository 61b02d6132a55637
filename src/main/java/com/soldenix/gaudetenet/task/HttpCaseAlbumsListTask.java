/*
 * Decodes a case-album list response: ShopCase.parse turns the "albums" text into ShopCase
 * objects, and "casecount" is kept as a string. Values go into the fields in key order: error,
 * message, albums, caseAlbums, casecount. A JSONException is only printed, so a response without
 * "casecount" keeps the new albums while casecount keeps its previous value.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.ShopCase;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCaseAlbumsListTask extends HttpDataConnet{
	String albums = "";
     private String error = "";
     private String message = "";
     String casecount = "";
     private ArrayList<ShopCase> caseAlbums = new ArrayList<>();
     
	public HttpCaseAlbumsListTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public String getCasecount() {
		return casecount;
	}

	public void setCasecount(String casecount) {
		this.casecount = casecount;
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

	public ArrayList<ShopCase> getCaseAlbums() {
		return caseAlbums;
	}

	public void setCaseAlbums(ArrayList<ShopCase> caseAlbums) {
		this.caseAlbums = caseAlbums;
	}

	@Override
	public void responDataParse(Object... param) {
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			albums = json.getString("albums");
			// An empty albums value leaves caseAlbums as it was instead of passing it to
			// ShopCase.parse.
			if(!Utils.isEmpty(albums)){
				caseAlbums = ShopCase.parse(albums);
			}
			// This key is read after the album parse, so if it is missing, the list and the count
			// can come from different responses.
			casecount = json.getString("casecount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

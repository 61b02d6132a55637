/*
 * Decodes an advertisement-list response into AdvItems objects and keeps that list, along with the
 * error and message strings, in fields that the getters return. responDataParse reads the body as
 * a JSON object. A JSONException is printed and not rethrown, so fields set before the failing key
 * keep their new values and later ones keep their old values.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.AdvItems;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAdvItemsTask extends HttpDataConnet{
	String advItems = "";
	String error = "";
	String message = "";
	private ArrayList<AdvItems> advItem = new ArrayList<AdvItems>(); 
	public HttpAdvItemsTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}
	public ArrayList<AdvItems> getAdvItem() {
		return advItem;
	}
	public void setAdvItem(ArrayList<AdvItems> advItem) {
		this.advItem = advItem;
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



	@Override
	public void responDataParse(Object... param) {
		// param[1] must be the response body as a String; any other type throws
		// ClassCastException, and this catch does not handle it.
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			advItems = json.getString("advItems");
			// The list is replaced only for a non-empty value that is not the literal "[]". For ""
			// or "[]" the previous advItem stays, and it starts as an empty list.
			if(!Utils.isEmpty(advItems)){
				if(!advItems.equals("[]")){
					advItem = AdvItems.parse(advItems);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

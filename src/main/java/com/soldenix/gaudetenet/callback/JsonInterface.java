/*
 * Contract for entity classes that populate their own fields from an org.json JSONObject.
 */
package com.soldenix.gaudetenet.callback;

import org.json.JSONObject;

public interface JsonInterface {

	public String pageJsonData(JSONObject jo);

	public void parseJsonData(JSONObject jo);
}

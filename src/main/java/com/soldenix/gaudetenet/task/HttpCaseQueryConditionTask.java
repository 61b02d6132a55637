/*
 * Decodes the filter conditions for case queries with the json-lib (net.sf.json) parser instead of
 * org.json. The "conditions" object is walked key by key. An "area" entry becomes a ShopTypeValuls
 * holding id, title and the raw values, plus an Area list built from those values. An "attr" entry
 * becomes an Attr list, and other keys are ignored. Results stay in fields for the getters, and
 * JSON errors are printed rather than rethrown.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.Area;
import com.soldenix.gaudetenet.entity.Attr;
import com.soldenix.gaudetenet.entity.ShopTypeValuls;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class HttpCaseQueryConditionTask extends HttpDataConnet{
	String conditions = "";
     private String error = "";
     private String message = "";
     private ShopTypeValuls shopTypeValuls = new ShopTypeValuls();
     
     private ArrayList<Area> areaData = new ArrayList<Area>();  // 区县列表（全部）
     private ArrayList<Attr> attrData = new ArrayList<Attr>();   // 分类扩展属性列表
	public HttpCaseQueryConditionTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	
	public ShopTypeValuls getShopTypeValuls() {
		return shopTypeValuls;
	}


	public void setShopTypeValuls(ShopTypeValuls shopTypeValuls) {
		this.shopTypeValuls = shopTypeValuls;
	}


	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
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

	

	public ArrayList<Area> getAreaData() {
		return areaData;
	}

	public void setAreaData(ArrayList<Area> areaData) {
		this.areaData = areaData;
	}

	public ArrayList<Attr> getAttrData() {
		return attrData;
	}

	public void setAttrData(ArrayList<Attr> attrData) {
		this.attrData = attrData;
	}


	@Override
	public void responDataParse(Object... param) {
		
		// param[1] is cast to String, and a non-String value throws ClassCastException outside the
		// JSONException catch.
		String parseParam = (String) param[1];
		try {
			// A null body skips all parsing and leaves every field at its previous value.
			if (parseParam != null) {
				JSONObject json = JSONObject.fromObject(parseParam);
				error = json.getString("error");
				message = json.getString("message");
				conditions = json.getString("conditions");

				// An empty conditions string skips the walk, so shopTypeValuls, areaData and
				// attrData keep their earlier contents while error and message are already
				// updated.
				if (!Utils.isEmpty(conditions)) {
					JSONObject jsonobj = JSONObject.fromObject(conditions);
					// json-lib's JSONObject implements Map, so this cast gives access to keySet
					// for walking the condition keys.
					Map map = jsonobj;
					Set<Object> key = map.keySet();
					ShopTypeValuls areaValuls;
					Iterator<Object> iter = key.iterator();
					while (iter.hasNext()) {
						String keyStr = (String) iter.next();
						// Keys are matched exactly, so a key such as "Area" or "attrs" falls
						// through both branches.
						if (keyStr.equals("area")) {
							String areas = jsonobj.getString("area");
							JSONObject jsonArea = JSONObject.fromObject(areas);
							areaValuls = new ShopTypeValuls();
							areaValuls.setId(jsonArea.getString("id"));
							areaValuls.setTitle(jsonArea.getString("title"));
							areaValuls.setValues(jsonArea.getString("values"));
							// The area entry replaces shopTypeValuls, and its raw values string is
							// then passed to Area.getDTOList to rebuild areaData.
							this.shopTypeValuls = areaValuls;
							areaData = Area.getDTOList(areaValuls.getValues());
						} else if (keyStr.equals("attr")) {
							String attr = jsonobj.getString("attr");
							// attrData is replaced only when an "attr" key is present. If it is
							// absent, the list from an earlier response stays, and the same holds
							// for areaData when "area" is absent.
							attrData = Attr.getDTOList(attr);
						}
					}
					
				}
				
			} 
		}catch (JSONException e) {
			e.printStackTrace();
		}
}
}

/*
 * Holds one shop category record as string fields and builds lists of them from a keyed JSON
 * object. getDTOList parses the text with net.sf.json and walks its values. It reparses each value
 * as an org.json object and passes it to parseJsonData, which copies thirteen named keys. Fields
 * start empty, and parsing errors are printed rather than thrown.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopsType implements Serializable, JsonInterface {

	private static final long serialVersionUID = -125815461917510923L;

	/**
	 * Defaults to the empty string so that unread keys show up as "" rather than null. Ids such as
	 * parent_id and brand_ids are kept as raw text.
	 */
	String cat_id = "";
	String title = "";
	String parent_id = "";
	String brand_ids = "";
	String seo_title = "";
	String seo_keywords = "";
	String seo_description = "";
	String orderby = "";
	String audit = "";
	String closed = "";
	String dateline = "";
	String brands = "";
	String attrs = "";

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getBrand_ids() {
		return brand_ids;
	}

	public void setBrand_ids(String brand_ids) {
		this.brand_ids = brand_ids;
	}

	public String getSeo_title() {
		return seo_title;
	}

	public void setSeo_title(String seo_title) {
		this.seo_title = seo_title;
	}

	public String getSeo_keywords() {
		return seo_keywords;
	}

	public void setSeo_keywords(String seo_keywords) {
		this.seo_keywords = seo_keywords;
	}

	public String getSeo_description() {
		return seo_description;
	}

	public void setSeo_description(String seo_description) {
		this.seo_description = seo_description;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getAudit() {
		return audit;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public String getClosed() {
		return closed;
	}

	public void setClosed(String closed) {
		this.closed = closed;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getBrands() {
		return brands;
	}

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public String getAttrs() {
		return attrs;
	}

	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {

		// One try block covers all reads, so a missing key stops the sequence. For instance, a
		// missing "brands" key leaves brands and attrs at their earlier values while the first
		// eleven fields are set.
		try {
			cat_id = jo.getString("cat_id");
			title = jo.getString("title");
			parent_id = jo.getString("parent_id");
			brand_ids = jo.getString("brand_ids");
			seo_title = jo.getString("seo_title");
			seo_keywords = jo.getString("seo_keywords");
			seo_description = jo.getString("seo_description");
			orderby = jo.getString("orderby");
			audit = jo.getString("audit");
			closed = jo.getString("closed");
			dateline = jo.getString("dateline");
			brands = jo.getString("brands");
			attrs = jo.getString("attrs");
		} catch (JSONException e) {
			// The exception is only printed, and the caller keeps the partly filled object.
			e.printStackTrace();
		}

	}

	// Parses every value of a keyed JSON object into one ShopsType each
	public static ArrayList<ShopsType> getDTOList(String jsonString) {
		// Malformed text throws here, outside the try block, so the exception reaches the caller
		// instead of an empty list being returned.
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		Map map = jsonObj;
		Set<Object> key = map.keySet();
		ArrayList<ShopsType> listData = new ArrayList<ShopsType>();
		try {
			for (Iterator iter = key.iterator(); iter.hasNext();) {
				// Only the values become categories. Each key is read just to look up its value,
				// and any id comes from cat_id inside that value.
				String keyStr = (String) iter.next();
				ShopsType type = new ShopsType();
				// Values are reparsed as org.json objects. A value that is not an object throws
				// and ends the loop, and the method returns the types collected before it.
				type.parseJsonData(new JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(type);
			}
			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listData;
	}

}

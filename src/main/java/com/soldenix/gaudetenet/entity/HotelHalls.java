/*
 * Holds the text fields of one hall record read from org.json objects, together with its photos.
 * parse turns a JSON array text into a list, making a new instance per element and calling
 * parseJsonData on it. parseJsonData copies each key into its field, then hands the "photos" text
 * to HotelHallsPhotos.parse and the "photo" text to the json-lib overload of
 * HotelHallsPhotos.parseJsonData. Every field starts as an empty string or an empty container, so
 * fields that are never reached keep those defaults.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店厅房信息
 */
public class HotelHalls implements Serializable, JsonInterface {
	private static final long serialVersionUID = 4131777784126772640L;
	private String hall_id = "";
	private String title = "";
	private String min_count = "";
	private String max_count = "";
	private String min_price = "";
	private String hall_zz = "";
	private String hall_gao = "";
	private String hall_lc = "";
	private String hall_fwf = "";
	private String hall_kpf = "";
	private String hall_rcf = "";
	private String hall_cdf = "";
	private String hall_mj = "";
	private String content = "";
	private String photocount = "";
	private String photos = "";
	private String photo = "";
	/**
	 * Replaced by the list from HotelHallsPhotos.parse when "photos" is not "[]"; otherwise it
	 * stays the empty list created here.
	 */
	private ArrayList<HotelHallsPhotos> hotelHallPhotoOne = new ArrayList<HotelHallsPhotos>();
	/**
	 * Filled in place from the "photo" text rather than replaced, so it must not be null when
	 * parseJsonData runs; a new instance gets one here.
	 */
	private HotelHallsPhotos hotelHallPhotoTwo = new HotelHallsPhotos();

	public String getHall_id() {
		return hall_id;
	}

	public void setHall_id(String hall_id) {
		this.hall_id = hall_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMin_count() {
		return min_count;
	}

	public void setMin_count(String min_count) {
		this.min_count = min_count;
	}

	public String getMax_count() {
		return max_count;
	}

	public void setMax_count(String max_count) {
		this.max_count = max_count;
	}

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getHall_zz() {
		return hall_zz;
	}

	public void setHall_zz(String hall_zz) {
		this.hall_zz = hall_zz;
	}

	public String getHall_gao() {
		return hall_gao;
	}

	public void setHall_gao(String hall_gao) {
		this.hall_gao = hall_gao;
	}

	public String getHall_lc() {
		return hall_lc;
	}

	public void setHall_lc(String hall_lc) {
		this.hall_lc = hall_lc;
	}

	public String getHall_fwf() {
		return hall_fwf;
	}

	public void setHall_fwf(String hall_fwf) {
		this.hall_fwf = hall_fwf;
	}

	public String getHall_kpf() {
		return hall_kpf;
	}

	public void setHall_kpf(String hall_kpf) {
		this.hall_kpf = hall_kpf;
	}

	public String getHall_rcf() {
		return hall_rcf;
	}

	public void setHall_rcf(String hall_rcf) {
		this.hall_rcf = hall_rcf;
	}

	public String getHall_cdf() {
		return hall_cdf;
	}

	public void setHall_cdf(String hall_cdf) {
		this.hall_cdf = hall_cdf;
	}

	public String getHall_mj() {
		return hall_mj;
	}

	public void setHall_mj(String hall_mj) {
		this.hall_mj = hall_mj;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhotocount() {
		return photocount;
	}

	public void setPhotocount(String photocount) {
		this.photocount = photocount;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
	
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public ArrayList<HotelHallsPhotos> getHotelHallPhotoOne() {
		return hotelHallPhotoOne;
	}

	public void setHotelHallPhotoOne(ArrayList<HotelHallsPhotos> hotelHallPhotoOne) {
		this.hotelHallPhotoOne = hotelHallPhotoOne;
	}

	public HotelHallsPhotos getHotelHallPhotoTwo() {
		return hotelHallPhotoTwo;
	}

	public void setHotelHallPhotoTwo(HotelHallsPhotos hotelHallPhotoTwo) {
		this.hotelHallPhotoTwo = hotelHallPhotoTwo;
	}
	
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// Keys are read in order, and a missing key makes org.json throw JSONException. The catch
		// only prints it, so the fields from that key onward keep their earlier values and the
		// caller sees no error.
		try {
			hall_id = jo.getString("hall_id");
			title = jo.getString("title");
			min_count = jo.getString("min_count");
			max_count = jo.getString("max_count");
			min_price = jo.getString("min_price");
			hall_zz = jo.getString("hall_zz");
			hall_gao = jo.getString("hall_gao");
			hall_lc = jo.getString("hall_lc");
			hall_fwf = jo.getString("hall_fwf");
			hall_kpf = jo.getString("hall_kpf");
			hall_rcf = jo.getString("hall_rcf");
			hall_cdf = jo.getString("hall_cdf");
			hall_mj = jo.getString("hall_mj");
			content = jo.getString("content");
			photocount = jo.getString("photocount");
			photos = jo.getString("photos");
			// The literal "[]" means an empty photo list and skips parsing, keeping the current
			// hotelHallPhotoOne. Other text is parsed as a JSON array of photo objects, e.g.
			// "[{...},{...}]" gives a list of two.
			if(photos != null && !photos.equals("[]")) {
				hotelHallPhotoOne = HotelHallsPhotos.parse(photos);
			}
			photo = jo.getString("photo");
			// This text is treated as a single JSON object and parsed with json-lib, so the call
			// resolves to the net.sf.json overload of HotelHallsPhotos.parseJsonData, which fills
			// the existing hotelHallPhotoTwo.
			if(photo != null && !photo.equals("[]")) {
				hotelHallPhotoTwo.parseJsonData(net.sf.json.JSONObject.fromObject(photo));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one HotelHalls per element of a JSON array text. A JSONException from the array text,
	 * or from an element that is not an object, ends the loop. The halls already added are
	 * returned, so an empty list can mean either no halls or bad input.
	 */
	public static ArrayList<HotelHalls> parse(String info) {
		ArrayList<HotelHalls> data = new ArrayList<HotelHalls>();
		JSONArray json = null;
		try {
			json = new JSONArray(info);
			for (int i = 0; i < json.length(); i++) {
				JSONObject jsonObj;
				jsonObj = json.getJSONObject(i);
				HotelHalls hall = new HotelHalls();
				hall.parseJsonData(jsonObj);
				data.add(hall);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}

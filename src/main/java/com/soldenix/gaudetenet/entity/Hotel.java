/*
 * Holds one hotel listing as string fields plus a HotelHalls object, and fills it from org.json
 * objects. parseJsonData copies every string field from the key of the same name, and parse builds
 * a list from a JSON array of hotel objects. HotelDedail extends the class to add the hall data.
 * Values such as min_price, score and lat are kept as strings exactly as getString returns them,
 * so any arithmetic needs a conversion by the caller.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hotel implements Serializable,JsonInterface{
	private static final long serialVersionUID = 7637849465745271788L;

	/**
	 * Each string field starts as "" so the getters give an empty string for keys parseJsonData
	 * did not reach, unless a setter stored something else.
	 */
	private	String hotel_id="";
	private	String title="";
	private	String  name="";
	private	String  city_id="";
	private	String  area_id="";
	private	String  min_price="";
	private	String  thumb="";
	private	String  score="";
	private	String  score1="";
	private	String  score2="";
	private	String  score3="";
	private	String  views="";
	private	String  comments="";
	private	String  yuyues="";
	private	String  photos="";
	private	String  menus="";
	private	String  halls="";
	private	String  quanjing="";
	private	String  phone="";
	private	String  fenji="";
	private	String  qq="";
	private	String  lat="";
	private String  lng="";
	private	String  desc="";
	private	String  youhui="";
	private	String  tuijian="";
	private	String  addr="";
	private	String  content="";
	private	String  city_name="";
	private	String  area_name="";
	private	String  show_phone="";
	private	String  show_qq="";
	private	String  first_photo="";
	private	String  star_id="";
	private	String  star="";
	/**
	 * parseJsonData does not touch this object; it stays the empty HotelHalls created here unless
	 * setHotelHalls replaces it. HotelDedail keeps its own instance and overrides both accessors,
	 * so for that subclass this field is not read through them.
	 */
	private HotelHalls hotelHalls = new HotelHalls();
	
	public String getHotel_id() {
		return hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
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

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getYuyues() {
		return yuyues;
	}

	public void setYuyues(String yuyues) {
		this.yuyues = yuyues;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getMenus() {
		return menus;
	}

	public void setMenus(String menus) {
		this.menus = menus;
	}

	public String getHalls() {
		return halls;
	}

	public void setHalls(String halls) {
		this.halls = halls;
	}

	public String getQuanjing() {
		return quanjing;
	}

	public void setQuanjing(String quanjing) {
		this.quanjing = quanjing;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFenji() {
		return fenji;
	}

	public void setFenji(String fenji) {
		this.fenji = fenji;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getYouhui() {
		return youhui;
	}

	public void setYouhui(String youhui) {
		this.youhui = youhui;
	}

	public String getTuijian() {
		return tuijian;
	}

	public void setTuijian(String tuijian) {
		this.tuijian = tuijian;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getContent() {

		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getShow_phone() {
		return show_phone;
	}

	public void setShow_phone(String show_phone) {
		this.show_phone = show_phone;
	}

	public String getShow_qq() {
		return show_qq;
	}

	public void setShow_qq(String show_qq) {
		this.show_qq = show_qq;
	}

	public String getFirst_photo() {
		return first_photo;
	}

	public void setFirst_photo(String first_photo) {
		this.first_photo = first_photo;
	}

	public String getStar_id() {
		return star_id;
	}

	public void setStar_id(String star_id) {
		this.star_id = star_id;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public HotelHalls getHotelHalls() {
		return hotelHalls;
	}

	public void setHotelHalls(HotelHalls hotelHalls) {
		this.hotelHalls = hotelHalls;
	}

	/**
	 * Always returns null; jo is ignored.
	 */
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	/**
	 * Keys are read in the written order, and the first missing key throws a JSONException, which
	 * is printed. Fields read before it take the new values and all later ones keep what they had.
	 * For an object missing only "desc", hotel_id through lng are updated and desc through star
	 * are not.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			hotel_id=jo.getString("hotel_id");
			title=jo.getString("title");
			name=jo.getString("name");
			city_id=jo.getString( "city_id");
			area_id= jo.getString( "area_id");
			min_price= jo.getString( "min_price");
			thumb=jo.getString( "thumb");
			score= jo.getString( "score");
			score1= jo.getString( "score1");
			score2= jo.getString( "score2");
			score3= jo.getString( "score3");
			views= jo.getString("views");
			comments=jo.getString("comments");
			yuyues=jo.getString("yuyues");
			photos= jo.getString( "photos");
			menus= jo.getString( "menus");
			// "halls" is copied as a plain string here and is not turned into the hotelHalls
			// object.
			halls=jo.getString( "halls");
			quanjing= jo.getString( "quanjing");
			phone=jo.getString("phone");
			fenji=jo.getString("fenji");
			qq= jo.getString( "qq");
			lat=jo.getString( "lat");
			lng= jo.getString( "lng");
			desc=jo.getString( "desc");
			youhui=jo.getString("youhui");
			tuijian= jo.getString( "tuijian");
			addr=jo.getString( "addr");
			content= jo.getString( "content");
			city_name=jo.getString( "city_name");
			area_name=jo.getString( "area_name");
			show_phone=jo.getString( "show_phone");
			show_qq= jo.getString( "show_qq");
			first_photo= jo.getString( "first_photo");
			star_id=jo.getString("star_id");
			star= jo.getString("star");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * "[{...},{...}]" gives two hotels. Each array element must be an object; at the first that is
	 * not, getJSONObject throws and the hotels read so far are returned. Text that is not a JSON
	 * array yields an empty list.
	 */
	public static ArrayList<Hotel> parse(String info) {
		ArrayList<Hotel> hoData = new ArrayList<Hotel>();
		try {
			JSONArray array = new JSONArray(info);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject dat = array.getJSONObject(i);
					// A new Hotel per element means keys absent from one element give "" rather
					// than values left over from the previous element.
					Hotel data = new Hotel();
					data.parseJsonData(dat);
					hoData.add(data);
				}
				return hoData;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hoData;
	}
}

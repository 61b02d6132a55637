/*
 * Holds one shop record as flat string fields filled from server JSON, and turns JSON text into
 * lists of such records. Each instance is populated by parseJsonData, which copies named keys one
 * at a time. The two static helpers take a JSON array and a keyed JSON object respectively; both
 * create a fresh instance per element and route it through that same method. Every instance field
 * starts as an empty string, so values that parsing never reaches stay empty. Parse errors are
 * printed and swallowed, which leaves a partly filled object or a shorter list rather than an
 * exception.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing JsonInterface lets callers fill an instance from a JSONObject through
 * parseJsonData. Serializable lets whole instances, with every field, pass through Java
 * serialization.
 */
public class Shops implements Serializable, JsonInterface {

	/**
	 * A fixed serial id keeps the serialized form tied to this value rather than to one computed
	 * from the class shape, so field edits do not by themselves break reading of earlier streams.
	 */
	private static final long serialVersionUID = 4034633646987829362L;
	/**
	 * Every field defaults to the empty string, so getters return "" instead of null for any key
	 * that parseJsonData did not reach. Numbers, coordinates and flags such as lng, lat or is_vip
	 * are kept as raw text, and callers must convert them.
	 */
	String shop_id = "";
	String uid = "";
	String money = "";
	String cat_id = "";
	String city_id = "";
	String area_id = "";
	String title = "";
	String name = "";
	String thumb = "";
	String logo = "";
	String web = "";
	String weibo = "";
	String contact = "";
	String phone = "";
	String fenji = "";
	String mobile = "";
	String xiaobao = "";
	String views = "";
	String score = "";
	String sales = "";
	String credit = "";
	String yuyues = "";
	String comments = "";
	String products = "";
	String albums = "";
	String photos = "";
	String coupons = "";
	String youhuis = "";
	String news = "";
	String verify_name = "";
	String verify_shijing = "";
	String quanjing = "";
	String is_vip = "";
	String is_fan = "";
	String lng = "";
	String lat = "";
	String addr = "";
	String orderby = "";
	String audit = "";
	String closed = "";
	String dateline = "";
	String type_id = "";
	String min_price = "";
	String max_price = "";
	String jieshao = "";
	String city_name = "";
	String area_name = "";
	String cat_title = "";
	String avg_score = "";
	String show_phone = "";
	String show_qq = "";
	String show_yuyue = "";
	String shop_url = "";
	String ind = "";

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getXiaobao() {
		return xiaobao;
	}

	public void setXiaobao(String xiaobao) {
		this.xiaobao = xiaobao;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getYuyues() {
		return yuyues;
	}

	public void setYuyues(String yuyues) {
		this.yuyues = yuyues;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	public String getAlbums() {
		return albums;
	}

	public void setAlbums(String albums) {
		this.albums = albums;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public String getYouhuis() {
		return youhuis;
	}

	public void setYouhuis(String youhuis) {
		this.youhuis = youhuis;
	}

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}

	public String getVerify_name() {
		return verify_name;
	}

	public void setVerify_name(String verify_name) {
		this.verify_name = verify_name;
	}

	public String getVerify_shijing() {
		return verify_shijing;
	}

	public void setVerify_shijing(String verify_shijing) {
		this.verify_shijing = verify_shijing;
	}

	public String getQuanjing() {
		return quanjing;
	}

	public void setQuanjing(String quanjing) {
		this.quanjing = quanjing;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public String getIs_fan() {
		return is_fan;
	}

	public void setIs_fan(String is_fan) {
		this.is_fan = is_fan;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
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

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getMax_price() {
		return max_price;
	}

	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public String getJieshao() {
		return jieshao;
	}

	public void setJieshao(String jieshao) {
		this.jieshao = jieshao;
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

	public String getCat_title() {
		return cat_title;
	}

	public void setCat_title(String cat_title) {
		this.cat_title = cat_title;
	}

	public String getAvg_score() {
		return avg_score;
	}

	public void setAvg_score(String avg_score) {
		this.avg_score = avg_score;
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

	public String getShow_yuyue() {
		return show_yuyue;
	}

	public void setShow_yuyue(String show_yuyue) {
		this.show_yuyue = show_yuyue;
	}

	public String getShop_url() {
		return shop_url;
	}

	public void setShop_url(String shop_url) {
		this.shop_url = shop_url;
	}

	public String getInd() {
		return ind;
	}

	public void setInd(String ind) {
		this.ind = ind;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// All reads share one try block, so the first missing key throws JSONException and stops
		// the sequence. For example, if "logo" is absent, shop_id through thumb are set, while
		// logo and every later field keep their previous values.
		try {
			shop_id = jo.getString("shop_id");
			uid = jo.getString("uid");
			money = jo.getString("money");
			cat_id = jo.getString("cat_id");
			city_id = jo.getString("city_id");
			area_id = jo.getString("area_id");
			title = jo.getString("title");
			name = jo.getString("name");
			thumb = jo.getString("thumb");
			logo = jo.getString("logo");
			web = jo.getString("web");
			weibo = jo.getString("weibo");
			contact = jo.getString("contact");
			phone = jo.getString("phone");
			fenji = jo.getString("fenji");
			mobile = jo.getString("mobile");
			xiaobao = jo.getString("xiaobao");
			views = jo.getString("views");
			score = jo.getString("score");
			sales = jo.getString("sales");
			credit = jo.getString("credit");
			yuyues = jo.getString("yuyues");
			comments = jo.getString("comments");
			products = jo.getString("products");
			albums = jo.getString("albums");
			photos = jo.getString("photos");
			coupons = jo.getString("coupons");
			youhuis = jo.getString("youhuis");
			news = jo.getString("news");
			verify_name = jo.getString("verify_name");
			verify_shijing = jo.getString("verify_shijing");
			quanjing = jo.getString("quanjing");
			is_vip = jo.getString("is_vip");
			is_fan = jo.getString("is_fan");
			lng = jo.getString("lng");
			lat = jo.getString("lat");
			addr = jo.getString("addr");
			orderby = jo.getString("orderby");
			audit = jo.getString("audit");
			closed = jo.getString("closed");
			dateline = jo.getString("dateline");
			type_id = jo.getString("type_id");
			min_price = jo.getString("min_price");
			max_price = jo.getString("max_price");
			jieshao = jo.getString("jieshao");
			city_name = jo.getString("city_name");
			area_name = jo.getString("area_name");
			cat_title = jo.getString("cat_title");
			avg_score = jo.getString("avg_score");
			show_phone = jo.getString("show_phone");
			show_qq = jo.getString("show_qq");
			show_yuyue = jo.getString("show_yuyue");
			shop_url = jo.getString("shop_url");
			ind = jo.getString("ind");
		} catch (JSONException e) {
			// The failure is only printed, so the caller gets no signal and keeps the partly
			// filled object.
			e.printStackTrace();
		}
	}

	/**
	 * Expects a top-level JSON array of shop objects and returns one Shops per element, in array
	 * order.
	 */
	public static ArrayList<Shops> parse(String jsonString) {
		ArrayList<Shops> listData = new ArrayList<Shops>();
		try {
			// Text that is not a JSON array makes this constructor throw, and the method then
			// returns the empty list.
			JSONArray jsonarray = new JSONArray(jsonString);
			for (int i = 0; i < jsonarray.length(); i++) {
				// An element that is not an object throws here and ends the loop. For
				// [{...},5,{...}] the result holds only the first shop.
				JSONObject json = jsonarray.getJSONObject(i);
				Shops data = new Shops();
				// Missing keys inside an element do not stop the loop, because parseJsonData
				// catches its own exception.
				data.parseJsonData(json);
				listData.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listData;
	}

	// Parses every value of a keyed JSON object into one Shops each
	public static ArrayList<Shops> getDTOList(String jsonString) {
		// This parse sits outside the try block, so malformed text escapes this method as an
		// exception instead of producing an empty list.
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		// The net.sf.json object is used as a plain Map so its keys can be walked. The keys
		// themselves are discarded and only each value becomes a shop: {"5":{...},"7":{...}}
		// yields two Shops whose ids come from inside each value.
		Map map = jsonObj;
		Set<Object> key = map.keySet();
		ArrayList<Shops> listData = new ArrayList<Shops>();
		try {
			for (Iterator iter = key.iterator(); iter.hasNext();) {
				String keyStr = (String) iter.next();
				Shops shop = new Shops();
				// Each value is rendered back to JSON text and reparsed with org.json, because
				// parseJsonData takes an org.json object. A value that is not an object, such as a
				// plain string, throws here, and the list built so far is returned.
				shop.parseJsonData(new JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(shop);
			}
			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listData;
	}
}

/*
 * Stands in for the app's JSON server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers GET /api/<endpoint>.html (the endpoints the app calls) from the data in data.json,
 * computing each answer from the query, and GET /attachs/<path> with one placeholder image.
 * passport-* and data-jiris are answered by Passport and Almanac; everything else here. New
 * comments and users, booking counts and view counts are kept in memory. start() points the app
 * at it through the system property gaudetenet.host.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Handles every request in handle. A path containing /attachs/ gets the placeholder PNG loaded at
 * start. Any other path is split into an endpoint name (the text after the last slash) and a
 * decoded query map, tried on Passport.answer and then on answer, and sent back as JSON. db is the
 * parsed data.json that every endpoint reads; insert, book and case-detail change it in place, so
 * new rows and counts last only while the process runs. start must run before setDown and before
 * any request, since server, db and png are null until then.
 */
public class JsonServer {
	// Key lists in the order the app's parsers read them; every key is always sent.
	static final String CITY = "city_name city_id pinyin orderby";
	static final String ADV = "item_id adv_id city_ids title link thumb script clicks stime orderby closed ltime desc target dateline stime_format ltime_format";
	static final String BLOCK = "item_id block_id itemId title info link thumb city_ids data expire_time orderby dateline shop_title shop_logo photos";
	static final String DENGJI = "dengji_id city_id title addr phone orderby";
	static final String HOTEL = "hotel_id title name city_id area_id min_price thumb score score1 score2 score3 views comments yuyues photos menus halls quanjing phone fenji qq lat lng desc youhui tuijian addr content city_name area_name show_phone show_qq first_photo star_id star";
	static final String HALL = "hall_id title min_count max_count min_price hall_zz hall_gao hall_lc hall_fwf hall_kpf hall_rcf hall_cdf hall_mj content photocount photos photo";
	static final String HALL_PHOTO = "photo_id hall_id title photo size closed clientip dateline";
	static final String HOTEL_PHOTO = "photo_id hotel_id title photo size closed clientip dateline";
	static final String MENU = "menu_id hotel_id is_zhuanshu title price photo content content1 content2 menu_info menus menus1 menus2 menuinfos";
	static final String COMMENT = "comment_id hotel_id hall_id uid score score1 score2 score3 content dateline";
	static final String MEMBER = "uid uname gender face face_80 face_32 format_gender";
	static final String USER = "uid uname realname mobile gender format_gender face face_80 face_32";
	static final String SHOPS = "shop_id uid money cat_id city_id area_id title name thumb logo web weibo contact phone fenji mobile xiaobao views score sales credit yuyues comments products albums photos coupons youhuis news verify_name verify_shijing quanjing is_vip is_fan lng lat addr orderby audit closed dateline type_id min_price max_price jieshao city_name area_name cat_title avg_score show_phone show_qq show_yuyue shop_url ind";
	static final String BANNER = "banner_id shop_id photo";
	static final String CASE = "album_id shop_id cat_id city_id area_id title photo photos views dateline shop_title shop_logo";
	static final String ALBUM = "album_id shop_id cat_id title photo photos views dateline photolist";
	static final String ALBUM_PHOTO = "photo_id album_id title photo";
	static final String ATTR_VALUE = "attr_value_id attr_id title attr_value orderby";

	private static HttpServer server;
	private static String host;
	private static JSONObject db;
	private static byte[] png;

	/** Starts the server once (later calls return the same host) and sets gaudetenet.host. */
	public static synchronized String start() {
		if (host != null) return host;
		db = load("data.json");
		png = resource("placeholder.png");
		listen(0);
		host = "127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("gaudetenet.host", host);
		return host;
	}

	/** Takes the server down, so that the app's requests fail, or brings it back on the same port. */
	public static synchronized void setDown(boolean down) {
		if (down) {
			server.stop(0);
		} else {
			listen(server.getAddress().getPort());
		}
	}

	private static void listen(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		server.createContext("/", JsonServer::handle);
		server.start();
	}

	static String host() {
		return host;
	}

	/** A JSON data file beside this class. */
	static JSONObject load(String name) {
		try {
			return new JSONObject(new String(resource(name), UTF_8));
		} catch (JSONException e) {
			throw new IllegalStateException("stubserver/" + name, e);
		}
	}

	private static byte[] resource(String name) {
		try (InputStream in = JsonServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException("stubserver/" + name, e);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		byte[] body = png;
		String type = "image/png";
		if (!path.contains("/attachs/")) {
			Map<String, String> p = query(ex.getRequestURI().getRawQuery());
			String ep = path.substring(path.lastIndexOf('/') + 1);
			JSONObject r = null;
			try {
				r = Passport.answer(ep, p);
				if (r == null) r = answer(ep, p);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A thrown exception, or a null from both answer methods, is still sent with HTTP 200
			// and a fixed error body, so the app sees error "1" in the JSON rather than a failed
			// connection.
			body = (r == null ? "{\"error\":\"1\",\"message\":\"服务器错误\"}" : r.toString()).getBytes(UTF_8);
			type = "application/json; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** The pairs of a URL-encoded query; data%5Buid%5D stays the flat name data[uid]. */
	private static Map<String, String> query(String q) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : q == null ? new String[0] : q.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
		return p;
	}

	static JSONObject answer(String ep, Map<String, String> p) throws JSONException {
		String city = p.get("city_id");
		switch (ep) {
		case "data-cities.html": {
			List<JSONObject> cs = rows("cities");
			cs.sort(Comparator.comparingDouble((JSONObject c) -> num(c, "orderby")).thenComparing(c -> c.optString("pinyin")));
			JSONArray all = new JSONArray();
			JSONObject hot = new JSONObject();
			for (JSONObject c : cs) {
				all.put(pick(c, CITY));
				if (c.optString("hot").equals("1")) hot.put(c.getString("city_id"), pick(c, CITY));
			}
			return env("0", "", "cities", all, "hot", hot);
		}
		case "data-indexlunbo.html": {
			JSONArray a = new JSONArray();
			for (JSONObject ad : sorted(rows("adverts"), "orderby"))
				if (!ad.optString("closed").equals("1") && inCity(ad, city)) a.put(pick(ad, ADV));
			return env("0", "", "advItems", a);
		}
		case "data-recommendCase.html": {
			JSONArray a = new JSONArray();
			for (JSONObject b : sorted(rows("blocks"), "orderby")) {
				JSONObject al = find("albums", "album_id", b.getString("itemId"));
				if (!inCity(b, city) || al == null) continue;
				JSONObject c = album(al, CASE);
				a.put(pick(b, BLOCK, "title", c.get("title"), "thumb", c.get("photo"), "photos", c.get("photos"),
						"shop_title", c.get("shop_title"), "shop_logo", c.get("shop_logo")));
			}
			return env("0", "", "blockItems", a);
		}
		case "data-dengji.html":
			return env("0", "", "dengjis", list(sorted(where("dengjis", "city_id", city), "orderby"), DENGJI));
		case "data-about.html":
			return env("0", "", "about", db.getString("about"));
		case "data-jiris.html":
			return Almanac.answer(p);

		case "hotel-fetchQueryCondition.html": {
			JSONArray cs = new JSONArray().put(areaGroup(city));
			JSONArray gs = db.getJSONArray("hotelConds");
			for (int i = 0; i < gs.length(); i++) {
				JSONObject g = gs.getJSONObject(i);
				cs.put(group(g.getString("id"), g.getString("title"), g.getString("value_type"), g.getJSONArray("values")));
			}
			cs.put(new JSONObject().put("id", "sortBy").put("title", "排序").put("value_type", "1").put("values", db.getJSONArray("sortBy")));
			return env("0", "", "conditions", cs);
		}
		case "hotel-search.html": {
			List<JSONObject> hs = where("hotels", "city_id", p.get("city"));
			JSONArray conds = db.getJSONArray("hotelConds");
			double[] price = bounds(range(conds.getJSONObject(0).getJSONArray("values"), p.get("price")));
			double[] tables = bounds(range(conds.getJSONObject(1).getJSONArray("values"), p.get("zhuoshu")));
			String kw = p.get("kw");
			hs.removeIf(h -> !eq(h, "area_id", p.get("area")) || !has(h, "attrs", p.get("attr"))
					|| num(h, "min_price") < price[0] || num(h, "min_price") > price[1]
					|| p.get("zhuoshu") != null && where("halls", "hotel_id", h.optString("hotel_id")).stream()
							.noneMatch(l -> num(l, "min_count") <= tables[1] && num(l, "max_count") >= tables[0])
					|| kw != null && !(h.optString("title") + h.optString("name") + h.optString("addr")).contains(kw));
			String by = p.getOrDefault("sortBy", "0");
			JSONArray tokens = db.getJSONArray("sortBy");
			// sortBy may be an index 0 to 3 or one of the tokens stored under sortBy in db; a
			// matching token overrides the index. For example, the third token gives k = 2, which
			// sorts by descending average comment score. Any other value falls back to 0, the
			// plain orderby sort.
			int k = by.matches("[0-3]") ? Integer.parseInt(by) : 0;
			for (int i = 0; i < tokens.length(); i++)
				if (tokens.getString(i).equals(by)) k = i;
			Comparator<JSONObject> order = Comparator.comparingDouble(h -> num(h, "orderby"));
			Comparator<JSONObject> c = k == 1 ? Comparator.comparingDouble(h -> num(h, "min_price"))
					: k == 2 ? Comparator.comparingDouble(h -> -avg(comments(h.optString("hotel_id")), "score"))
					: k == 3 ? Comparator.comparingDouble(h -> -num(h, "star_id")) : order;
			hs.sort(c.thenComparing(order));
			JSONArray a = new JSONArray();
			for (JSONObject h : page(hs, p)) a.put(hotel(h, HOTEL, null));
			return env("0", "", "hotelcount", String.valueOf(hs.size()), "hotels", a);
		}
		case "hotel-detail.html": {
			JSONObject h = find("hotels", "hotel_id", p.get("hotel_id"));
			if (h == null) return env("1", "酒店不存在", "hotel", new JSONObject());
			List<JSONObject> halls = where("halls", "hotel_id", h.getString("hotel_id"));
			return env("0", "", "hotel", hotel(h, HOTEL + " hall", halls.isEmpty() ? new JSONObject() : hall(halls.get(0))));
		}
		case "hotel-photos.html":
			return env("0", "", "photos", keyed(find("hotels", "hotel_id", p.get("hotel_id")), "hotel_id", "photo_id", HOTEL_PHOTO));
		case "hotel-halls.html": {
			JSONArray a = new JSONArray();
			for (JSONObject l : where("halls", "hotel_id", p.get("hotel_id"))) a.put(hall(l));
			return env("0", "", "halls", a);
		}
		case "hotel-hallPhotos.html":
			return env("0", "", "hallPhotos", keyed(find("halls", "hall_id", p.get("hall_id")), "hall_id", "photo_id", HALL_PHOTO));
		case "hotel-menus.html":
			return env("0", "", "menus", list(where("menus", "hotel_id", p.get("hotel_id")), MENU));
		case "hotel-getComments.html": {
			JSONArray a = new JSONArray();
			for (JSONObject c : comments(p.get("hotel_id"))) a.put(pick(c, COMMENT + " member", "member", Passport.member(c.getString("uid"))));
			return env("0", "", "comments", a);
		}
		case "hotel-comment.html": {
			JSONObject h = find("hotels", "hotel_id", p.get("hotel_id"));
			if (h == null) return env("1", "酒店不存在", "comment", new JSONObject());
			if (find("users", "uid", p.get("data[uid]")) == null) return env("1", "请先登录", "comment", new JSONObject());
			for (String s : new String[] { "score", "score1", "score2", "score3" })
				if (!p.getOrDefault("data[" + s + "]", "").matches("[1-5]")) return env("2", "评分须为1到5分", "comment", new JSONObject());
			if (p.getOrDefault("data[content]", "").trim().isEmpty()) return env("2", "请填写点评内容", "comment", new JSONObject());
			long now = System.currentTimeMillis();
			JSONObject c = new JSONObject().put("hotel_id", h.getString("hotel_id"))
					.put("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(now)));
			for (String s : "hall_id uid score score1 score2 score3 content".split(" ")) c.put(s, p.getOrDefault("data[" + s + "]", ""));
			insert("comments", "comment_id", c);
			return env("0", "点评成功", "comment", pick(c, COMMENT, "dateline", String.valueOf(now)));
		}
		case "hotel-book.html":
			return book(find("hotels", "hotel_id", p.get("hotel_id")), "酒店不存在", p);

		case "shop-getCate.html":
			return env("0", "", "cates", list(rows("cates"), "id title"));
		case "shop-fetchQueryCondition.html": {
			JSONObject cat = find("cates", "id", p.get("cat_id"));
			JSONArray cs = new JSONArray();
			if (cat != null) {
				JSONObject attr = cat.getJSONArray("attrs").getJSONObject(0);
				cs.put(areaGroup(city)).put(group("price", "价格", "2", cat.getJSONArray("prices")))
						.put(group("type", "类型", "1", cat.getJSONArray("types"))).put(group("attr", attr.getString("title"), "1", attr.getJSONArray("values")));
			}
			return env("0", "", "conditions", cs);
		}
		case "shop-search.html": {
			JSONObject cat = find("cates", "id", p.get("cat"));
			double[] price = bounds(cat == null ? null : range(cat.getJSONArray("prices"), p.get("price")));
			List<JSONObject> ss = where("shops", "cat_id", p.get("cat"));
			ss.removeIf(s -> !eq(s, "city_id", p.get("city")) || !eq(s, "area_id", p.get("area")) || !eq(s, "type_id", p.get("type"))
					|| !has(s, "attrs", p.get("attr")) || num(s, "min_price") > price[1] || num(s, "max_price") < price[0]);
			ss = sorted(ss, "orderby");
			JSONArray a = new JSONArray();
			for (JSONObject s : page(ss, p)) a.put(shop(s, SHOPS));
			return env("0", "", "shops", a, "shopcount", String.valueOf(ss.size()));
		}
		case "shop-detail.html": {
			JSONObject s = find("shops", "shop_id", p.get("shop_id"));
			return s == null ? env("1", "商家不存在", "shop", new JSONObject()) : env("0", "", "shop", shop(s, SHOPS + " info"));
		}
		case "shop-cases.html":
			return env("0", "", "cases", albums(newest(where("albums", "shop_id", p.get("shop_id"))), CASE));
		case "shop-photos.html":
			return env("0", "", "photos", keyed(find("shops", "shop_id", p.get("shop_id")), "shop_id", "banner_id", BANNER));
		case "shop-book.html":
			return book(find("shops", "shop_id", p.get("shop_id")), "商家不存在", p);

		case "case-fetchQueryCondition.html": {
			JSONObject cat = find("cates", "id", p.get("cat_id"));
			JSONArray cs = new JSONArray().put(areaGroup(city));
			JSONArray gs = cat == null ? new JSONArray() : cat.getJSONArray("attrs");
			for (int i = 0; i < gs.length(); i++) {
				JSONObject g = gs.getJSONObject(i);
				cs.put(group(g.getString("attr_id"), g.getString("title"), "1", g.getJSONArray("values")));
			}
			return env("0", "", "conditions", cs);
		}
		case "case-search.html": {
			List<JSONObject> as = rows("albums");
			String[] attrs = p.getOrDefault("attr", "").split("\\*");
			as.removeIf(a -> {
				JSONObject s = find("shops", "shop_id", a.optString("shop_id"));
				if (!eq(s, "city_id", p.get("city")) || !eq(s, "cat_id", p.get("cat")) || !eq(s, "area_id", p.get("area"))) return true;
				for (String v : attrs)
					if (!v.isEmpty() && !has(a, "attrs", v)) return true;
				return false;
			});
			return env("0", "", "albums", albums(page(newest(as), p), CASE), "casecount", String.valueOf(as.size()));
		}
		case "case-detail.html": {
			JSONObject a = find("albums", "album_id", p.get("album_id"));
			if (a == null) return env("1", "案例不存在", "case", new JSONObject());
			a.put("views", String.valueOf((int) num(a, "views") + 1));
			return env("0", "", "case", album(a, ALBUM));
		}
		default:
			return env("1", "未知接口：" + ep);
		}
	}

	// ---- entities with their computed fields ----

	static JSONObject hotel(JSONObject h, String keys, JSONObject hall) throws JSONException {
		String id = h.getString("hotel_id");
		List<JSONObject> cs = comments(id);
		String pic = h.getJSONArray("pics").optString(0);
		return pick(h, keys, "score", fmt(avg(cs, "score")), "score1", fmt(avg(cs, "score1")), "score2", fmt(avg(cs, "score2")),
				"score3", fmt(avg(cs, "score3")), "comments", cs.size(), "photos", h.getJSONArray("pics").length(),
				"menus", where("menus", "hotel_id", id).size(), "halls", where("halls", "hotel_id", id).size(), "thumb", pic, "first_photo", pic,
				"content", "<h3>" + h.optString("title") + "</h3><p>" + h.optString("desc") + "</p><p>优惠：" + h.optString("youhui")
						+ "</p><p>地址：" + h.optString("addr") + "</p><p>电话：" + h.optString("phone") + "</p>",
				"city_name", name("cities", "city_id", h.optString("city_id"), "city_name"),
				"area_name", name("areas", "area_id", h.optString("area_id"), "area_name"), "show_phone", "1", "hall", hall);
	}

	static JSONObject hall(JSONObject l) throws JSONException {
		JSONArray ps = photos(l, "hall_id", "photo_id", HALL_PHOTO);
		return pick(l, HALL, "photocount", ps.length(), "photos", ps, "photo", ps.length() > 0 ? ps.get(0) : new JSONArray());
	}

	static JSONObject shop(JSONObject s, String keys) throws JSONException {
		List<JSONObject> as = where("albums", "shop_id", s.getString("shop_id"));
		int photos = 0;
		for (JSONObject a : as) photos += a.getJSONArray("pics").length();
		return pick(s, keys, "albums", as.size(), "photos", photos, "thumb", s.getJSONArray("pics").optString(0),
				"city_name", name("cities", "city_id", s.optString("city_id"), "city_name"),
				"area_name", name("areas", "area_id", s.optString("area_id"), "area_name"),
				"cat_title", name("cates", "id", s.optString("cat_id"), "title"), "avg_score", s.optString("score"),
				"comments", "0", "audit", "1", "closed", "0", "show_phone", "1", "show_yuyue", "1",
				"info", "<h3>" + s.optString("title") + "</h3><p>" + s.optString("jieshao") + "</p><p>价格：" + s.optString("min_price")
						+ "-" + s.optString("max_price") + "元</p><p>地址：" + s.optString("addr") + "</p><p>电话：" + s.optString("phone") + "</p>");
	}

	static List<JSONObject> newest(List<JSONObject> as) {
		as.sort(Comparator.comparing((JSONObject a) -> a.optString("dateline")).reversed().thenComparingDouble(a -> num(a, "orderby")));
		return as;
	}

	static JSONArray albums(List<JSONObject> as, String keys) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject r : as) a.put(album(r, keys));
		return a;
	}

	/** An album as a ShopCase or CaseAlbums; category, city, area and shop come from the album's shop. */
	static JSONObject album(JSONObject a, String keys) throws JSONException {
		JSONObject s = find("shops", "shop_id", a.getString("shop_id"));
		JSONArray pics = a.getJSONArray("pics");
		return pick(a, keys, "cat_id", s.optString("cat_id"), "city_id", s.optString("city_id"), "area_id", s.optString("area_id"),
				"photo", pics.optString(0), "photos", pics.length(), "shop_title", s.optString("title"), "shop_logo", s.optString("logo"),
				"photolist", keys.contains("photolist") ? photos(a, "album_id", "photo_id", ALBUM_PHOTO) : "");
	}

	/** One photo object per path in the parent's "pics"; ids are parent id + "0" + n. */
	static JSONArray photos(JSONObject parent, String parentKey, String idKey, String keys) throws JSONException {
		JSONArray pics = parent.getJSONArray("pics"), a = new JSONArray();
		for (int i = 0; i < pics.length(); i++)
			a.put(pick(new JSONObject(), keys, idKey, parent.getString(parentKey) + "0" + (i + 1), parentKey, parent.getString(parentKey),
					"title", parent.optString("title"), "photo", pics.getString(i), "closed", "0"));
		return a;
	}

	static List<JSONObject> comments(String hotelId) {
		List<JSONObject> cs = where("comments", "hotel_id", hotelId == null ? "" : hotelId);
		cs.sort(Comparator.comparing(c -> c.optString("dateline")));
		return cs;
	}

	/** A booking of the hotel or shop r is counted in its yuyues. */
	static JSONObject book(JSONObject r, String unknown, Map<String, String> p) throws JSONException {
		if (r == null) return env("1", unknown);
		if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) return env("2", "请先在个人中心绑定手机号");
		r.put("yuyues", String.valueOf((int) num(r, "yuyues") + 1));
		return env("0", "预约成功，客服将尽快与您联系");
	}

	// ---- condition groups ----

	static JSONObject areaGroup(String city) throws JSONException {
		JSONArray vs = new JSONArray();
		for (JSONObject a : sorted(where("areas", "city_id", city == null ? "" : city), "orderby"))
			vs.put(new JSONArray().put(a.getString("area_id")).put(a.getString("area_name")));
		return group("area", "区域", "1", vs);
	}

	/** A QueryHotleType from stored options [attr_value_id, title, attr_value (a range "lo-hi"; the id if absent)]. */
	static JSONObject group(String id, String title, String valueType, JSONArray options) throws JSONException {
		JSONArray vs = new JSONArray();
		for (int i = 0; i < options.length(); i++) {
			JSONArray o = options.getJSONArray(i);
			vs.put(pick(new JSONObject(), ATTR_VALUE, "attr_value_id", o.getString(0), "attr_id", id, "title", o.getString(1),
					"attr_value", o.optString(2, o.getString(0)), "orderby", i + 1));
		}
		return new JSONObject().put("id", id).put("title", title).put("value_type", valueType).put("values", vs);
	}

	/** The range behind an option id of stored options; a value that is itself a range "lo-hi" passes through. */
	static String range(JSONArray options, String id) throws JSONException {
		for (int i = 0; i < options.length() && id != null; i++)
			if (options.getJSONArray(i).getString(0).equals(id)) return options.getJSONArray(i).optString(2);
		return id;
	}

	static double[] bounds(String range) {
		// The limit -1 keeps trailing empty parts, so "1000-" becomes [1000, Double.MAX_VALUE],
		// "-500" becomes [0, 500], and a null range becomes [0, Double.MAX_VALUE], which filters
		// nothing.
		String[] b = (range == null ? "" : range).split("-", -1);
		return new double[] { b[0].isEmpty() ? 0 : Double.parseDouble(b[0]),
				b.length < 2 || b[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(b[1]) };
	}

	// ---- table helpers ----

	static List<JSONObject> rows(String table) {
		JSONArray a = db.optJSONArray(table);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	/** Rows whose key equals value; a null value means no filter. */
	static List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> l = rows(table);
		l.removeIf(r -> !eq(r, key, value));
		return l;
	}

	static JSONObject find(String table, String key, String value) {
		// A null value is turned into "" here, so find looks for an empty key rather than matching
		// every row as where does with null.
		List<JSONObject> l = where(table, key, value == null ? "" : value);
		return l.isEmpty() ? null : l.get(0);
	}

	static String name(String table, String key, String value, String field) {
		JSONObject r = find(table, key, value);
		return r == null ? "" : r.optString(field);
	}

	static boolean eq(JSONObject r, String key, String value) {
		return value == null || r != null && r.optString(key).equals(value);
	}

	static boolean has(JSONObject r, String key, String value) {
		return value == null || r.optJSONArray(key).toString().contains('"' + value + '"');
	}

	static boolean inCity(JSONObject r, String city) {
		String ids = r.optString("city_ids");
		return city == null || ids.isEmpty() || ids.equals("0") || ("," + ids + ",").contains("," + city + ",");
	}

	static List<JSONObject> sorted(List<JSONObject> l, String key) {
		l.sort(Comparator.comparingDouble(r -> num(r, key)));
		return l;
	}

	static <T> List<T> page(List<T> l, Map<String, String> p) {
		// With limit 10 and page 3, from is 20, capped at the list size, so a page past the end
		// gives an empty list. A page of 0 or a value that does not parse is treated as page 1,
		// and a limit that does not parse becomes 10.
		int limit = integer(p.get("limit"), 10), from = Math.min(l.size(), (Math.max(1, integer(p.get("page"), 1)) - 1) * limit);
		return l.subList(from, Math.min(l.size(), from + limit));
	}

	/** Adds the row to the table under the next free id. */
	static JSONObject insert(String table, String idKey, JSONObject row) throws JSONException {
		int max = 0;
		// The next id is one more than the highest numeric id already in the table. Ids that do
		// not parse count as 0, so an empty table gives "1".
		for (JSONObject r : rows(table)) max = Math.max(max, (int) num(r, idKey));
		db.getJSONArray(table).put(row.put(idKey, String.valueOf(max + 1)));
		return row;
	}

	static double avg(List<JSONObject> l, String key) {
		double sum = 0;
		for (JSONObject r : l) sum += num(r, key);
		return l.isEmpty() ? 0 : sum / l.size();
	}

	static String fmt(double d) {
		return d == 0 ? "0" : String.format(Locale.US, "%.1f", d);
	}

	static double num(JSONObject r, String key) {
		try {
			return Double.parseDouble(r.optString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int integer(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	// ---- JSON output ----

	static JSONObject env(String error, String message, Object... kv) throws JSONException {
		JSONObject o = new JSONObject().put("error", error).put("message", message);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** A new object with exactly the listed keys, in order: a kv override, else the stored value, else "". Scalars become strings. */
	static JSONObject pick(JSONObject src, String keys, Object... kv) throws JSONException {
		Map<String, Object> over = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) over.put((String) kv[i], kv[i + 1]);
		JSONObject o = new JSONObject();
		for (String k : keys.split(" ")) {
			Object v = over.containsKey(k) ? over.get(k) : src.opt(k);
			// JSON objects and arrays are kept as they are, and everything else is turned into a
			// string, so counts such as comments or photocount are sent as "3" rather than 3.
			o.put(k, v == null ? "" : v instanceof JSONObject || v instanceof JSONArray ? v : String.valueOf(v));
		}
		return o;
	}

	static JSONArray list(List<JSONObject> l, String keys) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject r : l) a.put(pick(r, keys));
		return a;
	}

	/** The parent's photos keyed by their ids; {} for no parent. */
	static JSONObject keyed(JSONObject parent, String parentKey, String idKey, String keys) throws JSONException {
		JSONArray a = parent == null ? new JSONArray() : photos(parent, parentKey, idKey, keys);
		JSONObject o = new JSONObject();
		for (int i = 0; i < a.length(); i++) o.put(a.getJSONObject(i).getString(idKey), a.get(i));
		return o;
	}
}

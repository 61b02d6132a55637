/*
 * Reads one hotel review: parseJsonData lets HallComment fill the inherited fields, then fills the
 * author from the nested "member" object; parse turns a JSON array text into a list of reviews.
 */
package com.soldenix.gaudetenet.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hotel review (HallComment) with its author, read from "member".
 */
public class HotelComments extends HallComment {

	private static final long serialVersionUID = -4410652399034958247L;
	/**
	 * Non-null from construction, so the author can be read without a check unless setMemberIf
	 * stores null.
	 */
	private MemberInfo memberIf = new MemberInfo();

	public MemberInfo getMemberIf() {
		return memberIf;
	}

	public void setMemberIf(MemberInfo memberIf) {
		this.memberIf = memberIf;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		super.parseJsonData(jo);
		// Read on its own, so a missing "member" leaves the empty author.
		try {
			memberIf.parseJsonData(jo.getJSONObject("member"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HotelComments> parse(String jsonString) {
		ArrayList<HotelComments> list = new ArrayList<HotelComments>();
		try {
			// Invalid text gives an empty list, never null.
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				HotelComments data = new HotelComments();
				data.parseJsonData(array.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}

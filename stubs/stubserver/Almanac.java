/*
 * Part of the stand-in for the app's JSON server (see JsonServer): data-jiris.html, the almanac of
 * the month asked for. Every day's lunar date, year/month/day ganzhi, good and bad activities,
 * clash, nayin element and Pengzu taboos come from the lunar calendar library (com.nlf.calendar).
 */
package stubserver;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Almanac {
	public static JSONObject answer(Map<String, String> params) throws JSONException {
		String month = params.get("month");
		boolean ok = month != null && month.matches("\\d{6}");
		int y = ok ? Integer.parseInt(month.substring(0, 4)) : 0, m = ok ? Integer.parseInt(month.substring(4)) : 0;
		ok = m >= 1 && m <= 12;
		Map<String, Object> jiris = new LinkedHashMap<>();
		for (LocalDate d = ok ? LocalDate.of(y, m, 1) : null; d != null && d.getMonthValue() == m; d = d.plusDays(1)) {
			jiris.put(d.toString(), day(d));
		}
		return JsonServer.env(ok ? "0" : "2", ok ? "" : "月份无效", "jiris", new JSONObject(jiris));
	}

	private static JSONObject day(LocalDate d) {
		Lunar l = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
		List<String> yi = l.getDayYi();
		Map<String, Object> day = new LinkedHashMap<>();
		day.put("jiri_date", d.toString());
		day.put("gongli", d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日 星期" + l.getWeekInChinese());
		day.put("nongli", l.getMonthInChinese() + "月" + l.getDayInChinese());
		day.put("yi", String.join(" ", yi));
		day.put("ji", String.join(" ", l.getDayJi()));
		day.put("chong", l.getDayChongShengXiao());
		day.put("wuxing", l.getDayNaYin());
		day.put("suici", l.getYearInGanZhiByLiChun() + "年 " + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日");
		day.put("pengzu", l.getPengZuGan() + " " + l.getPengZuZhi());
		day.put("yi_hunjia", yi.contains("嫁娶") ? "1" : "0");
		return new JSONObject(day);
	}
}

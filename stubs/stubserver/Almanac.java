/*
 * Part of the stand-in for the app's JSON server (see JsonServer): data-jiris.html, the almanac of
 * the month asked for. Every day is computed from the date and the static tables in almanac.json:
 * lunar date, year/month/day ganzhi (months change on fixed solar-term dates), clash, nayin element,
 * Pengzu taboos and the 建除 officer's good and bad activities.
 */
package stubserver;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Almanac {
	private static final JSONObject T = JsonServer.load("almanac.json");
	private static final String[] STEMS = words("stems"), BRANCHES = words("branches"), ANIMALS = words("animals"),
			NAYIN = words("nayin"), PENGZU_STEMS = words("pengzuStems"), PENGZU_BRANCHES = words("pengzuBranches"),
			MONTHS = words("lunarMonths"), DAYS = words("lunarDays"), WEEKDAYS = words("weekdays");
	private static final JSONArray OFFICERS = T.optJSONArray("officers"), JIE_DAYS = T.optJSONArray("jieDays");
	private static final LocalDate BASE = LocalDate.parse(T.optString("lunarBase"));
	private static final int[] YEAR_INFO = new int[T.optJSONArray("lunarYears").length()];
	/** Epoch day of each lunar new year in the table. */
	private static final long[] NEW_YEARS = new long[YEAR_INFO.length];
	static {
		long day = BASE.toEpochDay();
		for (int i = 0; i < YEAR_INFO.length; i++) {
			YEAR_INFO[i] = Integer.parseInt(T.optJSONArray("lunarYears").optString(i), 16);
			NEW_YEARS[i] = day;
			for (int m = 1; m <= 12; m++) {
				day += monthDays(YEAR_INFO[i], m);
			}
			if ((YEAR_INFO[i] & 0xf) != 0) {
				day += monthDays(YEAR_INFO[i], 0);
			}
		}
	}

	public static JSONObject answer(Map<String, String> params) throws JSONException {
		String month = params.get("month");
		boolean ok = month != null && month.matches("\\d{6}");
		int y = ok ? Integer.parseInt(month.substring(0, 4)) : 0, m = ok ? Integer.parseInt(month.substring(4)) : 0;
		ok = m >= 1 && m <= 12;
		// Days only for solar years that lie wholly inside the lunar table; other months have none.
		boolean known = ok && y > BASE.getYear() && y < BASE.getYear() + YEAR_INFO.length;
		Map<String, Object> jiris = new LinkedHashMap<>();
		for (LocalDate d = known ? LocalDate.of(y, m, 1) : null; d != null && d.getMonthValue() == m; d = d.plusDays(1)) {
			jiris.put(d.toString(), day(d));
		}
		return JsonServer.env(ok ? "0" : "2", ok ? "" : "月份无效", "jiris", new JSONObject(jiris));
	}

	private static JSONObject day(LocalDate d) {
		int dayGz = (int) Math.floorMod(d.toEpochDay() + 17, 60L); // 1970-01-01 was 辛巳 (17)
		int mo = d.getMonthValue();
		boolean afterJie = d.getDayOfMonth() >= JIE_DAYS.optInt(mo - 1);
		int monthNo = Math.floorMod(mo - (afterJie ? 2 : 3), 12); // 0 = 寅 month, which starts at 立春
		int yearGz = Math.floorMod(d.getYear() - (mo == 1 || mo == 2 && !afterJie ? 1 : 0) - 4, 60);
		int monthStem = (yearGz % 10 * 2 + 2 + monthNo) % 10, monthBranch = (monthNo + 2) % 12;
		JSONObject officer = OFFICERS.optJSONObject(Math.floorMod(dayGz % 12 - monthBranch, 12));
		String yi = officer.optString("yi");
		Map<String, Object> day = new LinkedHashMap<>();
		day.put("jiri_date", d.toString());
		day.put("gongli", d.getYear() + "年" + mo + "月" + d.getDayOfMonth() + "日 星期" + WEEKDAYS[d.getDayOfWeek().getValue() % 7]);
		day.put("nongli", lunar(d.toEpochDay()));
		day.put("yi", yi);
		day.put("ji", officer.optString("ji"));
		day.put("chong", ANIMALS[(dayGz + 6) % 12]);
		day.put("wuxing", NAYIN[dayGz / 2]);
		day.put("suici", ganzhi(yearGz) + "年 " + STEMS[monthStem] + BRANCHES[monthBranch] + "月 " + ganzhi(dayGz) + "日");
		day.put("pengzu", PENGZU_STEMS[dayGz % 10] + " " + PENGZU_BRANCHES[dayGz % 12]);
		day.put("yi_hunjia", Arrays.asList(yi.split(" ")).contains("嫁娶") ? "1" : "0");
		return new JSONObject(day);
	}

	private static String lunar(long day) {
		int i = NEW_YEARS.length - 1;
		while (NEW_YEARS[i] > day) {
			i--;
		}
		long left = day - NEW_YEARS[i];
		for (int m = 1; ; m++) {
			if (left < monthDays(YEAR_INFO[i], m)) {
				return MONTHS[m - 1] + DAYS[(int) left];
			}
			left -= monthDays(YEAR_INFO[i], m);
			if ((YEAR_INFO[i] & 0xf) == m) {
				if (left < monthDays(YEAR_INFO[i], 0)) {
					return "闰" + MONTHS[m - 1] + DAYS[(int) left];
				}
				left -= monthDays(YEAR_INFO[i], 0);
			}
		}
	}

	/** Length of month m of a lunar year; m = 0 is its leap month. */
	private static int monthDays(int info, int m) {
		return (info & 0x10000 >> m) != 0 ? 30 : 29;
	}

	private static String ganzhi(int i) {
		return STEMS[i % 10] + BRANCHES[i % 12];
	}

	private static String[] words(String key) {
		return T.optString(key).split(" ");
	}
}

package com.soldenix.gaudetenet.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.widget.KCalendar;

import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import stubserver.JsonServer;

/**
 * The auspicious-day calendar (黄道吉日), opened from the home tab's shortcut: the month grid with
 * the wedding days marked, month changes, and the details of a tapped day.
 */
public class DiesFaustusTest extends AppTestCase {
	private DiesFaustusActivity screen;
	private KCalendar calendar;

	@Test
	public void opensOnTodaysMonthWithWeddingDaysMarkedAndShowsEachTappedDay() {
		checkMonth(open().withDayOfMonth(1));
	}

	@Test
	public void monthButtonsChangeTheMonthAndLoadItsDays() {
		LocalDate month = open().withDayOfMonth(1);
		click(screen, R.id.popupwindow_calendar_next_month);
		waitForDay(month.plusMonths(1));
		checkMonth(month.plusMonths(1));
		click(screen, R.id.popupwindow_calendar_last_month);
		waitForDay(month);
		assertEquals(title(month), text(R.id.popupwindow_calendar_month));
	}

	@Test
	public void tappingAGreyDayOfAnAdjacentMonthTurnsToItAndShowsThatDay() {
		LocalDate day = open();
		// on through the grid's last cell (always in the next month) into a January, then back
		// through its first cell (in December unless January starts on a Sunday)
		do {
			day = gridStart(day.withDayOfMonth(1)).plusDays(41);
			tapAndSettle(41, day);
		} while (day.getMonthValue() != 1);
		tapAndSettle(0, gridStart(day.withDayOfMonth(1)));
	}

	@Test
	public void aMonthThatFailsToLoadShowsTheNetworkPromptAndItsDaysShowNothing() {
		LocalDate month = open().withDayOfMonth(1).plusMonths(1);
		JsonServer.setDown(true);
		try {
			click(screen, R.id.popupwindow_calendar_next_month);
			waitFor("the network prompt", () -> ShadowToast.showedToast("网络异常!"));
		} finally {
			JsonServer.setDown(false);
		}
		assertEquals(title(month), text(R.id.popupwindow_calendar_month));
		assertTrue(marked(month).isEmpty());
		tap(gridIndex(month.plusDays(9)));
		assertEquals("", text(R.id.yangli));
		assertEquals("", text(R.id.yinli));
		assertEquals("宜：|忌：|冲：|五行：|彭祖百忌：|次岁:", text(R.id.yi) + "|" + text(R.id.ji) + "|" + text(R.id.chongsha)
				+ "|" + text(R.id.wuxing) + "|" + text(R.id.baiji) + "|" + text(R.id.cisui));
		assertFalse(screen.findViewById(R.id.calendar_yijia).isShown());
	}

	/** Opens the calendar from the home tab and waits for today's details; returns today. */
	private LocalDate open() {
		click(startApp(), R.id.home_huangdao);
		screen = follow(DiesFaustusActivity.class);
		calendar = (KCalendar) screen.findViewById(R.id.popupwindow_calendar);
		LocalDate today = LocalDate.now();
		waitForDay(today);
		assertEquals(title(today), text(R.id.popupwindow_calendar_month));
		return today;
	}

	/**
	 * The grid of the month shown (numbers in their week-day columns), its marks, and every day of
	 * it tapped: its details, with the 宜嫁娶 tag exactly on the marked days.
	 */
	private void checkMonth(LocalDate first) {
		assertEquals(title(first), text(R.id.popupwindow_calendar_month));
		Set<LocalDate> marked = marked(first);
		for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
			tap(gridIndex(d));
			assertTrue(text(R.id.yangli), text(R.id.yangli).startsWith(solar(d)));
			assertFalse(text(R.id.yinli).isEmpty());
			for (int id : new int[] { R.id.ji, R.id.chongsha, R.id.wuxing, R.id.baiji, R.id.cisui }) {
				assertTrue(text(id), text(id).matches(".+[：:].+"));
			}
			boolean wedding = text(R.id.yi).matches("宜：(.* )?嫁娶( .*)?");
			assertEquals(d + " " + text(R.id.yi), wedding, marked.contains(d));
			assertEquals(wedding, screen.findViewById(R.id.calendar_yijia).isShown());
		}
		assertFalse(marked.isEmpty());
		assertTrue(marked.size() < first.lengthOfMonth());
	}

	/** Draws the calendar; checks each cell's day number and returns the days of the month with a mark. */
	private Set<LocalDate> marked(LocalDate first) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888));
		calendar.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		LocalDate start = gridStart(first);
		assertEquals(7 + 42, drawn.getTextHistoryCount());
		for (int i = 0; i < 42; i++) {
			ShadowCanvas.TextHistoryEvent e = drawn.getDrawnTextEvent(7 + i);
			assertEquals(i, cell(e.x, e.y));
			assertEquals(String.valueOf(start.plusDays(i).getDayOfMonth()), e.text);
		}
		Set<LocalDate> days = new TreeSet<LocalDate>();
		for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
			LocalDate d = start.plusDays(cell(drawn.getDrawnCircle(i).centerX, drawn.getDrawnCircle(i).centerY));
			if (d.getMonth() == first.getMonth()) {
				days.add(d);
			}
		}
		return days;
	}

	private int cell(float x, float y) {
		return ((int) (y * 7 / calendar.getHeight()) - 1) * 7 + (int) (x * 7 / calendar.getWidth());
	}

	/** Taps the grid cell at index 0..41 (row by row below the week-day header). */
	private void tap(int index) {
		float x = (index % 7 + 0.5f) * calendar.getWidth() / 7, y = (index / 7 + 1.5f) * calendar.getHeight() / 7;
		long t = SystemClock.uptimeMillis();
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/**
	 * Taps a cell, waits for the day's details, and checks that they stay once the other answer (the
	 * month's, sent first) has had time to come in too.
	 */
	private void tapAndSettle(int index, LocalDate day) {
		tap(index);
		assertEquals(title(day), text(R.id.popupwindow_calendar_month));
		waitForDay(day);
		long end = System.currentTimeMillis() + 300;
		waitFor("the other answer", () -> System.currentTimeMillis() > end);
		assertTrue(day + " " + text(R.id.yangli), text(R.id.yangli).startsWith(solar(day)));
	}

	private static LocalDate gridStart(LocalDate first) {
		return first.minusDays(first.getDayOfWeek().getValue() % 7);
	}

	private static int gridIndex(LocalDate d) {
		return (int) (d.toEpochDay() - gridStart(d.withDayOfMonth(1)).toEpochDay());
	}

	private void waitForDay(LocalDate d) {
		waitFor("the details of " + d, () -> text(R.id.yangli).startsWith(solar(d)));
	}

	private static String solar(LocalDate d) {
		return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
	}

	private static String title(LocalDate d) {
		return d.getYear() + "年" + d.getMonthValue() + "月";
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}

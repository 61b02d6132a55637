/*
 * Draws a month grid and maps touches back to dates. showCalendar fills the 42-entry dates array
 * with yyyy-MM-dd strings, starting on the Sunday on or before the 1st. onDraw and onTouchEvent
 * both index that array, so row r and column c always mean dates[r * 7 + c]. Backgrounds and marks
 * are kept by date string, so they survive month changes and show whenever a matching date is on
 * screen. lastMonth and nextMonth go through changeMonth, which redraws before telling the
 * listener.
 */
package com.soldenix.gaudetenet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Month calendar: a week-day header (Sunday first) over 6 rows x 7 columns of days, the days of
 * the adjacent months greyed. A day can get a background drawable (setCalendarDayBgColor) and a
 * mark (addMarks: red number with a red dot below). A tapped cell is reported with its row,
 * column and date (yyyy-MM-dd); month changes are reported to the date-changed listener.
 */
public class KCalendar extends View {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int MARK_COLOR = 0xFFE0404A;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Six weeks of seven days covers any month: a 31-day month starting on a Saturday needs all 6
	 * rows.
	 */
	private final String[] dates = new String[42];
	/**
	 * Date string to drawable resource id; setting the same date again replaces its drawable.
	 */
	private final Map<String, Integer> bgColors = new HashMap<String, Integer>();
	private final Set<String> marks = new HashSet<String>();
	private int year, month;
	private OnCalendarClickListener clickListener;
	private OnCalendarDateChangedListener changedListener;

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		Calendar now = Calendar.getInstance();
		showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	public int getCalendarYear() {
		return year;
	}

	/** 1 to 12. */
	public int getCalendarMonth() {
		return month;
	}

	public void showCalendar(int year, int month) {
		this.year = year;
		this.month = month;
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are 0-based while this class uses 1 to 12, hence month - 1.
		c.set(year, month - 1, 1);
		// Steps back to Sunday: DAY_OF_WEEK is 1 for Sunday, so a 1st on Wednesday (4) moves back
		// 3 days, and a Sunday 1st stays put.
		c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < dates.length; i++) {
			dates[i] = String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		invalidate();
	}

	public void lastMonth() {
		// January wraps to December of the previous year; nextMonth mirrors this for December.
		changeMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
	}

	public void nextMonth() {
		changeMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
	}

	private void changeMonth(int y, int m) {
		showCalendar(y, m);
		if (changedListener != null) {
			changedListener.onCalendarDateChanged(y, m);
		}
	}

	public void setCalendarDayBgColor(String date, int drawableRes) {
		bgColors.put(date, drawableRes);
		invalidate();
	}

	public void removeAllBgColor() {
		bgColors.clear();
		invalidate();
	}

	/** Every mark looks the same, whatever its type. */
	public void addMarks(List<String> dates, int type) {
		marks.addAll(dates);
		invalidate();
	}

	public void removeAllMarks() {
		marks.clear();
		invalidate();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener l) {
		clickListener = l;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener l) {
		changedListener = l;
	}

	private float cellWidth() {
		return getWidth() / 7f;
	}

	private float cellHeight() {
		// Height is split into 7 bands, one for the week-day header plus 6 day rows, which is why
		// the draw and touch code shift by one row.
		return getHeight() / 7f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// Height defaults to 7/8 of the width unless the parent's spec forces another size; 700 px
		// wide gives 612 px high, with cells of 100 by about 87 px.
		setMeasuredDimension(w, resolveSize(w * 7 / 8, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cw = cellWidth(), ch = cellHeight();
		paint.setTextSize(ch * 0.4f);
		paint.setColor(Color.GRAY);
		for (int col = 0; col < 7; col++) {
			canvas.drawText(WEEK[col], cw * (col + 0.5f), ch * 0.65f, paint);
		}
		// Prefix yyyy-MM of the shown month; dates that don't start with it belong to adjacent
		// months.
		String thisMonth = String.format("%04d-%02d", year, month);
		for (int i = 0; i < dates.length; i++) {
			// Cell i sits at column i % 7 and row i / 7, moved down one band for the header; i = 9
			// is column 2 of the second day row.
			float left = cw * (i % 7), top = ch * (i / 7 + 1);
			Integer bg = bgColors.get(dates[i]);
			if (bg != null) {
				// The stored value is a drawable resource id, resolved again on every draw.
				Drawable d = getResources().getDrawable(bg);
				d.setBounds((int) left, (int) top, (int) (left + cw), (int) (top + ch));
				d.draw(canvas);
			}
			boolean marked = marks.contains(dates[i]);
			// Adjacent-month grey takes precedence over the mark colour, so a marked date outside
			// the month gets a grey number and its dot below is drawn in that same grey.
			paint.setColor(!dates[i].startsWith(thisMonth) ? Color.LTGRAY : marked ? MARK_COLOR : Color.DKGRAY);
			// Day number from characters 8 and 9 of yyyy-MM-dd, parsed to drop the leading zero,
			// so "05" is drawn as 5.
			canvas.drawText(String.valueOf(Integer.parseInt(dates[i].substring(8))), left + cw / 2, top + ch * 0.6f, paint);
			if (marked) {
				canvas.drawCircle(left + cw / 2, top + ch * 0.82f, ch * 0.07f, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Reverses the draw layout: subtracting 1 makes the header band row -1, which the next
			// check ignores; y = 1.5 cell heights gives row 0.
			int row = (int) (event.getY() / cellHeight()) - 1, col = (int) (event.getX() / cellWidth());
			if (row >= 0 && row < 6 && col >= 0 && col < 7 && clickListener != null) {
				clickListener.onCalendarClick(row, col, dates[row * 7 + col]);
			}
		}
		// Consumes every event, including ACTION_DOWN, since otherwise the view would not receive
		// the ACTION_UP of the gesture.
		return true;
	}
}

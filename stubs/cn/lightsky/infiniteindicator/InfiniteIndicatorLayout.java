// Stand-in for InfiniteIndicator's InfiniteIndicatorLayout (cn.lightsky.infiniteindicator): a
// ViewPager of slides with one dot per slide at the bottom right (the shown one red), the one
// position the app asks for; with auto scroll on it steps to the next slide every 4 s, wrapping
// round, and (if asked) pauses while a finger is down.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

public class InfiniteIndicatorLayout extends FrameLayout {
	public enum IndicatorPosition {
		Right_Bottom
	}

	private static final long INTERVAL_MS = 4000;
	private final List<BaseSliderView> slides = new ArrayList<BaseSliderView>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ViewPager pager;
	private boolean stopScrollWhenTouch, autoScroll;
	private final Runnable next = new Runnable() {
		public void run() {
			if (slides.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), false);
			}
			postDelayed(this, INTERVAL_MS);
		}
	};

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return slides.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int i) {
				View view = slides.get(i).getView();
				container.addView(view);
				return view;
			}

			public void destroyItem(ViewGroup container, int i, Object object) {
				container.removeView((View) object);
			}

			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int i) {
				invalidate();
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void addSlider(BaseSliderView slider) {
		slides.add(slider);
		pager.getAdapter().notifyDataSetChanged();
		invalidate();
	}

	/** Removes all slides. */
	public void removeRecyleAdapter() {
		slides.clear();
		pager.getAdapter().notifyDataSetChanged();
		invalidate();
	}

	/**
	 * This method is empty in this stub, so the position is ignored and dispatchDraw always draws
	 * the dots at the bottom right. The library's method moves its indicator to the position
	 * given.
	 */
	public void setIndicatorPosition(IndicatorPosition position) {
	}

	public void setStopScrollWhenTouch(boolean stop) {
		stopScrollWhenTouch = stop;
	}

	public void startAutoScroll() {
		autoScroll = true;
		removeCallbacks(next);
		postDelayed(next, INTERVAL_MS);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(next);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch && autoScroll) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				removeCallbacks(next);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				removeCallbacks(next);
				postDelayed(next, INTERVAL_MS);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float r = 3 * getResources().getDisplayMetrics().density, step = 4 * r;
		int n = slides.size();
		float x = getWidth() - step * n;
		for (int i = 0; i < n; i++) {
			paint.setColor(i == pager.getCurrentItem() ? 0xFFE8546B : 0xFFCCCCCC);
			canvas.drawCircle(x + i * step, getHeight() - step, r, paint);
		}
	}
}

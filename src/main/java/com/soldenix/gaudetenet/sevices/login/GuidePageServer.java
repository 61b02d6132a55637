/*
 * Builds a three-page swipeable guide in the ViewPager held by a GuidePageComponent, and records
 * in shared preferences that the guide was seen. initViewPager inflates the pages, binds an
 * adapter over a fixed list of those views, and installs a page listener that swaps the indicator
 * images and stores the selected index in currIndex. The button on the last page calls setGuided
 * and then replaces the LogoActivity with HomePageFragmentActivity.
 */
package com.soldenix.gaudetenet.sevices.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.element.GuidePageComponent;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.ui.login.LogoActivity;

import java.util.ArrayList;

public class GuidePageServer {
	
	/**
	 * Written only by the page listener in initViewPager; it stays 0 until the first page change
	 * is reported.
	 */
	public int currIndex = 0;
	/**
	 * Preferences file and key that setGuided writes the guide flag under.
	 */
	private static final String SHAREDPREFERENCES_NAME = "my_pref";
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

	/**
	 * Must run before the pager can show anything, since the adapter and listener are both
	 * attached here; each call inflates fresh views and replaces the previous adapter.
	 */
	public void initViewPager(final Context context,final GuidePageComponent guidePc, final LogoActivity logoActivity) {
		LayoutInflater mLi = LayoutInflater.from(context);
		// Inflated with a null parent so the adapter can later add each view to the ViewPager
		// itself.
		final View view1 = mLi.inflate(R.layout.page_one, null);
		final View view2 = mLi.inflate(R.layout.page_two, null);
		final View view3 = mLi.inflate(R.layout.page_four, null);

		// The jump button exists only on the third page's layout, so leaving the guide is possible
		// only from the last page.
		final Button btn = (Button) view3.findViewById(R.id.jumpBtnToLogin);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is saved before navigation, and finishing logoActivity removes it from
				// the back stack; a failed start is only printed.
				setGuided();
				try {
					Intent intent = new Intent();
					intent.setClass(logoActivity, HomePageFragmentActivity.class);
					logoActivity.startActivity(intent);
					logoActivity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 将要分页显示的View装入数组中
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);

		// instantiateItem returns the view itself, so isViewFromObject can compare by identity;
		// destroyItem detaches a view but keeps it in the list, so the same instance is reattached
		// when the page comes back.
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		// 绑定适配器
		guidePc.mViewPager.setAdapter(mPagerAdapter);
		// 设置ViewPager的滑动监听
		guidePc.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Sets R.drawable.point on the selected page's indicator and point2 on the other
				// indicators named in that case; positions outside 0 to 2 leave the images
				// unchanged but still update currIndex.
				switch (arg0) {
				case 0:
					guidePc.mPageZero.setImageDrawable(context.getResources().getDrawable(R.drawable.point));
					guidePc.mPageOne.setImageDrawable(context.getResources().getDrawable(R.drawable.point2));
					break;
				case 1:
					guidePc.mPageOne.setImageDrawable(context.getResources().getDrawable(R.drawable.point));
					guidePc.mPageZero.setImageDrawable(context.getResources().getDrawable(R.drawable.point2));
					guidePc.mPageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.point2));
					break;
				case 2:
					guidePc.mPageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.point));
					guidePc.mPageOne.setImageDrawable(context.getResources().getDrawable(R.drawable.point2));
					guidePc.mPageZero.setImageDrawable(context.getResources().getDrawable(R.drawable.point2));
					break;
				}
				currIndex = arg0;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	 * commit writes synchronously, so the flag is stored before the caller starts the next
	 * activity; the value is the string "false", not a boolean.
	 */
	public void setGuided() {
		SharedPreferences settings = GaudetenetApplication.getInstance()
				.getApplicationContext().getSharedPreferences(
						SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_GUIDE_ACTIVITY, "false");
		editor.commit();
	}

}

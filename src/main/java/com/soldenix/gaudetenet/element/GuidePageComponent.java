/*
 * View holder for a ViewPager and three ImageViews, each set by the annotation injector from its
 * @ViewInject id and null before injection runs.
 */
package com.soldenix.gaudetenet.element;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.soldenix.gaudetenet.R;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

public class GuidePageComponent {

	// 引导页component
	@ViewInject(R.id.whatsnew_viewpager)
	public ViewPager mViewPager;

	@ViewInject(R.id.page_zero)
	public ImageView mPageZero;

	@ViewInject(R.id.page_one)
	public ImageView mPageOne;

	@ViewInject(R.id.page_two)
	public ImageView mPageTwo;
}

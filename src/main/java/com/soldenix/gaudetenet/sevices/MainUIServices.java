/*
 * Runs a home screen with four bottom tabs, each backed by a fragment found or created by a string
 * tag. The expected order is HomePageServerInit, setting the public fragmentManager,
 * initViewBottom (which looks up the icon views that clearSelection uses), then select. select
 * opens a transaction, restyles the tab buttons and hands off to switchFragment. switchFragment
 * detaches the current tab's fragment, attaches or adds the new one and commits, recording the new
 * tag in the static curFragmentTag.
 */
package com.soldenix.gaudetenet.sevices;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.element.HomePageComponet;
import com.soldenix.gaudetenet.ui.BaseFragment;
import com.soldenix.gaudetenet.ui.BaseFragmentActivity;
import com.soldenix.gaudetenet.ui.homepage.FindBusinessesFragment;
import com.soldenix.gaudetenet.ui.homepage.HomePageActivity;
import com.soldenix.gaudetenet.ui.homepage.ProductionFragment;
import com.soldenix.gaudetenet.ui.homepage.WeddingHotelsBaseFragment;

public class MainUIServices {
	
	Context mContext;
	HomePageComponet homepageComponet = null;
	public FragmentManager fragmentManager;
	public FragmentTransaction mFragmentTransaction;
	/**
	 * This is static, so it is shared by all instances. HomePageServerInit empties it, so each
	 * home screen's first switch to any valid tab always attaches a fragment.
	 */
	public static String curFragmentTag = "";
	public int current = 0;
	public BaseFragmentActivity activity = null;
	
	
	public void HomePageServerInit(Context context, BaseFragmentActivity activity, HomePageComponet homepageComponet ){
		this.mContext = context;
		this.activity = activity;
		this.homepageComponet = homepageComponet;
		curFragmentTag = "";
	}
	
	
	
	/* bottom */
	public void initViewBottom(){
		
		homepageComponet.bu0 = (TextView) homepageComponet.view0.findViewById(R.id.my_button_describe_imageview);
		homepageComponet.t0 = (TextView) homepageComponet.view0.findViewById(R.id.my_button_describe_textview);
		homepageComponet.t0.setText("首页");
		
		homepageComponet.bu1 = (TextView) homepageComponet.view1.findViewById(R.id.my_button_describe_imageview);
		homepageComponet.t1 = (TextView) homepageComponet.view1.findViewById(R.id.my_button_describe_textview);
		homepageComponet.t1.setText("婚礼酒店");
		
		homepageComponet. bu2  = (TextView) homepageComponet.view2.findViewById(R.id.my_button_describe_imageview);
		homepageComponet. t2  = (TextView) homepageComponet.view2.findViewById(R.id.my_button_describe_textview);
		homepageComponet.t2.setText("找商家");
		
		homepageComponet.bu3 = (TextView) homepageComponet.view3.findViewById(R.id.my_button_describe_imageview);
		homepageComponet.t3 = (TextView) homepageComponet.view3.findViewById(R.id.my_button_describe_textview);
		homepageComponet.t3.setText("作品");
	}
	
	
	/* switch button */
	public void setButton(int index){
		// Every tab is reset to its unselected icon first, so only the chosen index ends up with
		// its selected icon; an index outside 0 to 3 leaves all four unselected.
		clearSelection();
		switch (index) {
		case 0:
			homepageComponet.view0.setBackgroundResource(R.color.colorless);
			homepageComponet.bu0.setBackgroundResource(R.drawable.homepage_icon_r);
			break;
		case 1:
			homepageComponet.view1.setBackgroundResource(R.color.colorless);
			homepageComponet.bu1.setBackgroundResource(R.drawable.hotel_r);
			break;
		case 2:
			homepageComponet.view2.setBackgroundResource(R.color.colorless);
			homepageComponet.bu2.setBackgroundResource(R.drawable.find_businesses_icon_r);
			break;
		case 3:
			homepageComponet.view3.setBackgroundResource(R.color.colorless);
			homepageComponet.bu3.setBackgroundResource(R.drawable.production_r);
			break;
		default:
			break;
		}
	}
	
	
	private void clearSelection(){
		homepageComponet.view0.setBackgroundColor(mContext.getResources().getColor(R.color.colorless));
		homepageComponet.view1.setBackgroundColor(mContext.getResources().getColor(R.color.colorless));
		homepageComponet.view2.setBackgroundColor(mContext.getResources().getColor(R.color.colorless));
		homepageComponet.view3.setBackgroundColor(mContext.getResources().getColor(R.color.colorless));
		homepageComponet.bu0.setBackgroundResource(R.drawable.homepage_icon_l);
		homepageComponet.bu1.setBackgroundResource(R.drawable.hotel_l);
		homepageComponet.bu2.setBackgroundResource(R.drawable.find_businesses_icon_l);
		homepageComponet.bu3.setBackgroundResource(R.drawable.production_l);
	}
	
	
	
	/* 切换Fragment */
	public void select(int index) {
		// Because this transaction is already non-null, ensureTransaction reuses it and does not
		// apply its fade transition on this path.
		mFragmentTransaction = fragmentManager.beginTransaction();
		// 重置选中状态
		setButton(index);

		switchFragment(index);
	}
	
	
	private void commitTransactions() {
		// Empty transactions are not committed and stay stored; a committed one is cleared so the
		// next change begins a fresh transaction.
		if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
			mFragmentTransaction.commitAllowingStateLoss();
			mFragmentTransaction = null;
		}
	}
	

	public void switchFragment(int state) {
		String tag = getStateString(state);

		// Selecting the tab that is already shown does nothing.
		if (!TextUtils.equals(tag, curFragmentTag)) {
			// With an empty tag, getFragment finds nothing and newInstance returns null, so
			// detachFragment ignores it. An index outside 0 to 3 also gives an empty tag: the
			// current fragment is detached, nothing is attached, and curFragmentTag becomes empty.
			if (curFragmentTag != null) {
				detachFragment(getFragment(curFragmentTag));
			}
			attachFragment(R.id.content, getFragment(tag), tag);
			
			curFragmentTag = tag;
			commitTransactions();
		}
	}
	

	/**
	 * Maps tab indexes 0 to 3 to their tag strings; any other index gives an empty tag.
	 */
	public String getStateString(int state) {
		String tag = "";
		switch (state) {
		case 0:
			tag = mContext.getString(R.string.homepagemoname);
			break;
		case 1:
			tag = mContext.getString(R.string.hotelname);
			break;
		case 2:
			tag = mContext.getString(R.string.findname);
			break;
		case 3:
			tag = mContext.getString(R.string.proname);
			break;
		default:
			break;
		}

		return tag;
	}
	
	
	public Fragment getFragment(String tag) {
		Fragment f = fragmentManager.findFragmentByTag(tag);
		// A new fragment is not yet added, so attachFragment adds it with this tag and later
		// lookups find it.
		if (f == null) {
			f = newInstance(mContext, tag);
		}
		return f;
	}
	
	
	public static BaseFragment newInstance(Context context, String tag) {
		BaseFragment baseFragment = null;
		if(TextUtils.equals(tag, context.getString(R.string.homepagemoname))) {
			baseFragment = new HomePageActivity();
		} else if(TextUtils.equals(tag, context.getString(R.string.hotelname))) {
			baseFragment = new WeddingHotelsBaseFragment();
		} else if(TextUtils.equals(tag, context.getString(R.string.findname))) {
			baseFragment = new FindBusinessesFragment();
		}  else if(TextUtils.equals(tag, context.getString(R.string.proname))) {
			baseFragment = new ProductionFragment();
		}
		// An unknown tag returns null, which detachFragment and attachFragment both skip.
		return baseFragment;
	}
	
	
	public void detachFragment(Fragment f) {
		if (f != null && !f.isDetached()) {
			ensureTransaction();
			mFragmentTransaction.detach(f);
		}
	}
	
	
	public void attachFragment(int layout, Fragment f, String tag) {
		if (f != null) {
			// A detached fragment is re-attached; one never added is added to the layout and
			// pushed on the back stack under its tag; one already attached is left alone.
			if (f.isDetached()) {
				ensureTransaction();
				mFragmentTransaction.attach(f);
			} else if (!f.isAdded()) {
				ensureTransaction();
				mFragmentTransaction.add(layout, f, tag);
				mFragmentTransaction.addToBackStack(tag);
			}
		}
	}
	
	
	private FragmentTransaction ensureTransaction() {
		if (mFragmentTransaction == null) {
			mFragmentTransaction = fragmentManager.beginTransaction();
			mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}

		return mFragmentTransaction;
	}
	
	
	public void updateFragment() {
		// Looks up the home tab's fragment by its tag; instanceof also filters out null when that
		// tab was never added.
		Fragment f = fragmentManager.findFragmentByTag(mContext.getString(R.string.homepagemoname));
		if (f instanceof HomePageActivity) {
			HomePageActivity home = (HomePageActivity)f;
			home.updateCity();
		}
	}
	
	/**
	 * 更新首页
	 */
	public void loadUpdateFragment() {
		// Uses the same tag lookup as updateFragment, calling upload on the home fragment instead.
		Fragment f = fragmentManager.findFragmentByTag(mContext.getString(R.string.homepagemoname));
		if (f instanceof HomePageActivity) {
			HomePageActivity home = (HomePageActivity)f;
			home.upload();
		}
	}
	
	
}

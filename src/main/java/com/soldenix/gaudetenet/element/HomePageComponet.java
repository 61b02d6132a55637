/*
 * View holder with four injected container Views and ten TextView slots.
 */
package com.soldenix.gaudetenet.element;

import android.view.View;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;

public class HomePageComponet {
	
	
	@ViewInject(R.id.index_home)
	public View view0;
	@ViewInject(R.id.index_wedding_hotel)
	public View view1;
	@ViewInject(R.id.index_find_businesses)
	public View view2;
	@ViewInject(R.id.index_production)
	public View view3;
	
	public TextView bu0;
	public TextView bu1;
	public TextView bu2;
	public TextView bu3;
	public TextView bu4;
	public TextView t0;
	public TextView t1;
	public TextView t2;
	public TextView t3;
	public TextView t4;
	
	
	

}

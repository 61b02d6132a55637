/*
 * Shows hotel menus as an expandable list backed by the Menus list passed in the intent under
 * "menusList". MyAdapter shows each Menus as one group row with a letter label, title, price and
 * an open/closed icon. Each group has exactly one child row, which holds a grid of that menu's
 * dish strings through WeddingMenuAdapter. The field parent is shared by the activity and both
 * adapters' lookups and is indexed by groupPosition, so it has to be filled before the adapter is
 * attached. The back button finishes the activity.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.Menus;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.widget.MyGridView;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.wedding_menu_view)
public class WeddingMenusList  extends BaseActivity {

	@ViewInject(R.id.main_expandablelistview)
	ExpandableListView expListView;
	private MyAdapter adapter=null;
	private ArrayList<ArrayList<String>> menusList = null;
	/**
	 * Starts empty and is replaced by the intent list in onPreOnCreate, so group positions match
	 * the order the caller sent.
	 */
	private ArrayList<Menus> parent = new ArrayList<Menus>();
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// 获取传递过来的菜单数据;
		parent = (ArrayList<Menus>) getIntent().getExtras().get("menusList");
		adapter = new MyAdapter();
		// Hides the default group arrow, since getGroupView draws its own icon from isExpanded.
		expListView.setGroupIndicator(null);
		expListView.setFocusable(true);
		expListView.setAdapter(adapter);
		
	}
	@Override
	public void releaseMemory() {
	}
	@OnClick({R.id.my_back})
	public void star(View v){
		switch (v.getId()) {
		case R.id.my_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	class MyAdapter extends BaseExpandableListAdapter{

		/**
		 * Looks up one dish string by childPosition inside the group's Menus list.
		 */
		public Object getChild(int groupPosition, int childPosition) {
			Menus list =  parent.get(groupPosition);
			ArrayList<String> info = list.getMenusList();
			return info.get(childPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * The parameter named parent shadows the field, so the Menus list is reached through
		 * WeddingMenusList.this.parent. A fresh WeddingMenuAdapter is built on every call, even
		 * when convertView is reused, so the grid always shows the current group's dishes.
		 */
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			Menus key = WeddingMenusList.this.parent.get(groupPosition);
			ArrayList<String> info = key.getMenusList();
			if(convertView == null){
				convertView = Utils.LoadXmlView(WeddingMenusList.this,R.layout.menus_item_view);
			}
			MyGridView menu_gridview = (MyGridView) convertView.findViewById(R.id.menu_gridview);
			WeddingMenuAdapter ada = new WeddingMenuAdapter(info);
			menu_gridview.setAdapter(ada);
			return convertView;
		}
		/**
		 * Always one child per group, because that single child holds a grid with the whole dish
		 * list.
		 */
		public int getChildrenCount(int groupPosition) {
			Menus list =  parent.get(groupPosition);
			return 1;
		}
		public Object getGroup(int groupPosition) {
			return parent.get(groupPosition);
		}
		public int getGroupCount() {
			return parent.size();
		}
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			Menus me = WeddingMenusList.this.parent.get(groupPosition);
			if(convertView == null){
				convertView = Utils.LoadXmlView(WeddingMenusList.this,R.layout.menus_view);
			}
			TextView menus_item_title = (TextView) convertView.findViewById(R.id.menus_item_title);
			TextView menus_item_price = (TextView) convertView.findViewById(R.id.menus_item_price);
			menus_item_price.setText("￥" + me.getPrice());
			menus_item_title.setText(me.getTitle());
			TextView menus_item_text = (TextView) convertView.findViewById(R.id.menus_item_text);
			// The label is a letter counted from 'A' by group position, e.g. group 0 shows "A套"
			// and group 2 gives 'A'+2 = 'C', so "C套"; at position 26 the char is '[' and no longer
			// a letter.
			menus_item_text.setText((char) ('A' + groupPosition) + "套");
			ImageView img = ((ImageView)convertView.findViewById(R.id.shou_up_icon));
			if(isExpanded)
			    img.setBackgroundResource(R.drawable.menu_index);
			else
				img.setBackgroundResource(R.drawable.up1_icon);
			return convertView;
		}
		/**
		 * Ids are the positions themselves, which stay stable only while parent is not reordered.
		 */
		public boolean hasStableIds() {
			return true;
		}
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
	/**
	 * 菜单项适配器
	 */
	class WeddingMenuAdapter extends BaseAdapter{
		
		/**
		 * Replaced by the constructor argument, so the grid reads the same list object the Menus
		 * entry returns.
		 */
		ArrayList<String> list = new ArrayList<String>();
		// 构造函数装载数据；
		public WeddingMenuAdapter(ArrayList<String> items){
			this.list = items;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the dish string at it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String data = list.get(position);
			if(convertView == null){
				convertView = Utils.LoadXmlView(WeddingMenusList.this,R.layout.wedding_hotel_query_type_view_item);
			}
			
			TextView hot_city_name = (TextView) convertView
					.findViewById(R.id.hot_city_name);
			// Concatenating with "" turns a null dish into the text "null" instead of throwing.
			hot_city_name.setText(data + "");
			return convertView;
		}
		
	}

}

/*
 * Lists the marriage registration offices for the current city. onPreOnCreate attaches an adapter
 * backed by marriageData, opens a loading dialog and requests the offices by the current city's
 * id. The main-thread handler replaces marriageData with the returned list and notifies the
 * adapter. The adapter fills title, address and phone for each row through a view holder kept in
 * the row's tag.
 */
package com.soldenix.gaudetenet.ui.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.MarriageRegistrationOffice;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpMarriageRegistrationOfficeTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 婚姻登记处
 *
 */
@ContentView(value = R.layout.marriage_registry_view)
public class MarriageRegistry extends BaseActivity {
	@ViewInject(value = R.id.marriage_listview)
	ListView marriage_listview;
	
	MarriageRegistryAdapter adapter = null;
	/**
	 * Shared by the callback and the adapter. The adapter reads it directly, so every change must
	 * be followed by notifyDataSetChanged on the UI thread.
	 */
	private ArrayList<MarriageRegistrationOffice> marriageData = new ArrayList<MarriageRegistrationOffice>();
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		adapter = new MarriageRegistryAdapter();
		// The adapter is attached before the request is sent, so the callback's notify call always
		// has an adapter to refresh.
		marriage_listview.setAdapter(adapter);
		ProgressDialogUtil.startLoad(MarriageRegistry.this, "正在加载中...");
		getMarriageData();
	}

	@Override
	public void releaseMemory() {
	}

	@OnClick(value={R.id.my_back})
	public void star(View view){
		switch (view.getId()) {
		case R.id.my_back:
			finish();
			break;
		}
	}
	
	public void getMarriageData(){
		HttpMarriageRegistrationOfficeTask htast = new HttpMarriageRegistrationOfficeTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				ProgressDialogUtil.stopLoad();
				HttpMarriageRegistrationOfficeTask data = (HttpMarriageRegistrationOfficeTask) msg.obj;
				// A result of -1 leaves the list unchanged without a prompt, 0 may replace the
				// list, and any other value shows a network-error toast.
				switch (data.isDataExist()) {
				case -1:
					break;
				case 0:
					if (!Utils.isEmpty(data.getError())){
						if(!Utils.isEmpty(data.getMessage()) && data.getMessage().equals("[]")){
							
						}
						// The list is replaced only when the error equals "0". Clearing before
						// addAll removes old entries even when the new list is empty.
						if(data.getError().equals("0")){
							marriageData.clear();
							marriageData.addAll(data.getOfficeList());
						}
					}
					break;
				default:
					Tools.showPrompt("网络异常!", Tools.TOAST_SHOW);
					break;
				}
				// The adapter is notified for every result code, including failures where the data
				// did not change.
				if(adapter != null)
					adapter.notifyDataSetChanged();
			}
		}, 1);
		
		try {
			// The city id comes from FileManagement's current city, which the main screen's
			// location callback stores. The names and values arrays are matched by position.
			htast.sendRequest(Constants.DATADENGJI, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[]{"city_id"},
					new Object[]{FileManagement.getCurrCity().getCityid()}
			, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	class MarriageRegistryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return marriageData.size();
		}

		@Override
		public Object getItem(int position) {
			return marriageData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MarriageRegistrationOffice data = marriageData.get(position);
			MarriageRegistryHolder holder = null;
			// New rows inflate the item layout and inject a fresh holder. Recycled rows reuse the
			// holder stored in their tag, so findings by id happen once per row view.
			if(convertView == null){
				holder = new MarriageRegistryHolder();
				convertView = Utils.LoadXmlView(MarriageRegistry.this, R.layout.marriage_registry_item_view);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder = (MarriageRegistryHolder) convertView.getTag();
			}
			
			holder.marriage_title.setText(data.getTitle());
			holder.marriage_addr.setText(data.getAddr());
			holder.marriage_phone.setText(data.getPhone());
			
			return convertView;
		}
		
		/**
		 * These fields are filled by ViewUtils.inject from the ids in the item layout.
		 */
		class MarriageRegistryHolder{
			@ViewInject(value=R.id.marriage_title)
			TextView marriage_title;
			@ViewInject(value=R.id.marriage_addr)
			TextView marriage_addr;
			@ViewInject(value=R.id.marriage_phone)
			TextView marriage_phone;
		}
		
	}
}

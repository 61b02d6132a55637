/*
 * Runs the main tabbed screen. onCreate records the screen size and hands the injected component
 * to the injected MainUIServices, which builds the bottom bar and shows tab 0. It then starts a
 * city-list request, the shop-type and hotel-type requests and a location fix, each behind a
 * loading dialog. The location callback matches the located city against the list stored by the
 * city callback, so the current city is set only if that list arrived first. Touch events go out
 * to two listener lists before normal dispatch, and activity results are forwarded to the fragment
 * tagged by MainUIServices.curFragmentTag.
 */
package com.soldenix.gaudetenet.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.element.HomePageComponet;
import com.soldenix.gaudetenet.entity.City;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.location.LynLocation;
import com.soldenix.gaudetenet.sevices.MainUIServices;
import com.soldenix.gaudetenet.task.HttpGetCityTask;
import com.soldenix.gaudetenet.ui.BaseFragmentActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.RequestThePublicHttp;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.Injection;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主UI
 */

@ContentView(value = R.layout.homepage_fragment_view)
public class HomePageFragmentActivity extends BaseFragmentActivity{
	/**
	 * Static handle to the live instance. It is set in onCreate and cleared in releaseMemory.
	 */
	public static HomePageFragmentActivity getInstans = null;
	@Injection
	HomePageComponet homepageComponet;
	@Injection
	public MainUIServices hps;
	
	LynLocation lynLoc;
	/**
	 * True for two seconds after the first back press. It is written by the Timer thread and read
	 * on the UI thread.
	 */
	private boolean isOut = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getInstans = this;
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		FileManagement.setpX(Utils.getScreenWidth(HomePageFragmentActivity.this));
		FileManagement.setpY(Utils.getScreenHeight(HomePageFragmentActivity.this));
		hps.HomePageServerInit(HomePageFragmentActivity.this, this, homepageComponet);
		hps.initViewBottom();
		// select(0) runs only after the fragment manager is assigned, so the first tab goes
		// through this activity's support fragment manager.
		hps.fragmentManager = getSupportFragmentManager();
		hps.select(0);
		ProgressDialogUtil.startLoad(this, "加载中");
		getCityData();
		RequestThePublicHttp.httpGetShopTypeRequest();	//婚庆
		RequestThePublicHttp.getHotelTypeData();		//酒店
		reLocation();
	}

	public void getCityData(){ 
		// The handler is bound to the main looper, so the callback runs on the UI thread and can
		// close the dialog and show toasts.
		HttpGetCityTask hgct = new HttpGetCityTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpGetCityTask data = (HttpGetCityTask) msg.obj;
				// A result of -1 shows a "no data" toast, 0 is the success path, and any other
				// value shows a network-error toast.
				switch (data.isDataExist()) {
				case -1:
					Tools.showPrompt("暂无数据!", Tools.TOAST_SHOW);
					break;
				case 0:
					// The city and hot-city lists are stored only when getError() is non-empty;
					// its value is not compared to anything here.
					if (!Utils.isEmpty(data.getError())){
						FileManagement.setCity(data.getCityData());
						FileManagement.setHotCity(data.getHotCityData());
					}
					break;
				default:
					Tools.showPrompt("网络异常!", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 1);
		// Send failures are only printed to the log; the user sees no message from this path.
		try {
			hgct.sendRequest(Constants.CITYQUERT, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[]{}, new Object[]{}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	public void reLocation() {
		// The location client is built once and reused. Later calls only reopen the dialog and
		// call start again.
		if(lynLoc==null){
			/*初始化定位*/
			lynLoc = new LynLocation(HomePageFragmentActivity.this) {
				@Override
				public void doPos(BDLocation location) {
					/*获取到定位存入定位数据*/
					ProgressDialogUtil.stopLoad();
					if (location != null) {
						// A fix of exactly (0.0, 0.0) counts as a failure. The client is
						// unregistered, so another attempt needs a new call to reLocation.
						if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
							Tools.showPrompt("定位失败，请重试！", Tools.TOAST_SHOW);
							if(lynLoc!=null){
								lynLoc.unRegister();
							}
						} else {
							String currCity;
							// An empty city name falls back to 长沙. Otherwise every 市 is stripped,
							// so "长沙市" becomes "长沙" and can be compared with City names.
							if(Utils.isEmpty(location.getCity())){
								currCity = "长沙";
							}else{
								currCity = location.getCity().replaceAll("市", "");
							}
							if(FileManagement.getCity() != null && FileManagement.getCity().size()>0){
								// The loop does not break. If several cities share the name, the
								// last match becomes both the current and the located city.
								for (int i = 0; i < FileManagement.getCity().size(); i++) {
									City city = FileManagement.getCity().get(i);
									if(currCity.equals(city.getName())){
										FileManagement.setCurrCity(city);
										FileManagement.setLocCurrCity(city);
									}
								}
							}
							
							// Once the city is known, the home page reloads its adverts and blocks
							// if that activity is alive, and the service refreshes its fragments.
							if(HomePageActivity.getInstans!=null){
								HomePageActivity.getInstans.getAdvItemsData();
								HomePageActivity.getInstans.getBlockItemsData();
							}
							if(hps != null)
								hps.updateFragment();
							if(lynLoc!=null){
								lynLoc.unRegister();
							}
						}
					}
				}
			};
		}
		ProgressDialogUtil.startLoad(HomePageFragmentActivity.this, "正在定位中....");
		lynLoc.start();
	}
	
	
	/**
	 * The four bottom tabs map to fragment indices 0 to 3.
	 */
	@OnClick(value={R.id.index_home, R.id.index_wedding_hotel, R.id.index_find_businesses, R.id.index_production})
	public void homeClick(View view){
		switch (view.getId()) {
		case R.id.index_home:
			hps.select(0);
			break;
		case R.id.index_wedding_hotel:
			hps.select(1);
			break;
		case R.id.index_find_businesses:
			hps.select(2);
			break;
		case R.id.index_production:
			hps.select(3);
			break;
		}
	}


	@Override
	public void releaseMemory() {
		this.getInstans = null;
		if(lynLoc!=null){
			lynLoc.unRegister();
			lynLoc = null;
		}
	}

	/**
	 * 两秒内连按两次返回键时将程序移到后台.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isEvent = true;
		// Only back ACTION_DOWN is consumed here, returning true. Back ACTION_UP and every other
		// key event go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isOut) {
				moveTaskToBack(true);
			} else {
				isOut = true;
				showShortToast("再按一次退出程序");
				// The first press arms isOut. A Timer thread clears it after 2000 ms and then ends,
				// so a second press within two seconds moves the task to the back instead of
				// finishing it.
				final Timer texit = new Timer();
				texit.schedule(new TimerTask() {

					@Override
					public void run() {
						isOut = false;
						texit.cancel();
					}
				}, 2000);

			}
		}else
			isEvent =super.dispatchKeyEvent(event);
		return isEvent;
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);
	    // Results reach only the fragment whose tag MainUIServices currently records.
	    Fragment f = hps.fragmentManager.findFragmentByTag(MainUIServices.curFragmentTag);
	    f.onActivityResult(requestCode, resultCode, data);
	}  
	
	public interface MyOnTOuchListener{
		boolean onTouchEvent(MotionEvent ev);
	}
	
	private ArrayList<MyOnTOuchListener> onTouchListeners = new ArrayList<MyOnTOuchListener>(10);
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Both lists are notified on every event and their return values are ignored, so the event
		// always continues to normal dispatch.
		for(MyOnTOuchListener listener : onTouchListeners){
			listener.onTouchEvent(ev);
		}
		for(MyTouchListener listener : myTouchListeners){
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	
	/**
	 * Clearing first keeps at most one listener in this list; a new registration replaces the old
	 * one.
	 */
	public void registerMyOnTouchListeners(MyOnTOuchListener myOnTouchListener){
		onTouchListeners.clear();
		onTouchListeners.add(myOnTouchListener);
	}

	
	private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();
	
	public interface MyTouchListener {  
	     public abstract void onTouchEvent(MotionEvent ev);  
	}  
	/**
	 * 注册
	 * @param listener
	 */
	public void registerMyTouchListener(MyTouchListener listener) {  
	      // Duplicates are allowed. A listener added twice is called twice per event, and each
	      // unregister removes only its first occurrence.
	      myTouchListeners.add(listener);  
	}  
	  
	/**
	 * 删除注册
	 * @param listener
	 */
	public void unRegisterMyTouchListener(MyTouchListener listener) {  
	     myTouchListeners.remove(listener);  
	}
	
}

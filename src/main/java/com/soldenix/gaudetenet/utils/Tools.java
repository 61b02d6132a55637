/*
 * Static UI helpers. showPrompt shows a Toast on the foreground activity that getUiContext finds.
 * stoPauth and stopVerfy run a once-per-second countdown on a verification-code button through
 * static timer, handler, button and count fields. Because that state is static, only one countdown
 * runs at a time, and each stoPauth call replaces the previous one. Three factories build
 * Universal Image Loader display options, and jsonStringToList parses a JSON string into a
 * one-element list.
 */
package com.soldenix.gaudetenet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.BaseFragmentActivity;
import com.zenmerel.wkxannotationlib.app.LynActivityManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.sf.json.JSONObject;

/**
 * 工具类
 *
 */
public class Tools {
	// 用于显示方式用的静态常量

	/*
	 * 以Alert方式显示
	 */
	public static final int ALERT_SHOW = 0;// Alert显示

	/*
	 * 以Toast提示方式显示
	 */
	public static final int TOAST_SHOW = 1;// Toast显示
	// 按钮
	private static Button verifyButton = null;

	private static String verifyContent = "向我发送验证码";
	static Handler handler = null;
	static Timer timer = null;

	/**
	 * Seconds left in the countdown; both the handler and stopVerfy change it.
	 */
	private static int verifyCount;

	/**
	 * 根据传入的showkey判断是否进行信息提示显示
	 * 
	 * @param sShowStr
	 *            要提示显示的内容
	 * @param iShowKey
	 *            是显示方式， 0：ALERT_SHOW,1:TOAST_SHOW
	 */
	public static void showPrompt(String sShowStr, int iShowKey) {
		// Nothing appears when the app is in the background or when getUiContext returns null.
		if (GaudetenetApplication.isAppOnForeground()) { // 只有程序在前台才显示
			switch (iShowKey) {
				case TOAST_SHOW:
					if (getUiContext() != null) {
						Toast ts = Toast.makeText(getUiContext(), sShowStr, Toast.LENGTH_SHORT);
						ts.show();
					}

					break;
			}
		}
	}

	/**
	 * @return 获取屏幕上显示的当前窗口
	 */
	public static Context getUiContext() {
		Context uiContext = null;
		// Returns null unless the current activity is a BaseActivity or a BaseFragmentActivity.
		if (LynActivityManager.getScreenManager().currentActivity() != null) {
			if (LynActivityManager.getScreenManager().currentActivity() instanceof BaseActivity) {
				BaseActivity ba = (BaseActivity) LynActivityManager.getScreenManager()
						.currentActivity();
				uiContext = ba;
			} else if (LynActivityManager.getScreenManager().currentActivity() instanceof BaseFragmentActivity) {
				BaseFragmentActivity ba = (BaseFragmentActivity) LynActivityManager.getScreenManager().currentActivity();
				uiContext = ba;
			}
		}
		return uiContext;
	}

	/**
	 * The tag "false" marks a running countdown and "true" marks a ready button. The Handler binds
	 * to the calling thread's Looper, so call this from the main thread. Cancelling the old timer
	 * first keeps ticks from two timers from overlapping.
	 */
	public static void stoPauth(final int count_l,final Button button,final String content){
		verifyContent=content;
		verifyButton=button;
		verifyCount=count_l;
		button.setTag("false");
		if(timer!=null){
			timer.cancel();
		}
		timer=new Timer();
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// The count is saved before it is decremented. For count 60, the first tick saves
				// 60, and the button then shows "59秒后重新发送". When count reaches 0, the label and
				// tag are restored. The next tick makes it -1 and cancels the timer.
				FileManagement.saveVerificationCode(verifyCount);
				verifyCount--;
				if(verifyCount>0){
					button.setText(String.valueOf(verifyCount + "秒后重新发送"));
				}
				else if(verifyCount==0){
					button.setTag("true");
					button.setText(content);
				}
				else{
					timer.cancel();
				}
			};
		};
		// The first tick runs immediately and then every 1000 ms on the Timer thread. Ticks are
		// posted to the handler so the button changes happen on its thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		}, 0, 1000);
	}

	public static void stopVerfy(){
		if(verifyButton!=null){
			// With count 0, the next tick drops it to -1 and cancels the timer, so the countdown
			// ends within about a second.
			verifyCount=0;
			verifyButton.setTag("true");
			verifyButton.setText(verifyContent);
		}
	}

	/**
	 * 图片加载
	 * @return
	 */
	public static DisplayImageOptions getPhotoOption(){
		// Uses white for loading, empty-URI and failure placeholders, caches in memory and on
		// disk, and decodes as RGB_565 (2 bytes per pixel).
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.white)
				.showImageForEmptyUri(R.color.white)
				.showImageOnFail(R.color.white)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
	}
	
	/**
	 * 图片加载
	 * @return
	 */
	public static DisplayImageOptions getPicPhotoOption(){
		// Same settings as getPhotoOption, but with black placeholders.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.black)
				.showImageForEmptyUri(R.color.black)
				.showImageOnFail(R.color.black)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
	}

	/**
	 * 加载圆角图片
	 * @param roundPixels
	 * @return
	 */
	public static DisplayImageOptions getIconOption(int roundPixels){
		// Uses user_icon as the placeholder and rounds corners to roundPixels. The view is not
		// cleared before loading, so the previous image stays until the new one arrives.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_icon)
				.showImageForEmptyUri(R.drawable.user_icon)
				.showImageOnFail(R.drawable.user_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.displayer(new RoundedBitmapDisplayer(roundPixels))
				.build();
		return options;
	}

	/*
	 * 把json字符串转换成list
	 */
	public static List<Map<String,String>> jsonStringToList(String rsContent){
		List<Map<String,String>> rsList = new ArrayList<Map<String,String>>();
		JSONObject arry = JSONObject.fromObject(rsContent);
		System.out.println("json字符串内容如下");
		System.out.println(arry);

		// The raw Map view works because net.sf.json.JSONObject implements Map; its values can be
		// nested objects or arrays, not only Strings.
		Map map = arry;
		Set<String> keys = map.keySet();
		Iterator<String> iter = keys.iterator();
		while(iter.hasNext()){
			String key = iter.next();
			// a value may be a nested object, an array or a plain value
			Object value = map.get(key);
		}
		// The list always holds exactly one element: the parsed JSONObject itself.
		rsList.add(map);
		return rsList;
	}
}

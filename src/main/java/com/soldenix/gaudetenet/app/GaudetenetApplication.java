/*
 * Sets up process-wide state when the app starts: a cache directory, the Universal Image Loader,
 * the base application, the Baidu map SDK and a default city. The application context and instance
 * are kept in statics so the static helpers can lazily fetch and cache system services, read
 * package info, show or hide the soft keyboard and test whether the app is in the foreground.
 * Public static fields hold a hotel list, a position and a refresh flag for other code to share.
 * outApp clears the stored user before ending the process.
 */
package com.soldenix.gaudetenet.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.SDKInitializer;
import com.soldenix.gaudetenet.entity.City;
import com.soldenix.gaudetenet.entity.Hotel;
import com.soldenix.gaudetenet.entity.UserData;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.zenmerel.wkxannotationlib.app.LynApplication;
import com.zenmerel.wkxannotationlib.utils.netutils.NetUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GaudetenetApplication extends LynApplication {
	private static TelephonyManager tm=null;
	private static AudioManager am=null;
	private static SensorManager sm=null;
	private static InputMethodManager im=null;
	private static NotificationManager notificationManager =null;
	public static PackageInfo packInfo=null;
	
	private static GaudetenetApplication instance=null;
	private static Context context=null;
	public static int dynamicPos = -1;
	public static ArrayList<Hotel> hData = new ArrayList<Hotel>();
	public static boolean dynamicrefresh = false;
	@Override
	public void onCreate() {
		super.onCreate();
		// context and instance are assigned first because initImageLoader and every static getter
		// read them.
		context=getApplicationContext();
		instance = this;
		// cacheDir has to be set before initImageLoader, which builds the unlimited disk cache on
		// it.
		cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"GaudeteNet/Cache");
		initImageLoader();
		initApplication(false);
		SDKInitializer.initialize(this);
		initCityData();
	}
	
	/**
	 * 初始化城市数据
	 * */
	private void initCityData() {
		// If either the current or the located city is missing, both are overwritten with the same
		// default city, so a stored current city is reset when only the located one is absent.
		if (FileManagement.getCurrCity() == null || FileManagement.getLocCurrCity() == null ) {
			City curr_city = new City("长沙", "cs", "13", "1");
			FileManagement.setCurrCity(curr_city);
			FileManagement.setLocCurrCity(curr_city);
		}
	}

	File cacheDir;
	public void initImageLoader() {
		// Decoded images are capped at 480x800 in memory with one size kept per image, four loader
		// threads run, the newest requests are served first (LIFO) and a weak-reference memory
		// cache is used; disk file names are MD5 hashes of the image URI.
		ImageLoaderConfiguration universalconfig = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(4)
				.threadPriority(2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s) 超时时间
				.build();
		ImageLoader.getInstance().init(universalconfig);
	}
	
	 public  static Context getAppContext() {
	        return context;
	 }
	 
	 public static GaudetenetApplication getInstance()
	 {
		 return instance;
	 }
	 public void outApp()
	 {
		 // Finishes the stored context only if it is an Activity, then clears the logged-in user
		 // before the process is ended.
		 if(context instanceof Activity)
			 ((Activity)context).finish();
		 canelApp();
		 System.exit(0);
		 android.os.Process.killProcess(android.os.Process.myPid());
	 }
	@Override
	protected void onConnect(NetUtil.netType type) {
		super.onConnect(type);
	}
	@Override
	protected void onDisConnect() {
		super.onDisConnect();
	}
	
	//取得tm
	public static TelephonyManager geTelephonyManager(){
		// Each getter fetches its service once and caches it in a static; getInstance must already
		// have been set by onCreate, or this throws a NullPointerException.
		if(tm==null)
			tm=(TelephonyManager)getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm;
	}
	//取得am
	public static AudioManager getAudioManager(){
		if(am==null)
			am=(AudioManager)getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		return am;
	}
	//取得系统sm
	public static SensorManager getSensorManager(){
		if(sm==null)
			sm=(SensorManager)getInstance().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		return sm;
	}
	//取得im
	public static InputMethodManager getInputMethodManager(){
		if(im==null)
			im=(InputMethodManager)getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		return im;
	}
	//取得系统管理Notification
	public static NotificationManager getNotificationManager(){
		if(notificationManager==null)
		    notificationManager = (NotificationManager)getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		return notificationManager;
	}
	//取得packageManager信息
	public static PackageInfo getPackageManagerInfo(){
		// If the package lookup fails, the exception is swallowed, null is returned and the lookup
		// is tried again on the next call.
		if(packInfo==null){
			PackageManager pm =  getInstance().getApplicationContext().getPackageManager();
			try {
				packInfo = pm.getPackageInfo(getInstance().getApplicationContext().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			return packInfo;
		}else{
			return packInfo;
		}
	}
	
	//隐藏该输入法
    public static void hideInputMethodManager(Context mContext){
	    // The caller must pass an Activity, since the cast fails for any other context; with no
	    // focused view nothing is hidden.
	    View view = ((Activity) mContext).getCurrentFocus();
	    if(view!=null&&getInputMethodManager().isActive())
	    	 getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    //显示该输入法
    public static void showInputMethodManager(View view){
    	getInputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
    //显示该输入法
    public static void showInputMethodManager(){
    	// toggleSoftInput flips the keyboard's state, so this hides it when it is already showing.
    	getInputMethodManager().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
    }
    //判断app 是否在前台运行 true //false 不在前台
	public static boolean isAppOnForeground(Context context) {
		// A process counts as this app when its name equals the package name and its importance is
		// foreground; a null process list yields false.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	//取得手机的系统号
    public static int getPhoneSdk()
    {
    	// Build.VERSION.SDK holds the API level as a string, which is parsed to an int here.
    	return Integer.parseInt(Build.VERSION.SDK);
    }
    
	/**
	 * Runs the same test as the overload above but uses the stored application context, so
	 * onCreate must have run first.
	 */
	public static boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
	
	//退出个人信息
	public void canelApp(){
		// Resets the login state to 0 and replaces the user record with an empty UserData.
		FileManagement.setUserState(0);
		FileManagement.setUserData(new UserData());
	}
	
}

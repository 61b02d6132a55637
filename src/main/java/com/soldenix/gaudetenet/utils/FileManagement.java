/*
 * Static accessors over SharedPreferencesSava that cache app state under the application context.
 * Each getter and setter pair reads and writes one key in a named store: ints go through
 * getIntValue and savaIntValue, and lists and entities go through getObject and savaObject, with a
 * cast on read. Two stores are used: "ConfigurationVariable" holds the pixel sizes and the
 * verification code, and "FileManagement" holds login and user state, user data, cities, sort
 * options and shop and hotel types. A key string is the only link between a getter and its setter,
 * and some keys differ from the method names, so a renamed key must be changed in both methods.
 */
package com.soldenix.gaudetenet.utils;

import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.entity.City;
import com.soldenix.gaudetenet.entity.QueryHotleType;
import com.soldenix.gaudetenet.entity.ShopsType;
import com.soldenix.gaudetenet.entity.UserData;

import java.util.ArrayList;

public class FileManagement {
	
	
	/**
	 * 缓存 X轴像素
	 * @return
	 */
	public static int getpX(){
		// What comes back before setpX has ever been called is decided by getIntValue in
		// SharedPreferencesSava.
		return SharedPreferencesSava.getInstance().getIntValue(
				GaudetenetApplication.getInstance()
				.getApplicationContext(),"ConfigurationVariable", "pX");
	}
	public static void setpX(int pX){
		SharedPreferencesSava.getInstance().savaIntValue(
				GaudetenetApplication.getInstance()
				.getApplicationContext(),
				"ConfigurationVariable", "pX",pX);
	}
	/**
	 * 缓存Y轴像素
	 * @return
	 */
	public static int getpY(){
		// Same store as pX but its own key, so X and Y are saved and read independently.
		return SharedPreferencesSava.getInstance().getIntValue(
				GaudetenetApplication.getInstance()
				.getApplicationContext(),"ConfigurationVariable", "pY");
	}
	public static void setpY(int pY){
		SharedPreferencesSava.getInstance().savaIntValue(
				GaudetenetApplication.getInstance()
				.getApplicationContext(),
				"ConfigurationVariable", "pY",pY);
	}
	
	/**
	 * 登录状态  缓存
	 * @return
	 */
	public static int getLoginState(){
		// Kept under its own key, apart from getUserState, so writing one leaves the other
		// unchanged.
		return SharedPreferencesSava.getInstance().getIntValue(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getLoginState");
	}
	public static void setLoginState(int getLoginState){
		SharedPreferencesSava.getInstance().savaIntValue(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getLoginState",getLoginState);
	}
	/**
	 * 商家类型数据  缓存
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<ShopsType> getShopCaseType(){
		// The cast is unchecked because generics are erased, so a wrongly typed stored list fails
		// only when its elements are used.
		return (ArrayList<ShopsType>) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getShopCaseType");
	}
	public static void setShopCaseType(ArrayList<ShopsType> getShopCaseType){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getShopCaseType",getShopCaseType);
	}
	
	
	/**
	 * 酒店类型数据  缓存
	 * @return
	 */
	public static ArrayList<QueryHotleType> getShopTypeData(){
		// The key is "getShopArea", and it is read and written only by this pair. getHotelType
		// holds the same element type under "saveHotelType", so the two caches never share data.
		return (ArrayList<QueryHotleType>) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getShopArea");
	}
	public static void setShopTypeData(ArrayList<QueryHotleType> getShopArea){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getShopArea",getShopArea);
	}
	/**
	 * 用户当前所在城市-缓存
	 * @return
	 */
	public static City getCurrCity(){
		// The city the user chose is stored apart from the located city under "getLocCurrCity", so
		// setting one does not change the other.
		return (City) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getCurrCity");
	}
	public static void setCurrCity(City getCurrCity){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getCurrCity",getCurrCity);
	}
	
	/**
	 * 定位所得城市-缓存
	 * @return
	 */
	public static City getLocCurrCity(){
		return (City) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getLocCurrCity");
	}
	public static void setLocCurrCity(City getLocCurrCity){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getLocCurrCity",getLocCurrCity);
	}
	
	/**
	 * 热门城市-缓存
	 * @return
	 */
	public static ArrayList<City> getHotCity(){
		// Hot cities and the full city list under "getCity" are separate keys, so each must be
		// saved on its own.
		return (ArrayList<City>) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getHotCity");
	}
	public static void setHotCity(ArrayList<City> getHotCity){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getHotCity",getHotCity);
	}
	
	/**
	 * 城市数据 -缓存
	 * @return
	 */
	public static ArrayList<City> getCity(){
		return (ArrayList<City>) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getCity");
	}
	public static void setCity(ArrayList<City> getCity){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getCity",getCity);
	}
	
	/**
	 * 获取排序方式 -缓存
	 * @return
	 */
	public static ArrayList<String> getSortByInfo(){
		// Stores the sort labels as one serialized list, and the order they were saved in is the
		// order read back.
		return (ArrayList<String>) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getSortByInfo");
	}
	public static void setSortByInfo(ArrayList<String> getSortByInfo){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getSortByInfo",getSortByInfo);
	}
	
	/**
	 * 保存 -用户登录状态
	 * @return
	 */
	public static int getUserState(){
		// A separate int from getLoginState under its own key, so callers must keep the two in
		// step themselves.
		return SharedPreferencesSava.getInstance().getIntValue(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getUserState");
	}
	public static void setUserState(int getUserState){
		SharedPreferencesSava.getInstance().savaIntValue(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getUserState",getUserState);
	}
	/**
	 * 保存 -用户登录数据
	 * @return
	 */
	public static UserData getUserData(){
		// A null from getObject passes through the cast as null, so callers see null when no user
		// data is stored.
		return (UserData) SharedPreferencesSava.getInstance().getObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getUserData");
	}
	public static void setUserData(UserData getUserData){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance()
				.getApplicationContext(),"FileManagement", "getUserData",getUserData);
	}
	/**
	 * 保存 验证码 (找回密码等功能)
	 * @param value
	 */
	public static void saveVerificationCode(int value){
		// Saved as an int in "ConfigurationVariable", so leading zeros are dropped, e.g. a code
		// typed as 0123 is stored as 123.
		SharedPreferencesSava.getInstance().savaIntValue(GaudetenetApplication.
				getInstance().getApplicationContext(), 
				"ConfigurationVariable", "verificationCode",value);
	}
	
	/**
	 * 酒店数据类型 - 缓存
	 * @return
	 */
	public static ArrayList<QueryHotleType> getHotelType(){
		// Reads key "saveHotelType", the same key saveHotelType writes, which keeps this pair in
		// step.
		return (ArrayList<QueryHotleType>) SharedPreferencesSava.getInstance().getObject(
				GaudetenetApplication.getInstance().getApplicationContext(),"FileManagement", "saveHotelType");
	}
	public static void saveHotelType(ArrayList<QueryHotleType> saveHotelType){
		SharedPreferencesSava.getInstance().savaObject(GaudetenetApplication.getInstance().getApplicationContext(),"FileManagement", "saveHotelType",saveHotelType);
	}
}

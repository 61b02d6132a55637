/*
 * Sends GET requests for case, shop and hotel lookup data and handles the replies on the main
 * thread. Each method builds a task with a Handler bound to the main Looper and the value 1. It
 * then calls sendRequest with a URL from Constants and two parallel arrays holding parameter names
 * and values. The handler gets the task itself back as msg.obj and branches on isDataExist(). Only
 * the shop-type and hotel-type replies store data in FileManagement. Exceptions thrown by
 * sendRequest are printed and swallowed, so callers get no sign of failure.
 */
package com.soldenix.gaudetenet.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpCaseQueryConditionTask;
import com.soldenix.gaudetenet.task.HttpGetCaseTask;
import com.soldenix.gaudetenet.task.HttpQueryConditionTask;
import com.soldenix.gaudetenet.task.HttpShopQueryTask;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.io.FileNotFoundException;

/**
 * Http请求的公用类
 * 
 */
public class RequestThePublicHttp {
	/**
	 * 获取案例的类型
	 */
	public static void httpGetCaseTypeRequest(String typeCatId) {

		// 获取案例查询条件
		HttpCaseQueryConditionTask caseTask = new HttpCaseQueryConditionTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// msg.obj must be the task instance that sent the request; any other
						// object makes this cast throw.
						HttpCaseQueryConditionTask task = (HttpCaseQueryConditionTask) msg.obj;
						// A result of 0 marks data returned (the shop-type handler stores its list
						// on 0), and -1 means nothing was returned. This handler stores nothing
						// and shows no prompt for any result.
						switch (task.isDataExist()) {
						case -1: // 没有获取到数据
							break;
						case 0:
							if (Utils.isEmpty(task.getError())) {

							} else {

							}
							break;
						default:
							break;
						}
					}
				}, 1);
		try {
			// Names and values are paired by index: city_id takes the current city's id and cat_id
			// takes typeCatId. FileManagement.getCurrCity() must not return null, because a
			// NullPointerException here is not among the caught exceptions.
			caseTask.sendRequest(Constants.CASEFETCH,
					HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] {"city_id","cat_id"}, new Object[]{FileManagement.getCurrCity().getCityid(),typeCatId}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取店铺类型
	 */
	public static void httpGetShopTypeRequest() {

		// 获取店铺类型集合
		HttpGetCaseTask caseTask = new HttpGetCaseTask(new Handler(
				Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				HttpGetCaseTask data = (HttpGetCaseTask) msg.obj;
				switch (data.isDataExist()) {
				case -1:
					break;
				case 0:
					// On success the shop type list is handed to FileManagement, where other
					// screens can read it.
					FileManagement.setShopCaseType(data.getTypeList());
					break;
				default:
					// Any result other than -1 or 0 shows a short "network error" prompt through
					// Tools.showPrompt.
					Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
					break;
				}
			};
		}, 1);
		try {
			// The two empty arrays send the request with no query parameters.
			caseTask.sendRequest(Constants.SHOPGETCATE, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] {}, new Object[] {}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取选择商店的数据集合
	 */
	public static void httpGetShopQueryCondition(String typeCatId) {
		// 获取商店查询条件
		HttpShopQueryTask taskData = new HttpShopQueryTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpShopQueryTask data = (HttpShopQueryTask) msg.obj;
				switch (data.isDataExist()) {	
				case -1: // 没有获取到数据
					break;
				case 0:
					// A successful reply is not read or stored here; only the error branch has any
					// visible effect.
					break;
				default:
					Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 1);
		try {
			taskData.sendRequest(Constants.SHOPFETCH,
					HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] {"city_id","cat_id"}, new Object[]{FileManagement.getCurrCity().getCityid(),typeCatId}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
   
	/**
	 * 得到酒店类型数据
	 */
	public static void getHotelTypeData(){
		
		// 获取酒店类型数据
				HttpQueryConditionTask task = new HttpQueryConditionTask(new Handler(
						Looper.getMainLooper()) {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						HttpQueryConditionTask task = (HttpQueryConditionTask) msg.obj;
						switch (task.isDataExist()) {
						// Only a result of 0 is handled; -1 and every other value are ignored
						// silently, with no prompt.
						case 0:
							if (!Utils.isEmpty(task.getError())) {
								// The list is saved only when getError() is non-empty.
								FileManagement.saveHotelType(task.getqTypeList());
							}
							break;
						default:
							break;
						}
					};
				}, 1);
				try {
					// Only the current city's id is sent, so getCurrCity() must return a non-null
					// city here as well.
					task.sendRequest(Constants.HOTELFETCH,
							HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "city_id" },
							new Object[] { FileManagement.getCurrCity().getCityid() }, null);
				} catch (HttpException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (BaseException e) {
					e.printStackTrace();
				}
	}

}

/*
 * Runs one GET or POST request per sendRequest call on a new background thread, records whether
 * the reply was usable, and lets a subclass parse it before telling Android handlers. sendRequest
 * rebuilds the shared RequestParams from key and value arrays. The client callback then sets the
 * status code and responParam. requestHandler passes responParam to the abstract responDataParse
 * only when the status is 0, then sends each handler a message with the command id as what and
 * this object as obj, so receivers read status and parsed data through the getters.
 */
package com.soldenix.gaudetenet.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.soldenix.gaudetenet.utils.Constants;

import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.zenmerel.wkxannotationlib.http.LynSyncHttpClient;
import com.zenmerel.wkxannotationlib.http.PersistentCookieStore;
import com.zenmerel.wkxannotationlib.http.RequestParams;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public abstract class HttpDataConnet {

	public static final String EXCEPTION_HTTP_DEADLY = "http_deadly_exception";
	public static final String EXCEPTION_HTTP_NET = "http_net_exception";
	/**
	 * Values for sendRequest's type argument; only the GET and POST codes lead to a request being
	 * issued.
	 */
	public static final int POST_HTTPCONNET_TYPE = 2;
	public static final int GET_HTTPCONNET_TYPE = 1;
	public static final int UPLOAD_PHOTO_HTTPCONNET_TYPE = 3;

	private Context mContext;

	LynSyncHttpClient lynHttpClient;

	private Object[] parserData;

	/**
	 * Replaced by a new instance in sendRequest for GET and POST, so their parameters never carry
	 * over from an earlier call; the worker thread reads this field when it runs.
	 */
	private RequestParams paramsData = new RequestParams();

	private Map<String, Object> fileParams = new HashMap<String, Object>();

	/**
	 * Caller-chosen id, copied into each Message.what and into responParam[0], so one handler can
	 * tell several requests apart.
	 */
	private int httpCmd;

	/**
	 * Extra handlers added through addHandler; each gets its own message after the constructor's
	 * handler, and a handler added twice gets two.
	 */
	private ArrayList<Handler> handList = new ArrayList<Handler>();

	private Handler handler = null;

	private int isDataExist = 0;
	
	/**
	 * Holds {httpCmd, response body} after a usable reply and is reset to null at the start of
	 * every sendRequest.
	 */
	private Object[] responParam = null;

	public void setmContext(Context ctx) {
		this.mContext = ctx;
	}

	public void addHandler(Handler handler) {
		handList.add(handler);
	}

	public HttpDataConnet(Handler handler, int httpcmd) {
		this.handler = handler;
		this.httpCmd = httpcmd;
		lynHttpClient = new LynSyncHttpClient();
	}

	/**
	 * 返回0表示数据返回没有错误，-1表示服务器返回的数据为空，-3表示网络请求失败
	 * 
	 * @return
	 */

	public int isDataExist() {
		return isDataExist;
	}

	public void setDataExist(int isDataExist) {
		this.isDataExist = isDataExist;
	}

	public Object[] getParserData() {
		return parserData;
	}

	public void setParserData(Object[] parserData) {
		this.parserData = parserData;
	}

	public void sendRequest(final String mUrl, final int type,
			String[] paramKey, Object[] paramValue, ArrayList<File> fList)
			throws HttpException, BaseException, FileNotFoundException {

		// No separator is inserted: with mUrl "user/list" the request goes to Constants.HTTPHOST
		// immediately followed by "user/list".
		final String path = Constants.HTTPHOST + mUrl;
		responParam = null;

		// The upload type skips the rebuild, so paramsData still holds whatever the previous
		// sendRequest put into it.
		if (type!=UPLOAD_PHOTO_HTTPCONNET_TYPE) {
			paramsData = new RequestParams();
			httPutParam(paramKey, paramValue, fList);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				switch (type) {

				case GET_HTTPCONNET_TYPE:

					// A persistent cookie store is attached only when a context was set first; it
					// stays on the shared client for later requests.
					if (null != mContext) {
						PersistentCookieStore myCookieStore = new PersistentCookieStore(
								mContext);
						lynHttpClient.setCookieStore(myCookieStore);
					}
					lynHttpClient.get(path, paramsData,
							new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										String arg2) {
									String responStr = arg2;
									// Both an empty body and the literal text "[]" count as no
									// data (status -1), and responParam stays null.
									if (Utils.isEmpty(responStr)) {
										setDataExist(-1);
									} else if (responStr.equals("[]")) {
										setDataExist(-1);
									} else {
										setDataExist(0);
										responParam = new Object[] {
												httpCmd,
												responStr };
									}
									// Parsing and handler notification both happen here, before
									// the base class callback runs.
									requestHandler();
									super.onSuccess(arg0, arg1, arg2);
								}

								@Override
								public void onProgress(long min, long max,
										long size) {

									super.onProgress(min, max, size);
								}

								@Override
								public void onFailure(Throwable arg0,
										String arg1) {
									// On failure the status becomes -3, so requestHandler skips
									// parsing and only notifies the handlers.
									setDataExist(-3);
									requestHandler();
									super.onFailure(arg0, arg1);
								}

								@Override
								public void onFinish() {

									super.onFinish();
								}

							});
					break;

				case POST_HTTPCONNET_TYPE:

					// POST attaches no cookie store itself; the shared client keeps any store set
					// by an earlier GET.
					lynHttpClient.post(path, paramsData,
							new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										String arg2) {
									String responStr = arg2;

									if (Utils.isEmpty(responStr)) {
										setDataExist(-1);
									} else if (responStr.equals("[]")) {
										setDataExist(-1);
									} else {
										setDataExist(0);
										responParam = new Object[] {
												httpCmd,
												responStr };
									}
									requestHandler();
									super.onSuccess(arg0, arg1, arg2);
								}

								@Override
								public void onProgress(long min, long max,
										long size) {

									super.onProgress(min, max, size);
								}

								@Override
								public void onFailure(Throwable arg0,
										String arg1) {
									setDataExist(-3);
									requestHandler();
									super.onFailure(arg0, arg1);
								}

								@Override
								public void onFinish() {

									super.onFinish();
								}

							});
					break;
				case UPLOAD_PHOTO_HTTPCONNET_TYPE:
					break;
				default:
					break;
				}
			}

		}).start();

	}
	/**
	 * The status is checked before any message is sent, so handlers see parserData already filled
	 * in whenever isDataExist returns 0.
	 */
	public void requestHandler(){
		if (isDataExist == 0) {
			responDataParse(responParam);
		}
		if (handler != null) {

			Message m = handler.obtainMessage();

			m.what = httpCmd;
			m.obj = this;
			handler.sendMessage(m);
		}

		for (int i = 0; i < handList.size(); i++) {
			Handler handler = handList.get(i);
			Message m = handler.obtainMessage();
			m.what = httpCmd;
			m.obj = this;
			handler.sendMessage(m);
		}
	
	}
	// put params个身为string的参数
	public void httPutParam(String[] paramKey, Object[] paramValue,
			ArrayList<File> fList) throws FileNotFoundException {
		// Keys and values pair by index and each value is turned into text with String.valueOf;
		// empty values are skipped. The files are attached only inside this check, so fList is
		// ignored when either array is null.
		if (paramKey != null && paramValue != null) {
			for (int j = 0; j < paramKey.length; j++) {

				String key = paramKey[j];
				String value = String.valueOf(paramValue[j]);
				if (!Utils.isEmpty(value)) {
					paramsData.put(key, value);
				}

			}

			//put 多个文件
			if(fList!=null&&fList.size()>0){
				for(int i=0;i<fList.size();i++){
					paramsData.put("file", fList.get(i));
				}
			}
		}

		

	}

	/**
	 * Fills fileParams with no emptiness check; a repeated key overwrites the earlier value.
	 */
	public void httpFilePutParam(String[] paramKey, Object[] paramValue) {
		if (paramKey != null && paramValue != null) {
			for (int j = 0; j < paramKey.length; j++) {

				String key = paramKey[j];
				String value = String.valueOf(paramValue[j]);
				fileParams.put(key, value);
			}
		}
	}
		
	// 清除请求
	public void httpCancelRequests(boolean flag) {

		// Cancelling needs the context, so with no context set nothing is cancelled.
		if (lynHttpClient != null && mContext != null) {
			lynHttpClient.cancelRequests(mContext, flag);
		}
	}

	// 获取数据后的处理函数
	public abstract void responDataParse(Object... params);

}

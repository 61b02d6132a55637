/*
 * Shows one page of web content in a WebView, chosen by the "connetState" and "titleText" extras.
 * States 0 and 1 treat "connet" as HTML text and only change the title; any other state loads
 * "connet" as a URL, unless the title is "关于我们", in which case it is HTML again. URL pages get
 * zoom controls and a plain WebViewClient, and the back key walks back through the WebView's
 * history before leaving the screen.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.Constants;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.nio.charset.StandardCharsets;

@ContentView(R.layout.hotel_introduction_view)
public class WeddingDedailBook extends BaseActivity {

	@ViewInject(R.id.hotel_intro_webview)
	WebView hotel_intro_webview;
	@ViewInject(R.id.web_title)
	TextView web_title;
	private String connet = "";
	private String titleText = "";

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {

		// Holds HTML markup or a URL, depending on the state and title read below.
		connet = getIntent().getExtras().getString("connet");

		WebSettings webSettings = hotel_intro_webview.getSettings();

		// 接收数据
		int state = getIntent().getExtras().getInt("connetState");
		titleText = getIntent().getExtras().getString("titleText");

		// These settings apply to every branch below, including remote URLs.
		webSettings.setJavaScriptEnabled(true); // 支持Javascript
		webSettings.setAllowFileAccess(false); // 不允许访问文件数据
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

		// State 0 and state 1 run the same loading steps and differ only in the title text.
		if (state == 0) { // 酒店
			web_title.setText("酒店详情");
			// Below API 11 the HTML is loaded with a null base URL. Otherwise it goes as base64, so
			// that a "%" or "#" in it stays text, with the charset in the MIME type so UTF-8 text
			// decodes.
			if (GaudetenetApplication.getPhoneSdk() < 11) {
				hotel_intro_webview.loadDataWithBaseURL(null, connet,
						Constants.mimeType, Constants.encoding, null);
			} else {
				hotel_intro_webview.loadData(Base64.encodeToString(
						connet.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
						"text/html;charset=UTF-8", "base64");
			}
			hotel_intro_webview.setWebChromeClient(new WebChromeClient());
		} else if (state == 1) { // 商家
			web_title.setText("商家详情");
			if (GaudetenetApplication.getPhoneSdk() < 11) {
				hotel_intro_webview.loadDataWithBaseURL(null, connet,
						Constants.mimeType, Constants.encoding, null);
			} else {
				hotel_intro_webview.loadData(Base64.encodeToString(
						connet.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
						"text/html;charset=UTF-8", "base64");
			}
			hotel_intro_webview.setWebChromeClient(new WebChromeClient());
		} else { // 广告详情
			// An empty title means an ad page: "connet" is a URL and the title is fixed.
			if (Utils.isEmpty(titleText)) {
				webSettings.setBuiltInZoomControls(true); // 显示放大缩小
				hotel_intro_webview.loadUrl(connet);
				// Set after loadUrl, but before any link is followed, so links in the page open
				// inside this WebView.
				hotel_intro_webview.setWebViewClient(new WebViewClient()); // 如果不用这行代码，会调用系统的内嵌式浏览器
				web_title.setText("广告页面");
			} else {
				web_title.setText(titleText);
				// Only this exact title is treated as HTML; any other non-empty title loads
				// "connet" as a URL under that title.
				if (titleText.equals("关于我们")) {
					if (GaudetenetApplication.getPhoneSdk() < 11) {
						hotel_intro_webview.loadDataWithBaseURL(null, connet,
								Constants.mimeType, Constants.encoding, null);
					} else {
						hotel_intro_webview.loadData(Base64.encodeToString(
								connet.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
								"text/html;charset=UTF-8", "base64");
					}
					hotel_intro_webview.setWebChromeClient(new WebChromeClient());
				} else {
					webSettings.setBuiltInZoomControls(true); // 显示放大缩小
					hotel_intro_webview.loadUrl(connet);
					hotel_intro_webview.setWebViewClient(new WebViewClient()); // 如果不用这行代码，会调用系统的内嵌式浏览器
				}
			}
		}
	}

	@Override
	public void releaseMemory() {

	}

	@OnClick({ R.id.my_back })
	public void star(View v) {
		switch (v.getId()) {
		case R.id.my_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HTML loaded from a string has no earlier page, so in those branches back closes the
		// screen straight away.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& hotel_intro_webview.canGoBack()) { // 表示按返回键
			// 时的操作
			hotel_intro_webview.goBack(); // 后退
			return true; // 已处理
		}
		// Any other key, and back with no page history, does its normal job.
		return super.onKeyDown(keyCode, event);
	}

	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}

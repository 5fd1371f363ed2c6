package com.zh.zhapp.commonviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zh.zhapp.utils.DensityUtil;

/**
 * 显示html内容的WebView，加载完后回传内容的高度
 */
public class WebShowView extends WebView {

	GetWebHeight getWebHeight;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public WebShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(this, "HTMLOUT");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl("javascript:window.HTMLOUT.showHeight(document.body.scrollHeight);");
			}
		});
	}

	/**
	 * 加载html，测出高度后回调（不在UI线程）
	 */
	public void setShu(String html, GetWebHeight getWebHeight) {
		this.getWebHeight = getWebHeight;
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	@JavascriptInterface
	public void showHeight(int height) {
		if (getWebHeight != null)
			getWebHeight.getContentHeight(DensityUtil.dip2px(getContext(), height));
	}

	public interface GetWebHeight {
		void getContentHeight(int height);
	}
}

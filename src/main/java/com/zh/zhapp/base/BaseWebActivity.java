/*
 * Shows one web page inside the app under the shared header. initData reads the title, address and
 * local flag from the launching intent's extras. initView finds the views, enables JavaScript,
 * sets up the header with a back icon and loads the page. initEvent then adds zoom controls and
 * the page clients. Every link clicked in the page loads in the same WebView, and a loading view
 * is shown from page start to page finish.
 */
package com.zh.zhapp.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zh.zhapp.R;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.utils.Properties;

/**
 * 创建一个统一WebView的界面
 * 
 * 
 */
public class BaseWebActivity extends BaseActivity implements
		HeaderClickInterface {
	protected WebView mWebView;

	/** 网页的标题 */
	private String mTitle;
	/** 网页的地址 **/
	private String mHtmlUrl;
	/** 网页是否来自本地 */
	private boolean mIsFromLocale = false;

	private WebSettings webSettings;

	private View mLoadingView;

	/**
	 * Extra keys that a launcher must use; the base activity and fragment helpers set title and
	 * htmlUrl but never isFromLocale.
	 */
	public static final String title = "title";
	public static final String htmlUrl = "htmlUrl";
	public static final String isFromLocale = "isFromLocale";

	HeaderView baseweb_headLayout;

	private void loadHtml() {
		String url = "file:///android_asset/" + mHtmlUrl;

		if (mWebView != null) {
			if (mIsFromLocale) {
				mWebView.loadUrl(url);
			} else {
				mWebView.loadUrl(mHtmlUrl);
			}
		}
	}

	@Override
	public void initView() {
		mLoadingView = findViewById(R.id.baseweb_loading_indicator);
		mWebView = (WebView) this.findViewById(R.id.baseweb_webview);

		webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 网页js可用

		// 大标题
		baseweb_headLayout = getRootHead();

		initHeadClickListener(this);

		setHeadUnderBackground(R.drawable.head_underfine_background, mTitle);

		baseweb_headLayout.setLeftImageViewImage(R.drawable.left_back_icon);

		// 加载网页
		loadHtml();

	}

	@Override
	public void initEvent() {

		webSettings.setBuiltInZoomControls(true);// 网页可缩放
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

			}

		});
		mWebView.setWebViewClient(new WebViewClient() {

			/**
			 * 重写此方法表明点击网页引入的链接由自己处理，而不是新开一个浏览器处理
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops any load whose certificate check fails, so that page is not
				// shown.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Runs on every page start, including redirects and clicked links; onPageFinished
				// hides the loading view again.
				showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgress();
			}

		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}

	private void showProgress() {
		mLoadingView.setVisibility(View.VISIBLE);
	}

	private void dismissProgress() {
		mLoadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
	}

	@Override
	public void initData() {

		// 获取Intent中的Bundle对象
		Bundle bundle = this.getIntent().getExtras();

		// getBoolean returns false when the key is missing, so loading a remote address is the
		// default.
		mTitle = bundle.getString(title);
		mHtmlUrl = bundle.getString(htmlUrl);
		mIsFromLocale = bundle.getBoolean(isFromLocale);
	}

	@Override
	public void leftTextClick() {

	}

	@Override
	public void rightTextClick() {

	}

	@Override
	public void leftImageViewClick() {
		// The header's left image is set to the back icon in initView, so tapping it closes this
		// screen.
		finish();
	}

	@Override
	public void rightImageViewClick() {
	}

	@Override
	public void centerTextClick() {

	}

	@Override
	public Object onCreateView() {
		return R.layout.activity_baseweb;
	}

	@Override
	public Object initHeadBar() {
		return R.id.baseweb_headLayout;
	}

	@Override
	public void rightTwiceTextClick() {

	}

	@Override
	protected void initEndData() {

	}

}

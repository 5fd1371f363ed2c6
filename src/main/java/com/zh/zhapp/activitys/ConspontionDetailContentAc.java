/*
 * Shows the HTML page built by ConspontionDetailAc in a zoomable, JavaScript-enabled WebView
 * titled with the item name plus 详情. The extras are read in initData and the WebView is configured
 * in initView. initEndData then loads the content, sets the header and may show a guide overlay,
 * so loading depends on both earlier steps.
 */
package com.zh.zhapp.activitys;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zh.zhapp.R;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.utils.GuideShowUtil;
import com.zh.zhapp.utils.PreferenceUtils;

public class ConspontionDetailContentAc extends BaseActivity implements HeaderClickInterface {
	WebView myWeb;
	String url="";
	String title="";
	
	@Override
	protected void initData() {
		initIntentUrl();
	}
	
	private void initIntentUrl() {
		// "url" holds HTML markup rather than an address; an absent extra yields null, which
		// replaces the empty-string defaults.
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		this.url=url;
		this.title=title;
	}

	@Override
	protected void initView() {
		myWeb = (WebView) findViewById(R.id.myWeb);
		initWebSeting();
	}

	private void initWebSeting() {
		// 缩放操作
		WebSettings webSettings = myWeb.getSettings();
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。
													// 若为false，则该WebView不可缩放
		webSettings.setUseWideViewPort(true); // 扩大比例的缩放
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	protected void initEvent() {
		initHeadClickListener(this);
	}

	@Override
	protected void initEndData() {
		loadUrl();
		setHeadUnderBackground(R.drawable.head_underfine_background, this.title+"详情");
		getRootHead().setLeftImageViewImage(R.drawable.left_back_icon);
		initGuide();
	}

	private void loadUrl() {
		// The string is handed over as text/html data in UTF-8 instead of being fetched, since it
		// is the page itself.
		myWeb.loadDataWithBaseURL("",url,"text/html","utf-8", "");
	}
	private void initGuide() {
		String GuideStatus = PreferenceUtils.getPrefString(ConspontionDetailContentAc.this, "conspontionContentGuideStatus", "no");
		// The guide appears whenever the stored flag is "no", which is also the default when the
		// preference was never written.
		if(GuideStatus.equals("no")){
			GuideShowUtil.getInstance().showConspontionContentGuide(this, R.id.conspontionGuideView);
		}
	}

	@Override
	public Object onCreateView() {
		return R.layout.conspontion_content_detail_ac;
	}

	@Override
	public Object initHeadBar() {
		return R.id.consumptionDetailContentHead;
	}

	@Override
	public void leftTextClick() {
		
	}

	@Override
	public void rightTextClick() {
		
	}

	@Override
	public void rightTwiceTextClick() {
		
	}

	@Override
	public void leftImageViewClick() {
		finish();
	}

	@Override
	public void rightImageViewClick() {
		
	}

	@Override
	public void centerTextClick() {
		
	}

}

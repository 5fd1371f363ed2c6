/*
 * Plain Activity, not BaseActivity, that shows an HTML file from the app's assets in a WebView
 * with JavaScript enabled; the file name and title come from the "loadName" and "title" intent
 * extras, and the back image closes it.
 */
package com.zh.zhapp.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zh.zhapp.R;

public class WebViewAc extends Activity implements View.OnClickListener {
	
	private WebView webview_content;
	TextView top_title_txt;
	ImageView top_back_img;
	String loadName;
	String title;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview_main);
		
		webview_content = (WebView) findViewById(R.id.webview_content);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		top_back_img = (ImageView) findViewById(R.id.top_back_img);
		top_back_img.setOnClickListener(this);
		loadName = getIntent().getStringExtra("loadName");
		title = getIntent().getStringExtra("title");
		top_title_txt.setText(title);
		webview_content.getSettings().setJavaScriptEnabled(true);
		webview_content.loadUrl("file:///android_asset/"+loadName);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Only the back image is handled; other ids do nothing.
		switch(v.getId()){
			case R.id.top_back_img:
				finish();
				break;
		}
	}
}

/*
 * Shows one of two fixed six-entry menus in a ListView and opens a WebViewAc page for the tapped
 * entry. The INTENT_FROM extra picks the menu: 0 or missing gives the about-us title and list, and
 * any other value gives the security-guarantee ones. The same field later decides which handler
 * maps a tap position to a page path. The tapped entry's text is passed along as the page title.
 */
package com.zh.zhapp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.adapter.SecurityAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecurityAc extends Activity implements View.OnClickListener{
	ListView listview_content;
	SecurityAdapter securityAdapter;
	/**
	 * Filled once in initListData. The adapter and both handlers read titles from it by position,
	 * so its order has to match the position checks in dealWithAbout and dealWithSecure.
	 */
	List<String> dataList = new ArrayList<String>();
	ImageView top_back_img;
	TextView top_title_txt;
	int INTENT_FROM = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_security_main);
		listview_content = (ListView) findViewById(R.id.listview_content);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		top_back_img = (ImageView) findViewById(R.id.top_back_img);
		top_back_img.setOnClickListener(this);
		// Read before initListData, which branches on it; the default of 0 means a launch without
		// the extra shows the about-us menu.
		INTENT_FROM = getIntent().getIntExtra("INTENT_FROM", 0);
		if(INTENT_FROM == 0){
			top_title_txt.setText("关于我们");
		}else{
			top_title_txt.setText("安全保障");
		}
		initListData();
	}

	private void initListData() {
		if(INTENT_FROM == 0){
			dataList.add("公司简介");
			dataList.add("企业荣誉");
			dataList.add("核心团队");
			dataList.add("合作伙伴");
			dataList.add("分支机构");
			dataList.add("联系我们");
		}else{
			dataList.add("企业经济实力");
			dataList.add("安全项目源");
			dataList.add("安全资金托管");
			dataList.add("安全认证技术");
			dataList.add("安全的电子合同");
			dataList.add("安全的本例收益");
		}
		securityAdapter = new SecurityAdapter(this, dataList);
		listview_content.setAdapter(securityAdapter);
		listview_content.setOnItemClickListener(itemClickListener);
	}

	/**
	 * A field initializer, so the listener already exists when onCreate, through initListData,
	 * registers it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if(INTENT_FROM == 0){
				dealWithAbout(position);
			}else{
				dealWithSecure(position);
			}
		}
	}; 
	
	/**
	 * Maps positions 0 to 5 to pages under about_us/; any other position opens nothing.
	 */
	private void dealWithAbout(int position) {
		if(position == 0){
			startIntentWebView(dataList.get(position),"about_us/gongSiJianJie.html");
		}else if(position == 1){
			startIntentWebView(dataList.get(position),"about_us/qiYeRongYu.html");
		}else if(position == 2){
			startIntentWebView(dataList.get(position),"about_us/heXinTuanDui.html");
		}else if(position == 3){
			startIntentWebView(dataList.get(position),"about_us/heZuoHuoBan.html");
		}else if(position == 4){
			startIntentWebView(dataList.get(position),"about_us/fenZhiJiGou.html");
		}else if(position == 5){
			startIntentWebView(dataList.get(position),"about_us/contactUs.html");
		}
	}

	/**
	 * Sends the page path as loadName and the list text as title; WebViewAc reads both extras.
	 */
	public void startIntentWebView(String title, String loadName){
		Intent intent = new Intent(this, WebViewAc.class);
		intent.putExtra("loadName", loadName);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Maps positions 0 to 5 to pages under security/, in the same way as dealWithAbout.
	 */
	private void dealWithSecure(int position) {
		if(position == 0){
			startIntentWebView(dataList.get(position),"security/qiYeShiLi.html");
		}else if(position == 1){
			startIntentWebView(dataList.get(position),"security/anQuanXiangMuYuan.html");
		}else if(position == 2){
			startIntentWebView(dataList.get(position),"security/anQuanTuoGuan.html");
		}else if(position == 3){
			startIntentWebView(dataList.get(position),"security/anQuanJiShu.html");
		}else if(position == 4){
			startIntentWebView(dataList.get(position),"security/anQuanHeTong.html");
		}else if(position == 5){
			startIntentWebView(dataList.get(position),"security/anQuanBenLiShouYi.html");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the top back image is registered with this listener, and tapping it closes the
		// screen.
		if(v.getId() == R.id.top_back_img){
			finish();
		}
	}
}

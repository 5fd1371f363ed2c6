/*
 * Shows a welcome screen that, 700 ms after setup, either opens MainActivity when the stored
 * version string matches the running version, or loads welcome banners from the network into a
 * ViewPager. Each banner becomes a full-size ImageView, filled from the image cache or by
 * download, and a progress view is added as the last page. Reaching that last page, or getting no
 * banners at all, opens MainActivity and then saves the current version, so the banners show once
 * per version. The banner callback relies on the pager, indicator and default image that initView
 * finds.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.PicAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.network.getDataManger.DataGetForNet;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeAc extends BaseActivity implements InternetConnectionStatus {
	ViewPager welcomeViewPager;
	LinearLayout welcome_positionLay;
	List<View> views=new ArrayList<View>();
	PicAdapter adapter;
	Handler handler=new Handler();
	AQuery aQuery;
	List<String> urls=new ArrayList<String>();
	Gson gson;
	ImageView defaut_welcome;
	long select_he=Long.MAX_VALUE;
	long select_t=700L;

	@Override
	public void initData() {
		
		// Registers this screen with the application and as its network-status listener;
		// netConnect and netDisConnnet below do nothing.
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		gson=new Gson();
		aQuery=new AQuery(this);
		// The check runs on a Timer thread after 700 ms, so the default welcome image stays
		// visible at least that long; a JSON error from the request is only printed.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				
				if(checkVersion())
				{
					startToMain();
					
					}else{
					try {
						getBanner();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		}, 700);
	}
	
	/**
	 * Returns true only when the string under "version_code" equals Properties.getVersion; e.g.
	 * stored "1.2" and running "1.2" skip the banners, while a missing value reads as "0" and
	 * shows them.
	 */
	public boolean checkVersion()
	{
		try {
			// A non-zero float under the same key is deleted first, leaving the key free for the
			// string that savaVersion writes; any exception from this read is printed and ignored.
			float oldVersionTemp=PreferenceUtils.getPrefFloat(this, "version_code", 0);
			if(oldVersionTemp!=0)
			{
				PreferenceUtils.deleteKey("version_code", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the string read throws, oldVersion stays empty and cannot equal the current version,
		// so the banners are shown.
		String oldVersion="";
		try {
			oldVersion = PreferenceUtils.getPrefString(this, "version_code", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String currentVersion = Properties.getVersion(this);
		if(currentVersion.equals(oldVersion))
		{//版本相同
			return true;
		}
		return false;
	}

	@Override
	public void initView() {
		welcomeViewPager=(ViewPager) findViewById(R.id.welcomeViewPager);
		welcome_positionLay=(LinearLayout) findViewById(R.id.welcome_positionLay);
		// The pager starts with an empty list; getBanner later clears and refills this same list
		// object, the one passed to the adapter here.
		views.clear();
		if(adapter==null)
		{
			adapter=new PicAdapter(views);
		}else
		{
			adapter.setViewList(views);
		}
		welcomeViewPager.setAdapter(adapter);
		defaut_welcome=(ImageView) findViewById(R.id.defaut_welcome);
		
		
	}
	
	/**
	 * Stores the running version as a string; checkVersion compares against it on the next start.
	 */
	public void savaVersion()
	{
		PreferenceUtils.setPrefString(this, "version_code", Properties.getVersion(this));
	}
	
	public void startToMain()
	{
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void initEvent() {
		welcomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				// With n banners the list holds n+1 views, so only the end view at index n passes
				// arg0 > n-1; e.g. 3 banners give 4 views, and only page 3 starts the 800 ms
				// delayed switch.
				if(arg0>views.size()-2)
				{//判断是否是最后一页
					new Timer().schedule(new TimerTask() {
						
						@Override
						public void run() {
							startToMain();
							savaVersion();
						}
					}, 800);
				}else
				{
					// Other pages move the indicator among views.size()-1 dots, one per banner, so
					// the end view gets no dot.
					Properties.setViewPagerPosition(welcome_positionLay, views.size()-1, arg0,"");
				}
					
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	
	public void getBanner() throws JSONException
	{
		GetDataManger.getBanner(DataGetForNet.BANNER_MODE.THE_WELCOME, new GetDataSuccessListener() {
			
			@Override
			public void successful(JSONObject json) {
				
				try
				{
					// Both lists are cleared before the loop so a repeated response does not
					// append to earlier pages.
					views.clear();
					urls.clear();
					// If "rows" is missing, array is null; the exception from array.length() is
					// caught below, and the default image stays without any navigation.
					JSONArray array=json.optJSONArray("rows");
					for(int i=0;i<array.length();i++)
					{
						JSONObject obj=array.getJSONObject(i);
						String filePath=obj.optString("filePath");
						
						ImageView view=new ImageView(WelcomeAc.this);
						view.setScaleType(ImageView.ScaleType.FIT_XY);
						
						urls.add(filePath);
						// A cached file is shown directly; otherwise the URL is loaded with the
						// memory and file cache flags set, and the network-break drawable is the
						// fallback.
						File file=aQuery.getCachedFile(filePath);
						if(file!=null)
						{
							aQuery.id(view).image(file, 0);
						}else
						{
							aQuery.id(view).image(filePath,true,true,0,R.drawable.defaut_net_break_pic);
						}
						views.add(view);
					}
					// Called before addEndView, so views.size() here is the banner count, the same
					// number as the size-1 used in onPageSelected.
					Properties.setViewPagerPosition(welcome_positionLay, views.size(), 0,"");
					//初始化完成添加最后的末尾控件**************************************
					addEndView(views);
					welcomeViewPager.setVisibility(View.VISIBLE);
					defaut_welcome.setVisibility(View.GONE);
					if(adapter==null)
					{
						adapter=new PicAdapter(views);
					}else
					{
						adapter.setViewList(views);
					}
					// With no banners the end view is the only page, and no page change reaches it.
					if(views.size()==1)
					{
						startToMain();
						savaVersion();
					}
				
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				
			}
			
			@Override
			public void fail(String msg) {
				
				// On failure MainActivity opens without the welcome pages; the version is not stored,
				// so they show at the next start.
				startToMain();
				
			}
		});
	}
	
	public void addEndView(List<View> views)
	{
		View view=LayoutInflater.from(this).inflate(R.layout.progress_circle, null);
		// The end view is a square one fifth of the screen width, e.g. 216 px on a 1080 px wide
		// screen.
		LinearLayout.LayoutParams layoutParams=new  LinearLayout.LayoutParams(BaseApplication.getInstance().getWidth()/5, BaseApplication.getInstance().getWidth()/5);
		view.setLayoutParams(layoutParams);
		views.add(view);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
	}

	@Override
	protected void initEndData() {
		
		
	}

	@Override
	public void netDisConnnet() {
		
	}

	@Override
	public void netConnect() {
		
		
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	
	
	@Override
	public Object onCreateView() {
		
		return R.layout.welcome;

	}

	@Override
	public Object initHeadBar() {
		return null;
	}


}

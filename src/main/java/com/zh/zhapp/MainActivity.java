/*
 * Runs the app's four-tab main screen: a ViewPager of four fragments switched by bottom tab
 * layouts, page swipes and broadcast actions. Every switch goes through positionButton, which
 * updates the header, the enabled state of the tab icons and texts, and the current page, and
 * notifies registered PositionInterface listeners. initData must run before initView and
 * initEvent, because it creates the adapter, aQuery and the dp width they use. initEndData then
 * tries a silent login from saved preferences and starts two requests whose counts add up in the
 * numMains badge.
 */
package com.zh.zhapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;
import com.zh.zhapp.activitys.LoginAc;
import com.zh.zhapp.activitys.MoreAc;
import com.zh.zhapp.activitys.SecurityAc;
import com.zh.zhapp.adapter.MainFragmentAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Conspontion;
import com.zh.zhapp.bean.Project;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.fragments.FreeMallFragment;
import com.zh.zhapp.fragments.InvestmentAndFinancingFragment;
import com.zh.zhapp.fragments.PersonalCenterFragment;
import com.zh.zhapp.fragments.TheHomePageFragment;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.threads.LoginTask;
import com.zh.zhapp.threads.ProjectListTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.DialogUtils;
import com.zh.zhapp.utils.GuideShowUtil;
import com.zh.zhapp.utils.KefuUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.ScreenUtils;
import com.zh.zhapp.utils.ShareDataUtils;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements HeaderClickInterface,View.OnClickListener {

	/**
	 * Assigned in onCreateView and handed out by getInstance, so other classes can reach the live
	 * activity statically.
	 */
	public static MainActivity mInstance = null;
	/**首页*/
	private static final int Home_Position = 0;
	/**特卖*/
	private static final int Free_Mall_Positon = 1;
	/**理财*/
	private static final int Invest_Position = 2;
	/**我的*/
	public static final int PersonCenter_Position = 3;
	HeaderView header;
	ViewPager mainViewPager;
	FragmentManager fm;
	KefuUtil mKefuUtil;
	static Context context;
	static FeedbackAgent fb;
	public long endMils;
	/**
	 * Tab index last asked for through positionButton. changeRedPosition can overwrite it with the
	 * invest index, and onResume and loginResult redraw from it.
	 */
	private int card_position = 0;
	public int getCard_position() {
		return card_position;
	}

	public void setCard_position(int card_position) {
		this.card_position = card_position;
	}
	
	/**
	 * Created in initShareUtil; onActivityResult forwards every result to it, so it must exist
	 * before any result arrives.
	 */
	ShareDataUtils shareDataUtils;
	
	public ShareDataUtils getShareDataUtils() {
		return shareDataUtils;
	}

	public void setShareDataUtils(ShareDataUtils shareDataUtils) {
		this.shareDataUtils = shareDataUtils;
	}

	/**
	 * 获取全局Context
	 * @return
	 */
	public static Context getGlobContext() {
		return context;
	}

	public TextView getNumMains() {
		return numMains;
	}

	public void setNumMains(TextView numMains) {
		this.numMains = numMains;
	}

	/**需要显示在主界面的值*/
	TextView numMains;
	
	public KefuUtil getmKefuUtil() {
		return mKefuUtil;
	}

	public void setmKefuUtil(KefuUtil mKefuUtil) {
		this.mKefuUtil = mKefuUtil;
	}

	/**
	 * 获取MainActivity
	 * @return
	 */
	public static MainActivity getInstance() {
		return mInstance;
	}

	/**
	 * 底部标题
	 */
	String[] MAINCHECKNAME = null;

	AQuery aQuery;
	/**
	 * Fragment容器
	 */
	Fragment[] fragments = new Fragment[4];
	/**
	 * Fragment适配器
	 */
	MainFragmentAdapter mianAdapter;

	/**
	 * The receiver tells these actions apart by array index (0 invest, 1 home, 2 home guide, 3
	 * third-page guide), so reordering the array changes behaviour.
	 */
	public static String [] mainActions = {"go to the invest",
		"go to the_home_page","home_guide","threepage_guide"};
	/**
	 * 注册Broadcast
	 */
	BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(mainActions[0])){
				positionButton(Invest_Position);
			}else if (action.equals(mainActions[1])){		//回到首页
				if (mainViewPager.getCurrentItem() != Home_Position)
				{
					positionButton(Home_Position);
				}
			}else if (action.equals(mainActions[2])){
				// A top of 0, also the default when the extra is missing, means there is no
				// anchor, so the guide is asked to reset instead of being drawn.
				int top = intent.getIntExtra("top", 0);
				if (top==0){
					sendBroadcast(new Intent("reset_home_guide"));
				}else{
					int qdleft = intent.getIntExtra("qdleft",0);
					int yyyleft = intent.getIntExtra("yyyleft",0);
					// Shifts the reported top by one fourteenth of the stored layout height plus
					// the status bar height. For example, top 300, height 1400 and status bar 50
					// give 300 + 100 + 50 = 450. Both guide anchors then share this top.
					top = top + BaseApplication.getInstance().getRelayHeight()/14 +
							BaseApplication.getInstance().getStatusBarHeight();
					showHomeGuide(top,qdleft,top,yyyleft);
				}
			}else if (action.equals(mainActions[3])){
				int top = intent.getIntExtra("top", 0);
				if (top==0){
					sendBroadcast(new Intent("reset_threepage_guide"));
				}else{
					top = top + BaseApplication.getInstance().getRelayHeight()/14 +
							BaseApplication.getInstance().getStatusBarHeight();
					showThreePageGuide(top);
				}
			}
		}
	};

	private void unRegisterRecever() {
		unregisterReceiver(receiver);
	}

	/**
	 * Pairs with initData: removes the receiver it registered and cancels the feedback timer, so
	 * no sync messages arrive after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterRecever();
		stopRefreshCallBackMsg();
	}
	
	protected void showThreePageGuide(int top) {
		GuideShowUtil.getInstance().theThreePageGuide(this,top, R.id.threePageGuide);
	}

	/**
	 * 底部状态是否被选择
	 */
	public static boolean[] select = {
		true,true,true,true
	};

	int showHeight = 0;

	/**
	 * Registers KefuUtil's broadcasts while visible; onStop removes them again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getmKefuUtil().registerBroadCast();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		getmKefuUtil().unRegister();
	}
	
	@Override
	public void initData() {
		// Tab titles indexed by position in positionButton, so the array needs at least four
		// entries.
		MAINCHECKNAME = getResources().getStringArray(R.array.MAIN_CHECK_NAME);
		mKefuUtil=KefuUtil.getInstance(this);
		initFragmet();
		getmKefuUtil().login();
		setThreePageScrollXY();
		BaseApplication.getInstance().setRelayHeight(Properties.getElseWindowHeight(this));
		BaseApplication.getInstance().setStatusBarHeight(Properties.getStatusBarHeight(this));
		// Screen width in pixels, converted to dp on the next line and stored both here and in the
		// application. setBottomHeightAndWidth sizes the tabs from this dp value.
		width = ScreenUtils.getScreenWidth(this);
		BaseApplication.getInstance().setWidth(
				width = DensityUtil.px2dip(this, width));
		LogUtils.i("" + width);
		initFeedBackAgent();
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		String device_token = UmengRegistrar.getRegistrationId(this);
		initPushAgent();
		Properties.logDataSuo(true);
		Properties.updateConfig(this);
		LogUtils.i("device_token=" + device_token);
		// Static context read by getGlobContext and by the header click handlers below.
		context = this;
		BaseApplication.getInstance().addActivity(this);
		registerCheckCardCast();
		initShareUtil();
		aQuery = new AQuery(this);

		showHeight = Properties.getElseWindowHeight(this);
		BaseApplication.getInstance().setHeight(showHeight);
		fm = this.getSupportFragmentManager();
		// The adapter is built once over the same fragments array that initFragmet has just
		// filled.
		if (mianAdapter == null)
		{
			mianAdapter = new MainFragmentAdapter(fm,this, fragments);
		}
		getDeviceInfo(this);
		// Starts the periodic feedback sync; onDestroy stops it.
		startTimeRefreshCallBackMsg();
		initSuperTime();
	}

	private void initShareUtil() {
		shareDataUtils = new ShareDataUtils(this);
		shareDataUtils.setShareToWeb(false);
	}

	Timer timer;
	/**
	 * The timer thread posts what 555 here, and the handler runs refreshCallBackMsg through
	 * runOnUiThread. Other codes are ignored.
	 */
	Handler hand = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 555:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshCallBackMsg();
					}
				});	
				break;

			default:
				break;
			}
		};
	};
	
	private void initSuperTime() {
		Properties.getNetWorkTime(this);
	}

	private void initFragmet() {
		fragments[0] = new TheHomePageFragment();
		fragments[1] = new FreeMallFragment();
		fragments[2] = new InvestmentAndFinancingFragment();
		fragments[3] = new PersonalCenterFragment();
	}
	
	/**
	 * Resets both stored scroll offsets to 0 each time initData runs.
	 */
	private void setThreePageScrollXY(){
		PreferenceUtils.setPrefInt(this, "the_threepage_scroll_x", 0);
		PreferenceUtils.setPrefInt(this, "the_threepage_scroll_y", 0);
	}
	
	private void initPushAgent() {
		PushAgent mPushAgent = BaseApplication.getInstance().getmPushAgent();
		mPushAgent.onAppStart();
		mPushAgent.enable();
	}

	public static FeedbackAgent getAgent() {
		return fb;
	}

	/**
	 * Sets up the shared feedback agent. updateUserInfo runs on its own thread, and any exception
	 * during setup is only printed.
	 */
	private void initFeedBackAgent() {
		try {
			fb = new FeedbackAgent(this);
			fb.sync();
			fb.openAudioFeedback();
			fb.openFeedbackPush();
			new Thread(new Runnable() {
				@Override
				public void run() {
					fb.updateUserInfo();
				}
			}).start();
			fb.removeWelcomeInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void refreshCallBackMsg(){
		fb.sync();
	}
	
	/**
	 * Cancels any earlier timer first so that repeated calls leave one running. The task fires
	 * after 10 s and then every 10 s (10*1000 ms), and each tick sends a 555 message to hand.
	 */
	public void startTimeRefreshCallBackMsg(){
		if(timer!=null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message.obtain(hand,555).sendToTarget();
			}
		}, 10*1000, 10*1000);
	}
	
	public void stopRefreshCallBackMsg(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Subscribes the receiver to all four mainActions.
	 */
	public void registerCheckCardCast(){
		IntentFilter filter = new IntentFilter();
		for (int i = 0 ; i < mainActions.length;i ++){
			filter.addAction(mainActions[i]);
		}
		registerReceiver(receiver, filter);
	}

	@Override
	public void initView() {
		mainProject = (LinearLayout) aQuery.id(R.id.mainProject).getView();
		clearCard();
		toCard(mainProject);
		header = getRootHead();
		initHeadClickListener(this);
		setHeadUnderBackground(R.drawable.head_underfine_background,"云帆理财");
		header.setRightTextViewText("登录");
		mainViewPager = (ViewPager) findViewById(R.id.mainViewPager);
		mainViewPager.setOffscreenPageLimit(0);
		setBottomHeightAndWidth();
		mainViewPager.setAdapter(mianAdapter);
		positionButton(Home_Position);
		numMains = aQuery.id(R.id.numMains).getTextView();
	}
	
	LinearLayout mainProject; 
	int width = -1;
	/**
	 * 设置底部信息的宽高
	 */
	private void setBottomHeightAndWidth() {
		// Each tab gets one sixth of the dp width. Its height is that sixth, taken with integer
		// division, divided by a ratio of about 1.517 after Properties.fromDoubleStr formats it.
		// For example, width 360 gives 60 wide and about 39 high. The height is also stored as the
		// bottom margin.
		int position_width = (int) (width / 6f);
		double magrain = 1.5172413793103448;
		int position_height = (int) (width / 6 / (Float
				.parseFloat(Properties.fromDoubleStr(magrain))));
		aQuery.id(R.id.theHomePageRadioButton).width(position_width)
				.height(position_height);
		aQuery.id(R.id.freeMallRadioButton).width(position_width)
				.height(position_height);
		aQuery.id(R.id.investmentAndFinancingRadioButton)
				.width(position_width).height(position_height);
		aQuery.id(R.id.personalCenterRadioButton).width(position_width)
				.height(position_height);
		BaseApplication.getInstance().setMagrainToButtom(position_height);
	}
	
	/**
	 * 登陆或者关于显示我们的按钮
	 * @param position
	 */
	public void setLoginAndMoreButtonShow(int position){
		User user = BaseApplication.getInstance().getLoginUser();
		if (user != null){
			if (position == Home_Position)
			{
				header.setLeftTextViewText("");
				header.setRightImageViewImage(R.drawable.kefu_selector);
				header.setRightTextViewText("");
				header.setRightTwiceTextViewText("");
			} else if (position == Free_Mall_Positon){
				header.setLeftTextViewText("");
				header.setRightImageViewImage(0);
				header.setRightTextViewText("");
				header.setRightTwiceTextViewText("");
			}else if (position == Invest_Position){
				header.setLeftTextViewText("安全保障");
				header.setLeftTextSize(16.0f);
				header.setRightImageViewImage(0);
				header.setRightTextViewText("关于我们");
				header.setRightTextSize(16.0f);
				header.setRightTwiceTextViewText("");
			}else if (position == PersonCenter_Position){
				header.setLeftTextViewText("");
				header.setRightImageViewImage(0);
				header.setRightTextViewText("");
				header.setRightTwiceTextViewText("更多");
			}
		}else{
			if (position == Home_Position)
			{
				header.setLeftTextViewText("");
				header.setRightImageViewImage(R.drawable.kefu_selector);
				header.setRightTextViewText("");
				header.setRightTwiceTextViewText("");
			} else if (position == Free_Mall_Positon){
				header.setLeftTextViewText("");
				header.setRightImageViewImage(0);
				header.setRightTextViewText("");
				header.setRightTwiceTextViewText("");
			}else if (position == Invest_Position){
				header.setLeftTextViewText("");
				header.setLeftTextViewText("安全保障");
				header.setLeftTextSize(16.0f);
				header.setRightImageViewImage(0);
				header.setRightTextViewText("关于我们");
				header.setRightTextSize(16.0f);
				header.setRightTwiceTextViewText("");
			}else if (position == PersonCenter_Position){
				header.setLeftTextViewText("");
				header.setRightImageViewImage(0);
				header.setRightTextViewText("");
				header.setRightTwiceTextViewText("更多");
			}
		}
	}

	DialogUtils dialogUtils;
	View view;
	TextView title;
	TextView content;
	Button btnYes;
	Button btnNo;
	public void BackLogin()
	{
		mainViewPager.setCurrentItem(Invest_Position);
		if (dialogUtils != null)
		{
			dialogUtils.DismissDialog();
			dialogUtils = null;
		}
		view = LayoutInflater.from(this).inflate(R.layout.dialog_button, null);

		title = (TextView) view.findViewById(R.id.dialog_show_title);
		content = (TextView) view.findViewById(R.id.dialog_show_content);
		btnYes = (Button) view.findViewById(R.id.dialog_btn_yes);
		btnNo = (Button) view.findViewById(R.id.dialog_btn_no);
		int[] wh = Properties.getDisplay(MainActivity.this);
		dialogUtils = new DialogUtils(this, view, wh[0] / 5 * 4, wh[1] / 4);
		title.setText(getResources().getString(R.string.afterLoginDoString));
		content.setText(getResources().getString(R.string.afterLoginDoExitString));
		btnYes.setText(getResources().getString(R.string.sure));
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, LoginAc.class);
				startActivity(intent);
				dialogUtils.DismissDialog();
			}
		});
		btnNo.setText(getResources().getString(R.string.cancel));
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtils.DismissDialog();
			}
		});
		dialogUtils.showdialog();
	}

	/**
	 * 底部LinearLayout的image和text
	 */
	List<ImageView> images = new ArrayList<ImageView>();
	List<TextView> texts = new ArrayList<TextView>();
	Map<String,PositionInterface> maps = new HashMap<String,PositionInterface>();
	/**
	 * 清空底部image和text的内容
	 */
	public void clearCard(){
		images.clear();
		texts.clear();
	}
	/**
	 * 将底部选项卡内部的component读入
	 * @param group
	 */
	public void toCard(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof ImageView) {
				images.add((ImageView) v);
			} else if (v instanceof TextView) {
				if (v.getParent() instanceof RelativeLayout){
				}else{
					texts.add((TextView) v);
				}
			} else if (v instanceof ViewGroup) {
				toCard((ViewGroup) v);
			}
		}
	}

	/** 
	 * 设置哪个标签被点击
	 * @param position
	 */
	public void setTure(int position) {
		for (int i = 0; i < images.size(); i++) {
			ImageView itemImg = images.get(i);
			TextView itemTextv = texts.get(i);
			if (i == position) {
				itemImg.setEnabled(true);
				itemTextv.setEnabled(true);
				select[i] = true;
			} else {
				select[i] = false;
				itemImg.setEnabled(false);
				itemTextv.setEnabled(false);
			}
		}
	}

	/**
	 * 标记哪个被选中，并且显示第几个界面
	 * @param position
	 */
	public void positionButton(int position) {
		card_position = position;
		changeRedPosition(position, MAINCHECKNAME[position]);
		sendInterfacePostion(position);
	}
	
	private void changeRedPosition(int position,String string){
		// The personal center without a logged-in user shows the login dialog instead. BackLogin
		// moves the pager to invest, and if the page changes, the page listener from initEvent
		// re-enters positionButton for invest.
		if (BaseApplication.getInstance().getLoginUser() == null
				&& position == PersonCenter_Position) {
			BackLogin();
			card_position = Invest_Position;
		} else {
			setLoginAndMoreButtonShow(position);
			setTure(position);
			mainViewPager.setCurrentItem(position);
			header.setCenterTextViewText(string);
		}
	}
	
	/**
	 * 
	 * 发送接口记录底部点击的位置
	 * @param position
	 */
	private void sendInterfacePostion(int position) {
		// Listeners are told only while at least one of the two guide preferences is not "already"
		// (the default is "zero"). Once both guides are marked "already", tab changes stop
		// reaching them.
		if (maps.size() != 0 && (
				!PreferenceUtils.getPrefString(this, "home_guide", "zero").equals("already")
				||
				!PreferenceUtils.getPrefString(this, "threepage_guide", "zero").equals("already")))
		{
			Set<String> kSet = maps.keySet();
			Iterator<String> iterator =  kSet.iterator();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				PositionInterface itemPositionInterface  = maps.get(key);
				itemPositionInterface.position(position);
			}
		}
	}

	@Override
	protected void onResume() {
		// Redraws the header for the current tab, for example after returning from LoginAc.
		super.onResume();
		setLoginAndMoreButtonShow(card_position);
	}

	@Override
	public void initEvent() {
		// Swipes and taps on the four tab layouts both end in positionButton, so the header and
		// tab state stay in step with the page.
		mainViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						positionButton(position);
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}
					@Override
					public void onPageScrollStateChanged(int state) {}
		});
		aQuery.id(R.id.theHomePageRadioButtonLay).clicked(this);
		aQuery.id(R.id.freeMallRadioButtonLay).clicked(this);
		aQuery.id(R.id.investmentAndFinancingRadioButtonLay).clicked(this);
		aQuery.id(R.id.personalCenterRadioButtonLay).clicked(this);
	}
	
	@Override
	protected void initEndData() {
		// Login runs first. initThreeSize needs numMains, which initView assigned.
		login();
		initThreeSize();
	}

	/**
	 * 获取设备信息
	 *
	 * @param context
	 * @return
	 */
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void leftTextClick() {
		Intent intent = new Intent(context, SecurityAc.class);
		intent.putExtra("INTENT_FROM", 1);
		startActivity(intent);
	}

	@Override
	public void rightTextClick() {
		Intent intent = new Intent(context, SecurityAc.class);
		intent.putExtra("INTENT_FROM", 0);
		startActivity(intent);
	}

	@Override
	public void leftImageViewClick() {

	}

	@Override
	public void rightImageViewClick() {
		if (Properties.isdo(this)) {
			getmKefuUtil().startKefu();
		}
	}

	@Override
	public void centerTextClick() {

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.theHomePageRadioButtonLay:
			positionButton(Home_Position);
			break;
		case R.id.freeMallRadioButtonLay:
			positionButton(Free_Mall_Positon);
			break;
		case R.id.investmentAndFinancingRadioButtonLay:
			positionButton(Invest_Position);
			break;
		case R.id.personalCenterRadioButtonLay:
			positionButton(PersonCenter_Position);
			break;
		}
	}

	@Override
	public void rightTwiceTextClick() {
		startAc(MoreAc.class);
	}

	@Override
	public Object onCreateView() {
		mInstance = this;
		 return R.layout.activity_main;
	}

	@Override
	public Object initHeadBar() {
		return R.id.header;
	}
	
	public void pressBackButtonTwice(){
		// The first press shows a toast and records the time; a second press within 2000 ms
		// finishes every activity. With presses at 10000 and 11500, the gap of 1500 exits; with
		// 10000 and 12500, the gap of 2500 shows the toast again. endMils starts at 0, so the
		// first press always warns.
		long nowMils = System.currentTimeMillis();
        if(nowMils - endMils > 2000) {
        	ToastUtils.simpleToast(getResources().getString(R.string.finishString));
        	endMils = nowMils;
		} else {
			BaseApplication.getInstance().finishAllActivity();
		}
	}
	@Override
	public void onBackPressed() {
		pressBackButtonTwice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Share callbacks get the result before the superclass handles it.
		shareDataUtils.shareOnActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 显示行为引导
	 * @param qdTop 签到距离顶部高度
	 * @param qdLeft 签到距离左边距离
	 * @param yyyTop 预约提现距离顶部高度
	 * @param yyyLeft 预约距离左边高度
	 */
	public void showHomeGuide(int qdTop, int qdLeft, int yyyTop, int yyyLeft) {
		// Both anchors are in pixels; the receiver has already offset the top by the header and
		// status bar.
		GuideShowUtil.getInstance().theHomePageGuide(this, qdTop, qdLeft, yyyTop, yyyLeft,
				R.id.guideHome,
				R.id.guideHomeSercice);
	}

	/**
	 * Keyed by class name, so each key holds one listener and a later registration replaces the
	 * earlier one.
	 */
	public void setOnPositionListener(String className,PositionInterface positionInterface){
		if (maps.containsKey(className)){
			maps.remove(className);
			maps.put(className, positionInterface);
		}else{
			maps.put(className, positionInterface);
		}
	}
	
	public interface PositionInterface {
		public void position(int position);
	}
	
	/**
	 * Resets the total to 0 and shows the badge, then starts two async requests. Each adds its
	 * count to sizeNum when it returns, so the order in which they arrive does not matter.
	 */
	private void initThreeSize() {
		getNumMains().setVisibility(View.VISIBLE);
		sizeNum = 0;
		getProjectListUpdateUi(1, 1000, "desc", "", "");
		getConspontionKind();
	}
	
	private void getProjectListUpdateUi(int pageNumber, int pageSize, String rate, String period,
			String full) {
		ProjectListTask task = new ProjectListTask(pageNumber, pageSize, rate, period , full);
		task.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {
			}

			@Override
			public void res(String json, boolean resBoolean) {
			}

			@Override 
			public void resFailed(int error_id, String msg, boolean result) {
			}

			// Parses "rows" into Project objects with Gson. An empty array leaves the counts
			// untouched.
			@Override
			public void reSuccess(JSONObject result) {
				JSONArray array = result.optJSONArray("rows");
				if (array.length() != 0) {

					List<Project> mproject_list = null;
					Gson gson = new Gson();
					mproject_list = gson.fromJson("" + array,
							new TypeToken<List<Project>>() {
							}.getType());
					updateFirstUi(mproject_list);
				}
			}

			@Override
			public void resToNetFailed() {
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}
	
	int sizeNum = 0;
	/**
	 * Counts projects that are not fully invested (cast/amount != 1) and whose tender end
	 * Properties.isExpiredTime reports as expired. With amount 100000, a cast of 40000 (0.4) is
	 * checked and a cast of 100000 (1.0) is skipped.
	 */
	protected void updateFirstUi(List<Project> mproject_list) {
		// 设置正在招标的数量
		int uodateNUm = 0;
		for (Project project : mproject_list) {
			double money = project.getProjectAmount();
			double castMoney = project.getCastAmount();
			if (project.getPeriodType() == 0) {

			} else if (project.getPeriodType() == 1) {

			}
			if (castMoney > 0 && money > 0) {
				double percent = castMoney / money * 100;
				percent = Double.parseDouble(Properties.fromDoubleStr(percent));
			}

			if (castMoney / money != 1) {
				boolean expired = Properties.isExpiredTime(project.getTenderEnd());
				if (expired) {
					uodateNUm ++;
				}
			}
		}
		// Kept separately so setSizeToMainNum can tell this count apart from the consumption-kind
		// count.
		wangluojiedaiNum = uodateNUm;
		sizeNum += wangluojiedaiNum;
		getNumMains().setText(sizeNum + "");
	}

	private void getConspontionKind() {
		GetDataManger.getConspontionKinds(new GetDataSuccessListener() {
			@Override
			public void successful(JSONObject jsonObject) {
				LogUtils.d("消费贷类型数据"+jsonObject);
				doConspontionKindsData(jsonObject);
			}

			@Override
			public void fail(String msg) {
			}
		});
	}

	protected void doConspontionKindsData(JSONObject jsonObject) {
		// Each element of "rows" counts as one kind; an empty array adds nothing.
		JSONArray conspontionsKindsArray = jsonObject.optJSONArray("rows");
		if (conspontionsKindsArray.length() != 0) {
			List<Conspontion> itemConspontions = null;
			Gson gson = new Gson();
			itemConspontions = gson.fromJson("" + conspontionsKindsArray,
					new TypeToken<List<Conspontion>>() {
					}.getType());
			updateControl(itemConspontions);
		}
	}
	
	int xiaofeidaiNum = 0;
	int wangluojiedaiNum = 0;
	
	public int getSizeNum() {
		return sizeNum;
	}

	public void setSizeNum(int sizeNum) {
		this.sizeNum = sizeNum;
	}

	public int getXiaofeidaiNum() {
		return xiaofeidaiNum;
	}

	public void setXiaofeidaiNum(int xiaofeidaiNum) {
		this.xiaofeidaiNum = xiaofeidaiNum;
	}

	public int getWangluojiedaiNum() {
		return wangluojiedaiNum;
	}

	public void setWangluojiedaiNum(int wangluojiedaiNum) {
		this.wangluojiedaiNum = wangluojiedaiNum;
	}

	/**
	 * Removes one count from the badge total. num is matched first against xiaofeidaiNum and then
	 * against wangluojiedaiNum, and the first match is zeroed. With 3 + 2 = 5 and num 2,
	 * wangluojiedaiNum becomes 0 and the badge shows 3. A total of zero or less hides the badge,
	 * and the total drops even when num matches neither count.
	 */
	public void setSizeToMainNum(int num){
		if(num == xiaofeidaiNum) {
			xiaofeidaiNum = 0;
		} else if (num == wangluojiedaiNum) {
			wangluojiedaiNum = 0;
		}
		int nowSize = sizeNum - num;
		sizeNum = nowSize;
		if (nowSize <= 0) {
			getNumMains().setVisibility(View.GONE);
		} else {
			getNumMains().setText(nowSize + "");
		}
	}

	private void updateControl(List<Conspontion> itemConspontions) {
		// The number of kinds returned is this count, added to the running total.
		xiaofeidaiNum = itemConspontions.size();
		sizeNum += xiaofeidaiNum;
		getNumMains().setText(sizeNum + "");
		
	}
	
	/**
	 * Silent login from preferences: the account comes from "account" and the password from a key
	 * equal to the account name. It returns early if either value is empty, and the request runs
	 * on TaskManger.
	 */
	public void login() {
		final String account = "" + PreferenceUtils.getPrefString(this, "account", "");
		if (account == null || account.equals("") ) {
			return;
		}
		final String passwd = "" + PreferenceUtils.getPrefString(this,
				account, "");
		if(passwd==null || passwd.equals("")){
			return;
		}
		LoginTask loginTask = new LoginTask(account, passwd, Properties.getIPAndRemark(this,"ip"));
		loginTask.setOnDataListener(new DataInterface() {
			@Override
			public void res(String json, boolean resBoolean) {
				if(resBoolean) {
					try {
						JSONObject object = new JSONObject(json);
						// resultStatus 0 saves the credentials and applies the user; any other
						// status shows the server's msg.
						if (object.optInt("resultStatus") == 0) {
							savaAccountAndpasswd(account, passwd);
							loginResult(object);
						} else {
							ToastUtils.simpleToast(object.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					ToastUtils.simpleToast("数据错误");
				}
			}

			
			@Override
			public void startIn() {
			}
 
			@Override
			public void resFailed(int error_id, String msg,boolean reference) {
			}

			@Override
			public void reSuccess(JSONObject result) {

			}

			@Override
			public void resToNetFailed() {
			}
		});
		TaskManger.getInstance().putAsyncTask(loginTask);
	}
	/**
	 * Stores the password under a key equal to the account name, the layout that login reads back.
	 */
	public void savaAccountAndpasswd(String account, String passwd) {
		PreferenceUtils.setPrefString(this.getApplicationContext(), "account", account);
		PreferenceUtils.setPrefString(this.getApplicationContext(), account, passwd);
	}

	public void loginResult(JSONObject object) {
		Gson gson = new Gson();
		// The user object comes from optional.info. positionButton(card_position) then redraws the
		// header and tab now that a user is set, so a user sent to invest stays on invest.
		JSONObject userDetailObject = object.optJSONObject("optional").optJSONObject("info");
		User user = gson.fromJson(userDetailObject + "", User.class);
		BaseApplication.getInstance().setUser(user);
		positionButton(card_position);
	}

}

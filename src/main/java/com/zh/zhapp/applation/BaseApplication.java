/*
 * Holds process-wide state for the app: a static instance reference, screen measurements, the
 * logged-in user, shared audio and AQuery helpers, push objects and a list of open activities.
 * onCreate stores the instance first. It then registers a connectivity receiver, gets the audio
 * and push singletons, installs the crash handler when the config allows, and builds the AQuery
 * helper. Other code reaches this state through getInstance, which gives null until onCreate has
 * run. The receiver forwards network changes to at most one listener set through setNetStatus, and
 * finishAllActivity closes every tracked activity and then ends the process.
 */
package com.zh.zhapp.applation;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.zh.zhapp.activitys.UserFeedBackAc;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.network.ZhAppConfig;
import com.zh.zhapp.utils.CrashHandler;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.RingAudio;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

	public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String USER_PRESENT = "android.intent.action.USER_PRESENT";
	/**
	 * Same action string as CONNECTIVITY_CHANGE; IntentFilter.addAction is called with both, so the
	 * action is added twice.
	 */
	public static final String CONNECTIVITY_CHANGE_AGAIN = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * Assigned in onCreate and null before it, so static callers get null if they run before the
	 * application object is created.
	 */
	public static BaseApplication mInstance = null;

	/**
	 * height, width, relayHeight, statusBarHeight and magrainToButtom are plain storage slots with
	 * no computation here; each stays 0 until a caller sets it.
	 */
	public int height = 0;

	int width = 0;

	/**
	 * The login user is held only in memory; it is null until setUser is called, and getLoginUser
	 * returns it unchanged.
	 */
	public User user;

	public int relayHeight = 0;

	public int statusBarHeight = 0;

	public int magrainToButtom;

	public int getMagrainToButtom() {
		return magrainToButtom;
	}

	public void setMagrainToButtom(int magrainToButtom) {
		this.magrainToButtom = magrainToButtom;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public User getLoginUser() {
		return user;
	}

	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
	}

	public int getRelayHeight() {
		return relayHeight;
	}

	public void setRelayHeight(int relayHeight) {
		this.relayHeight = relayHeight;
	}

	public void setUser(User user) {
		this.user = user;
	}

	RingAudio ringAudio = null;

	public RingAudio getRingAudio() {
		return ringAudio;
	}

	public void setRingAudio(RingAudio ringAudio) {
		this.ringAudio = ringAudio;
	}

	AQuery appQuery = null;

	public AQuery getAppQuery() {
		return appQuery;
	}

	public void setAppQuery(AQuery appQuery) {
		this.appQuery = appQuery;
	}

	/**
	 * Both paths return mInstance's current value: the instance once onCreate has run, otherwise
	 * null.
	 */
	public static BaseApplication getInstance() {

		if (mInstance != null)
			return mInstance;

		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		// Set before the other init steps, so any code they trigger can already reach getInstance.
		mInstance = this;

		this.registerNetCast();

		ringAudio = RingAudio.getInstance(this);

		initFeedBackPush();

		initCrashHandler();
		
		initAppQUery();

	}

	private void initCrashHandler() {
		if (ZhAppConfig.isException()) {
			CrashHandler.getInstance().init(this);
		}
	}
	
	private void initAppQUery(){
		appQuery = new AQuery(this);
	}

	FeedbackPush mFeedbackPush;

	public FeedbackPush getmFeedbackPush() {
		return mFeedbackPush;
	}

	public void setmFeedbackPush(FeedbackPush mFeedbackPush) {
		this.mFeedbackPush = mFeedbackPush;
	}

	PushAgent mPushAgent;

	public PushAgent getmPushAgent() {
		return mPushAgent;
	}

	public void setmPushAgent(PushAgent mPushAgent) {
		this.mPushAgent = mPushAgent;
	}

	/**
	 * Fills mFeedbackPush and mPushAgent from their library singletons; until onCreate reaches
	 * this step, both getters return null.
	 */
	private void initFeedBackPush() {

		mFeedbackPush = FeedbackPush.getInstance(this);
		mFeedbackPush.init(UserFeedBackAc.class, true);

		mPushAgent = PushAgent.getInstance(this);

	}

	/**
	 * Activities are added as they start and removed when they are destroyed (BaseActivity.onDestroy).
	 */
	List<Activity> activities = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes each tracked activity and skips null entries. It then clears push config through
	 * Properties, starts a cache trim and kills the current process, so control does not come back
	 * to the caller.
	 */
	public void finishAllActivity() {

		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}

		Properties.killYoumengConfig(this);

		// AQuery trims its file cache in the background when it is above 3,000,000 bytes, down to
		// 2,000,000 bytes.
		AQUtility.cleanCacheAsync(this, 3000000, 2000000);

		// Killing by its own pid ends the whole process, including the registered receiver and any
		// background work.
		int pid = android.os.Process.myPid();
		if (pid != 0) {
			android.os.Process.killProcess(pid);
		}
	}

	/**
	 * Single listener slot: setNetStatus replaces any previous listener, and passing null makes
	 * the receiver skip all notifications.
	 */
	InternetConnectionStatus internetConnectionStatus;

	public void setNetStatus(InternetConnectionStatus internetConnectionStatus) {
		this.internetConnectionStatus = internetConnectionStatus;
	}

	/**
	 * Calls the listener once per broadcast: netConnect when wifi or mobile is connected,
	 * netDisConnnet when neither is.
	 */
	BroadcastReceiver internetBroadCast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (internetConnectionStatus != null) {
				// Wifi is checked first, and mobile only when wifi is not connected.
				if (Properties.wifiConnectFlag(getApplicationContext())) {
					internetConnectionStatus.netConnect();
				} else if (Properties.mobileNetConnectFlag(getApplicationContext())) {
					internetConnectionStatus.netConnect();
				} else {
					internetConnectionStatus.netDisConnnet();
				}
			}
		}

	};

	public void registerNetCast() {

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(CONNECTIVITY_CHANGE);
		// USER_PRESENT is in the same filter, so unlocking the device also makes the receiver
		// re-check the connection and notify the listener.
		intentFilter.addAction(USER_PRESENT);
		intentFilter.addAction(CONNECTIVITY_CHANGE_AGAIN);

		registerReceiver(internetBroadCast, intentFilter);
	}
}

/*
 * Static helpers for an Android app's screens: sizing list, grid, header and status-bar views;
 * formatting dates, amounts, counts and percentage text; checking connectivity; forwarding
 * lifecycle events to MobclickAgent; handling the soft keyboard; and keeping a per-user sign-in
 * streak. The streak methods share the static field days and three preference key suffixes, which
 * qdKey prefixes with the logged-in user's mobile before PreferenceUtils reads or writes them.
 * getNetWorkTime runs on its own thread and stores the "is_do" flag that isdo reads later, so isdo
 * sees its default of true until that thread has written. setTitleBar calls
 * setCJHeaderLayoutHeight before it changes any window flags.
 */
package com.zh.zhapp.utils;

import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.MViewPageScroller;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Properties {
	/**
	 * Written by setQdDays with the day gap since the stored start; one static value shared by
	 * every user and caller.
	 */
	static int days = 0;
	/**
	 * Key suffixes for the sign-in records; every read and write in this class passes them through
	 * qdKey first.
	 */
	static String storyLongStr = "qdStoryLong";// 最长连续签到
	static String daysStr = "qdDay";
	static String storyStr = "qdStroyDay";

	/**
	 * 
	 * 方法说明：签到记录的键，每次按当前登录用户的手机号取
	 */
	static String qdKey(String key) {
		// With nobody logged in the bare suffix is the key, so all anonymous sign-ins share one
		// record; with a user the key is their mobile followed by the suffix, keeping each user's
		// counts apart.
		return (null == BaseApplication.getInstance().getLoginUser()) ? key
				: BaseApplication.getInstance().getLoginUser().getMobile() + key;
	}

	public static String custom_service_phone = "400-000-0000";

	long storyLong = 0l;

	/**
	 * Toggles an EditText between hidden and visible text: a URI-text or password-text field
	 * becomes plain text, and a plain-text field becomes password text. Any other input type, such
	 * as a number field, is left unchanged.
	 */
	public static void setPasswdRecverAndShow(final EditText editText) {
		int inputType = editText.getInputType();
		System.out.println("==" + inputType);
		if (inputType == (InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT)
				|| inputType == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			// Changing the input type moves the caret, so it is put back at the end of the current
			// text.
			editText.setSelection(("" + editText.getText()).length());
		} else if (inputType == InputType.TYPE_CLASS_TEXT) {
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			editText.setSelection(("" + editText.getText()).length());
		}
	}

	/**
	 * 
	 * textView 的线条样式：中间线、下划线
	 */
	public static enum TEXTVIEWWHERE {
		CENTER, DOWN
	}

	/**
	 * 
	 * 方法说明：用于设置textView的样式，如下划线，中间线
	 */
	public static void setLineShow(TextView view, TEXTVIEWWHERE textViewWhere) {
		// setFlags replaces the paint's whole flag set rather than adding to it, so calling DOWN
		// after CENTER leaves only the underline.
		switch (textViewWhere) {
		case DOWN:
			view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			break;
		case CENTER:
			view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	/**
	 * 
	 * 方法说明：用于对密码进行base64编码
	 */
	public static String getPasswdForBase64(String passwdStr) {
		// getBytes uses the platform default charset, so non-ASCII input encodes according to it;
		// for example "abc" yields "YWJj".
		BASE64Encoder base = new BASE64Encoder();
		return base.encode(passwdStr.getBytes());
	}

	/**
	 * Returns the height of the window's visible frame below the status bar: with a frame bottom
	 * of 1920 and a top of 72, the result is 1848.
	 */
	public static int getElseWindowHeight(Activity activity) {
		Rect r = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(r);
		// The visible frame's top edge sits just below the status bar, so its value is used as the
		// bar's height.
		int statusBarHeight = r.top;
		int nowHeight = r.bottom;
		View contentView = activity.getWindow().findViewById(
				Window.ID_ANDROID_CONTENT);
		@SuppressWarnings("unused")
		int contentTop = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// statusBarHeight是系统状态栏的高度
		@SuppressWarnings("unused")
		int titleBarHeight = contentTop - statusBarHeight;
		nowHeight = nowHeight - statusBarHeight;
		return nowHeight;
	}

	/**
	 * 
	 * 方法说明：设置控件的高
	 */
	public static void setViewHeight(View view, int height) {
		// Replaces the view's layout params with LinearLayout params (width MATCH_PARENT, the
		// given height in pixels), so the view's parent should be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 
	 * 方法说明：获取ip、mac地址 、手机型号
	 */
	public static String getIPAndRemark(Context context, String type) {
		// 获取ip地址
		// type==“ip”
		// 获取手机型号
		// type==“name”
		// 获取手机WifiMac地址
		// type==“mac”
		String ipMacAddress = "";
		// type selects the result: "ip" gives the dotted WiFi address, "mac" the WiFi MAC and
		// "name" the device model; any other type returns "". Even "name" needs a WiFi manager and
		// connection info, otherwise the no-WiFi text comes back. Exceptions, including a null
		// type, are printed and whatever was set so far is returned.
		try {
			WifiManager mWifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (mWifiManager == null)
				ipMacAddress = "没有wifi模块";
			else {
				WifiInfo info = mWifiManager.getConnectionInfo();
				if (null == info) {
					ipMacAddress = "没有wifi模块";
				} else {
					int this_ip = info.getIpAddress();
					// 获取本地ip地址
					if (type.equals("ip")) {
						if ((this_ip + "").length() > 0) {
							int[] ip_int = { this_ip & 0xff, this_ip >> 8 & 0xff,
									this_ip >> 16 & 0xff, this_ip >> 24 & 0xff };
							String ip = ip_int[0] + "." + ip_int[1] + "."
									+ ip_int[2] + "." + ip_int[3];
							ipMacAddress = ip;
							System.out.println("ip===" + ip);
							System.out.println("本地ip地址为：===" + ip
									+ "\n本地物理地址===" + ip);
						}
					} else if (type.equals("mac")) {
						ipMacAddress = info.getMacAddress();
					} else if (type.equals("name")) {
						ipMacAddress = android.os.Build.MODEL;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ipMacAddress;
	}

	/**
	 * 
	 * 方法说明：获取屏幕的高宽
	 */
	public static int[] getDisplay(Context context) {
		// Returns {width, height} of the default display in raw pixels; setViewPagerPosition reads
		// index 0 as the screen width.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		int gg[] = { screenWidth, screenHeight };
		return gg;
	}

	/**
	 * 
	 * 方法说明：设置gridview的高
	 * 
	 * @param col 列数
	 */
	@SuppressLint("NewApi")
	public static void setGridViewHeight(GridView listView, boolean is,
			int col) {
		// An absent or empty adapter leaves the height as it is. col must be above zero, because
		// the remainder checks below divide by it.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() < 1) {
			return;
		}
		int totalHeight = 0;
		int horizontalSpacing = 0;
		int len = listAdapter.getCount();
		// When the count is not a multiple of col, one item fewer is measured: 7 items in 3
		// columns measure only 6.
		if (len > 1 && len % col != 0) {
			len = len - 1;
		}
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem != null) {
				// measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height,
				// unconstrained by the grid.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
				// Grid spacing is added once for each measured item, not once per row.
				horizontalSpacing = horizontalSpacing
						+ listView.getHorizontalSpacing();
			}
		}
		System.out.println("totalHeight:" + totalHeight);

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example with 6 items 100 px tall, 3 columns and spacing 8: 600/3 + 0 + 48 + 6*10 = 308.
		// With 7 items, 6 are measured, and the height gains an extra average item of 600/6 = 100,
		// giving 408. When is is false, the height is simply the sum of the measured heights.
		if (is) {
			if (listAdapter.getCount() % col == 0) {
				params.height = totalHeight / col
						+ totalHeight
						% col
						+ horizontalSpacing
						+ len

						* 10;
			} else {
				params.height = totalHeight / col
						+ totalHeight
						% col
						+ totalHeight
						/ len
						+ horizontalSpacing
						+ len

						* 10;

			}
		} else {
			params.height = totalHeight;
		}
		listView.setLayoutParams(params);
	}

	/**
	 * 
	 * 方法说明：设置listview的高度
	 */
	public static int setListViewHeight(ListView listView, boolean is) {
		// Sets and returns the list height as the sum of the item heights plus dividers: count+1
		// dividers when is is true, count-1 otherwise. With 4 items of 50 px and a 2 px divider
		// that is 210 or 206. An empty or absent adapter returns 0 and leaves the height
		// unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() < 1) {
			return 0;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem != null) {
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		System.out.println("totalHeight:" + totalHeight);

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (is) {

			params.height = totalHeight

			+ listView.getDividerHeight()
					* (listAdapter.getCount() + 1);
			listView.setLayoutParams(params);
			return totalHeight

			+ listView.getDividerHeight()
					* (listAdapter.getCount() + 1);
		} else {
			params.height = totalHeight

			+ listView.getDividerHeight()
					* (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
			return totalHeight

			+ listView.getDividerHeight()
					* (listAdapter.getCount() - 1);
		}
	}

	/**
	 * 
	 * 方法说明：获取当前时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNowTime() {
		// A fresh formatter is built on each call, so no formatter instance is shared between
		// threads; the device's default time zone and locale apply.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日--HH:mm:ss");
		return formatter.format(new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getNowTimeAll() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date());
	}

	// yyyy-MM-dd HH:mm
	@SuppressLint("SimpleDateFormat")
	public static String getNowTimeNoSecond() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(new Date());
	}

	/**
	 * 
	 * 方法说明：获取当前时间无秒
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNowTimeNoHourAndMinAndSec() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日--HH:mm");
		return formatter.format(new Date());
	}

	/**
	 * 
	 * 方法说明：判断结束时间是否还未到，未到返回true
	 */
	public static boolean isExpiredTime(String endTime) {
		// Returns true only while endTime, in "yyyy-MM-dd HH:mm:ss", is still in the future. An
		// unparsable string leaves the end time at 0, so it counts as already passed and the
		// method returns false.
		boolean flag = true;
		long longTime = System.currentTimeMillis();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date endTimeDate = null;
		long endLongTime = 0;
		try {
			endTimeDate = simpleDateFormat.parse(endTime);
			endLongTime = endTimeDate.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		boolean a = endLongTime - longTime > 0;
		LogUtils.e("时间戳：" + a);
		flag = (endLongTime - longTime > 0);
		return flag;
	}

	/**
	 * 
	 * 方法说明：判断wifi是否已连接
	 */
	public static boolean wifiConnectFlag(Context context) {

		// getNetworkInfo can return null on devices without that network type, which counts as not
		// connected.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return null != info && info.isConnected();
	}

	/**
	 * 
	 * 方法说明：判断移动网络是否已连接
	 */
	public static boolean mobileNetConnectFlag(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (null == info) {
			return false;
		} else {
			return info.isConnected();
		}

	}

	/**
	 * 
	 * 方法说明：时间挫转时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timestmapToTime(long time) {
		// time is in seconds and is multiplied by 1000 as a long, so 90 becomes 90000 ms after the
		// epoch, formatted in the device's time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(time * 1000l));
	}

	@SuppressLint("SimpleDateFormat")
	public static String voucherTimestmapToTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		return sdf.format(new Date(time * 1000l));
	}

	/**
	 * 
	 * 方法说明：月日字符串
	 */
	@SuppressLint("SimpleDateFormat")
	public static String voucherTimestmapToTimeMonthAndDay(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		return sdf.format(new Date(time * 1000l));
	}

	/**
	 * 下面是2个判断是否包含特殊字符串. 如果包含返回false, 不包含返回true
	 */
	public static boolean strFlag(String inputStr) {
		// Returns false as soon as any character from the class appears anywhere: digits, ASCII
		// punctuation or full-width punctuation. "abc" and "a-b" pass because the ASCII hyphen is
		// not in the class, while "ab1" fails.
		String regEx = "[1234567890`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(inputStr);
		return !m.find();
	}

	public static boolean addressStrFlag(String inputStr) {
		// Same character class as strFlag but without digits, so addresses such as "Room 3" pass.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(inputStr);
		return !m.find();
	}

	/**
	 * These public patterns match the literals inside strFlag and addressStrFlag, which do not
	 * read them, so any edit to one needs the same edit to the other.
	 */
	public static final String addressRegEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
	public static final String regEx = "[1234567890`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

	/**
	 * 小数保留两位
	 */
	public static String fromDoubleStr(double mathCount) {
		// Always at least one integer digit and exactly two decimals, with no grouping and
		// half-even rounding: 3.14159 gives "3.14", 0.5 gives "0.50" and 2.125 gives "2.12". The
		// decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("#####0.00");
		return "" + df.format(mathCount);
	}

	/**
	 * 小数保留一位
	 */
	public static String fromDoubleStrOne(double mathCount) {
		DecimalFormat df = new DecimalFormat("#####0.0");
		return "" + df.format(mathCount);
	}

	/**
	 * 
	 * 方法说明：拨打电话
	 */
	public static void callPhoneNumber(String phone_number) {
		// ACTION_CALL places the call at once instead of opening the dialer, so the app must hold
		// the CALL_PHONE permission.
		Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + phone_number));
		MainActivity.getGlobContext().startActivity(
				phoneIntent);
	}

	/**
	 * 
	 * 方法说明：数字转成万
	 */
	public static String toWanNumber(long allCount) {
		// For 5 to 8 digits the last four are dropped and 万 is appended, plus "+" if any dropped
		// digit was non-zero: 12345 gives "1万+" and 20000 gives "2万". For 9 or more digits the
		// last eight are dropped and 亿 is used: 123456789 gives "1亿+". Four or fewer digits come
		// back unchanged. A minus sign counts as a digit here, so -12345 gives "-1万+".
		String allCountStr = allCount + "";
		if (allCountStr.length() > 4 && allCountStr.length() < 9) {
			String heStr = allCountStr.substring(allCountStr.length() - 4, allCountStr.length());
			try {
				int i = Integer.parseInt(heStr);
				if (i > 0) {
					allCountStr = allCountStr.substring(0, allCountStr.length() - 4) + "万+";
				} else {
					allCountStr = allCountStr.substring(0, allCountStr.length() - 4) + "万";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (allCountStr.length() > 8) {
			String hestr = allCountStr.substring(allCountStr.length() - 8, allCountStr.length());
			int i = Integer.parseInt(hestr);
			if (i > 0) {
				allCountStr = allCountStr.substring(0, allCountStr.length() - 8) + "亿+";
			} else {
				allCountStr = allCountStr.substring(0, allCountStr.length() - 8) + "亿";
			}
		}
		return allCountStr;
	}

	/**
	 * 
	 * 方法说明：设置签到天数
	 */
	public static int setQdDays(Context context, long endLong) {
		// Each call adds one to the total sign-in count, even when two calls fall on the same day.
		// With no stored start time the streak rises by one. Otherwise a calendar gap above one
		// day resets the streak to 0 and returns 0, and a gap of 0 or 1 raises it: a streak of 4
		// with a gap of 1 returns 5, while a gap of 3 returns 0. endLong is in milliseconds.
		int onelong = 0;
		long startLong = PreferenceUtils.getPrefLong(context, qdKey(storyLongStr), -1);
		Date endDate = new Date(endLong);
		int storyCount = PreferenceUtils.getPrefInt(context, qdKey(storyStr), 0);
		PreferenceUtils.setPrefInt(context, qdKey(storyStr), storyCount + 1);
		if (startLong == -1) {
			int daysCount = PreferenceUtils.getPrefInt(context, qdKey(daysStr), 0);
			PreferenceUtils.setPrefInt(context, qdKey(daysStr), daysCount + 1);
			onelong = daysCount + 1;
		} else {
			Date startDate = new Date(startLong);
			days = getGapCount(startDate, endDate);
			if (days > 1) {
				PreferenceUtils.setPrefInt(context, qdKey(daysStr), 0);
				days = 0;
				onelong = 0;
			} else {
				int daysCount = PreferenceUtils.getPrefInt(context, qdKey(daysStr), 0);
				PreferenceUtils.setPrefInt(context, qdKey(daysStr), daysCount + 1);
				onelong = daysCount + 1;
			}
		}
		return onelong;
	}

	/**
	 * 
	 * 方法说明：获取连续签到天数
	 */
	public static int getStoryLongQdDays(Context context) {
		int count = PreferenceUtils.getPrefInt(context, qdKey(daysStr), 0);
		return count;
	}

	/**
	 * 
	 * 方法说明：获取签到天数
	 */
	public static int getStoryQdDays(Context context) {
		int count = PreferenceUtils.getPrefInt(context, qdKey(storyStr), 0);
		return count;
	}

	/**
	 * 
	 * 方法说明：获取间隔天数
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		// Both dates are cut back to local midnight before they are subtracted, so 23:50 one night
		// and 00:10 the next morning are 1 day apart. The division truncates, and an end before
		// the start gives a negative count.
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(startDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(endDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);
		return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime()
				.getTime()) / (1000 * 60 * 60 * 24));

	}

	/**
	 * 
	 * 方法说明：数据统计
	 */
	public static void onPase(Context context) {
		// Forwards to MobclickAgent; call it from an activity's onPause, paired with onResume
		// below, so that session time is recorded.
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * 
	 * 方法说明：更新配置应用
	 */
	public static void updateConfig(Context context) {
		MobclickAgent.updateOnlineConfig(context); // 这是友盟的更新方式
	}

	/**
	 * 
	 * 方法说明：用于Fragment 中的 onresume中
	 */
	public static void onFragentOnresume() {
		// Every fragment that uses this pair is recorded under the same fixed page name;
		// onFragmentOnpase must end the page that this call started.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面("MainScreen"为页面名称，可自定义)
	}

	/**
	 * 
	 * 方法说明：用于Fragment 中的 onpase 中
	 */
	public static void onFragmentOnpase() {
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * 
	 * 方法说明：对日志进行加密处理
	 *            是否加密，true为加密，false为不加密
	 */
	public static void logDataSuo(boolean isLog) {
		// true turns on encryption of the analytics data MobclickAgent sends; false turns it off.
		AnalyticsConfig.enableEncrypt(isLog);
	}

	/**
	 * 
	 * 方法说明：用于保存友盟的日志
	 */
	public static void killYoumengConfig(Context context) {
		// Call before the process is killed so MobclickAgent can save its pending data.
		MobclickAgent.onKillProcess(context); // 保存日志
	}

	/**
	 * 
	 * 方法说明：设置viewpager 的位置指示点
	 */
	public static void setViewPagerPosition(LinearLayout position_lay,
			int viewsAmont, int selet_position, String show_str) {
		// When the application reports a width of 0, the display width is used instead.
		int screem_width = BaseApplication.getInstance().getWidth();
		if (screem_width == 0) {
			screem_width = Properties.getDisplay(position_lay.getContext())[0];
		}
		int position_width = 0;
		// Searches for the smallest divisor that gives a dot size of 5 to 30 px: 1080/36 = 30 and
		// 720/24 = 30. At i = 0 the float division gives infinity, which falls outside the range.
		// If no divisor below 100 fits, the size from i = 99 is used.
		for (int i = 0; i < 100; i++) {
			position_width = (int) (screem_width / (float) i);
			if (position_width <= 30 && position_width >= 5) {
				break;
			}

		}
		// The layout is rebuilt from scratch on each call: the label first, then one checkbox dot
		// per page. Only the dot at selet_position is checked, so an out-of-range position leaves
		// every dot unchecked.
		position_lay.removeAllViews();
		
		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		text_params.setMargins(0, 0, position_width / 2 + 5, 0);
		TextView position_str = (TextView) LayoutInflater
				.from(position_lay.getContext()).inflate(
						R.layout.position_text_str, null);
		position_str.setText(show_str);
		position_str.setLayoutParams(text_params);
		position_lay.addView(position_str);
		for (int i = 0; i < viewsAmont; i++) {
			CheckBox imageView = (CheckBox) LayoutInflater
					.from(position_lay.getContext()).inflate(
							R.layout.position_true_false, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					position_width, position_width);
			params.setMargins(0, 0, position_width / 2, 0);
			imageView.setLayoutParams(params);
			if (i == selet_position) {
				imageView.setChecked(true);
			} else {
				imageView.setChecked(false);
			}
			position_lay.addView(imageView);
		}
		System.gc();
	}

	/**
	 * Shows a number as a percentage with two styled parts: "12.5" becomes "12.50%", where "12"
	 * gets textStyle0 and ".50%" gets textStyle1. A null, empty or non-numeric string leaves the
	 * view unchanged.
	 */
	public static void setTextViewStrStyle(Context context, TextView view,
			String str) {
		if (str != null) {
			if (!str.equals("")) {
				try {
					// This parse only checks that the text is a number; the value is parsed again
					// below.
					double num = Double.parseDouble(str);
				} catch (Exception e) {
					return;
				}
				double num = Double.parseDouble(str);
				String numStr = Properties.fromDoubleStr(num) + "%";
				SpannableString styledText;
				if (numStr.contains(".")) {
					styledText = new SpannableString("" + numStr);
					String[] strs = numStr.split("\\.");
					if (strs.length == 1) {
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle0), 0, numStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle1), strs[0].length(),
								numStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle0), 0, strs[0].length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle1), strs[0].length(),
								numStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					// Reached only when the formatted text has no '.', as with a comma separator;
					// ".00" is then appended after the percent sign and the text is split there.
					numStr = numStr + ".00";
					styledText = new SpannableString("" + numStr);
					String[] strs = numStr.split("\\.");
					if (strs.length == 1) {
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle0), 0, numStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle1), strs[0].length(),
								numStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle0), 0, strs[0].length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						styledText.setSpan(new TextAppearanceSpan(context,
								R.style.textStyle1), strs[0].length(),
								numStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				view.setText(styledText, TextView.BufferType.SPANNABLE);
			}
		}
	}

	public static String p1 = "http://g.hiphotos.baidu.com/image/pic/item/4b90f603738da977b781c42ab251f8198618e301.jpg";
	public static String p2 = "http://d.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e785cbe5b6ba389b504fc26a77.jpg";

	public static String p3 = "http://h.hiphotos.baidu.com/image/pic/item/64380cd7912397dd8e59974b5b82b2b7d0a28758.jpg";

	public static String[] ps = { p1, p2, p3 };

	public static String wel1 = "http://cdn.duitang.com/uploads/item/201408/24/20140824024118_E2yCQ.thumb.700_0.png";
	public static String wel2 = "http://g.hiphotos.baidu.com/zhidao/pic/item/fd039245d688d43f61f5439e7f1ed21b0ef43b7a.jpg";
	public static String wel3 = "http://cdn.duitang.com/uploads/item/201408/31/20140831220456_Td5JX.png";

	public static String wel4 = "http://img5.duitang.com/uploads/item/201408/16/20140816224801_sEPav.thumb.700_0.png";
	public static String wel5 = "http://img5.duitang.com/uploads/item/201408/19/20140819113303_JiUau.png";

	public static String wel6 = "http://www.33.la/uploads/sjbz/fengguang/gqzrfjtpsp_6995.jpg";

	public static String wel7 = "http://img4.duitang.com/uploads/item/201407/27/20140727015822_huMTv.jpeg";

	/**
	 * ps holds all three p values, while wels holds only wel1 and wel2.
	 */
	public static String[] wels = { wel1, wel2 };

	/**
	 * Uses reflection to swap the pager's private "mScroller" field for an MViewPageScroller with
	 * an accelerating interpolator, then passes 300 to its setmDuring. If the field is missing or
	 * cannot be set, the error is printed and the pager keeps its own scroller.
	 */
	public static void setDuring(ViewPager mViewPager) {
		try {
			Field mField;

			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			MViewPageScroller s = new MViewPageScroller(mViewPager.getContext(),
					new AccelerateInterpolator());
			mField.set(mViewPager, s);
			s.setmDuring(300);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Returns the app's versionName from its package info, or "0" if that lookup throws.
	 */
	public static String getVersion(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * 
	 * 方法说明：获取控件的高度
	 */
	public static int getHeight(View view) {
		// UNSPECIFIED specs let the view measure at its natural size, so this works on views not
		// yet attached and ignores any limit a parent would impose.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}

	/**
	 * 
	 * 方法说明：复制
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void copeStr(Context context, String str) {
		// Uses the content ClipboardManager's deprecated setText, which stores str as plain text.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(str);
	}

	public static void setCJHeaderLayoutHeight(HeaderView headerView,
			Activity activity) {
		// 设置标题的高度
		AQuery aqHeadView = new AQuery(activity);
		// 设置标题的内容高度
		RelativeLayout headerLayLay = headerView.getHeadDataLay();
		// The whole header is set to the status bar height plus one fourteenth of getRelayHeight;
		// the content part gets that fourteenth and the status strip gets the status bar height.
		// With 72 and 1820 px that is 202 = 130 + 72, and each is converted with px2dip for
		// AQuery.
		aqHeadView
				.id(headerView)
				.height(
						DensityUtil.px2dip(activity, BaseApplication
								.getInstance().getStatusBarHeight()
								+ BaseApplication.getInstance().getRelayHeight()
								/ 14));
		aqHeadView.id(headerLayLay).height(
				DensityUtil.px2dip(activity, BaseApplication.getInstance()
						.getRelayHeight() / 14));
		LinearLayout headerLayStatus = headerView.getHeadStatusBarHeightLay();
		aqHeadView.id(headerLayStatus).height(
				DensityUtil.px2dip(activity, BaseApplication.getInstance()
						.getStatusBarHeight()));
	}

	/**
	 * 
	 * 方法说明：获取状态栏的高
	 */
	public static int getStatusBarHeight(Activity activity) {
		// 获取状态栏高度
		int statusBarHeight = 0;
		try {
			// Looks up the platform's internal status_bar_height dimension by reflection and
			// converts it to pixels. On any failure it falls back to the top of the visible window
			// frame, which can be 0 if the window has not been laid out yet.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = (Integer) field.get(o);
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
			Rect r = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(r);
			// statusBarHeight是系统状态栏的高度
			statusBarHeight = r.top;
		}
		return statusBarHeight;
	}

	/**
	 * 
	 * 方法说明：设置沉浸式状态栏 5.0以上使用原生方法 4.4采用自定义方式
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void setTitleBar(HeaderView headerView,
			final Activity activity) {
		// Does nothing below KitKat. On KitKat it sizes the header and makes the status and
		// navigation bars translucent. On Lollipop and later those translucent flags are cleared
		// again, because they would stop setStatusBarColor from taking effect; content is instead
		// laid out behind bars whose colors are set to transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 4.4以上的
			setCJHeaderLayoutHeight(headerView, activity);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// 透明状态栏和导航栏
				window.setStatusBarColor(Color.TRANSPARENT);
				window.setNavigationBarColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * 
	 * 方法说明：隐藏键盘
	 */
	public static void hindWindowSoft(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window; otherwise its token is null and nothing is
		// hidden.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 
	 * 方法说明：输入法处于活动状态时关闭键盘
	 */
	public static void closeInputMethod(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no view is true when any view is the input method's current target.
		// HIDE_NOT_ALWAYS leaves a keyboard open that was shown with SHOW_FORCED.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 
	 * 方法说明：去空格
	 */
	public static String formatStr(String str) {
		// Removes every whitespace character, including inner ones: " a b\t" becomes "ab".
		// Character.isWhitespace also matches the ideographic space but not the no-break space.
		StringBuilder builder = new StringBuilder(str);
		int i = 0;
		while (builder.length() > i) {
			if (Character.isWhitespace(builder.charAt(i))) {
				// i is not advanced after a deletion because the next character has moved into
				// position i.
				builder.deleteCharAt(i);
			} else {
				i++;
			}
		}
		return builder.toString();
	}

	/**
	 * 
	 * 方法说明：控制键盘按钮随着键盘的弹窗高度而改变
	 */
	public static void controlKeyboardLayout(final View root,
			final View scrollToView) {
		// Each call adds one more global-layout listener, so call it once per root. When more than
		// 100 px of the root is hidden, the keyboard is taken as shown and the root scrolls until
		// the bottom of scrollToView meets the visible bottom: with a visible bottom of 1100 and a
		// view at y 1000 that is 150 px tall, it scrolls by 50. Otherwise it scrolls back to 0.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						// 获取root在窗体的可视区域
						root.getWindowVisibleDisplayFrame(rect);
						// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
						int rootInvisibleHeight = root.getRootView().getHeight()
								- rect.bottom;

						// 若不可视区域高度大于100，则键盘显示
						if (rootInvisibleHeight > 100) {

							int[] location = new int[2];
							// 获取scrollToView在窗体的坐标
							scrollToView.getLocationInWindow(location);

							// 计算root滚动高度，使scrollToView在可见区域
							int srollHeight = (location[1] + scrollToView
									.getHeight()) - rect.bottom;
							root.scrollTo(0, srollHeight);
						} else {
							// 键盘隐藏
							root.scrollTo(0, 0);
						}
					}
				});
	}

	/**
	 * 
	 * 方法说明：dialog背景变暗
	 */
	public static void bun(Activity ac) {
		ColorDrawable dd = new ColorDrawable(0x000000);
		WindowManager.LayoutParams lp;
		// Lowering the window alpha fades the whole activity window; unbun below sets it back to 1
		// and should follow each call.
		lp = ac.getWindow().getAttributes();
		lp.alpha = 0.4f; // 0.0完全透明,1.0完全不透明
		ac.getWindow().setAttributes(lp);
	}

	/**
	 * 
	 * 方法说明：dialog背景变亮
	 */
	public static void unbun(Activity ac) {
		WindowManager.LayoutParams lp;
		lp = ac.getWindow().getAttributes();
		lp.alpha = 1f; // 0.0完全透明,1.0完全不透明
		ac.getWindow().setAttributes(lp);
	}

	/**
	 * 
	 * 方法说明：清除内存
	 */
	public static void destoryMomeny(Bitmap icom) {
		// After recycle() the bitmap must not be drawn again, and a null bitmap throws here.
		icom.recycle();
		System.gc();
	}

	public static boolean checkNetWorkStatus(Context context) {
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		// Only the currently active network is checked, whatever its type.
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isConnected()) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 
	 * 方法说明：判断网址是否存在
	 */
	public static boolean checkURL(String apkUrl) {
		// Returns true only for HTTP 200; any other code, a malformed URL or an I/O failure gives
		// false. Call it off the main thread, since it blocks on the response and Android's
		// main-thread network check throws an unchecked exception these catches do not handle.
		boolean value = false;
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			int code = conn.getResponseCode();
			System.out.println(">>>>>>>>>>>>>>>> " + code + " <<<<<<<<<<<<<<<<<<");
			if (code != 200) {
				value = false;
			} else {
				value = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 
	 * 方法说明：获取网络时间戳
	 */
	public static void getNetWorkTime(final Context context) {
		// Reads the server's Date header in seconds on a background thread and compares it with
		// the end time in R.string.formatEndTime, parsed as "yyyy-MM-dd HH:mm". If the connection
		// fails or the header is missing, "is_do" is stored as true. If the end time cannot be
		// parsed it becomes 0, so any real network time stores false.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isdo = true;
				try {
					long netSeconds = 0;
					URL urlshopShow = new URL("http://www.baidu.com");
					URLConnection uc = urlshopShow.openConnection();
					uc.connect();
					netSeconds = uc.getDate() / 1000l;
					long endLong = Properties.date2TimeStamp(
							context.getResources().getString(R.string.formatEndTime),
							"yyyy-MM-dd HH:mm");
					if (netSeconds > endLong) {
						isdo = false;
					} else {
						isdo = true;
					}
					LogUtils.v("网路时间" + netSeconds + "--------结束" + endLong + ""
							+ "==" + isdo);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				PreferenceUtils.setPrefBoolean(context, "is_do", isdo);
			}
		});
		t.start();
	}

	/**
	 * Returns seconds since the epoch in the default time zone, or 0 when the text does not match
	 * the format.
	 */
	public static long date2TimeStamp(String date_str,
			String format) {
		long timestamp = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			timestamp = sdf.parse(date_str).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * 
	 * 方法说明：判断是否是体验版 和时间有关
	 */
	public static boolean isdo(Context context) {
		// Reads the flag stored by getNetWorkTime, defaulting to true; when it is false a toast is
		// shown, so call this on the main thread.
		boolean isdo = PreferenceUtils.getPrefBoolean(context, "is_do", true);
		if (!isdo) {
			Toast.makeText(context, "体验完毕，请联系管理员", Toast.LENGTH_SHORT).show();
		}
		return isdo;
	}

	/**
	 * 
	 * 方法说明：项目详情字符串，每行开头的标题(到第一个冒号)加粗
	 */
	public static SpannableString getProjectDetailStr(String str) {
		SpannableString spannableString = new SpannableString(str);
		// MULTILINE makes ^ match at each line start, so every line's text up to its first ASCII
		// colon is bolded: "Name: A\nCity: B" bolds "Name:" and "City:". Lines that have no colon,
		// that start with one, or that use the full-width colon are left plain.
		Matcher matcher = Pattern.compile("^[^:\n]+:", Pattern.MULTILINE).matcher(str);
		while (matcher.find()) {
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}

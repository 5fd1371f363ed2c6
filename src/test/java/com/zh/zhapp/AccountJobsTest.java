/*
 * Robolectric tests that drive the app's account flows by typing into EditTexts and clicking
 * views. They then wait for toasts, started intents or list rows. Results are cross-checked
 * against the stub server, which the tests also call directly over HTTP through api and http,
 * sometimes to set up state that the screens then read. Standard output is teed into a per-test
 * buffer so sms can read back the verification codes the server prints. The static ctl holds the
 * MainActivity controller last built by mine, which resume later cycles.
 */
package com.zh.zhapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.controller.UMSocialService;
import com.zh.zhapp.activitys.*;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.commonviews.RefreshGrideView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.commonviews.RoundStatisticsView;
import com.zh.zhapp.fragments.PersonalCenterFragment;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.ShareDataUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 8: log in, register, passwords, log out, the mine tab and its money and account screens. */
public class AccountJobsTest extends AppTest {

	/**
	 * The second account used beside DEMO_MOBILE. Several tests rely on it starting with no
	 * custody account and no bank card.
	 */
	static final String SECOND = "13900000000";
	/**
	 * Replaced on every mine call; resume pauses and resumes whichever activity it holds.
	 */
	static ActivityController<MainActivity> ctl;
	/**
	 * The real standard output, kept so bytes pass through and so it can be restored after the
	 * test.
	 */
	PrintStream out;
	ByteArrayOutputStream log = new ByteArrayOutputStream();

	/**
	 * JUnit makes a fresh instance for each test, so log starts empty each time. System.out is
	 * swapped for an autoflushing stream that copies every byte to both the real output and log.
	 */
	@Before
	public void teeLog() throws Exception {
		out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				log.write(b);
			}
		}, true, "UTF-8"));
		// a returning user: the home guide was dismissed before (its pulsing never lets the looper idle)
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "home_guide", "already");
		// a fresh process: the withdraw probe has not run yet
		field(PersonalCenterFragment.class, "bind").set(null, false);
	}

	@After
	public void untee() {
		// Restores the real stream so later output is not copied into a buffer nobody reads.
		System.setOut(out);
	}

	// ---- helpers

	/** The last SMS code the server's log shows for the mobile. */
	String sms(String mobile) {
		// Brackets are escaped for the regex, and the mobile is inserted unquoted, which works
		// because it is all digits. For example, a captured line "[sms] 13700000001 code 123456"
		// yields 123456.
		Pattern p = Pattern.compile("\\[sms\\] " + mobile + " code (\\d{6})");
		String[] code = {null};
		// Every poll rescans the whole captured log and keeps the last match, so after a second
		// request for the same mobile the newer code wins. The one-element array lets the lambda
		// store it.
		waitFor(() -> {
			Matcher m = p.matcher(log.toString());
			while (m.find()) code[0] = m.group(1);
			return code[0] != null;
		});
		return code[0];
	}

	static String http(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Any non-null body, even an empty one, makes the connection send a POST; null leaves it a
		// GET. The tests use both forms on the custody pages.
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Reads the whole response as UTF-8. An error status makes getInputStream throw, which
		// fails the test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Asks the stub server directly, as the app does. */
	static JSONObject api(String path, String json) throws Exception {
		// The zhapp.base property must end with a slash, since the path is appended directly. The
		// JSON travels URL-encoded in a form field named data, so {userId:'1'} is sent as
		// data=%7BuserId%3A%271%27%7D.
		return new JSONObject(http(System.getProperty("zhapp.base") + "p2pfront/i/app" + path, "data=" + URLEncoder.encode(json, "UTF-8")));
	}

	/**
	 * Sets the text directly, without key events; the view must be an EditText.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Clicks, then waits for a new toast. */
	static String clickToast(Activity a, int id) {
		return clickToast(a.findViewById(id));
	}

	/**
	 * Counting toasts instead of comparing their text means a message identical to the previous
	 * one still counts as new. The wait ends on any new toast, whatever caused it.
	 */
	static String clickToast(View v) {
		settle(750);
		int n = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
		v.performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > n);
		return toast();
	}

	/** Waits until the activity starts the given class; returns its intent. */
	static Intent started(Activity a, Class<?> c) {
		// getNextStartedActivity removes each intent it returns, so intents for other classes seen
		// while waiting are dropped for good.
		Intent[] i = {null};
		waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null && i[0].getComponent().getClassName().equals(c.getName()));
		return i[0];
	}

	/**
	 * Opens a declared field of exactly that class, private or not. The tests use it on both
	 * static and instance fields.
	 */
	static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static View item(ListView lv, int i) {
		// Adapter positions include header views, so the data index is shifted. The row is built
		// fresh with no convertView rather than taken from the screen.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	static String row(ListView lv, int i) {
		StringBuilder b = new StringBuilder();
		texts(item(lv, i), b);
		return b.toString();
	}

	static void texts(View v, StringBuilder b) {
		// Walks the tree depth-first and appends the text of each visible TextView, Buttons and
		// EditTexts included, each followed by '|'. Only the TextView's own visibility is checked.
		// A row with visible texts A and B and a gone C gives "A|B|".
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
	}

	static int count(ListView lv) {
		// Counts data rows only: an adapter count of 12 with one header and one footer gives 10.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// A RefreshListView wraps the real ListView, so it is unwrapped; any other view must
		// itself be a ListView.
		return v instanceof RefreshListView ? ((RefreshListView) v).getRefreshableView() : (ListView) v;
	}

	static View popup() {
		// Waits until any popup has been shown, then checks that the most recent one is still
		// showing and returns its content.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	static String txt(Object root, int id) {
		// root must be a View or a Dialog; either is searched for the id, which must name a
		// TextView.
		return ((TextView) (root instanceof View ? ((View) root).findViewById(id) : ((Dialog) root).findViewById(id))).getText().toString();
	}

	static Dialog dialog() {
		// Asserts that the most recently created dialog is showing.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	/** The main screen on the 我的 tab, logged in through the stored credentials. */
	static MainActivity mine(String mobile) {
		// The second wait needs the mine tab selected and the available balance formatted with a
		// decimal point, such as "0.00", which shows the account data has arrived. Each call
		// builds a new MainActivity and replaces ctl.
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "account", mobile);
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), mobile, DEMO_PASSWD);
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = ctl.get();
		waitFor(() -> BaseApplication.getInstance().getLoginUser() != null && BaseApplication.getInstance().getLoginUser().getMobile().equals(mobile));
		click(main, R.id.personalCenterRadioButtonLay);
		waitFor(() -> main.getCard_position() == 3 && text(main, R.id.amountVerify).contains("."));
		return main;
	}

	static LoginAc loginScreen() {
		MainActivity main = start(MainActivity.class);
		// With nobody logged in, tapping the mine tab shows a dialog whose yes button leads to the
		// login screen.
		click(main, R.id.personalCenterRadioButtonLay);
		dialog().findViewById(R.id.dialog_btn_yes).performClick();
		return follow(main, LoginAc.class);
	}

	// ---- jobs

	@Test
	public void logIn() {
		LoginAc login = loginScreen();
		// A ten-digit mobile and a wrong password for a valid mobile get different toasts, and
		// neither logs anyone in.
		type(login, R.id.loginInputMobile, "1380000000");
		type(login, R.id.loginInputPasswd, DEMO_PASSWD);
		assertEquals("手机号有误或者密码错误", clickToast(login, R.id.loginButton));
		type(login, R.id.loginInputMobile, DEMO_MOBILE);
		type(login, R.id.loginInputPasswd, "654321");
		assertEquals("手机号或密码错误", clickToast(login, R.id.loginButton));
		assertNull(BaseApplication.getInstance().getLoginUser());
		type(login, R.id.loginInputPasswd, DEMO_PASSWD);
		// Ticking remember-password makes a successful login save the password with the mobile as
		// key. The second login leaves it unticked, so nothing is saved for that account.
		login.findViewById(R.id.login_remenber_passwd).performClick();
		assertEquals("登陆成功", clickToast(login, R.id.loginButton));
		assertTrue(login.isFinishing());
		assertEquals("张三", BaseApplication.getInstance().getLoginUser().getTruename());
		assertEquals(DEMO_PASSWD, PreferenceUtils.getPrefString(login, DEMO_MOBILE, ""));
		// the second user, not remembered; the screen comes back prefilled with the last account
		login = start(LoginAc.class);
		// A new login screen is prefilled with the last account that logged in.
		assertEquals(DEMO_MOBILE, text(login, R.id.loginInputMobile));
		type(login, R.id.loginInputMobile, SECOND);
		type(login, R.id.loginInputPasswd, DEMO_PASSWD);
		assertEquals("登陆成功", clickToast(login, R.id.loginButton));
		assertEquals("李四", BaseApplication.getInstance().getLoginUser().getTruename());
		assertEquals("", PreferenceUtils.getPrefString(login, SECOND, ""));
	}

	@Test
	public void register() throws Exception {
		LoginAc login = loginScreen();
		login.findViewById(R.id.noCountForRegister).performClick();
		RegisterAc reg = follow(login, RegisterAc.class);
		reg.findViewById(R.id.registerTopToWords).performClick();
		assertEquals("https://www.lender-site.example/protocolofregistration.html", page(reg, "用户协议"));
		// Ten digits are refused before any code is requested.
		type(reg, R.id.registerInputPhone, "1370000000");
		assertEquals("手机号码有误", clickToast(reg, R.id.getCodeButtonTextView));
		type(reg, R.id.registerInputPhone, "13700000001");
		assertEquals("获取成功", clickToast(reg, R.id.getCodeButtonTextView));
		// After a successful request the button is disabled and a countdown appears. 59S is also
		// accepted because a second may pass before the check.
		assertFalse(reg.findViewById(R.id.getCodeButtonTextView).isEnabled());
		assertTrue(text(reg, R.id.getCodeTimeEndTextView).matches("(60|59)S"));
		String code = sms("13700000001");
		type(reg, R.id.registerPasswdInput, "abc123");
		// A five-digit code is refused locally, while a wrong six-digit one reaches the server and
		// gets a different toast.
		type(reg, R.id.registerCode, "12345");
		assertEquals("验证码有误", clickToast(reg, R.id.startRegister));
		type(reg, R.id.registerCode, wrong(code));
		assertEquals("验证码错误", clickToast(reg, R.id.startRegister));
		type(reg, R.id.registerCode, code);
		// The inviter cannot be the registering phone, and a ten-digit inviter is refused. A
		// failed registration leaves nobody logged in.
		type(reg, R.id.bringMsgForPeoplePNum, "13700000001");
		assertEquals("您不能推荐自己,请换一个手机号或者不填", clickToast(reg, R.id.startRegister));
		type(reg, R.id.bringMsgForPeoplePNum, "1380000000");
		assertEquals("推荐手机号码有误", clickToast(reg, R.id.startRegister));
		assertNull(BaseApplication.getInstance().getLoginUser());
		type(reg, R.id.bringMsgForPeoplePNum, DEMO_MOBILE);
		assertEquals("注册成功", clickToast(reg, R.id.startRegister));
		assertTrue(reg.isFinishing());
		assertEquals("13700000001", BaseApplication.getInstance().getLoginUser().getMobile());
		// Idling the main looper past 60 seconds lets the countdown finish, which re-enables the
		// button and hides the timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(reg.findViewById(R.id.getCodeButtonTextView).isEnabled());
		assertEquals(View.GONE, reg.findViewById(R.id.getCodeTimeEndTextView).getVisibility());
		// without an inviter
		reg = start(RegisterAc.class);
		type(reg, R.id.registerInputPhone, "13700000002");
		assertEquals("获取成功", clickToast(reg, R.id.getCodeButtonTextView));
		type(reg, R.id.registerCode, sms("13700000002"));
		type(reg, R.id.registerPasswdInput, "xyz789");
		assertEquals("注册成功", clickToast(reg, R.id.startRegister));
		assertEquals("13700000002", BaseApplication.getInstance().getLoginUser().getMobile());
		// userId 1 is the demo account. Only the first new user named it as inviter, so only that
		// user appears in its invited list.
		String invited = api("/member/queryInvitationRegUser", "{userId:'1'}").toString();
		assertTrue(invited.contains("13700000001") && !invited.contains("13700000002"));
	}

	/**
	 * Always six digits and always different from code: 000000 for any code except 000000, which
	 * gets 111111.
	 */
	static String wrong(String code) {
		return code.equals("000000") ? "111111" : "000000";
	}

	/**
	 * Base64 of the UTF-8 bytes, the form in which these API calls pass passwords; b64("abc999")
	 * is "YWJjOTk5".
	 */
	static String b64(String s) {
		return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void forgetPasswd() {
		LoginAc login = loginScreen();
		login.findViewById(R.id.forgetPasswd).performClick();
		ForgetPasswdAc f = follow(login, ForgetPasswdAc.class);
		// An empty mobile is refused before any code is sent.
		assertEquals("手机号不能为空", clickToast(f, R.id.forgetPasswdGetCodeButtonTextView));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		type(f, R.id.forgetPasswdInputMobileNum, SECOND);
		assertEquals("获取成功，请耐心等待", clickToast(f, R.id.forgetPasswdGetCodeButtonTextView));
		String code = sms(SECOND);
		type(f, R.id.forgetPasswdInputCode, wrong(code));
		assertEquals("验证码错误", clickToast(f, R.id.forgetPasswdResetPasswd));
		type(f, R.id.forgetPasswdInputCode, code);
		assertEquals("密码不能为空", clickToast(f, R.id.forgetPasswdResetPasswd));
		type(f, R.id.forgetPasswdpasswdInput, "new456");
		assertEquals("密码修改成功，请牢记您的密码", clickToast(f, R.id.forgetPasswdResetPasswd));
		login = follow(f, LoginAc.class);
		type(login, R.id.loginInputMobile, SECOND);
		type(login, R.id.loginInputPasswd, DEMO_PASSWD);
		// After the reset the old password fails and the new one logs in.
		assertEquals("手机号或密码错误", clickToast(login, R.id.loginButton));
		type(login, R.id.loginInputPasswd, "new456");
		assertEquals("登陆成功", clickToast(login, R.id.loginButton));
		assertEquals(SECOND, BaseApplication.getInstance().getLoginUser().getMobile());
	}

	static MoreAc more(MainActivity main) {
		// The header's right-hand button on the main screen opens the more-settings screen.
		main.findViewById(R.id.headerRightTwiceTextView).performClick();
		return follow(main, MoreAc.class);
	}

	@Test
	public void modifyPasswd() throws Exception {
		MoreAc more = more(mine(DEMO_MOBILE));
		more.findViewById(R.id.moreModifyPasswd).performClick();
		ModifyPasswdAc m = follow(more, ModifyPasswdAc.class);
		// Empty fields are refused in turn, old password first. A wrong old password is refused by
		// the server.
		assertEquals("旧密码为空", clickToast(m, R.id.modifyPasswdUpdate));
		type(m, R.id.loginInputOldpasswd, "111111");
		assertEquals("新密码为空", clickToast(m, R.id.modifyPasswdUpdate));
		type(m, R.id.loginInputNewPasswd, "abc999");
		assertEquals("原密码错误", clickToast(m, R.id.modifyPasswdUpdate));
		type(m, R.id.loginInputOldpasswd, DEMO_PASSWD);
		assertEquals("修改成功", clickToast(m, R.id.modifyPasswdUpdate));
		assertTrue(m.isFinishing());
		// Checked against the server directly: resultStatus is 0 for the new password and 1 for
		// the old one, so in this API 0 marks a successful login.
		assertEquals(0, api("/member/login", "{mobile:'" + DEMO_MOBILE + "',password:'" + b64("abc999") + "'}").getInt("resultStatus"));
		assertEquals(1, api("/member/login", "{mobile:'" + DEMO_MOBILE + "',password:'" + b64(DEMO_PASSWD) + "'}").getInt("resultStatus"));
	}

	@Test
	public void logOut() {
		MoreAc more = more(mine(DEMO_MOBILE));
		assertEquals("注销成功", clickToast(more, R.id.exit_app_but));
		assertNull(BaseApplication.getInstance().getLoginUser());
		// Logout must also start the login screen and finish the more screen.
		started(more, LoginAc.class);
		assertTrue(more.isFinishing());
	}

	static String money(double d) {
		// Formats two decimals in the default locale, rounding half up, so money(1234.5) is
		// "1234.50".
		return String.format("%.2f", d);
	}

	@Test
	public void accountOverview() throws Exception {
		MainActivity main = mine(DEMO_MOBILE);
		JSONObject a = api("/member/queryAccount", "{userId:'1'}").getJSONObject("optional");
		// The total is available plus uncollected capital plus uncollected interest; for example
		// 50 + 30 + 20 gives 100.00.
		double v = a.getDouble("amountVerify"), c = a.getDouble("amountDueinCapital"), i = a.getDouble("amountDueinInterest"), all = v + c + i;
		assertEquals(String.format("%.1f个", a.getDouble("pointSurplus")), text(main, R.id.my_coin));
		assertEquals(money(all), text(main, R.id.my_all_money));
		assertEquals(money(c), text(main, R.id.amountDueinCapital));
		assertEquals(money(i), text(main, R.id.amountDueinInterest));
		assertEquals(money(v), text(main, R.id.amountVerify));
		assertEquals("闲置的" + money(v) + "将为你带来每月" + money(a.getDouble("amountDuein")) + "收益", text(main, R.id.freeMoneyGetIncomePlanText));
		assertEquals("张三", text(main, R.id.personalCenterName));
		// The ring's private segment array is read reflectively. It holds percentages in the order
		// capital, interest, available, so the values above give {30, 20, 50}.
		double[] ring = (double[]) field(RoundStatisticsView.class, "roadSt").get(main.findViewById(R.id.personalCenterCircleView));
		assertArrayEquals(new double[]{c / all * 100, i / all * 100, v / all * 100}, ring, 1e-9);
		// a new user: no real name, nothing in the account; the empty ring leads to the custody account
		api("/member/sendCode", "{mobile:'13700000003'}");
		api("/member/reg", "{mobile:'13700000003',password:'" + b64(DEMO_PASSWD) + "',captcha:'" + sms("13700000003") + "'}");
		main = mine("13700000003");
		assertEquals("13700000003", text(main, R.id.personalCenterName));
		assertEquals("0.00", text(main, R.id.my_all_money));
		View ringView = main.findViewById(R.id.personalCenterCircleView);
		// With a zero total the ring holds a single 0 instead of three shares, compared exactly.
		// Tapping the ring then opens the custody login page.
		assertArrayEquals(new double[]{0}, (double[]) field(RoundStatisticsView.class, "roadSt").get(ringView), 0);
		ringView.performClick();
		assertTrue(page(main, "闪电白拿").contains("/huifu/login?userId="));
	}

	/** The page the web screen loads, and that page's text. */
	static String page(Activity a, String title) throws Exception {
		// Waits for the web screen's intent and checks its title extra. It then starts the screen
		// with that intent and checks that its WebView loaded the htmlUrl extra, which is returned
		// for further checks or fetching.
		Intent i = started(a, BaseWebActivity.class);
		assertEquals(title, i.getStringExtra("title"));
		BaseWebActivity w = start(BaseWebActivity.class, i);
		String url = i.getStringExtra("htmlUrl");
		assertEquals(url, shadowOf((WebView) w.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());
		return url;
	}

	static void resume() {
		// Cycles the MainActivity last built by mine through pause and resume, as when coming back
		// from a web page. The tests then wait for server changes made meanwhile to show.
		ctl.pause().resume();
	}

	@Test
	public void custodyFromMineTabAndMore() throws Exception {
		MainActivity main = mine(SECOND);
		// The second account starts without a custody account: recharge is hidden and the
		// open-account button is shown.
		assertEquals(View.GONE, main.findViewById(R.id.personalCenterReCharge).getVisibility());
		main.findViewById(R.id.open_fund_custodian).performClick();
		String url = page(main, "闪电白拿");
		assertTrue(url, url.contains("/huifu/login?userId=2"));
		// Posting to the page completes the opening on the server; the screen only notices after
		// resume.
		assertTrue(http(url, "").contains("开户成功"));
		resume();
		waitFor(() -> main.findViewById(R.id.open_fund_custodian).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.personalCenterReCharge).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.personalCenterGetCash).getVisibility());
		// 理财账户 in MoreAc now logs in to the opened account
		MoreAc more = more(main);
		more.findViewById(R.id.moreMoneyForRobot).performClick();
		// Fetched with GET, the page now names the opened account.
		assertTrue(http(page(more, "闪电白拿"), null).contains("客户号 HF2"));
	}

	@Test
	public void custodyFromPointRuleAndProduct() throws Exception {
		MainActivity main = mine(SECOND);
		main.findViewById(R.id.today_get_all_coin).performClick();
		PointRuleAc rules = follow(main, PointRuleAc.class);
		GridView grid = ((RefreshGrideView) rules.findViewById(R.id.pointRuleGrideView)).getRefreshableView();
		// The rules grid loads its eight items asynchronously; item 1 leads to opening the custody
		// account.
		waitFor(() -> grid.getCount() == 8);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(page(rules, "开通账户").contains("/huifu/open?userId=2"));
		Product p = new Product();
		p.setId("p1");
		// A product carrying only an id is enough for the detail screen's invest button to check
		// the account.
		ProductDetailAc d = start(ProductDetailAc.class, new Intent(main, ProductDetailAc.class).putExtra("product", p));
		d.findViewById(R.id.productDetailPointToThingButton).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("需先开通理财账户并绑定银行卡\n是否立即开通理财账户?", txt(dialog(), R.id.productDialogMessage));
		dialog().findViewById(R.id.productDialogSureButton).performClick();
		assertTrue(http(page(d, "开通账户"), "").contains("开户成功"));
		// The first dialog is remembered so the wait below catches a newly shown dialog rather
		// than the old one.
		settle(750);
		Dialog open = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.productDetailPointToThingButton).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != open && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("需先开通理财账户并绑定银行卡\n是否立即绑定银行卡?", txt(dialog(), R.id.productDialogMessage));
	}

	@Test
	public void recharge() throws Exception {
		MainActivity main = mine(DEMO_MOBILE);
		String balance = text(main, R.id.amountVerify);
		main.findViewById(R.id.personalCenterReCharge).performClick();
		View pop = popup();
		assertEquals("您的充值将会在1-3分钟内到账,请耐心等待", txt(pop, R.id.dialog_edit_title));
		// An empty amount and a zero amount get different toasts. The recharge button is tapped
		// again to get a popup for the next input.
		assertEquals("充值金额不能为空", clickToast(pop.findViewById(R.id.dialog_edit_btn_yes)));
		EditText amount = (EditText) pop.findViewById(R.id.dialog_edit_content);
		amount.setText("0");
		assertEquals("请输入正确的金额", clickToast(pop.findViewById(R.id.dialog_edit_btn_yes)));
		main.findViewById(R.id.personalCenterReCharge).performClick();
		pop = popup();
		amount = (EditText) pop.findViewById(R.id.dialog_edit_content);
		// The field keeps at most two decimals by cutting, not rounding: 12.345 becomes 12.34, not
		// 12.35.
		amount.setText("12.345");
		assertEquals("12.34", amount.getText().toString());
		pop.findViewById(R.id.dialog_edit_btn_yes).performClick();
		String url = page(main, "闪电白拿");
		assertTrue(url, url.contains("/huifu/recharge?userId=1&amount=12.34"));
		// The stub page reports the recharge unpaid, so after resume the available balance must be
		// unchanged.
		assertTrue(http(url, "").contains("未支付"));
		resume();
		settle(1000);
		assertEquals(balance, text(main, R.id.amountVerify));
	}

	@Test
	public void withdraw() throws Exception {
		MainActivity main = mine(DEMO_MOBILE);
		main.findViewById(R.id.personalCenterGetCash).performClick();
		View pop = popup();
		assertEquals("提现后会在1-2个工作日到账", txt(pop, R.id.dialog_edit_title));
		EditText amount = (EditText) pop.findViewById(R.id.dialog_edit_content);
		View common = pop.findViewById(R.id.dialog_edit_btn_yes);
		// An empty amount, one below the two-yuan minimum, and a bare "." each get their own
		// toast.
		assertEquals("提现金额不能为空", clickToast(common));
		amount.setText("1.5");
		assertEquals("提现金额不能小于2元", clickToast(common));
		amount.setText(".");
		assertEquals("提现金额输入非法", clickToast(common));
		amount.setText("5");
		common.performClick();
		String url = page(main, "闪电白拿");
		// A common withdrawal goes to the custody cash page with cashType common and the amount as
		// typed.
		assertTrue(url, url.contains("/huifu/cash?userId=1&amount=5&cashType=common"));
		assertTrue(http(url, "").contains("未支付"));
		// instant withdrawal, behind its confirmation
		settle(750);
		main.findViewById(R.id.personalCenterGetCash).performClick();
		pop = popup();
		((EditText) pop.findViewById(R.id.dialog_edit_content)).setText("8");
		// Instant withdrawal shows a second popup, whose confirm button sends cashType timely.
		pop.findViewById(R.id.dialog_rightNowGetCash_btn_yes).performClick();
		popup().findViewById(R.id.rechargeYes).performClick();
		assertTrue(page(main, "闪电白拿").contains("amount=8&cashType=timely"));
	}

	@Test
	public void withdrawWithoutCard() throws Exception {
		// Opens the custody account for userId 2 on the server before login, so the withdraw
		// button shows but no card is bound yet.
		http(System.getProperty("zhapp.base") + "huifu/open?userId=2", "");
		MainActivity main = mine(SECOND);
		waitFor(() -> main.findViewById(R.id.personalCenterGetCash).getVisibility() == View.VISIBLE);
		// Withdrawing without a card gives a toast and a dialog offering to bind one. After
		// binding, the same button opens the amount popup.
		assertEquals("该用户未绑定银行卡!", clickToast(main, R.id.personalCenterGetCash));
		assertEquals("非常抱歉，您需要先绑定银行卡才能提现", txt(dialog(), R.id.dialog_bing_title));
		dialog().findViewById(R.id.dialog_bing_card_btn).performClick();
		String url = page(main, "闪电白拿");
		assertTrue(url, url.contains("/huifu/bind?userId=2"));
		assertTrue(http(url, "").contains("绑卡成功"));
		settle(750);
		main.findViewById(R.id.personalCenterGetCash).performClick();
		View pop = popup();
		((EditText) pop.findViewById(R.id.dialog_edit_content)).setText("3");
		pop.findViewById(R.id.dialog_edit_btn_yes).performClick();
		assertTrue(page(main, "闪电白拿").contains("/huifu/cash?userId=2&amount=3&cashType=common"));
	}

	@Test
	public void bankCards() throws Exception {
		MoreAc more = more(mine(DEMO_MOBILE));
		more.findViewById(R.id.moreBandCardManger).performClick();
		BandCardAc cards = follow(more, BandCardAc.class);
		ListView lv = list(cards, R.id.bandCardListView);
		waitFor(() -> count(lv) == 1);
		// A row reads bank name, code, masked card number and payment type. With a card bound, the
		// quick-open button is hidden.
		assertEquals("测试银行|TEST|6222****0001|快捷支付|", row(lv, 0));
		assertEquals(View.GONE, cards.findViewById(R.id.bandCardOpenQuickButton).getVisibility());
		// a user without a card binds one
		more = more(mine(SECOND));
		more.findViewById(R.id.moreBandCardManger).performClick();
		BandCardAc none = follow(more, BandCardAc.class);
		waitFor(() -> none.findViewById(R.id.bandCardOpenQuickButton).getVisibility() == View.VISIBLE);
		none.findViewById(R.id.bandCardOpenQuickButton).performClick();
		assertTrue(http(page(none, "闪电金融开卡"), "").contains("绑卡成功"));
		RefreshListView refresh = (RefreshListView) none.findViewById(R.id.bandCardListView);
		// The pull-down handler is called directly to reload the list after the card was bound on
		// the server.
		refresh.onPullDownToRefresh(refresh);
		waitFor(() -> count(refresh.getRefreshableView()) == 1);
		assertTrue(row(refresh.getRefreshableView(), 0).startsWith("测试银行|TEST|6222****"));
		assertEquals(View.GONE, none.findViewById(R.id.bandCardOpenQuickButton).getVisibility());
	}

	@Test
	public void fundTransactions() {
		MainActivity main = mine(DEMO_MOBILE);
		main.findViewById(R.id.my_money_information).performClick();
		// The detail screen is built from the intent the main screen started, which keeps its
		// controller for the pause and resume below.
		ActivityController<MyMoneyDetailAc> c = Robolectric.buildActivity(MyMoneyDetailAc.class, shadowOf(main).getNextStartedActivity()).setup();
		MyMoneyDetailAc m = c.get();
		RefreshListView r = (RefreshListView) m.findViewById(R.id.my_money_detail_list);
		ListView lv = r.getRefreshableView();
		// The first page holds ten rows.
		waitFor(() -> count(lv) == 10);
		assertEquals("利息|2026-12-01 10:00:00|+33.33|", row(lv, 0));
		pageThrough(r, () -> count(lv), 12, AppTest::toast, "没有更多数据");
		// The income filter shows six rows, each with a plus amount.
		m.findViewById(R.id.freeMallMenuTwo).performClick();
		waitFor(() -> count(lv) == 6);
		for (int k = 0; k < 6; k++) assertTrue(row(lv, k).contains("|+"));
		// back on the screen, the filter holds: a pull-up adds no unfiltered rows
		c.pause().resume();
		// Old toasts are cleared so the wait sees only the pull-up's result. The wait stops on the
		// no-more-data toast or on any change in row count, and the count must still be six.
		ShadowToast.reset();
		r.onPullUpToRefresh(null);
		waitFor(() -> "没有更多数据".equals(toast()) || count(lv) != 6);
		assertEquals(6, count(lv));
		settle(750);
		m.findViewById(R.id.freeMallMenuThree).performClick();
		// The expense filter's first row is an investment with a minus amount.
		waitFor(() -> count(lv) == 6 && row(lv, 0).contains("|-"));
		assertEquals("投资|2026-12-01 10:00:00|-3000.00|", row(lv, 0));
	}

	@Test
	public void redPackets() throws Exception {
		MainActivity main = mine(DEMO_MOBILE);
		main.findViewById(R.id.my_red_pager).performClick();
		MineRedPagketAc r = follow(main, MineRedPagketAc.class);
		ListView lv = list(r, R.id.mineRedpacketListView);
		waitFor(() -> count(lv) == 4);
		assertEquals("红包一|10|2030-12-31 00:00:00|未使用|兑换|", row(lv, 0));
		assertEquals("红包三|5|2030-12-31 00:00:00|已使用|", row(lv, 2));
		assertEquals("红包四|8|2026-01-01 00:00:00|已过期|", row(lv, 3));
		// Both row views are built before the exchange. The stale second view is clicked after the
		// list shrank and still acts on the second packet.
		View first = item(lv, 0), second = item(lv, 1);
		assertEquals("兑换成功", clickToast(first.findViewById(R.id.itemRedpacketToCash)));
		assertEquals(3, count(lv));
		assertTrue(row(lv, 0).startsWith("红包二|"));
		// 红包二, meanwhile used elsewhere
		api("/pay/redPacketSwapping", "{purId:'r2'}");
		assertEquals("红包已使用", clickToast(second.findViewById(R.id.itemRedpacketToCash)));
		// none left on the server: a pull-down empties the list
		serverRows("packets").asList().clear();
		((RefreshListView) r.findViewById(R.id.mineRedpacketListView)).onPullDownToRefresh(null);
		waitFor(() -> "没有更多数据".equals(toast()));
		// After the server rows are cleared and the list is pulled down, only header and footer
		// views remain.
		assertEquals(lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());
		r.findViewById(R.id.headerRightTextView).performClick();
		// The header's right button shows a dialog holding the redpacketRules string resource.
		assertEquals(r.getString(R.string.redpacketRules), txt(dialog(), R.id.redpacketRulesText));
	}

	@Test
	public void invitedUsers() {
		// one more invited user, who has given no real name yet
		com.google.gson.JsonObject u = serverRows("users").get(1).getAsJsonObject().deepCopy();
		u.addProperty("userId", "3");
		u.addProperty("mobile", "13700000000");
		u.addProperty("truename", "");
		serverRows("users").add(u);
		MainActivity main = mine(DEMO_MOBILE);
		main.findViewById(R.id.my_invate).performClick();
		MyInviteUserAc in = follow(main, MyInviteUserAc.class);
		ListView lv = list(in, R.id.my_invite_user_list);
		waitFor(() -> count(lv) == 2);
		assertEquals("李四|13900000000|2026-07-01 10:00:00|", row(lv, 0));
		StringBuilder b = new StringBuilder();
		// Rebuilding row 1 into row 0's view checks that an empty name clears the recycled name
		// field instead of leaving the first user's name. The leading '|' is that empty, still
		// visible name.
		texts(lv.getAdapter().getView(1 + lv.getHeaderViewsCount(), item(lv, 0), lv), b); // in 李四's row
		assertEquals("|13700000000|2026-07-01 10:00:00|", b.toString());
		// the second user invited nobody
		main = mine(SECOND);
		main.findViewById(R.id.my_invate).performClick();
		in = follow(main, MyInviteUserAc.class);
		// The second account invited nobody, so the list stays empty and a toast says so.
		waitFor(() -> "暂无更多数据".equals(toast()));
		assertEquals(0, count(list(in, R.id.my_invite_user_list)));
	}

	/** Sign-in counts are kept for each user: a second user on the same phone starts from none. */
	@Test
	public void signInCountsPerUser() {
		mine(DEMO_MOBILE);
		QdAc qd = start(QdAc.class);
		// Signing in once as the demo user shows one day. After switching to the second account, a
		// fresh sign-in screen shows zero.
		click(qd, R.id.qdButton);
		waitFor(() -> "已签到1天!".equals(text(qd, R.id.qdLongCount)));
		mine(SECOND);
		assertEquals("已签到0天!", text(start(QdAc.class), R.id.qdLongCount));
	}

	@Test
	public void inviteQrCode() throws Exception {
		MainActivity main = mine(DEMO_MOBILE);
		main.findViewById(R.id.my_zxing).performClick();
		ZxingAc z = follow(main, ZxingAc.class);
		// The QR bitmap's pixels are decoded with ZXing and must encode the invite registration
		// link ending in the demo mobile.
		Bitmap qr = ((BitmapDrawable) ((ImageView) z.findViewById(R.id.zxing)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
		assertEquals("https://www.invite.example/mall/phoneregister.html?invitationMoblie=" + DEMO_MOBILE, new QRCodeReader().decode(bb).getText());
		// Sharing is refused until the image is saved. Saving writes qrcode/<mobile>.png to
		// external storage, and a second save reports that the file exists, as a long toast.
		assertEquals("请先保存到本地", clickToast(z, R.id.shareZxing));
		assertEquals("储存成功", clickToast(z, R.id.savaZxing));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "qrcode/" + DEMO_MOBILE + ".png").exists());
		assertEquals("已经有了哦", clickToast(z, R.id.savaZxing));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// The share helper is reached reflectively and given a counting listener; one tap on share
		// must report exactly one success.
		ShareDataUtils utils = (ShareDataUtils) field(ZxingAc.class, "mShareDataUtils").get(z);
		int[] shares = {0};
		utils.setOnShareSuccessListener(() -> shares[0]++);
		z.findViewById(R.id.shareZxing).performClick();
		assertEquals(1, shares[0]);
		UMSocialService share = (UMSocialService) field(ShareDataUtils.class, "mController").get(utils);
		// The controller's image must have the QR bitmap's width, which shows the saved code was
		// the image shared.
		assertEquals(qr.getWidth(), share.image.bitmap.getWidth());
	}
}

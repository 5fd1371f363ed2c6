/*
 * Robolectric tests drive the app's start and its main screen: the welcome pages, auto-login from
 * stored credentials, address building from many threads, network callbacks, connectivity
 * broadcasts, lifecycle cleanup, tabs, banners, guides, the bundled security and about pages, the
 * more screen, customer service chat, feedback and the trial flag. Each test starts activities
 * with AppTest's helpers (start, waitFor, settle, follow, click, text, toast) against StubServer,
 * whose static JSON state some tests edit by reflection before the screen loads. Before each test
 * the home guide is marked seen, and after each the update listener is cleared, so tests do not
 * leak these into one another.
 */
package com.zh.zhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.update.UmengUpdateAgent;
import com.zh.zhapp.activitys.ConspontionDetailContentAc;
import com.zh.zhapp.activitys.LoginAc;
import com.zh.zhapp.activitys.MoreAc;
import com.zh.zhapp.activitys.ProductDetailAc;
import com.zh.zhapp.activitys.SecurityAc;
import com.zh.zhapp.activitys.UserFeedBackAc;
import com.zh.zhapp.activitys.WebViewAc;
import com.zh.zhapp.activitys.WelcomeAc;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.network.BaseToNetManger;
import com.zh.zhapp.network.URL_CONST;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The start and the jobs around the main screen (issue 7). */
public class MainJobsTest extends AppTest {

	/**
	 * Every preference and system-service lookup in these tests goes through this application
	 * context, so values written here are the ones the activities read.
	 */
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Like waitFor, but lets the main looper's clock run too, for animations and frames. */
	static void tick(BooleanSupplier condition) {
		// waitFor only polls the condition; each poll here also runs 50 ms of the main looper's
		// virtual clock, so delayed posts such as timer ticks, animation frames and deferred
		// activity starts come due between checks.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	/**
	 * The home page guide shows at the first start and then pulses without end, and the my-investments
	 * guide places itself again before every frame: with frames that move the clock themselves, the
	 * main looper would never be idle. Tests that don't look at the home guide have it seen already.
	 */
	@Before
	public void homeGuideSeen() {
		// Any test that needs the guide deletes this key first, as
		// homeGuideShownOnceAndDismissedByTaps does.
		PreferenceUtils.setPrefString(app(), "home_guide", "already");
	}

	/** The update check's listener is kept by the stand-in, as by the service: leave none behind. */
	@After
	public void noUpdateListener() {
		// The listener is static, so a listener left by one test's activity would otherwise get
		// the next test's update result.
		UmengUpdateAgent.setUpdateListener(null);
	}

	/** From here on, frames run only as tick moves the clock. */
	static void guideFrames() {
		// Only homeGuideShownOnceAndDismissedByTaps calls this, so the pulse only advances as far
		// as tick moves the clock and the looper can still report idle between steps.
		ShadowChoreographer.setPaused(true);
	}

	static Intent next(Activity a) {
		// Peeking leaves the intent queued, so a later follow or getNextStartedActivity can still
		// take it; the result is null while nothing has been started.
		return shadowOf(a).peekNextStartedActivity();
	}

	static void store(String mobile, String passwd) {
		// The account key holds the mobile number, and the password is stored under that number as
		// its key; auto-login in the tests below works from exactly this pair.
		PreferenceUtils.setPrefString(app(), "account", mobile);
		PreferenceUtils.setPrefString(app(), mobile, passwd);
	}

	@Test
	public void welcomePagesOpenMainOnceThenStartGoesStraightThere() {
		WelcomeAc welcome = start(WelcomeAc.class);
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.welcomeViewPager);
		// three banners of type 1 and the trailing progress page
		waitFor(() -> pages.getVisibility() == View.VISIBLE && pages.getAdapter().getCount() == 4);
		// Page 2 is the last banner, not the progress page, so even after a second nothing may be
		// started.
		pages.setCurrentItem(2);
		settle(1000);
		assertNull(next(welcome));
		// Page 3 is the trailing progress page: reaching it must open the main screen and record
		// the current version, which is what lets the second start skip the pages.
		pages.setCurrentItem(3);
		waitFor(() -> next(welcome) != null && PreferenceUtils.getPrefString(app(), "version_code", "").equals(Properties.getVersion(app())));
		follow(welcome, MainActivity.class);

		// With version_code now equal to the app version, the welcome screen starts the main
		// screen without showing its pager.
		WelcomeAc again = start(WelcomeAc.class);
		waitFor(() -> next(again) != null);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
		assertTrue(again.findViewById(R.id.welcomeViewPager).getVisibility() != View.VISIBLE);
	}

	@Test
	public void noWelcomePagesOpenMainAtOnce() throws Exception {
		// StubServer keeps its data in a private static JsonObject; the reflected field is read
		// with a null instance because it is static.
		Field f = StubServer.class.getDeclaredField("state");
		f.setAccessible(true);
		((JsonObject) f.get(null)).getAsJsonObject("banners").add("1", new JsonArray());
		// With the type-1 banner list emptied there are no pages to show, so the main screen must
		// open at once and the version is still recorded.
		WelcomeAc welcome = start(WelcomeAc.class);
		waitFor(() -> next(welcome) != null);
		assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
		assertEquals(Properties.getVersion(app()), PreferenceUtils.getPrefString(app(), "version_code", ""));
	}

	@Test
	public void splashWithoutServerOpensMainAndLaterToastsStillShow() throws Exception {
		// a fresh process: nothing has set MainActivity's context yet
		MainActivity.context = null;
		// Clearing both static contexts acts like a new process; the wrong-password toast at the
		// end only appears if the toast code gets a context again by itself.
		ToastUtils.context = null;
		// The port is cut from the base address: a trailing run of non-digits is dropped, then
		// everything up to the last colon. For a base ending in ':8080/' the first step leaves
		// '...:8080' and the greedy '.*:' leaves '8080'.
		int port = Integer.parseInt(System.getProperty("zhapp.base").replaceAll("\\D+$", "").replaceAll(".*:", ""));
		// With the server down the banner request fails, yet the splash must still finish and open
		// the main screen, and version_code stays empty.
		StubServer.stop();
		WelcomeAc welcome = start(WelcomeAc.class);
		waitFor(welcome::isFinishing);
		assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
		assertEquals("", PreferenceUtils.getPrefString(app(), "version_code", ""));

		// Restarting on the same port keeps the base address valid for the login request that
		// follows.
		StubServer.start(port);
		// The stored password differs from DEMO_PASSWD, so auto-login fails with the
		// wrong-credentials toast and no user is set.
		store(DEMO_MOBILE, "654321");
		start(MainActivity.class);
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertNull(BaseApplication.getInstance().getLoginUser());
	}

	@Test
	public void autoLoginFromStoredMobileAndPassword() {
		// The stored mobile is not DEMO_MOBILE; the assertion checks that the logged-in user's
		// mobile is the stored one and not some default.
		store("13900000000", DEMO_PASSWD);
		MainActivity main = start(MainActivity.class);
		waitFor(() -> BaseApplication.getInstance().getLoginUser() != null);
		assertEquals("13900000000", BaseApplication.getInstance().getLoginUser().getMobile());
		// Logged in, the personal tab (index 3) opens directly instead of raising the login
		// dialog, and its header shows the more link.
		click(main, R.id.personalCenterRadioButtonLay);
		assertEquals(3, main.mainViewPager.getCurrentItem());
		assertEquals("更多", text(main, R.id.headerRightTwiceTextView));
	}

	/** Requests start on the main thread and on TaskManger's pool at once: each address stays whole (issue 19). */
	@Test
	public void addressesBuiltAtOnceStayWhole() throws Exception {
		// Eight tasks each build their own path 20,000 times; '&=' keeps the flag false once any
		// single result differs, so one mixed-up address out of 160,000 calls fails the test.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<Boolean>> all = new ArrayList<>();
		for (int t = 0; t < 8; t++) {
			String path = "/member/path" + t;
			// The expected address is the zhapp.base property followed by the fixed prefix and the
			// task's own path, so text from another thread's path cannot match.
			String whole = System.getProperty("zhapp.base") + "p2pfront/i/app" + path;
			all.add(pool.submit(() -> {
				boolean same = true;
				for (int i = 0; i < 20000; i++) same &= whole.equals(URL_CONST.Base_Url_set(path));
				return same;
			}));
		}
		// get() waits for each task and rethrows any exception from it, so every task has finished
		// before the pool is shut down.
		for (Future<Boolean> f : all) assertTrue(f.get());
		pool.shutdown();
	}

	/** One reply calls BaseToNetManger's listener once, in either mode. */
	@Test
	public void oneReplyOneCallback() throws Exception {
		// Both modes in NET_MODE are tried, each with a fresh BaseToNetManger and a fresh counter.
		for (BaseToNetManger.NET_MODE mode : BaseToNetManger.NET_MODE.values()) {
			// A one-slot array lets the anonymous listener change the count, which a captured
			// local variable could not.
			int[] calls = {0};
			BaseToNetManger net = new BaseToNetManger(app());
			net.setOnCallBackListener(new BaseToNetManger.CallBackListener() {
				// Success adds 1 and failure adds 100, so the total shows both kind and count: 1
				// is one success, 100 one failure, 2 or 101 a repeated call.
				public void successful(int resultStatus, String message, Object data) { calls[0]++; }
				public void fail(int resultStatus, boolean status, String msg) { calls[0] += 100; }
			});
			net.start(mode, false, URL_CONST.Base_Url_set("/querys/queryPointRule"));
			// After the first callback a further 500 ms passes so that a late second callback
			// would be counted before the check for exactly 1.
			waitFor(() -> calls[0] > 0);
			settle(500);
			assertEquals(1, calls[0]);
		}
	}

	/** Wifi on and mobile data off: a connectivity change tells the screen once that it is online. */
	@Test
	public void wifiWithoutMobileDataIsOnline() {
		// The shadow connectivity manager reports wifi as connected and mobile data as
		// disconnected.
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.DISCONNECTED));
		List<String> heard = new ArrayList<>();
		BaseApplication.getInstance().setNetStatus(new InternetConnectionStatus() {
			public void netConnect() { heard.add("on"); }
			public void netDisConnnet() { heard.add("off"); }
		});
		// Idling the main looper after the broadcast lets the receiver run; exactly one 'on' and
		// no 'off' must reach the listener.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("on"), heard);
	}

	/** A destroyed main screen stops its feedback timer and leaves the app's list of activities. */
	@Test
	public void destroyedMainScreenLetsGo() throws Exception {
		// setup() runs create, start, post-create, resume and visible, so the timer exists before
		// the screen is torn down.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		c.pause().stop().destroy();
		assertNull(main.timer);
		// The activity list is private in BaseApplication, so it is read by reflection from the
		// application instance.
		Field f = BaseApplication.class.getDeclaredField("activities");
		f.setAccessible(true);
		assertFalse(((List<?>) f.get(BaseApplication.getInstance())).contains(main));
	}

	@Test
	public void mainTabsBadgeLoginGateAndDoubleBackExit() {
		MainActivity main = start(MainActivity.class);
		// The header title for each tab comes from this resource array, indexed by tab position.
		String[] names = main.getResources().getStringArray(R.array.MAIN_CHECK_NAME);
		assertEquals(names[0], text(main, R.id.headerCenterTextView));
		click(main, R.id.freeMallRadioButtonLay);
		assertEquals(1, main.mainViewPager.getCurrentItem());
		assertEquals(names[1], text(main, R.id.headerCenterTextView));
		// Moving the pager directly, without a tab click, must still update the header titles.
		main.mainViewPager.setCurrentItem(2);
		assertEquals(names[2], text(main, R.id.headerCenterTextView));
		assertEquals("安全保障", text(main, R.id.headerLeftTextView));

		// 我的 without a user: a dialog to log in, and the pager stays on 理财
		click(main, R.id.personalCenterRadioButtonLay);
		// Without a logged-in user the personal tab is refused: the pager stays on index 2 and a
		// login dialog shows the after-login message.
		assertEquals(2, main.mainViewPager.getCurrentItem());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(main.getString(R.string.afterLoginDoString), main.title.getText().toString());
		// The dialog's yes button starts the login screen.
		main.btnYes.performClick();
		assertEquals(LoginAc.class.getName(), next(main).getComponent().getClassName());

		// projects 101-103 are open, 104 is full and 105's tender has ended; plus 3 loan kinds
		waitFor(() -> "6".equals(main.getNumMains().getText().toString()));

		// The first back press only shows the finish toast; the second must finish the activity.
		main.onBackPressed();
		assertEquals(main.getString(R.string.finishString), toast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void bannersTurnAndOpenTheProductOrWebLinkTheyName() {
		MainActivity main = start(MainActivity.class);
		ViewPager home = (ViewPager) main.findViewById(R.id.theHomePageBanner).findViewById(R.id.bannerViewPager);
		ViewPager mall = (ViewPager) main.findViewById(R.id.freeMallBanner).findViewById(R.id.bannerViewPager);
		// Both banners must have two pages before any page is tapped.
		waitFor(() -> home.getAdapter().getCount() == 2 && mall.getAdapter().getCount() == 2);
		// the home timer turns the home banner only while its tab shows
		waitFor(() -> home.getCurrentItem() == 1);
		// The mall banner must not have moved, because its tab was not showing while the home
		// timer ran.
		assertEquals(0, mall.getCurrentItem());

		// home banner 0 names product p1; banner 1 names nothing and takes no tap
		assertFalse(home.getChildAt(1).hasOnClickListeners());
		// tick is used rather than waitFor because the product screen starts only after delayed
		// work on the main looper comes due.
		home.getChildAt(0).performClick();
		tick(() -> next(main) != null);
		// getNextStartedActivity consumes the intent, so the next peek in this test sees only the
		// mall banner's start.
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailAc.class.getName(), product.getComponent().getClassName());
		assertEquals("p1", ((Product) product.getSerializableExtra("product")).getId());

		// The mall banner's first page names product p2.
		click(main, R.id.freeMallRadioButtonLay);
		mall.getChildAt(0).performClick();
		tick(() -> next(main) != null);
		assertEquals("p2", ((Product) shadowOf(main).getNextStartedActivity().getSerializableExtra("product")).getId());

		// The invest banner fills only after its tab is chosen, so the test waits for an adapter
		// with two pages and at least one child view.
		click(main, R.id.investmentAndFinancingRadioButtonLay);
		ViewPager invest = (ViewPager) main.findViewById(R.id.investBanner).findViewById(R.id.bannerViewPager);
		waitFor(() -> invest.getAdapter() != null && invest.getAdapter().getCount() == 2 && invest.getChildCount() > 0);
		invest.getChildAt(0).performClick();
		tick(() -> next(main) != null);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
		// A banner that names a web link opens BaseWebActivity with that link as htmlUrl.
		assertTrue(web.getStringExtra("htmlUrl").endsWith("/img/green.png"));
	}

	@Test
	public void bannerTappedJustBeforeLeavingStartsNothingOnceItsCheckEnds() throws Exception {
		// Port 0 gives a free local port; the socket accepts the banner's address check but sends
		// no reply until the screen is gone.
		ServerSocket slow = new ServerSocket(0);
		// The first type-3 banner, which the mall banner shows, is pointed at the slow socket.
		JsonObject banner = ((JsonObject) AccountJobsTest.field(StubServer.class, "state").get(null)).getAsJsonObject("banners").getAsJsonArray("3").get(0).getAsJsonObject();
		banner.addProperty("url", "http://127.0.0.1:" + slow.getLocalPort() + "/");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager mall = (ViewPager) c.get().findViewById(R.id.freeMallBanner).findViewById(R.id.bannerViewPager);
		waitFor(() -> mall.getAdapter().getCount() == 2 && mall.getChildCount() > 0);
		click(c.get(), R.id.freeMallRadioButtonLay);
		Throwable[] crash = {null};
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		// A default handler catches exceptions from any thread, including the one running the
		// check, so a crash is recorded instead of ending the run.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		mall.getChildAt(0).performClick();
		// the address check is under way: the user leaves before it ends
		Socket[] check = {null};
		// A 20 ms accept timeout keeps each tick poll short; the resulting SocketTimeoutException
		// is an IOException and counts as not yet connected.
		slow.setSoTimeout(20);
		tick(() -> { try { return (check[0] = slow.accept()) != null; } catch (java.io.IOException e) { return false; } });
		// The activity is destroyed while the check still waits for its reply.
		c.pause().stop().destroy();
		// A bare HTTP/1.0 200 status line with an empty header block, then closing the socket,
		// ends the reply so the check completes after the screen is destroyed.
		check[0].getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
		check[0].close();
		settle(1000);
		// The earlier handler is restored before the assertion, so a failure here does not leave
		// the catching handler for later tests.
		Thread.setDefaultUncaughtExceptionHandler(h);
		slow.close();
		assertNull(crash[0]);
	}

	@Test
	public void homeGuideShownOnceAndDismissedByTaps() {
		// Deleting the key makes this start count as the first, so the guide shows.
		PreferenceUtils.deleteKey("home_guide", app());
		guideFrames();
		MainActivity main = start(MainActivity.class);
		View guide = main.findViewById(R.id.guideHome);
		View service = main.findViewById(R.id.guideHomeSercice);
		tick(() -> guide.getVisibility() == View.VISIBLE);
		// Tapping inside the home guide hides it and brings up the service guide, and a tap on
		// that hides it too.
		guide.findViewById(R.id.guideHomeView).findViewById(R.id.qdI).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertEquals(View.VISIBLE, service.getVisibility());
		service.findViewById(R.id.guideHomeServiceImg).performClick();
		assertEquals(View.GONE, service.getVisibility());

		// On the second start the guide must stay hidden even after the pager is built and one
		// more second of clock has run.
		MainActivity again = start(MainActivity.class);
		tick(() -> again.mainViewPager.getChildCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(again.findViewById(R.id.guideHome).getVisibility() != View.VISIBLE);
	}

	@Test
	public void loanGuideShownOnceAndDismissedByTap() {
		Intent loan = new Intent(app(), ConspontionDetailContentAc.class);
		loan.putExtra("title", "装修贷");
		// The url extra is inline HTML, so the screen needs no network to load it.
		loan.putExtra("url", "<html><body>装修贷</body></html>");
		ConspontionDetailContentAc content = start(ConspontionDetailContentAc.class, loan);
		View loanGuide = content.findViewById(R.id.conspontionGuideView);
		// On the first open the loan guide is visible; one tap on its image hides it, and a second
		// open must not show it again.
		assertEquals(View.VISIBLE, loanGuide.getVisibility());
		loanGuide.findViewById(R.id.scaleImg).performClick();
		assertEquals(View.GONE, loanGuide.getVisibility());
		assertTrue(start(ConspontionDetailContentAc.class, loan).findViewById(R.id.conspontionGuideView).getVisibility() != View.VISIBLE);
	}

	@Test
	public void securityAndAboutUsOpenTheirBundledPages() throws Exception {
		MainActivity main = start(MainActivity.class);
		// On the invest tab the left header opens the security list and the right header opens the
		// about list, both as SecurityAc with different titles.
		click(main, R.id.investmentAndFinancingRadioButtonLay);
		click(main, R.id.headerLeftTextView);
		SecurityAc security = follow(main, SecurityAc.class);
		assertEquals("安全保障", text(security, R.id.top_title_txt));
		// Rows 2 and 5 of the security list and row 5 of the about list are opened; openRow checks
		// each of them.
		openRow(security, 2, "安全资金托管", "security/anQuanTuoGuan.html");
		openRow(security, 5, "安全的本例收益", "security/anQuanBenLiShouYi.html");

		click(main, R.id.headerRightTextView);
		SecurityAc about = follow(main, SecurityAc.class);
		assertEquals("关于我们", text(about, R.id.top_title_txt));
		WebViewAc page = openRow(about, 5, "联系我们", "about_us/contactUs.html");
		// The back image on the web page finishes it.
		click(page, R.id.top_back_img);
		assertTrue(page.isFinishing());
	}

	static WebViewAc openRow(SecurityAc list, int row, String title, String asset) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.listview_content);
		// Both lists have six rows; the row's adapter item is its title text.
		assertEquals(6, rows.getAdapter().getCount());
		assertEquals(title, rows.getAdapter().getItem(row));
		// The click goes through the list's item-click listener, as a finger tap would.
		shadowOf(rows).performItemClick(row);
		WebViewAc page = follow(list, WebViewAc.class);
		assertEquals(title, text(page, R.id.top_title_txt));
		WebView web = (WebView) page.findViewById(R.id.webview_content);
		// The page loads the asset by path from the app's asset folder; the asset's text must also
		// contain the title, which ties the row to the right file.
		assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
		// try-with-resources closes the asset stream even when the assertion fails.
		try (InputStream in = page.getAssets().open(asset)) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(title));
		}
		return page;
	}

	@Test
	public void moreChecksForUpdatesAndOpensAboutUs() {
		// startLoggedIn is needed, because without a user the personal tab shows the login dialog
		// instead of its header link.
		MainActivity main = startLoggedIn();
		click(main, R.id.personalCenterRadioButtonLay);
		click(main, R.id.headerRightTwiceTextView);
		MoreAc more = follow(main, MoreAc.class);
		// This row runs the update check, and the no-update toast is its result.
		click(more, R.id.moreContactPeople);
		assertEquals("暂时没有更新", toast());
		// The pause keeps the next tap from falling inside the short double-tap window that
		// MallJobsTest.tapRow also waits out.
		settle(800);
		click(more, R.id.moreAboutUs);
		Intent about = next(more);
		assertEquals(SecurityAc.class.getName(), about.getComponent().getClassName());
		// The about page is opened with INTENT_FROM 0; the -1 default would show the extra was
		// missing.
		assertEquals(0, about.getIntExtra("INTENT_FROM", -1));
	}

	@Test
	public void customerServiceChatFromHomeHeader() {
		// chat is reset so the assertion sees only the value set by this click.
		KFAPIs.chat = null;
		MainActivity main = start(MainActivity.class);
		click(main, R.id.headerRightImageView);
		assertEquals("星河理财客服", KFAPIs.chat);
		// Without a user the nickname is a fixed guest name with the device model; once logged in
		// it becomes the user's masked name with the model.
		assertEquals("AndroidPerson(" + Build.MODEL + ")", KFAPIs.nickname);

		MainActivity in = startLoggedIn();
		click(in, R.id.headerRightImageView);
		assertEquals("张*(" + Build.MODEL + ")", KFAPIs.nickname);
	}

	@Test
	public void feedbackScreenForLoggedInUser() {
		startLoggedIn();
		// NEW_TASK is added to the intent, which is then reused for newIntent below.
		Intent push = new Intent(app(), UserFeedBackAc.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityController<UserFeedBackAc> screen = Robolectric.buildActivity(UserFeedBackAc.class, push).setup();
		UserFeedBackAc feedback = screen.get();
		assertEquals("关于我们", text(feedback, R.id.headerCenterTextView));
		assertTrue(feedback.getSupportFragmentManager().findFragmentById(R.id.userFeedBackContent) instanceof FeedbackFragment);
		// The feedback agent's contact info carries the logged-in user's mobile as its phone
		// entry.
		assertEquals(DEMO_MOBILE, MainActivity.getAgent().getUserInfo().getContact().get("phone"));
		// turned, then a new reply pushed: the restored feedback list refreshes
		screen.recreate().newIntent(push);
		// After recreation and a new intent, the feedback fragment must still be attached in its
		// container.
		assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.userFeedBackContent) instanceof FeedbackFragment);
	}

	@Test
	public void trialOverStopsGuardedJobs() {
		// chat is cleared so that a still-null value proves the guarded chat never started.
		KFAPIs.chat = null;
		MainActivity main = start(MainActivity.class);
		// the start's own time check writes is_do first (true here: its time source is out of reach)
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app()).contains("is_do"));
		// The startup check left is_do true; writing false by hand makes the next guarded action
		// refuse.
		assertTrue(Properties.isdo(main));
		PreferenceUtils.setPrefBoolean(app(), "is_do", false);
		// With the trial flag false the chat button only shows the trial-over toast and sets no
		// chat.
		click(main, R.id.headerRightImageView);
		assertEquals("体验完毕，请联系管理员", toast());
		assertNull(KFAPIs.chat);
	}
}

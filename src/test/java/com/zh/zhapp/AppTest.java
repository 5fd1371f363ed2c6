package com.zh.zhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import server.StubServer;

/**
 * Base of the app's tests: a fresh stub server on a loopback port for each test, the app pointed at it
 * through the zhapp.base setting, and the waits that a paused main looper needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static final String DEMO_MOBILE = "13800000000";
	public static final String DEMO_PASSWD = "123456";

	@Before
	public void startServer() throws Exception {
		System.setProperty("zhapp.base", "http://127.0.0.1:" + StubServer.start(0) + "/");
		// a returning user: the home guide's endless pulse would keep the paused looper busy
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "home_guide", "already");
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Runs the main looper until the condition holds; fails after 60 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper for a while, so that background work can post back. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), c);
		}
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> c) {
		return start(c, null);
	}

	/** Starts the activity that the given one started last, with the intent it gave. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> c) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(c.getName())) {
			fail("expected " + c.getSimpleName() + ", got " + next);
		}
		return Robolectric.buildActivity(c, next).setup().get();
	}

	/** The main screen, logged in as the demo user through the app's own auto-login. */
	public static MainActivity startLoggedIn() {
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "account", DEMO_MOBILE);
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), DEMO_MOBILE, DEMO_PASSWD);
		MainActivity main = start(MainActivity.class);
		waitFor(() -> BaseApplication.getInstance().getLoginUser() != null);
		return main;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The server's list k, in its live state. */
	public static JsonArray serverRows(String k) {
		try {
			Field f = StubServer.class.getDeclaredField("state");
			f.setAccessible(true);
			return ((JsonObject) f.get(null)).getAsJsonArray(k);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Adds n copies of the first row of the server's list k, each with an id of its own. */
	public static void moreRows(String k, int n) {
		JsonArray rows = serverRows(k);
		for (int i = 0; i < n; i++) {
			JsonObject o = rows.get(0).getAsJsonObject().deepCopy();
			o.addProperty("id", k + i);
			rows.add(o);
		}
	}

	/**
	 * With page 1 (ten rows) just loaded, one pull-up appends page 2 (up to total rows), the next
	 * one shows the list's end message, and a pull-down goes back to the first ten.
	 */
	@SuppressWarnings("unchecked")
	public static void pageThrough(View refresh, IntSupplier count, int total, Supplier<String> message, String end) {
		OnRefreshListener2<View> pull = (OnRefreshListener2<View>) refresh;
		waitFor(() -> count.getAsInt() == 10);
		pull.onPullUpToRefresh(null);
		waitFor(() -> count.getAsInt() == total);
		ShadowToast.reset();
		pull.onPullUpToRefresh(null);
		waitFor(() -> end.equals(message.get()));
		assertEquals(total, count.getAsInt());
		pull.onPullDownToRefresh(null);
		waitFor(() -> count.getAsInt() == 10);
	}
}

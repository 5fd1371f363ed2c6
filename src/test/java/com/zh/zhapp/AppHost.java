/*
 * Renders screens to PNG files instead of asserting on them. The stub server binds to the
 * stub.port property or a free port, and the app is pointed at it. The welcome screen is shot once
 * per pager page. The test then follows the welcome screen's started intent into MainActivity and
 * shoots that screen after a settle.
 */
package com.zh.zhapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zh.zhapp.activitys.WelcomeAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * The host's part: starts the stub server, launches the app from its launcher activity on to MainActivity
 * under Robolectric, and saves a PNG of each screen it shows under target/screens/. README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

	/**
	 * Numbers each file in capture order across the calls of one run.
	 */
	int shots = 0;

	@Test
	public void run() throws Exception {
		int port = StubServer.start(Integer.getInteger("stub.port", 0));
		System.setProperty("zhapp.base", "http://127.0.0.1:" + port + "/");
		WelcomeAc welcome = Robolectric.buildActivity(WelcomeAc.class).setup().get();
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.welcomeViewPager);
		// The welcome screen may start the next activity without showing the pager, so either
		// outcome ends the wait.
		AppTest.waitFor(() -> pages.getVisibility() == View.VISIBLE || shadowOf(welcome).peekNextStartedActivity() != null);
		AppTest.settle(1500);
		for (int i = 0; i < pages.getAdapter().getCount(); i++) {
			pages.setCurrentItem(i);
			AppTest.settle(500);
			shot(welcome, "welcome-" + i);
		}
		AppTest.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, which the main screen is then built with.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AppTest.settle(3000);
		shot(main, "main");
		StubServer.stop();
	}

	void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already have a laid-out, non-zero size; the configured qualifiers
		// fix it at 360×640 dp at xhdpi.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The pre-increment makes the first file start with 1.
		File file = new File("target/screens/" + (++shots) + "-" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}

package com.zh.zhapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.zh.zhapp.activitys.*;
import com.zh.zhapp.bean.Project;
import com.zh.zhapp.commonviews.RefreshListView;

import org.junit.Test;

public class InvestJobsTest extends AppTest {

	static String rows(ListAdapter ad) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) {
			Object o = ad.getItem(i);
			b.append(o instanceof Project ? ((Project) o).getProjectName() : String.valueOf(o)).append(' ');
		}
		return b.toString();
	}

	@Test
	public void explore() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.positionButton(2);
		GridView g = (GridView) main.findViewById(R.id.investContalMenu);
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 6);
		settle(2000);
		System.out.println("X time " + System.currentTimeMillis() + " cal " + java.util.Calendar.getInstance().getTimeInMillis());
		for (int i = 0; i < 6; i++) {
			g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
			Intent n = shadowOf(main).getNextStartedActivity();
			System.out.println("X cat " + i + " -> " + (n == null ? null : n.getComponent().getShortClassName() + " " + n.getExtras()) + " toast " + toast());
		}
		click(main, R.id.p2pLayout);
		System.out.println("X p2p -> " + shadowOf(main).getNextStartedActivity());
		InvestingListAc l = start(InvestingListAc.class);
		RefreshListView rl = (RefreshListView) l.findViewById(R.id.ilinvesMenu);
		ListView lv = rl.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 2);
		settle(1000);
		System.out.println("X list " + rows(lv.getAdapter()));
		System.out.println("X children " + lv.getChildCount() + " h=" + lv.getHeight() + " rl=" + rl.getHeight());
		for (int i = 0; i < lv.getChildCount(); i++) {
			View c = lv.getChildAt(i);
			Button b = c.findViewById(R.id.invesment_btn);
			if (b != null) System.out.println("X row " + ((TextView) c.findViewById(R.id.invesment_project_name)).getText() + " " + ((TextView) c.findViewById(R.id.invesment_rote)).getText() + " " + ((TextView) c.findViewById(R.id.invesment_period)).getText() + ((TextView) c.findViewById(R.id.investment_period_type)).getText() + " " + ((TextView) c.findViewById(R.id.invesment_amount)).getText() + " en=" + b.isEnabled());
		}
		View m = l.findViewById(R.id.ilinvestMenu);
		int[] ids = {R.id.freeMallMenuOne, R.id.freeMallMenuOne, R.id.freeMallMenuTwo, R.id.freeMallMenuTwo, R.id.freeMallMenuThree, R.id.freeMallMenuThree};
		for (int id : ids) {
			settle(750);
			m.findViewById(id).performClick();
			settle(1000);
			System.out.println("X sort " + l.getResources().getResourceEntryName(id) + " " + rows(lv.getAdapter()));
		}
		rl.onPullUpToRefresh(rl);
		settle(1000);
		System.out.println("X up " + rows(lv.getAdapter()) + " toast " + toast());
		// invest without login
		View row = lv.getChildAt(1);
		row.findViewById(R.id.invesment_btn).performClick();
		System.out.println("X invest nologin -> " + shadowOf(l).getNextStartedActivity());
		row.performClick();
		System.out.println("X row -> " + shadowOf(l).getNextStartedActivity().getExtras());
	}

	static View popup() {
		PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return w == null || !w.isShowing() ? null : w.getContentView();
	}

	static String http(String url, String body) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes("UTF-8"));
		}
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void explore2() throws Exception {
		startLoggedIn();
		InvestingListAc l = start(InvestingListAc.class);
		ListView lv = ((RefreshListView) l.findViewById(R.id.ilinvesMenu)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 2);
		settle(500);
		System.out.println("X children " + lv.getChildCount() + " h=" + lv.getHeight() + " " + rows(lv.getAdapter()));
		View row = lv.getChildAt(1);
		for (int k = 0; k < 3; k++) {
			row.findViewById(R.id.invesment_btn).performClick();
			waitFor(() -> popup() != null);
			View pop = popup();
			EditText e = pop.findViewById(R.id.edit_detail_investment_money);
			TextView inc = pop.findViewById(R.id.yuqishouyi);
			String[] in = {"12.345", "", "5000"};
			e.setText("1");
			e.setText(in[k]);
			settle(1000);
			System.out.println("X pop typed " + in[k] + " -> field " + e.getText() + " income " + inc.getText());
			settle(750);
			pop.findViewById(R.id.btn_detail_investment_sure).performClick();
			settle(1500);
			Intent n = shadowOf(l).getNextStartedActivity();
			System.out.println("X pop invest -> toast " + toast() + " next " + (n == null ? null : n.getExtras()));
			if (n != null) {
				String url = n.getStringExtra("htmlUrl");
				System.out.println("X page GET " + http(url, null));
				System.out.println("X page POST " + http(url, ""));
				com.zh.zhapp.base.BaseWebActivity w = start(com.zh.zhapp.base.BaseWebActivity.class, n);
				System.out.println("X web loaded " + shadowOf((android.webkit.WebView) w.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());
			}
		}
		row.performClick();
		ProjectDetailAc d = follow(l, ProjectDetailAc.class);
		waitFor(() -> text(d, R.id.detail_project_name).length() > 0);
		settle(1500);
		for (int id : new int[]{R.id.detail_project_name, R.id.detail_project_rate, R.id.detail_project_period, R.id.detail_project_money, R.id.detail_project_progress, R.id.projectContentCfhAdviceSafeguardCommententErpriseCaseText})
			System.out.println("X detail " + text(d, id).replace("\n", "|"));
		View menu = d.findViewById(R.id.detail_investment_select_title);
		settle(750);
		menu.findViewById(R.id.freeMallMenuTwo).performClick();
		settle(1000);
		ListView pics = d.findViewById(R.id.detail_show_picListView);
		System.out.println("X files vis " + pics.isShown() + " n=" + pics.getAdapter().getCount() + " " + pics.getAdapter().getItem(0));
		settle(750);
		menu.findViewById(R.id.freeMallMenuThree).performClick();
		ListView inv = d.findViewById(R.id.detail_project_person_list);
		System.out.println("X investors vis " + inv.isShown() + " n=" + inv.getAdapter().getCount());
		for (int i = 0; i < inv.getAdapter().getCount(); i++) {
			View v = inv.getAdapter().getView(i, null, inv);
			System.out.println("X investor " + ((TextView) v.findViewById(R.id.invest_person_name)).getText() + " " + ((TextView) v.findViewById(R.id.invest_person_money)).getText() + " " + ((TextView) v.findViewById(R.id.invest_person_time)).getText());
		}
		EditText e = d.findViewById(R.id.edit_detail_investment_money);
		for (String in : new String[]{"1000", "99.999", ""}) {
			e.setText(in);
			settle(1000);
			System.out.println("X detail typed " + in + " field " + e.getText() + " income " + text(d, R.id.yuqishouyi));
			settle(750);
			d.findViewById(R.id.btn_detail_investment_sure).performClick();
			settle(1500);
			Intent n = shadowOf(d).getNextStartedActivity();
			System.out.println("X detail invest -> toast " + toast() + " next " + (n == null ? null : n.getExtras()));
		}
		e.setText("200");
		settle(750);
		d.findViewById(R.id.btn_detail_investment_sure).performClick();
		settle(1500);
		Intent n = shadowOf(d).getNextStartedActivity();
		System.out.println("X detail invest -> toast " + toast() + " next " + (n == null ? null : n.getExtras()));
	}

	static Object get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException(name);
	}
}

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

	@org.junit.Before
	public void guidesSeen() {
		com.zh.zhapp.utils.PreferenceUtils.setPrefString(org.robolectric.RuntimeEnvironment.getApplication(), "home_guide", "already");
		com.zh.zhapp.utils.PreferenceUtils.setPrefString(org.robolectric.RuntimeEnvironment.getApplication(), "my_invest_guide", "yes");
	}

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
		System.out.println("X children " + lv.getChildCount() + " h=" + lv.getHeight() + " " + rows(lv.getAdapter()) + " decor " + l.getWindow().getDecorView().getHeight() + " menu " + l.findViewById(R.id.ilinvestMenu).getHeight() + " head " + l.findViewById(R.id.ilHead).getHeight() + " clock " + android.os.SystemClock.uptimeMillis());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		System.out.println("X children " + lv.getChildCount() + " h=" + lv.getHeight() + " clock " + android.os.SystemClock.uptimeMillis());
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

	@Test
	public void explore3() throws Exception {
		MainActivity main = startLoggedIn();
		click(main, R.id.personalCenterRadioButtonLay);
		waitFor(() -> main.getCard_position() == 3);
		settle(1000);
		click(main, R.id.my_invest);
		MyInvestAc m = follow(main, MyInvestAc.class);
		RefreshListView rl = (RefreshListView) m.findViewById(R.id.my_invested_list);
		ListView lv = rl.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 2);
		settle(500);
		System.out.println("X my children " + lv.getChildCount() + " " + lv.getAdapter().getCount());
		for (int i = 0; i < lv.getChildCount(); i++) {
			View c = lv.getChildAt(i);
			if (c.findViewById(R.id.my_invesment_project_name) != null)
				System.out.println("X my row " + ((TextView) c.findViewById(R.id.my_invesment_project_name)).getText() + " | " + ((TextView) c.findViewById(R.id.my_invesment_time)).getText() + " | " + ((TextView) c.findViewById(R.id.the_invesment_period)).getText() + " | " + ((TextView) c.findViewById(R.id.my_invesment_money)).getText() + " | " + ((TextView) c.findViewById(R.id.the_invesment_income_plan)).getText());
		}
		View row = lv.getChildAt(1);
		ListView plan = row.findViewById(R.id.everyday_income_plan_detail);
		for (int k = 0; k < 3; k++) {
			row.performClick();
			settle(1500);
			System.out.println("X plan tap " + k + " vis " + plan.getVisibility() + " ad " + (plan.getAdapter() == null ? null : plan.getAdapter().getCount()) + " toast " + toast());
		}
		if (plan.getAdapter() != null) for (int i = 0; i < plan.getAdapter().getCount(); i++) {
			View v = plan.getAdapter().getView(i, null, plan);
			System.out.println("X plan " + ((TextView) v.findViewById(R.id.invest_day)).getText() + " | " + ((TextView) v.findViewById(R.id.today_the_project_period)).getText() + " | " + ((TextView) v.findViewById(R.id.today_the_project_income_plan)).getText());
		}
		rl.onPullUpToRefresh(rl);
		settle(1000);
		System.out.println("X up1 " + lv.getAdapter().getCount() + " " + toast());
		rl.onPullUpToRefresh(rl);
		settle(1000);
		System.out.println("X up2 " + lv.getAdapter().getCount() + " " + toast());
		rl.onPullDownToRefresh(rl);
		settle(1000);
		System.out.println("X down " + lv.getAdapter().getCount() + " " + toast());
	}

	@Test
	public void explore4() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.positionButton(2);
		settle(1000);
		click(main, R.id.investBackLayout);
		ConsumptionAc c = follow(main, ConsumptionAc.class);
		RefreshListView rl = (RefreshListView) c.findViewById(R.id.cpListData);
		ListView lv = rl.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 2);
		settle(1000);
		RadioGroup grp = c.findViewById(R.id.conspontion_group);
		for (int i = 0; i < grp.getChildCount(); i++) { RadioButton b = (RadioButton) grp.getChildAt(i); System.out.println("X kind " + b.getText() + " vis " + b.getVisibility() + " checked " + b.isChecked()); }
		android.support.v4.view.ViewPager vp = c.findViewById(R.id.bannerViewPager);
		System.out.println("X banner " + vp.getAdapter().getCount() + " h " + c.findViewById(R.id.conspontionPageBanner).getHeight());
		System.out.println("X loans " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
		for (int i = 0; i < lv.getChildCount(); i++) {
			View v = lv.getChildAt(i);
			if (v.findViewById(R.id.itemConspontionTitle) != null) System.out.println("X loan " + ((TextView) v.findViewById(R.id.itemConspontionTitle)).getText() + " | " + ((TextView) v.findViewById(R.id.itemConspontionSecondTitle)).getText() + " | " + ((TextView) v.findViewById(R.id.itemConspontionSimpleText)).getText());
		}
		grp.getChildAt(1).performClick();
		settle(500);
		System.out.println("X kind2 loans " + lv.getAdapter().getCount());
		rl.onPullUpToRefresh(rl);
		settle(1000);
		System.out.println("X kind2 up " + lv.getAdapter().getCount());
		grp.getChildAt(0).performClick();
		settle(500);
		View r = lv.getChildAt(1);
		r.findViewById(R.id.Onclick).performClick();
		ConspontionDetailAc d = follow(c, ConspontionDetailAc.class);
		waitFor(() -> text(d, R.id.conspontionMsgMoney).length() > 0);
		settle(500);
		for (int id : new int[]{R.id.itemConspontionTitle, R.id.itemConspontionSecondTitle, R.id.conspontionMsgMoney, R.id.conspontionMsgYearMath, R.id.conspontionMsgPayInWay, R.id.conspontionMsgTimeToTime, R.id.conspontionMsgMonthFull, R.id.conspontionMsgExcuestime})
			System.out.println("X cd " + text(d, id));
		d.findViewById(R.id.conspontionDetailView).performClick();
		ConspontionDetailContentAc cc = follow(d, ConspontionDetailContentAc.class);
		System.out.println("X content " + cc.getIntent().getExtras() + " title " + text(cc, R.id.headerCenterTextView));
		d.findViewById(R.id.ConspontionDetailRightNowGet).performClick();
		ConspontionGetFirstAc f = follow(d, ConspontionGetFirstAc.class);
		EditText name = f.findViewById(R.id.inputName), phone = f.findViewById(R.id.inputPhoneNum);
		name.setText("张");
		phone.setText("13800000000");
		f.findViewById(R.id.conspontionFistGetSubmitButton).performClick();
		System.out.println("X first1 " + toast());
		name.setText("张三");
		phone.setText("1380000");
		f.findViewById(R.id.conspontionFistGetSubmitButton).performClick();
		System.out.println("X first2 " + toast());
		phone.setText("13800000000");
		f.findViewById(R.id.conspontionFistGetSubmitButton).performClick();
		waitFor(() -> shadowOf(f).peekNextStartedActivity() != null);
		ConspontionGetSecondAc sec = follow(f, ConspontionGetSecondAc.class);
		System.out.println("X second " + sec.getIntent().getExtras());
		sec.findViewById(R.id.conspontionSecondGetSubmitButton).performClick();
		waitFor(() -> popup() != null);
		System.out.println("X orients " + http(System.getProperty("zhapp.base") + "p2pfront/i/app/consumer/userOrient", "data={}"));
		popup().findViewById(R.id.backMain).performClick();
		settle(500);
		System.out.println("X finished " + sec.isFinishing() + " " + f.isFinishing() + " " + d.isFinishing() + " " + c.isFinishing());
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

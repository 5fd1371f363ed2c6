/*
 * Exercises the invest tab and the screens behind it against the stub server. It covers the
 * category grid, the P2P list's sorting, paging and disabled buttons, and the project detail tabs.
 * It also covers the income estimate in the popup and the detail form, investing through to a
 * payment page that is fetched over HTTP, repayment plans for my investments, and consumer loans
 * from browsing to the two-step application. The helpers unwrap the header adapter of a
 * RefreshListView, bind rows through the adapter, and wait for popups. On screens with a paused
 * choreographer they advance the clock so frames run. Several tests change the stub server's live
 * lists to add pages, failures or reordered kinds.
 */
package com.zh.zhapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zh.zhapp.activitys.*;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.InvestContral;
import com.zh.zhapp.bean.Project;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 10: the invest tab, P2P projects, income estimate, investing, my investments and consumer loans. */
public class InvestJobsTest extends AppTest {

	/** The my-investments guide was dismissed before: it places itself again before every frame. */
	@Before
	public void investGuideSeen() {
		// Stored before each test, so the my-investments screen opens without its guide.
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "my_invest_guide", "yes");
	}

	// ---- helpers

	static Intent next(Activity a) {
		// getNextStartedActivity consumes the intent, so a later call returns the next start or
		// null; the assertNull checks rely on this.
		return shadowOf(a).getNextStartedActivity();
	}

	static String started(Activity a) {
		Intent i = next(a);
		// Keeps only the simple class name, for example a short name ending in ".LoginAc" gives
		// "LoginAc"; null when nothing was started.
		return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	static void item(AdapterView<?> v, int pos) {
		// Binds a row view for pos and sends an item click with its position and id, which fires
		// the AdapterView's item listener.
		v.performItemClick(v.getAdapter().getView(pos, null, v), pos, v.getAdapter().getItemId(pos));
	}

	static ListView list(Activity a, int id) {
		// The refresh wrapper holds the real ListView, which getRefreshableView returns.
		return ((RefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static ListAdapter rows(ListView lv) {
		// The list carries header views, so its adapter is a HeaderViewListAdapter; the wrapped
		// adapter counts only the data rows. Positions on the ListView itself include the header.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	static List<String> names(ListView lv) {
		List<String> l = new ArrayList<>();
		// The names come in adapter order, so the sort checks can compare the whole list as one
		// string.
		for (int i = 0; i < rows(lv).getCount(); i++) l.add(((Project) rows(lv).getItem(i)).getProjectName());
		return l;
	}

	/** The row of a project, bound by the list's own adapter. */
	static View row(ListView lv, String name) {
		// Binds a fresh view at the name's position, so the row's own click listeners and enabled
		// states are set by the adapter.
		return rows(lv).getView(names(lv).indexOf(name), null, lv);
	}

	static String txt(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * root is either a popup's content View or an Activity; both are searched by id.
	 */
	static void type(Object root, int id, String s) {
		((EditText) (root instanceof View ? ((View) root).findViewById(id) : ((Activity) root).findViewById(id))).setText(s);
	}

	static View popup() {
		// Popups open after their data arrives, so this waits until the latest one is showing
		// before it returns the content view.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String http(String url, String body) throws Exception {
		// A null body makes a GET; any non-null body, even an empty one, turns on output and so
		// sends a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Reads the whole response as UTF-8 text.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Frames run only as the clock moves: screens whose rows re-lay themselves out before each frame. */
	static void tick(BooleanSupplier c) {
		waitFor(() -> {
			// idleFor moves the paused clock 50 ms each round, so delayed posts and frame
			// callbacks run; a plain idle would not run them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return c.getAsBoolean();
		});
	}

	/** The invest tab of the main screen. */
	static GridView investTab(MainActivity main) {
		// The tab is ready once its grid holds all six categories.
		click(main, R.id.investmentAndFinancingRadioButtonLay);
		GridView g = (GridView) main.findViewById(R.id.investContalMenu);
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 6);
		return g;
	}

	/** 网络借贷 from the invest tab, its projects loaded. */
	static InvestingListAc projects(boolean login) {
		// login chooses the auto-login start or a logged-out one.
		MainActivity main = login ? startLoggedIn() : start(MainActivity.class);
		item(investTab(main), 0);
		InvestingListAc l = follow(main, InvestingListAc.class);
		// The stub serves five projects on the first page.
		waitFor(() -> rows(list(l, R.id.ilinvesMenu)).getCount() == 5);
		return l;
	}

	static ProjectDetailAc detail(InvestingListAc l, String name) {
		// The row's own click listener opens the detail, which is ready once it shows the
		// project's name.
		row(list(l, R.id.ilinvesMenu), name).performClick();
		ProjectDetailAc d = follow(l, ProjectDetailAc.class);
		waitFor(() -> name.equals(text(d, R.id.detail_project_name)));
		return d;
	}

	/** The pre-draw listeners on the tree observer of a row's view v. */
	static int preDraws(View v) throws Exception {
		// Reads the observer's private pre-draw listener list by reflection and calls its size
		// method. A row that adds a listener on each bind shows a count above 1.
		java.lang.reflect.Field f = android.view.ViewTreeObserver.class.getDeclaredField("mOnPreDrawListeners");
		f.setAccessible(true);
		Object l = f.get(v.getViewTreeObserver());
		java.lang.reflect.Method size = l.getClass().getDeclaredMethod("size");
		size.setAccessible(true);
		return (int) size.invoke(l);
	}

	/** Taps a button that drops taps closer than 700 ms. */
	static void tap(View v) {
		// Waiting 750 ms keeps this tap more than 700 ms after any earlier one.
		settle(750);
		v.performClick();
	}

	// ---- jobs

	@Test
	public void investTabOpensEachCategory() {
		// Started logged out; the category taps below need no login.
		MainActivity main = start(MainActivity.class);
		GridView g = investTab(main);
		item(g, 0);
		assertEquals("InvestingListAc", started(main));
		item(g, 1);
		assertEquals("ConsumptionAc", started(main));
		// Holds key and title pairs for items 2 to 5: item i uses pages[i*2-4] and pages[i*2-3],
		// so item 3 gives "xt" and its title.
		String[] pages = {"bx", "保险超市", "xt", "信托产品", "yh", "银行理财", "pj", "票据理财"};
		for (int i = 2; i < 6; i++) {
			item(g, i);
			Intent web = next(main);
			assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
			assertEquals("https://www.finance-portal.example/info_" + pages[i * 2 - 4] + ".html", web.getStringExtra("htmlUrl"));
			assertEquals(pages[i * 2 - 3], web.getStringExtra("title"));
		}
		// The shortcut layouts open the same list screens as the grid items.
		click(main, R.id.p2pLayout);
		assertEquals("InvestingListAc", started(main));
		tap(main.findViewById(R.id.investBackLayout));
		assertEquals("ConsumptionAc", started(main));

		// a closed category only says so
		((InvestContral) g.getAdapter().getItem(4)).setControal(false);
		item(g, 4);
		assertEquals("该产品暂未开放", toast());
		assertNull(next(main));
		// consumer loans stay behind the trial check
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(main).contains("is_do"));
		PreferenceUtils.setPrefBoolean(main, "is_do", false);
		item(g, 1);
		assertEquals("体验完毕，请联系管理员", toast());
		assertNull(next(main));
	}

	@Test
	public void investTabPopupTakesNoLonePointForAnAmount() {
		MainActivity main = startLoggedIn();
		investTab(main);
		// the popup the tab's own project list opens for a project
		((com.zh.zhapp.fragments.InvestmentAndFinancingFragment) main.fragments[2]).showInvestPop("101", BaseApplication.getInstance().getLoginUser());
		View pop = popup();
		// A lone decimal point counts as no amount at all.
		type(pop, R.id.edit_detail_investment_money, ".");
		pop.findViewById(R.id.btn_detail_investment_sure).performClick();
		assertEquals("请先输入投资的金额后在点投资", toast());
	}

	@Test
	public void projectListSortsPagesAndDisablesFullOrEndedProjects() {
		InvestingListAc l = projects(false);
		ListView lv = list(l, R.id.ilinvesMenu);
		View menu = l.findViewById(R.id.ilinvestMenu);
		// The order of the list as the server first returns it.
		assertEquals("[项目三, 项目五, 项目一, 项目四, 项目二]", names(lv).toString());
		// Each sort button is tapped twice, and the two taps give two different orders, so each
		// entry of sorts holds the expected list for each tap in turn.
		String[][] sorts = {{"项目二, 项目四, 项目一, 项目五, 项目三", "项目三, 项目五, 项目一, 项目四, 项目二"},
				{"项目四, 项目二, 项目一, 项目五, 项目三", "项目三, 项目一, 项目五, 项目二, 项目四"},
				{"项目四, 项目二, 项目一, 项目五, 项目三", "项目三, 项目五, 项目一, 项目二, 项目四"}};
		int[] ids = {R.id.freeMallMenuOne, R.id.freeMallMenuTwo, R.id.freeMallMenuThree};
		for (int i = 0; i < 3; i++) {
			for (String order : sorts[i]) {
				tap(menu.findViewById(ids[i]));
				// The order is captured per iteration, so each wait checks the list expected after
				// that tap.
				waitFor(() -> names(lv).toString().equals("[" + order + "]"));
			}
		}

		View row = row(lv, "项目二");
		// The row joins name, rate, period with its unit, and amount.
		assertEquals("项目二 10.00% 6个月 10", txt(row, R.id.invesment_project_name) + " " + txt(row, R.id.invesment_rote) + " "
				+ txt(row, R.id.invesment_period) + txt(row, R.id.investment_period_type) + " " + txt(row, R.id.invesment_amount));
		for (String name : names(lv)) // 项目四 is full, 项目五's tender has ended
			assertEquals(name, !name.equals("项目四") && !name.equals("项目五"), row(lv, name).findViewById(R.id.invesment_btn).isEnabled());
		// Logged out, the invest button starts the login screen.
		row.findViewById(R.id.invesment_btn).performClick();
		assertEquals("LoginAc", started(l));
		row.performClick();
		// Tapping the row opens the detail with that project's id.
		assertEquals("102", next(l).getStringExtra("project_id"));

		// Five rows plus eight copies make 13, so page 2 holds three rows. The sort tap reloads
		// page 1 before paging.
		moreRows("projects", 8);
		tap(menu.findViewById(R.id.freeMallMenuOne));
		pageThrough(l.findViewById(R.id.ilinvesMenu), () -> names(lv).size(), 13, AppTest::toast, "已经全部展示完了哟");
	}

	@Test
	public void projectDetailShowsFiguresBorrowerFilesAndInvestors() {
		InvestingListAc l = projects(false);
		ProjectDetailAc d = detail(l, "项目一");
		// Logged out, the header's right text offers login.
		assertEquals("登录", text(d, R.id.headerRightTextView));
		assertEquals("8.00% 3月 10.0万 40.00%", text(d, R.id.detail_project_rate) + " " + text(d, R.id.detail_project_period) + " "
				+ text(d, R.id.detail_project_money) + " " + text(d, R.id.detail_project_progress));
		// Each of the four sections is preceded by a blank line and prefixed with its label.
		assertEquals("\n基本情况:项目一基本情况\n\n提供资料:提供资料\n\n考察审核:考察审核\n\n风控审核:风控审核",
				text(d, R.id.projectContentCfhAdviceSafeguardCommententErpriseCaseText));
		View menu = d.findViewById(R.id.detail_investment_select_title);
		// The second tab shows the file list, whose items are image URLs.
		tap(menu.findViewById(R.id.freeMallMenuTwo));
		ListView files = (ListView) d.findViewById(R.id.detail_show_picListView);
		assertTrue(files.isShown());
		assertEquals(2, files.getAdapter().getCount());
		assertTrue(files.getAdapter().getItem(1).toString().endsWith("/img/green.png"));
		// The third tab lists investors with masked names.
		tap(menu.findViewById(R.id.freeMallMenuThree));
		ListView investors = (ListView) d.findViewById(R.id.detail_project_person_list);
		assertTrue(investors.isShown());
		View first = investors.getAdapter().getView(0, null, investors), second = investors.getAdapter().getView(1, null, investors);
		assertEquals("张* 5000.00 2026-11-01 10:00", txt(first, R.id.invest_person_name) + " " + txt(first, R.id.invest_person_money) + " " + txt(first, R.id.invest_person_time));
		assertEquals("李* 1000.00", txt(second, R.id.invest_person_name) + " " + txt(second, R.id.invest_person_money));

		// logged out, investing sends to the login screen
		type(d, R.id.edit_detail_investment_money, "500");
		tap(d.findViewById(R.id.btn_detail_investment_sure));
		assertEquals("请先登录后在操作", toast());
		assertEquals("LoginAc", started(d));
		click(d, R.id.headerRightTextView);
		assertEquals("LoginAc", started(d));
		// an ended tender: the detail shows it and invests nothing
		ProjectDetailAc ended = detail(l, "项目五");
		// The ended project shows its progress but its invest button is disabled.
		assertEquals("25.00%", text(ended, R.id.detail_project_progress));
		assertFalse(ended.findViewById(R.id.btn_detail_investment_sure).isEnabled());
		// a project the server does not know: the first tab shows nothing
		ProjectDetailAc none = start(ProjectDetailAc.class, new Intent(l, ProjectDetailAc.class).putExtra("project_id", "999"));
		waitFor(() -> ShadowToast.showedToast("项目不存在"));
		none.findViewById(R.id.detail_investment_select_title).findViewById(R.id.freeMallMenuOne).performClick();
		assertEquals("", text(none, R.id.projectContentCfhAdviceSafeguardCommententErpriseCaseText));
	}

	@Test
	public void incomeEstimateFollowsTheTypedAmount() {
		InvestingListAc l = projects(true);
		row(list(l, R.id.ilinvesMenu), "项目三").findViewById(R.id.invesment_btn).performClick();
		View pop = popup();
		type(pop, R.id.edit_detail_investment_money, "10000"); // 6% for 30 days
		// 10000 × 6% × 30 / 365 = 49.315…, shown as 49.32.
		waitFor(() -> "49.32元".equals(txt(pop, R.id.yuqishouyi)));
		type(pop, R.id.edit_detail_investment_money, "12.345");
		// The field keeps at most two decimals, so 12.345 becomes 12.34. The estimate is 12.34 ×
		// 6% × 30 / 365 ≈ 0.06.
		assertEquals("12.34", txt(pop, R.id.edit_detail_investment_money));
		waitFor(() -> "0.06元".equals(txt(pop, R.id.yuqishouyi)));
		type(pop, R.id.edit_detail_investment_money, "");
		// An empty amount resets the estimate at once, without a server round trip.
		assertEquals("0元", txt(pop, R.id.yuqishouyi));

		ProjectDetailAc d = detail(l, "项目一");
		type(d, R.id.edit_detail_investment_money, "1000"); // 8% for 3 months
		// 1000 × 8% × 3 / 12 = 20.00.
		waitFor(() -> "20.00元".equals(text(d, R.id.yuqishouyi)));
		type(d, R.id.edit_detail_investment_money, "2500.555");
		assertEquals("2500.55", text(d, R.id.edit_detail_investment_money));
		// 2500.55 × 8% × 3 / 12 = 50.011, shown as 50.01.
		waitFor(() -> "50.01元".equals(text(d, R.id.yuqishouyi)));
		type(d, R.id.edit_detail_investment_money, "");
		assertEquals("0元", text(d, R.id.yuqishouyi));
	}

	@Test
	public void investOpensTheUnpaidPaymentPage() throws Exception {
		InvestingListAc l = projects(true);
		View btn = row(list(l, R.id.ilinvesMenu), "项目三").findViewById(R.id.invesment_btn);
		btn.performClick();
		type(popup(), R.id.edit_detail_investment_money, "50");
		popup().findViewById(R.id.btn_detail_investment_sure).performClick();
		// 50 is below the project's minimum of 100.
		assertEquals("最小投资金额为：100.00元", toast());
		btn.performClick(); // a new dialog does not keep the 50 typed before
		popup().findViewById(R.id.btn_detail_investment_sure).performClick();
		assertEquals("请先输入投资的金额后在点投资", toast());
		btn.performClick();
		// A lone point and a cleared field both count as no amount.
		type(popup(), R.id.edit_detail_investment_money, ".");
		popup().findViewById(R.id.btn_detail_investment_sure).performClick();
		assertEquals("请先输入投资的金额后在点投资", toast());
		btn.performClick();
		type(popup(), R.id.edit_detail_investment_money, "1");
		type(popup(), R.id.edit_detail_investment_money, "");
		popup().findViewById(R.id.btn_detail_investment_sure).performClick();
		assertEquals("请先输入投资的金额后在点投资", toast());
		btn.performClick();
		type(popup(), R.id.edit_detail_investment_money, "5000");
		popup().findViewById(R.id.btn_detail_investment_sure).performClick();
		// A valid amount starts a web page once the server answers. Its URL carries the user, the
		// project and the amount.
		waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
		Intent web = next(l);
		assertEquals("闪电白拿", web.getStringExtra("title"));
		String url = web.getStringExtra("htmlUrl");
		assertTrue(url, url.contains("/huifu/invest?userId=1&projectId=103&amount=5000&"));
		BaseWebActivity w = start(BaseWebActivity.class, web);
		// The web screen loads exactly the URL from the intent.
		assertEquals(url, shadowOf((WebView) w.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());
		// A GET of the page shows the amount, and a POST shows it still unpaid. Afterwards the
		// project view reports a castAmount of 5000 for project 103.
		assertTrue(http(url, null).contains("金额 5000"));
		assertTrue(http(url, "").contains("未支付"));
		assertTrue(http(System.getProperty("zhapp.base") + "p2pfront/i/app/pro/projectView", "data={id:'103'}").contains("\"castAmount\":5000,"));

		ProjectDetailAc d = detail(l, "项目一");
		// 99.999 is cut to 99.99, still below 100. The detail form's messages differ from the
		// popup's.
		type(d, R.id.edit_detail_investment_money, "99.999");
		tap(d.findViewById(R.id.btn_detail_investment_sure));
		assertEquals("最小投资金额为：100.00元", toast());
		type(d, R.id.edit_detail_investment_money, ".");
		tap(d.findViewById(R.id.btn_detail_investment_sure));
		assertEquals("请先输入要投资的金额后在点击投资", toast());
		type(d, R.id.edit_detail_investment_money, "");
		tap(d.findViewById(R.id.btn_detail_investment_sure));
		assertEquals("请先输入要投资的金额后在点击投资", toast());
		// 200 passes, and the detail form's payment page has a title of its own and project 101.
		type(d, R.id.edit_detail_investment_money, "200");
		tap(d.findViewById(R.id.btn_detail_investment_sure));
		waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		web = next(d);
		assertEquals("示例应用", web.getStringExtra("title"));
		assertTrue(http(web.getStringExtra("htmlUrl"), "").contains("未支付"));
		assertTrue(web.getStringExtra("htmlUrl").contains("projectId=101&amount=200&"));
	}

	@Test
	public void myInvestmentsWithTheirRepaymentPlans() throws Exception {
		MainActivity main = startLoggedIn();
		click(main, R.id.personalCenterRadioButtonLay);
		// Position 3 is the personal center card.
		waitFor(() -> main.getCard_position() == 3);
		tap(main.findViewById(R.id.my_invest));
		MyInvestAc m = follow(main, MyInvestAc.class);
		ListView lv = list(m, R.id.my_invested_list);
		// The stub serves two investments for the demo user.
		waitFor(() -> rows(lv).getCount() == 2);
		// a row bound again keeps the one pre-draw listener it had
		View recycled = rows(lv).getView(0, null, lv);
		rows(lv).getView(1, recycled, lv);
		assertEquals(1, preDraws(recycled.findViewById(R.id.touchMeLookUpMoreData)));
		// Each expected line joins project name, time, period, amount and income.
		String[] shown = {"投：项目三 时间：2026-12-01 10:00:00 30天 3000.00 14.79", "投：项目一 时间：2026-11-01 10:00:00 3个月 5000.00 100.00"};
		String[][] plans = {{"2026-12-31 1/1 3014.79"}, {"2026-12-01 1/3 33.33", "2027-01-01 2/3 33.33", "2027-02-01 3/3 5033.33"}};
		for (int i = 0; i < 2; i++) {
			// Four children means the header plus both rows are laid out, so row i sits at child i
			// + 1.
			waitFor(() -> lv.getChildCount() == 4);
			View row = lv.getChildAt(i + 1);
			assertEquals(shown[i], txt(row, R.id.my_invesment_project_name) + " " + txt(row, R.id.my_invesment_time) + " " + txt(row, R.id.the_invesment_period)
					+ " " + txt(row, R.id.my_invesment_money) + " " + txt(row, R.id.the_invesment_income_plan));
			ListView plan = (ListView) row.findViewById(R.id.everyday_income_plan_detail);
			row.performClick(); // one tap shows the plan
			assertEquals(View.VISIBLE, plan.getVisibility());
			// The plan's adapter is set only after its data arrives.
			waitFor(() -> plan.getAdapter() != null);
			for (int k = 0; k < plans[i].length; k++) {
				View p = plan.getAdapter().getView(k, null, plan);
				assertEquals(plans[i][k], txt(p, R.id.invest_day) + " " + txt(p, R.id.today_the_project_period) + " " + txt(p, R.id.today_the_project_income_plan));
			}
			assertEquals(plans[i].length, plan.getAdapter().getCount());
			// A second tap hides the plan again.
			row.performClick();
			assertEquals(View.GONE, plan.getVisibility());
		}
		// 2 + 11 = 13 rows, and the pull-down reloads the ten rows of page 1 that pageThrough
		// expects.
		moreRows("invests", 11);
		((RefreshListView) m.findViewById(R.id.my_invested_list)).onPullDownToRefresh(null);
		pageThrough(m.findViewById(R.id.my_invested_list), () -> rows(lv).getCount(), 13, AppTest::toast, "没有更多数据");
	}

	@Test
	public void consumerLoansBrowseDetailAndApplyInTwoSteps() throws Exception {
		MainActivity main = start(MainActivity.class);
		investTab(main);
		// With frames paused they run only as tick advances the clock, which the per-frame
		// relayouts of these screens need.
		ShadowChoreographer.setPaused(true);
		click(main, R.id.investBackLayout);
		ConsumptionAc c = follow(main, ConsumptionAc.class);
		ListView lv = list(c, R.id.cpListData);
		RadioGroup kinds = (RadioGroup) c.findViewById(R.id.conspontion_group);
		// The first kind is checked and its two loans are listed.
		tick(() -> ((RadioButton) kinds.getChildAt(0)).isChecked() && rows(lv).getCount() == 2);
		String shown = "";
		// Only visible buttons are counted; kinds the server does not serve are hidden.
		for (int i = 0; i < kinds.getChildCount(); i++) if (kinds.getChildAt(i).getVisibility() == View.VISIBLE) shown += ((RadioButton) kinds.getChildAt(i)).getText() + " ";
		assertEquals("装修贷 教育贷 购车贷 ", shown);
		// The banner pager holds a single page.
		assertEquals(1, ((android.support.v4.view.ViewPager) c.findViewById(R.id.bannerViewPager)).getAdapter().getCount());
		View first = rows(lv).getView(0, null, lv);
		assertEquals("装修贷一 公司一 装修贷一", txt(first, R.id.itemConspontionTitle) + " " + txt(first, R.id.itemConspontionSecondTitle) + " " + txt(first, R.id.itemConspontionSimpleText).trim());
		rows(lv).getView(1, first, lv); // bound again, the row keeps one pre-draw listener
		assertEquals(1, preDraws(first.findViewById(R.id.itemConspontionSimpleTWebView)));
		// The second kind lists one loan, and a pull-up shows the end text without adding rows.
		kinds.getChildAt(1).performClick();
		assertEquals("教育贷一", ((ConsumptionAc.ItemConspontion) rows(lv).getItem(0)).getName());
		assertEquals(1, rows(lv).getCount());
		RefreshListView refresh = (RefreshListView) c.findViewById(R.id.cpListData);
		refresh.onPullUpToRefresh(refresh);
		tick(() -> "已经没了哟".equals(text(c, R.id.conspontionListTextShow)));
		assertEquals(1, rows(lv).getCount());
		kinds.getChildAt(0).performClick();
		// Position 2 on the ListView counts the header, so it opens the second loan of the first
		// kind.
		item(lv, 2);
		ConspontionDetailAc d = follow(c, ConspontionDetailAc.class);
		tick(() -> text(d, R.id.conspontionMsgMoney).length() > 0);
		assertEquals("装修贷二 贷款金额:5万-20万 月　利息:0.7% 还款方式:先息后本 贷款期限:24个月 管理费用:0.2% 放款时间:5天", text(d, R.id.itemConspontionTitle) + " "
				+ text(d, R.id.conspontionMsgMoney) + " " + text(d, R.id.conspontionMsgYearMath) + " " + text(d, R.id.conspontionMsgPayInWay) + " "
				+ text(d, R.id.conspontionMsgTimeToTime) + " " + text(d, R.id.conspontionMsgMonthFull) + " " + text(d, R.id.conspontionMsgExcuestime));
		// The full text opens in its own screen, with the loan's HTML passed in the "url" extra.
		d.findViewById(R.id.conspontionDetailView).performClick();
		ConspontionDetailContentAc full = follow(d, ConspontionDetailContentAc.class);
		assertEquals("装修贷二详情", text(full, R.id.headerCenterTextView));
		assertTrue(full.getIntent().getStringExtra("url").contains("<body><p>装修贷二</p></body>"));

		d.findViewById(R.id.ConspontionDetailRightNowGet).performClick();
		ConspontionGetFirstAc one = follow(d, ConspontionGetFirstAc.class);
		// A one-character name fails first; then a seven-digit phone fails, and eight digits pass.
		type(one, R.id.inputName, "王");
		type(one, R.id.inputPhoneNum, "13700000000");
		click(one, R.id.conspontionFistGetSubmitButton);
		assertEquals("输入姓名不能为空或者太短", toast());
		type(one, R.id.inputName, "王五");
		type(one, R.id.inputPhoneNum, "1370000");
		click(one, R.id.conspontionFistGetSubmitButton);
		assertEquals("输入的号码不正确或者太短", toast());
		type(one, R.id.inputPhoneNum, "88886666");
		click(one, R.id.conspontionFistGetSubmitButton);
		tick(() -> shadowOf(one).peekNextStartedActivity() != null);
		// Step two opens only after step one's request returns.
		ConspontionGetSecondAc two = follow(one, ConspontionGetSecondAc.class);
		// a box keeps its own width and the panel's margin; only titles take the title's width
		CheckBox noCar = (CheckBox) two.findViewById(R.id.carGroup).findViewWithTag(1);
		tick(() -> noCar.getWidth() > 0);
		// The box keeps its left margin of 5 and a width unlike the title's.
		assertEquals(5, ((RelativeLayout.LayoutParams) noCar.getLayoutParams()).leftMargin);
		assertNotEquals(two.findViewById(R.id.yesOrNoCashCardTextTitle).getWidth(), noCar.getWidth());
		// The box tagged 1 in the car group is checked, so the application records no car.
		two.findViewById(R.id.carGroup).findViewWithTag(1).performClick();
		click(two, R.id.conspontionSecondGetSubmitButton);
		tick(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View done = popup();
		// The server now holds one application whose fields come from both steps and the loan's
		// detail id.
		JsonArray orients = serverRows("orients");
		assertEquals(1, orients.size());
		JsonObject o = orients.get(0).getAsJsonObject();
		assertEquals("王五 88886666 c2 1 本地 18-35岁 有房 无车 有 上班族 5000以下 银行代发", String.join(" ", new String[]{s(o, "applyName"), s(o, "applyMobile"),
				s(o, "consumerCreditDetail_id"), s(o, "orientType"), s(o, "address"), s(o, "age"), s(o, "houseType"), s(o, "carType"), s(o, "creditCard"), s(o, "job"),
				s(o, "monthlyIncome"), s(o, "salaryType")}));
		// The done popup's button finishes the whole chain back to the loan list.
		done.findViewById(R.id.backMain).performClick();
		tick(() -> c.isFinishing());
		assertTrue(two.isFinishing() && one.isFinishing() && d.isFinishing());
	}

	@Test
	public void consumerLoanKindsRetriedAfterAFailureShowTheFirstKindServed() {
		// The main screen is started first, and the kinds list gets an extra broken entry before
		// the loan screen loads.
		start(MainActivity.class);
		ShadowChoreographer.setPaused(true);
		JsonArray kinds = serverRows("kinds");
		kinds.add("broken");
		ConsumptionAc c = start(ConsumptionAc.class);
		View loading = c.findViewById(R.id.isProgressConspontion);
		// Loading fails with a server-error toast and the spinner hidden.
		tick(() -> "服务器错误".equals(toast()) && loading.getVisibility() == View.GONE);
		RefreshListView refresh = (RefreshListView) c.findViewById(R.id.cpListData);
		refresh.onPullUpToRefresh(refresh);
		// served from 教育贷 on: its list is the one shown and tapped
		kinds.remove(3);
		kinds.add(kinds.remove(0));
		refresh.onPullDownToRefresh(refresh);
		ListView lv = list(c, R.id.cpListData);
		RadioGroup group = (RadioGroup) c.findViewById(R.id.conspontion_group);
		// The button of the first kind served is checked, even though it is the second in the
		// group.
		tick(() -> ((RadioButton) group.getChildAt(1)).isChecked() && loading.getVisibility() == View.GONE);
		assertEquals(1, rows(lv).getCount());
		// Position 1 is the first data row after the header.
		item(lv, 1);
		assertEquals("教育贷一", ((ConsumptionAc.ItemConspontion) next(c).getSerializableExtra("item_conspontion")).getName());
	}

	/**
	 * Reads a property of the stored application as a string.
	 */
	static String s(JsonObject o, String k) {
		return o.get(k).getAsString();
	}
}

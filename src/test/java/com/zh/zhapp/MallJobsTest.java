/*
 * Robolectric tests drive the points mall from the screens a user would pass through: home and
 * mall product grids with sorting and paging, product detail, the exchange flow through order,
 * address and success screens, its refusals, the order list and detail, daily sign-in, shake,
 * point rules, coin history and app sharing. The helpers unwrap pull-to-refresh and header
 * adapters to read rows as strings, tap rows after waiting out the double-tap guard, and trigger
 * refresh listeners directly while counting data changes. main() marks the home guide seen and
 * logs in by storing credentials before starting the main screen. Server rows are added or changed
 * through AppTest's serverRows and moreRows before a reload shows them.
 */
package com.zh.zhapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zh.zhapp.activitys.*;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.bean.CoinDetail;
import com.zh.zhapp.bean.Order;
import com.zh.zhapp.bean.PointRule;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.commonviews.MyTextView;
import com.zh.zhapp.utils.BasePopUtil;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.ShareDataUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The points mall, orders, sign-in and shake, driven from the screens that open them.
 */
public class MallJobsTest extends AppTest {

	static Adapter adapter(Activity a, int id) {
		// A pull-to-refresh wrapper is swapped for its inner list or grid, and a
		// HeaderViewListAdapter for the adapter it wraps, so counts and items leave out header and
		// footer rows: two items under one header read as 2, not 3.
		View v = a.findViewById(id);
		if (v instanceof PullToRefreshAdapterViewBase) v = ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView();
		Adapter ad = ((AdapterView<?>) v).getAdapter();
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	@SuppressWarnings("unchecked")
	static <T> List<String> rows(Activity a, int id, Function<T, String> f) {
		Adapter ad = adapter(a, id);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < ad.getCount(); i++) l.add(f.apply((T) ad.getItem(i)));
		return l;
	}

	static List<String> products(Activity a, int id) {
		// Product names come back in adapter order, which is the order the grid shows.
		return rows(a, id, (Product p) -> p.getCommodName());
	}

	/** Taps row pos of a list or grid, as a finger would after the double-tap guard's 700 ms. */
	static void tapRow(Activity a, int id, int pos) {
		// 750 ms passes the 700 ms guard, so taps in a row are not taken for a double tap.
		settle(750);
		View v = a.findViewById(id);
		if (v instanceof PullToRefreshAdapterViewBase) v = ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView();
		AdapterView<?> g = (AdapterView<?>) v;
		// The row view is built through getView rather than taken from the laid-out children, so
		// any position works; the position is also passed as the row id.
		g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
		// Idling runs whatever the item click posted, such as the start of the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A pull gesture on a pull-to-refresh view; waits until the list has been set again. */
	@SuppressWarnings("unchecked")
	static void pull(Activity a, int id, int list, boolean up, boolean waitData) {
		int[] n = {0};
		// The observer is registered before the pull starts, so the data change caused by this
		// pull is counted.
		adapter(a, list).registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				n[0]++;
			}
		});
		// The view found at id is cast to the refresh listener and called directly with a null
		// view, so the screen's own refresh code runs without a gesture.
		PullToRefreshBase.OnRefreshListener2<View> l = (PullToRefreshBase.OnRefreshListener2<View>) a.findViewById(id);
		if (up) l.onPullUpToRefresh(null);
		else l.onPullDownToRefresh(null);
		// waitData is false where a pull may bring no new data, such as at the end of the list,
		// where waiting would never end.
		if (waitData) waitFor(() -> n[0] > 0);
	}

	static void later(long ms) {
		// Unlike tick, this runs the main looper's clock for a fixed time without polling a
		// condition.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The main screen after the home guide was dismissed once (its pulse never lets the looper idle), logged in when mobile is given. */
	static MainActivity main(String mobile) {
		// The guide's endless pulse would keep the looper from ever idling, so it is marked seen
		// before every start.
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "home_guide", "already");
		if (mobile == null) return start(MainActivity.class);
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "account", mobile);
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), mobile, DEMO_PASSWD);
		MainActivity main = start(MainActivity.class);
		// The check compares the mobile, so a user left logged in by an earlier call with another
		// number does not satisfy it, as when exchangeRefusals calls main twice.
		waitFor(() -> BaseApplication.getInstance().getLoginUser() != null && mobile.equals(BaseApplication.getInstance().getLoginUser().getMobile()));
		return main;
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Opens a product from the mall tab (sorted by points, high first). */
	static ProductDetailAc mallProduct(MainActivity main, int pos, String name) {
		click(main, R.id.freeMallRadioButtonLay);
		// All five mall products must be loaded before tapping; pos 0 is the highest-points item
		// and pos 2 the third.
		waitFor(() -> products(main, R.id.freeMalRefreshGrideView).size() == 5);
		tapRow(main, R.id.freeMalRefreshGrideView, pos);
		ProductDetailAc d = follow(main, ProductDetailAc.class);
		// The detail screen fills its name asynchronously, so the test waits for it.
		waitFor(() -> text(d, R.id.productDetailName).equals(name));
		return d;
	}

	@Test
	public void homeAndMallProducts() {
		MainActivity main = main(null);
		// The home grid shows two products and the mall five.
		waitFor(() -> products(main, R.id.freeMalRefreshGrideView).size() == 5 && products(main, R.id.theHomePageGrideView).size() == 2);
		assertEquals(List.of("T恤", "保温杯"), products(main, R.id.theHomePageGrideView));
		// A pull-up on the home page finds nothing more and shows the end text, so no data change
		// is awaited; a pull-down then reloads the same two products.
		pull(main, R.id.theHomePageRefreshScrollView, R.id.theHomePageGrideView, true, false);
		waitFor(() -> text(main, R.id.thehomeTextShow).equals("已经加载完了哦"));
		pull(main, R.id.theHomePageRefreshScrollView, R.id.theHomePageGrideView, false, true);
		assertEquals(List.of("T恤", "保温杯"), products(main, R.id.theHomePageGrideView));

		click(main, R.id.freeMallRadioButtonLay);
		// The mall opens sorted by points, high first.
		List<String> desc = List.of("手机", "充电宝", "T恤", "雨伞", "保温杯");
		assertEquals(desc, products(main, R.id.freeMalRefreshGrideView));
		// Each menu tap changes the sort; a settle between taps keeps the next one out of the
		// double-tap guard.
		click(main, R.id.freeMallMenuTwo);
		waitFor(() -> products(main, R.id.freeMalRefreshGrideView).equals(List.of("保温杯", "T恤", "充电宝", "手机", "雨伞")));
		settle(750);
		click(main, R.id.freeMallMenuOne);
		waitFor(() -> products(main, R.id.freeMalRefreshGrideView).equals(desc));
		settle(750);
		// A second tap on the first menu reverses its order: the list becomes the exact reverse of
		// the first.
		click(main, R.id.freeMallMenuOne);
		waitFor(() -> products(main, R.id.freeMalRefreshGrideView).equals(List.of("保温杯", "雨伞", "T恤", "充电宝", "手机")));
		settle(750);
		click(main, R.id.freeMallMenuThree);
		waitFor(() -> products(main, R.id.freeMalRefreshGrideView).equals(List.of("手机", "充电宝", "雨伞", "T恤", "保温杯")));
		// Ten more server rows make 15 products; the pull-down reloads from the first page, then
		// pageThrough pages up to 15 and expects the end text.
		moreRows("products", 10);
		pull(main, R.id.freeMallRefreshScrollView, R.id.freeMalRefreshGrideView, false, false);
		pageThrough(main.findViewById(R.id.freeMallRefreshScrollView), () -> products(main, R.id.freeMalRefreshGrideView).size(), 15,
				() -> text(main, R.id.theFreeMallTextShow), "已经没了哟");

		// Row 1 of the home grid is the second of its two products, the one asserted in the
		// started intent.
		tapRow(main, R.id.theHomePageGrideView, 1);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals("保温杯", ((Product) i.getSerializableExtra("product")).getCommodName());
	}

	@Test
	public void productDetail() {
		MainActivity main = main(null);
		// The third mall product costs 120 points and has 3 in stock.
		ProductDetailAc d = mallProduct(main, 2, "T恤");
		assertEquals("价格:120闪币", text(d, R.id.productDetailNeedpoints));
		assertEquals("库存:  3", text(d, R.id.productDetailRemainCount));
		// The second tab loads one picture-and-word row.
		click(d, R.id.productDetailToThingFactRadioButton);
		waitFor(() -> adapter(d, R.id.productDetailDetailListView).getCount() == 1);
		// switched to picture-and-word rows, a recycled exchange row is not reused for them
		com.zh.zhapp.adapter.ProductPictureAndWordAdapter ex = (com.zh.zhapp.adapter.ProductPictureAndWordAdapter) adapter(d, R.id.productDetailDetailListView);
		// A view made for row 0 is kept, the data is set again to that one item, and the kept view
		// is passed back as the recycled view; it must still hold the web view.
		View story = ex.getView(0, null, null);
		ex.setData(List.of((com.zh.zhapp.bean.ProductDetailPcitureAndWordOrExchangeList) ex.getItem(0)), 0);
		assertNotNull(ex.getView(0, story, null).findViewById(R.id.itemProductDetailPictureAndWordsWebView));

		// The first banner image is tapped only once its drawable has loaded, and it opens the
		// popup kept by BasePopUtil for this activity.
		ImageView image = (ImageView) ((ViewPager) d.findViewById(R.id.bannerViewPager)).getChildAt(0);
		waitFor(() -> image.getDrawable() != null);
		settle(500);
		image.performClick();
		waitFor(() -> BasePopUtil.getInstance(d).getmPopupWindow() != null && BasePopUtil.getInstance(d).getmPopupWindow().isShowing());

		// The buy button opens the product's external page in a web screen, with its name as
		// title.
		click(d, R.id.productDetailLongBuyButton);
		Intent web = shadowOf(d).getNextStartedActivity();
		assertEquals("https://www.shop.example/p2.html", web.getStringExtra("htmlUrl"));
		assertEquals("T恤", web.getStringExtra("title"));

		// Without a user, adding an item is refused with a login toast and the login screen is
		// started.
		click(d, R.id.productDetailAddImageView);
		assertEquals("请登录", toast());
		assertEquals(LoginAc.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	static void choose(Activity a, int grid, int pos) {
		((AdapterView<?>) a.findViewById(grid)).getChildAt(pos).performClick();
		// Clicking a laid-out child needs that child to be on screen; the 200 ms lets the stock
		// and options update.
		settle(200);
	}

	@Test
	public void exchange() throws Exception {
		MainActivity main = main(DEMO_MOBILE);
		ProductDetailAc d = mallProduct(main, 2, "T恤");
		// Picking size 1 unchecks size 0, so only one size is selected at a time.
		choose(d, R.id.productDetailSizeList, 1);
		AdapterView<?> sizes = (AdapterView<?>) d.findViewById(R.id.productDetailSizeList);
		assertTrue(((CheckBox) sizes.getChildAt(1)).isChecked() && !((CheckBox) sizes.getChildAt(0)).isChecked());
		// Size 1 offers a single color, and that combination has no stock, so adding is refused
		// with a limit of 0.
		assertEquals(List.of("白色"), rows(d, R.id.productDetailColorList, (String c) -> c));
		choose(d, R.id.productDetailColorList, 0);
		assertEquals("库存:  0", text(d, R.id.productDetailRemainCount));
		click(d, R.id.productDetailAddImageView);
		assertEquals("库存超限,请期待更多库存增加，暂时只能选购0样", text(d, R.id.productDetailShowMsg));
		choose(d, R.id.productDetailSizeList, 0);
		choose(d, R.id.productDetailColorList, 1);
		// After five adds and one reduction the amount shows 3, and the price is 3 × 120 = 360
		// points.
		for (int i = 0; i < 5; i++) click(d, R.id.productDetailAddImageView);
		click(d, R.id.productDetailReductionImageView);
		assertEquals("3", text(d, R.id.productDetailAmontTextView));
		assertEquals("价格:360闪币", text(d, R.id.productDetailNeedpoints));

		// Submitting opens the order screen with the default receiver, the product with its size
		// and color, and the 360 total.
		click(d, R.id.productDetailPointToThingButton);
		waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		AlreadySubmitOrerAc o = follow(d, AlreadySubmitOrerAc.class);
		waitFor(() -> text(o, R.id.alreadySubmitOrderPersonName).equals("收货人:张三"));
		assertEquals("T恤  M  蓝色", text(o, R.id.alreadySubmitOrderProductName));
		assertEquals("360", text(o, R.id.alreadySubmitOrderCountPrice));

		click(o, R.id.alreadySubmitOrderAddressModify);
		// The intent is peeked before follow consumes it, so the address result can be delivered
		// back to the order screen with it.
		Intent toAddress = shadowOf(o).peekNextStartedActivity();
		AddressAc ad = follow(o, AddressAc.class);
		waitFor(() -> adapter(ad, R.id.addressListView).getCount() == 1);
		AdapterView<?> al = (AdapterView<?>) ad.findViewById(R.id.addressListView);
		// Tapping the only address row finishes the address screen; its result code and intent are
		// passed on with receiveResult, and the order shows the new address.
		al.getAdapter().getView(0, null, al).performClick();
		assertTrue(ad.isFinishing());
		shadowOf(o).receiveResult(toAddress, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
		assertEquals("地址:北京市北京市东城区一号路1号", text(o, R.id.alreadySubmitOrderAddress));

		click(o, R.id.alreadySubmitOrderSubmitBotton);
		waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
		// Both pending intents are peeked before follow consumes the order screen's start, so
		// results can be sent back along the chain later.
		Intent toOk = shadowOf(o).peekNextStartedActivity();
		Intent toOrder = shadowOf(d).peekNextStartedActivity();
		SubmitSucessAc ok = follow(o, SubmitSucessAc.class);
		// The new order id must be non-empty and equal to the id held by the success screen.
		assertFalse(toOk.getStringExtra("submit_orderId").isEmpty());
		assertEquals(toOk.getStringExtra("submit_orderId"), field(ok, "orderId"));
		int[] shares = {0};
		((ShareDataUtils) field(ok, "shareDataUtils")).setOnShareSuccessListener(() -> shares[0]++);
		// The share button must call the share-success listener exactly once.
		click(ok, R.id.submitSuccessShareButton);
		assertEquals(1, shares[0]);
		// The back button's result is passed to the order screen, and the order screen's result to
		// the detail screen, so all three screens finish.
		click(ok, R.id.submitSuccessBackMainCardButton);
		shadowOf(o).receiveResult(toOk, shadowOf(ok).getResultCode(), null);
		shadowOf(d).receiveResult(toOrder, shadowOf(o).getResultCode(), null);
		assertTrue(ok.isFinishing() && o.isFinishing() && d.isFinishing());
	}

	@Test
	public void exchangeRefusals() {
		// This user has not opened a finance account, so the exchange stops at a dialog, and its
		// confirm button opens the account-opening web page.
		MainActivity main = main("13900000000");
		ProductDetailAc d = mallProduct(main, 0, "手机");
		click(d, R.id.productDetailAddImageView);
		click(d, R.id.productDetailPointToThingButton);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("需先开通理财账户并绑定银行卡\n是否立即开通理财账户?", text(ShadowDialog.getLatestDialog(), R.id.productDialogMessage));
		ShadowDialog.getLatestDialog().findViewById(R.id.productDialogSureButton).performClick();
		assertEquals("开通账户", shadowOf(d).getNextStartedActivity().getStringExtra("title"));

		// the demo user has 1058 闪币, too few for it
		main = main(DEMO_MOBILE);
		d = mallProduct(main, 0, "手机");
		click(d, R.id.productDetailAddImageView);
		click(d, R.id.productDetailPointToThingButton);
		// The copy to d2 gives the lambda an effectively final variable, since d was reassigned
		// above.
		ProductDetailAc d2 = d;
		waitFor(() -> shadowOf(d2).peekNextStartedActivity() != null);
		AlreadySubmitOrerAc o = follow(d, AlreadySubmitOrerAc.class);
		waitFor(() -> text(o, R.id.alreadySubmitOrderPersonName).equals("收货人:张三"));
		click(o, R.id.alreadySubmitOrderSubmitBotton);
		// Too few points raises a popup; its get-coins button sets result 200, finishes the order
		// screen and opens the point rules.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.goGetCoin).performClick();
		assertEquals(200, shadowOf(o).getResultCode());
		assertTrue(o.isFinishing());
		assertEquals(PointRuleAc.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
	}

	static String text(android.app.Dialog d, int id) {
		// This overload reads a text view from a dialog, as the Activity version does for screens.
		return ((android.widget.TextView) d.findViewById(id)).getText().toString();
	}

	/** Marks an order shared in the server's state, so a reload shows it without its share button. */
	static void shared(String id) {
		// serverRows gives the server's live order rows, so setting shareStatus here shows on the
		// next reload.
		for (JsonElement o : serverRows("orders"))
			if (id.equals(o.getAsJsonObject().get("id").getAsString())) o.getAsJsonObject().addProperty("shareStatus", 1);
	}

	@Test
	public void myOrders() {
		MainActivity main = main(DEMO_MOBILE);
		click(main, R.id.personalCenterRadioButtonLay);
		click(main, R.id.my_order);
		MyOrderAc list = follow(main, MyOrderAc.class);
		// The list shows the newest order, o2, first.
		waitFor(() -> rows(list, R.id.my_invested_list, (Order o) -> o.getId()).equals(List.of("o2", "o1")));
		// the unshipped o2, in a row that showed the shipped o1, shows no logistics
		View o1Row = adapter(list, R.id.my_invested_list).getView(1, null, null);
		// Row 0 is drawn into the view made for the shipped o1; the tracking text must be cleared
		// to empty, not left from o1.
		assertEquals("", ((android.widget.TextView) adapter(list, R.id.my_invested_list).getView(0, o1Row, null).findViewById(R.id.the_product_order_id)).getText().toString());

		// Row 1 is the shipped o1: its detail shows the tracking number, the product and the 50
		// points spent.
		tapLook(list, 1);
		MyOrderDetailAc detail = follow(list, MyOrderDetailAc.class);
		waitFor(() -> text(detail, R.id.the_product_order_id).equals("快递:0000000001"));
		assertEquals("保温杯", text(detail, R.id.my_order_detail_the_product_name));
		assertEquals("50", text(detail, R.id.the_order_detail_use_coin));
		// The tracking button copies the number to the clipboard and opens the tracking web page.
		click(detail, R.id.look_the_order_no);
		ClipboardManager cb = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("0000000001", cb.getText().toString());
		assertEquals("http://www.kuaidi100.com/", shadowOf(detail).getNextStartedActivity().getStringExtra("htmlUrl"));
		settle(750);
		// The call button starts a dial intent with the service number as a tel URI.
		click(detail, R.id.call_the_user);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("tel:400-000-0000", call.getData().toString());
		assertEquals(View.VISIBLE, ((View) detail.findViewById(R.id.orderSucessfulDetailShareButton).getParent()).getVisibility());
		settle(750);
		// The order is marked shared on the server first, so the reload that follows the share
		// hides the share row.
		shared("o1");
		click(detail, R.id.orderSucessfulDetailShareButton);
		waitFor(() -> ((View) detail.findViewById(R.id.orderSucessfulDetailShareButton).getParent()).getVisibility() == View.GONE);
		// Sharing o2 from its list row reloads the list, after which both orders show shareStatus
		// 1.
		shared("o2");
		adapter(list, R.id.my_invested_list).getView(0, null, null).findViewById(R.id.shareGetShanBiConin).performClick();
		waitFor(() -> rows(list, R.id.my_invested_list, (Order o) -> "" + o.getShareStatus()).equals(List.of("1", "1")));

		// Row 0 is the unshipped o2; its tracking button only shows a waiting message.
		tapLook(list, 0);
		MyOrderDetailAc notSent = follow(list, MyOrderDetailAc.class);
		waitFor(() -> text(notSent, R.id.my_order_detail_the_product_name).equals("T恤"));
		click(notSent, R.id.look_the_order_no);
		assertEquals("该商品暂未安排快递人员发货，请耐心等待！", text(notSent, R.id.showOrderTextView));

		// Eleven more server orders make 13; pageThrough pages to 13 and expects the no-more-data
		// toast.
		moreRows("orders", 11);
		pull(list, R.id.my_invested_list, R.id.my_invested_list, false, false);
		pageThrough(list.findViewById(R.id.my_invested_list), () -> adapter(list, R.id.my_invested_list).getCount(), 13, AppTest::toast, "没有更多数据");
		// back from an order's detail, a pull-up goes on after the pages shown
		pull(list, R.id.my_invested_list, R.id.my_invested_list, true, true);
		// After pause and resume, another pull-up must keep the 13 rows, neither restarting the
		// pages nor adding them twice.
		waitFor(() -> adapter(list, R.id.my_invested_list).getCount() == 13);
		getInstrumentation().callActivityOnPause(list);
		getInstrumentation().callActivityOnResume(list);
		pull(list, R.id.my_invested_list, R.id.my_invested_list, true, true);
		assertEquals(13, adapter(list, R.id.my_invested_list).getCount());
	}

	static void tapLook(MyOrderAc list, int pos) {
		// A fresh row view from the adapter is clicked, so the row need not be on screen.
		View row = adapter(list, R.id.my_invested_list).getView(pos, null, null);
		row.findViewById(R.id.look_at).performClick();
	}

	@Test
	public void signIn() {
		MainActivity main = main(DEMO_MOBILE);
		click(main, R.id.qdLay);
		QdAc qd = follow(main, QdAc.class);
		// The first sign-in adds a day and gives points; the second, past the tap guard, says
		// today is already done and the count stays at 1.
		assertEquals("已签到0天!", text(qd, R.id.qdLongCount));
		click(qd, R.id.qdButton);
		waitFor(() -> "今日签到成功,获得5闪币".equals(toast()));
		assertEquals("已签到1天!", text(qd, R.id.qdLongCount));
		settle(750);
		click(qd, R.id.qdButton);
		waitFor(() -> "今日已签到".equals(toast()));
		assertEquals("已签到1天!", text(qd, R.id.qdLongCount));
	}

	@Test
	public void shakeToShake() throws Exception {
		MainActivity main = main(DEMO_MOBILE);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before the shake screen opens, so the screen finds one.
		shadowOf(sm).addSensor(acc);
		click(main, R.id.yyyLay);
		// The intent is peeked and kept so the screen can be started again later without a sensor.
		Intent toShake = shadowOf(main).peekNextStartedActivity();
		ShakeToShakeAc s = follow(main, ShakeToShakeAc.class);
		MyTextView msg = (MyTextView) s.findViewById(R.id.shakeTextShow);
		// Each of four rounds sends a resting reading then a strong one (14, 12, 9.8) that counts
		// as a shake; rounds 1 to 3 give points or a try-again message, and round 4 says today's
		// shakes are used up.
		for (int i = 1; i <= 4; i++) {
			settle(1000);
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{0, 0, 9.8f}).build());
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{14, 12, 9.8f}).build());
			// The first second lets the delayed result show; the later three seconds let the
			// message hide before the next round.
			later(1000);
			String expected = i < 4 ? "恭喜获得\\d+\\.0闪币|再摇一次,惊喜继续" : "今日摇一摇次数已用完";
			waitFor(() -> msg.isShowing() && msg.getText().toString().matches(expected));
			later(3000);
		}
		// The last vibration requested lasted 200 ms.
		assertEquals(200, shadowOf((Vibrator) s.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The sound pool is read by reflection from the app's ring audio; the shake and no-shake
		// sounds must have played, and at least one of the success or fail sounds.
		ShadowSoundPool pool = shadowOf((SoundPool) field(BaseApplication.getInstance().getRingAudio(), "soundPool"));
		assertTrue(pool.wasResourcePlayed(R.raw.shake) && pool.wasResourcePlayed(R.raw.no_shake));
		assertTrue(pool.wasResourcePlayed(R.raw.shake_success) || pool.wasResourcePlayed(R.raw.shake_fail));

		// With the sensor removed, the screen shows the unsupported toast and finishes.
		shadowOf(sm).removeSensor(acc);
		ShakeToShakeAc none = start(ShakeToShakeAc.class, toShake);
		assertEquals("很抱歉你的手机不支持摇一摇", toast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void pointRules() {
		MainActivity main = main(DEMO_MOBILE);
		click(main, R.id.zsbLay);
		PointRuleAc rules = follow(main, PointRuleAc.class);
		waitFor(() -> adapter(rules, R.id.pointRuleGrideView).getCount() == 8);
		// Rules are found by code, not position, so the test does not rely on server order.
		List<String> codes = rows(rules, R.id.pointRuleGrideView, (PointRule r) -> r.getRuleCode());
		tapRow(rules, R.id.pointRuleGrideView, codes.indexOf("JFGZ001"));
		assertEquals("您已登录，无需注册", toast());
		tapRow(rules, R.id.pointRuleGrideView, codes.indexOf("JFGZ008"));
		waitFor(() -> "您已完成此任务,不能重复完成".equals(toast()));
		// JFGZ004 finishes the rules and moves the main screen to card 2; JFGZ006 moves it to card
		// 0 and opens the shake screen.
		tapRow(rules, R.id.pointRuleGrideView, codes.indexOf("JFGZ004"));
		waitFor(() -> main.getCard_position() == 2);
		assertTrue(rules.isFinishing());
		tapRow(rules, R.id.pointRuleGrideView, codes.indexOf("JFGZ006"));
		waitFor(() -> main.getCard_position() == 0);
		assertEquals(ShakeToShakeAc.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void coinHistory() {
		MainActivity main = main(DEMO_MOBILE);
		click(main, R.id.personalCenterRadioButtonLay);
		click(main, R.id.my_coin_information);
		MyCoinDetailAc c = follow(main, MyCoinDetailAc.class);
		Function<CoinDetail, String> pts = (CoinDetail x) -> x.getPoints();
		// All six entries show first, newest first; the second menu keeps only gains and the third
		// only the one spending.
		waitFor(() -> rows(c, R.id.my_money_detail_list, pts).equals(List.of("-50", "+3", "+5", "+500", "+500", "+100")));
		click(c, R.id.freeMallMenuTwo);
		waitFor(() -> rows(c, R.id.my_money_detail_list, pts).equals(List.of("+3", "+5", "+500", "+500", "+100")));
		settle(750);
		click(c, R.id.freeMallMenuThree);
		waitFor(() -> rows(c, R.id.my_money_detail_list, pts).equals(List.of("-50")));
		// Seven more server entries make 13; the first menu shows all again and pageThrough pages
		// to 13 with the no-more-data toast.
		moreRows("points", 7);
		settle(750);
		click(c, R.id.freeMallMenuOne);
		pageThrough(c.findViewById(R.id.my_money_detail_list), () -> adapter(c, R.id.my_money_detail_list).getCount(), 13, AppTest::toast, "没有更多数据");
	}

	@Test
	public void shareApp() throws Exception {
		MainActivity main = main(DEMO_MOBILE);
		// The share controller is read by reflection to check whether an image is attached.
		Object share = field(main.getShareDataUtils(), "mController");
		int[] shares = {0};
		main.getShareDataUtils().setOnShareSuccessListener(() -> shares[0]++);
		// The first share carries no image and calls the listener once.
		click(main, R.id.fxLay);
		assertNull(field(share, "image"));
		assertEquals(1, shares[0]);

		click(main, R.id.personalCenterRadioButtonLay);
		click(main, R.id.my_zxing);
		ZxingAc z = follow(main, ZxingAc.class);
		// Saving the QR code, confirmed by toast, makes the next share carry an image, and the
		// listener count reaches 2.
		click(z, R.id.savaZxing);
		waitFor(() -> "储存成功".equals(toast()));
		settle(750);
		click(main, R.id.fxLay);
		assertNotNull(field(share, "image"));
		assertEquals(2, shares[0]);
	}
}

/*
 * Drives the investment tab: a rotating banner, a six-entry grid of product categories, and a
 * project list that can be sorted by yield, term or nearness to interest start. The list and the
 * banner come from asynchronous tasks whose callbacks refill the shared lists and then refresh
 * their adapters. Sort state lives in static strings that each menu click rewrites before the list
 * is requested again. Buying a project goes through a popup that previews income while the amount
 * is typed, checks the amount, and opens the returned payment page. A broadcast receiver and a
 * preference flag decide when the first-use guide for this page is shown.
 */
package com.zh.zhapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.CirclePageIndicator;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.ConsumptionAc;
import com.zh.zhapp.activitys.InvestingListAc;
import com.zh.zhapp.activitys.LoginAc;
import com.zh.zhapp.activitys.ProductDetailAc;
import com.zh.zhapp.activitys.ProjectDetailAc;
import com.zh.zhapp.adapter.InvestContralAdapter;
import com.zh.zhapp.adapter.PicAdapter;
import com.zh.zhapp.adapter.ProjectListViewAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseFragment;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.Banner;
import com.zh.zhapp.bean.InvestContral;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.bean.Project;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.BannerViewPager;
import com.zh.zhapp.commonviews.MyGideView;
import com.zh.zhapp.commonviews.MyScrollView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.InvestprojectInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.TextWatcherInterface;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.listener.InputTextListener;
import com.zh.zhapp.network.getDataManger.DataGetForNet;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.threads.CalcIncomePlanTask;
import com.zh.zhapp.threads.InvestProjectTask;
import com.zh.zhapp.threads.ProjectListTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.TimerAndTimerTaskBanner;
import com.zh.zhapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentAndFinancingFragment extends BaseFragment implements NoDoubleClickInterface, AdapterItemClickListener,
		InternetConnectionStatus, InvestprojectInterface {
	/**
	 * 默认参数
	 */
	private int page = 1;
	private int pageSize = 10; // 标的查询参数
	/**
	 * Static, so the sort choice outlives a single fragment instance and is shared by every
	 * instance; at any time at most one of rate, period and full is non-empty after
	 * setStringQueary runs.
	 */
	private static String rate = "asc"; // asc 正序 desc 倒序
	private static String period = "";
	private static String full = "";
	/**
	 * 是否刷新，true刷新，false加载
	 */
	boolean refreshOrAdd = true;
	/**
	 * 是否点击了收益选项 默认0 为升序 1为降序 排列
	 */
	private int rateclickcount = 0;
	/**
	 * 是否点击了时间选项 默认0 为升序 1为降序 排列
	 */
	private int periodclickcount = 0;
	/**
	 * 是否点击了即将生息选项 默认0 为升序 1为降序 排列
	 */
	private int fullclickcount = 0;
	/**
	 * PopupWindow
	 */
	PopupWindow investPop;
	/**
	 * 输入的投资金额
	 */
	String str = "";

	/**
	 * Popup widgets and the Gson instance are fields so the text watcher, the button listener and
	 * the task callbacks can all reach them.
	 */
	Button btn;
	EditText edit;
	TextView txt;
	Gson gson;
	User user;

	/**
	 * 初始里视图
	 */
	AQuery investControlChangeViewAQuery, investBannerAQuery, investMenuAQuery;
	/**
	 * banner 图
	 */
	BannerViewPager investmentViewPager;
	/**
	 * 连接指示器
	 */
	CirclePageIndicator investmentCirclePageIndicator;
	RelativeLayout investmentViewPagerLay;
	LinearLayout investmentViewPagerPosition;
	PicAdapter BannerAdapter;
	TimerAndTimerTaskBanner timerAndTimerTaskBanner;
	/**
	 * Filled by the project list task and handed to mAdapter; cleared on refresh or page 1,
	 * appended to otherwise.
	 */
	List<Project> project_list = new ArrayList<>();
	ProjectListViewAdapter mAdapter;
	/**
	 * 投资控制
	 */
	InvestContralAdapter investContralAdapter;

	/**
	 * Registered in initData and unregistered in onDestroy; both calls go through getActivity(),
	 * so they need the fragment attached.
	 */
	ThreePageGuideResetBroadcast threePageGuideResetBroadcast = new ThreePageGuideResetBroadcast();

	/**
	 * Only the "reset_threepage_guide" action is listened for, and it replays the guide check.
	 */
	private void registerResetBroadCast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("reset_threepage_guide");
		getActivity().registerReceiver(threePageGuideResetBroadcast, intentFilter);
	}

	/**
	 * Re-runs showThreePageGuide on the reset action, which still does nothing once the guide
	 * preference reads "already".
	 */
	class ThreePageGuideResetBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("reset_threepage_guide")) {
				showThreePageGuide();
			}
		}
	}

	/**
	 * Must pair with registerResetBroadCast; unregistering a receiver that was never registered
	 * makes the platform throw IllegalArgumentException.
	 */
	private void unRegisterReset() {
		getActivity().unregisterReceiver(threePageGuideResetBroadcast);
	}

	@Override
	public void initView(View v) {
		int width = BaseApplication.getInstance().getWidth();
		// Banner height keeps a fixed 2.43 aspect ratio to screen width, e.g. width 1080 gives
		// 1080 / 2.43 = 444 after truncation.
		int height_4 = (int) ((float) width / 2.43);

		// Each section gets its own AQuery so later id(...) lookups are scoped to that section's
		// view tree.
		investControlChangeView = v.findViewById(R.id.investControlChangeView);
		investControlChangeViewAQuery = new AQuery(investControlChangeView);

		investBanner = v.findViewById(R.id.investBanner);
		investBannerAQuery = new AQuery(investBanner);

		investBannerAQuery.width(width);
		investBannerAQuery.height(height_4);

		// The three sort tabs are relabelled here as annual yield, investment term and interest
		// starting soon, with the yield tab checked to match the default rate of "asc".
		investMenuAQuery = new AQuery(investMenu);
		investMenuAQuery.id(R.id.freeMallMenuOne).text("年化收益");
		investMenuAQuery.id(R.id.freeMallMenuTwo).text("投资期限");
		investMenuAQuery.id(R.id.freeMallMenuThree).text("即将生息");

		// Clears banner entries before the pager is bound; getbannner refills the list when its
		// response arrives.
		views.clear();
		investmentViewPager = (BannerViewPager) investBanner.findViewById(R.id.bannerViewPager);
		investmentViewPager.setOffscreenPageLimit(1);
		Properties.setDuring(investmentViewPager);

		investBannerAQuery.id(R.id.bannerViewPager).width(width);

		investBannerAQuery.id(R.id.bannerViewPager).height(height_4);

		// BannerAdapter must already exist here; initData creates it, and getbannner only rebinds
		// its list afterwards.
		investmentViewPager.setAdapter(BannerAdapter);
		investMenuAQuery.id(R.id.freeMallMenuOne).checked(true);

		// Focus is disabled on the grid so it does not take focus from the surrounding layout.
		investContalMenu = (MyGideView) v.findViewById(R.id.investContalMenu);
		investContalMenu.setFocusable(false);
		investContalMenu.setAdapter(investContralAdapter);
		investmentCirclePageIndicator = (CirclePageIndicator) investBanner.findViewById(R.id.bannerCirclePageIndicator);
		investmentCirclePageIndicator.setViewPager(investmentViewPager);
		// Sizes the two large category images from the display width once the views exist.
		setInvestViewChangeViewWidth();
	}

	/**
	 * Picture images get one sixth of the display width and caption images one ninth, e.g. 1080 px
	 * gives 180 px and 120 px, converted to dip because AQuery's height() takes dip.
	 */
	private void setInvestViewChangeViewWidth() {
		int width = DensityUtil.getDisPlayWidth(getActivity());
		investControlChangeViewAQuery.id(R.id.p2pImageView).height(DensityUtil.px2dip(getActivity(), width / 6));
		investControlChangeViewAQuery.id(R.id.investBackImageView).height(DensityUtil.px2dip(getActivity(), width / 6));
		investControlChangeViewAQuery.id(R.id.p2pWordImg).height(DensityUtil.px2dip(getActivity(), width / 9));
		investControlChangeViewAQuery.id(R.id.investBackWordImg).height(DensityUtil.px2dip(getActivity(), width / 9));
	}

	/**
	 * Restores the saved scroll offsets, defaulting to 0,0 when nothing was stored; a null scroll
	 * view is ignored.
	 */
	private void getThreeScrollXY(MyScrollView s) {
		if (s != null) {
			int the_threepage_scroll_x = PreferenceUtils.getPrefInt(getActivity(), "the_threepage_scroll_x", 0);
			int the_threepage_scroll_y = PreferenceUtils.getPrefInt(getActivity(), "the_threepage_scroll_y", 0);
			setScrollViewToTo(s, the_threepage_scroll_x, the_threepage_scroll_y);
		}
	}

	/**
	 * Stores the offsets under the same preference keys that getThreeScrollXY reads back.
	 */
	protected void savaScrollViewXY(int l, int t) {
		PreferenceUtils.setPrefInt(getActivity(), "the_threepage_scroll_x", l);
		PreferenceUtils.setPrefInt(getActivity(), "the_threepage_scroll_y", t);
	}

	/**
	 * Position indexes contrals, whose ids were set to position + 1 in initData, so grid position
	 * 0 is id 1 and the two header layouts reuse positions 0 and 1.
	 */
	protected void gotoContralVoid(int position) {
		InvestContral contral = contrals.get(position);
		int id = contral.getId();
		boolean status = contral.isControal();
		// Only ids 1 and 2 clear their unread badge; id 2 also needs Properties.isdo to pass
		// before it opens, and ids 3 to 6 open a fixed web page with their own title.
		if (id == 1 && status) {// 网络借贷
			refreshItemShow(contral);
			startActivity(new Intent(getActivity(), InvestingListAc.class));
		} else if (id == 2 && status) {// 消费贷
			if (Properties.isdo(getActivity())) {
				refreshItemShow(contral);
				startAc(ConsumptionAc.class);
			}
		} else if (id == 3 && status) {// 保险超市
			startWebAc("https://www.finance-portal.example/info_bx.html", "保险超市");
		} else if (id == 4 && status) {// 信托产品
			startWebAc("https://www.finance-portal.example/info_xt.html", "信托产品");
		} else if (id == 5 && status) {// 银行理财
			startWebAc("https://www.finance-portal.example/info_yh.html", "银行理财");
		} else if (id == 6 && status) {// 票据理财
			startWebAc("https://www.finance-portal.example/info_pj.html", "票据理财");
		} else if (!contral.isControal()) {
			ToastUtils.simpleToast("该产品暂未开放");
		}
	}

	/**
	 * 刷新项目，确认为已点击
	 */
	public void refreshItemShow(InvestContral contral) {
		((MainActivity) getActivity()).setSizeToMainNum(contral.getAlready_num());
		// The count is handed to MainActivity before being zeroed; reversing the two steps would
		// pass 0.
		contral.setAlready_num(0);
		investContralAdapter.notifyDataSetChanged();
		if (contral.getId() == 1) {
			investControlChangeViewAQuery.id(R.id.p2pMsgLayout).visibility(View.GONE);
		} else if (contral.getId() == 2) {
			investControlChangeViewAQuery.id(R.id.investMsgCountLayout).visibility(View.GONE);
		}
	}

	/**
	 * 投资控制集合
	 */
	List<InvestContral> contrals = new ArrayList<>();

	/**
	 * The three lists are index-aligned: entry i of position is the click target, of urls the
	 * image path, and of views the Banner built from the same JSON row.
	 */
	public void getbannner() throws JSONException {
		GetDataManger.getBanner(DataGetForNet.BANNER_MODE.THEINVEST, new GetDataSuccessListener() {

			@Override
			public void successful(JSONObject jsonObject) {
				// All three lists are cleared together so their indexes stay aligned; a failed
				// request leaves the previous banner as it was.
				position.clear();
				views.clear();
				urls.clear();
				JSONArray array = jsonObject.optJSONArray("rows");
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String filePath = object.optString("filePath");
						String url = object.optString("url");
						position.add(url);
						urls.add(filePath);
						// A cached image file is shown directly; otherwise the path is loaded from
						// the network with a placeholder drawable.
						File file = getRootAQuery().getCachedFile(filePath);
						ImageView view = new ImageView(getActivity());
						view.setScaleType(ImageView.ScaleType.FIT_START);
						if (file != null) {
							getRootAQuery().id(view).image(file, 0);
						} else {
							getRootAQuery().id(view).image(filePath, true, true, 0, R.drawable.defaut_net_break_pic);
						}

						// The row is parsed a second time by Gson to get a Banner object, which
						// then carries the ImageView built above.
						Banner banner = gson.fromJson("" + object, Banner.class);
						if (banner != null) {
							banner.setView(view);
						}
						views.add(banner);
					}
					// The first response creates the adapter; later responses swap the list into
					// the existing one so the pager keeps its adapter.
					if (BannerAdapter == null) {
						BannerAdapter = new PicAdapter(views);
					} else {
						BannerAdapter.setViewList(views);
					}
					// Null checks cover a response arriving before initView has bound the
					// indicator and pager.
					if (investmentCirclePageIndicator != null && investmentViewPager != null) {
						investmentCirclePageIndicator.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> adapter, View v, int position, long id) {

	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.freeMallMenuOne:// 收益
			// Each tab toggles its own counter, so the first click sorts descending and the second
			// ascending; e.g. yield click 1 is odd so rate becomes "desc", click 2 gives "asc".
			// The counters are independent, so switching tabs does not reset the others.
			rateclickcount++;
			if (rateclickcount % 2 == 0) {
				setStringQueary(0, 0);
			} else {
				setStringQueary(0, 1);
			}
			getProjectList(page, pageSize, rate, period, full);
			break;
		case R.id.freeMallMenuTwo:// 时间
			periodclickcount++;
			if (periodclickcount % 2 == 0) {
				setStringQueary(1, 0);
			} else {
				setStringQueary(1, 1);
			}
			getProjectList(page, pageSize, rate, period, full);
			break;
		case R.id.freeMallMenuThree:// 即将生息
			fullclickcount++;
			if (fullclickcount % 2 == 0) {
				setStringQueary(2, 0);
			} else {
				setStringQueary(2, 1);
			}
			getProjectList(page, pageSize, rate, period, full);
			break;
		// The two header layouts reuse the grid entries at positions 0 and 1.
		case R.id.p2pLayout:// 网络借贷
			gotoContralVoid(0);
			break;
		case R.id.investBackLayout:// 消费借贷
			gotoContralVoid(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 判断三个数据的排列方式，1为降序，0为升序
	 */
	public void setStringQueary(int id, int desc_asc) {
		// The chosen key gets "asc" or "desc" and the other two are emptied; an id outside 0 to 2
		// leaves all three unchanged.
		if (id == 0) {
			if (desc_asc == 0) {
				rate = "asc";
				period = "";
				full = "";
			} else {
				rate = "desc";
				period = "";
				full = "";
			}
		} else if (id == 1) {
			if (desc_asc == 0) {
				rate = "";
				period = "asc";
				full = "";
			} else {
				rate = "";
				period = "desc";
				full = "";
			}
		} else if (id == 2) {
			if (desc_asc == 0) {
				rate = "";
				period = "";
				full = "asc";
			} else {
				rate = "";
				period = "";
				full = "desc";
			}
		}
	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int check_id) {

	}

	@Override
	public void onItemClick(int position, Object object) {
		Project project = (Project) object;

		// Ids read as "" or the text "null" are rejected before any detail screen opens.
		if (project.getId().equals("") || project.getId().equals("null")) {
			ToastUtils.simpleLongToast("没有这个项目");
			return;
		}
		String project_id = project.getId();
		Intent intent = new Intent();
		intent.putExtra("project_id", project_id);
		intent.setClass(getActivity(), ProjectDetailAc.class);
		startActivity(intent);
	}

	@Override
	public void viewClick(Object first, Object second, Object third) {

	}

	/**
	 * Opens the web activity with a fixed title, passing the address under the "htmlUrl" key.
	 */
	private void GoToWeb(String url) {
		Intent intent = new Intent(getActivity(), BaseWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "星河优选");
		bundle.putString("htmlUrl", url);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is requested on every resume with the current page and sort values.
		getProjectList(page, pageSize, rate, period, full);
		Properties.onFragentOnresume();
		// The banner timer runs only between onResume and onPause, so auto-rotation stops while
		// the fragment is paused.
		timerAndTimerTaskBanner.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		timerAndTimerTaskBanner.stop();
		Properties.onFragmentOnpase();
	}

	@Override
	public void netDisConnnet() {

	}

	/**
	 * On reconnection both the project list and the banner are requested again.
	 */
	@Override
	public void netConnect() {
		getProjectList(page, pageSize, rate, period, full);
		try {
			getbannner();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Casts the adapter's payload to User; a null payload reaches the overload as null and leads
	 * to the login screen.
	 */
	@Override
	public void showInvestPop(String id, Object data) {
		User user = (User) data;
		showInvestPop(id, user);
	}

	@Override
	public void initData(View v) {
		// Registration happens here and is undone in onDestroy.
		registerResetBroadCast();
		BaseApplication.getInstance().setNetStatus(this);
		// Gson must exist before the requests below, because their callbacks parse rows with it.
		gson = new Gson();

		// The timer is built only once per fragment instance; its callback moves the pager forward
		// only when it has banners and the MainActivity flag at index 2 is set.
		if (timerAndTimerTaskBanner == null) {
			timerAndTimerTaskBanner = new TimerAndTimerTaskBanner(getActivity(), 7L,
					new TimerAndTimerTaskBanner.Ck() {

						@Override
						public void select() {
							// 只在当前页可见时自动翻页
							if (views.size() > 0 && MainActivity.select[2]) {
								LogUtils.d("invest_v" + viewpager_position);
								// Adding views.size() before the modulo keeps the index
								// non-negative; with 3 banners, position 2 wraps to (2 + 1 + 3) %
								// 3 = 0.
								viewpager_position = (viewpager_position + 1 + views.size()) % views.size();
								investmentViewPager.setCurrentItem(viewpager_position);
							}
						}
					});
		}
		// The project adapter reports item clicks through onItemClick and buy requests through
		// showInvestPop.
		BannerAdapter = new PicAdapter(views);
		mAdapter = new ProjectListViewAdapter(getActivity(), project_list);
		mAdapter.setListener(this);
		mAdapter.setinvest(this);

		// Six entries with ids 1 to 6 are rebuilt from scratch, all enabled; initEndData later
		// writes badge counts into the first two.
		contrals.clear();
		boolean[] status = { true, true, true, true, true, true };
		String[] investContals = { "网络借贷", "消费借贷", "保险超市", "信托产品", "银行理财", "票据理财" };
		for (int i = 0; i < investContals.length; i++) {
			InvestContral contral = new InvestContral();
			contral.setContalData(i + 1, investContals[i], status[i]);
			contrals.add(contral);
		}

		// An existing adapter is reused and given the rebuilt list instead of being replaced.
		if (investContralAdapter == null) {
			investContralAdapter = new InvestContralAdapter(contrals, getActivity());
		} else {
			investContralAdapter.setData(contrals);
		}

		// The first list and banner requests are sent before any view event is wired.
		getProjectList(page, pageSize, rate, period, full);
		try {
			getbannner();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initEvent(View v) {
		// A single NoDoubleClick instance routes every header and tab click to onNoDoubleClick.
		NoDoubleClick nodoubleClick = new NoDoubleClick(this);
		// Grid item clicks skip the double-click filter and go straight to gotoContralVoid with
		// the grid position.
		investContalMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gotoContralVoid(position);
			}
		});
		investMenuAQuery.id(R.id.freeMallMenuOne).clicked(nodoubleClick);
		investMenuAQuery.id(R.id.freeMallMenuTwo).clicked(nodoubleClick);
		investMenuAQuery.id(R.id.freeMallMenuThree).clicked(nodoubleClick);
		investControlChangeViewAQuery.id(R.id.p2pLayout).clicked(nodoubleClick);
		investControlChangeViewAQuery.id(R.id.investBackLayout).clicked(nodoubleClick);
		investmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page changes are ignored while no banner data is loaded, so the indicator is
				// never moved on an empty list.
				if (views.size() == 0 || InvestmentAndFinancingFragment.this.position.size() == 0) {
					return;
				}
				investmentCirclePageIndicator.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int status) {
			}
		});

		BannerAdapter.setOnItemClickistener(new AdapterItemClickListener() {

			@Override
			public void viewClick(Object first, Object second, Object third) {

			}

			@Override
			public void onItemClick(int position, Object object) {
				// The banner index reads the click target from the position list, which getbannner
				// fills in step with views.
				final String url = InvestmentAndFinancingFragment.this.position.get(position);

				// An empty target or no network connection makes the click do nothing.
				if (url != null && !url.equals("") && Properties.checkNetWorkStatus(getActivity())) {
					// The check of the target and the start of the next screen run on a new
					// background thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							// 网址打开网页，否则当作产品 id 打开产品详情
							if (Properties.checkURL(url)) {
								startWebAc(url, "星河理财");
							} else {
								Product item = new Product();
								item.setId(url);
								startBannerProductAc(item);
							}
						}
					}).start();
				}
			}
		});
		// Badge counts are applied after contrals has been filled in initData.
		initEndData();
		// The position listener is registered only while the guide preference is not "already"; it
		// is keyed by this class's simple name.
		String threepage_guide = PreferenceUtils.getPrefString(getActivity(), "threepage_guide", "zero");
		if (!threepage_guide.equals("already")) {
			((MainActivity) getActivity()).setOnPositionListener(InvestmentAndFinancingFragment.class.getSimpleName(), new MainActivity.PositionInterface() {

				@Override
				public void position(int position) {
					// Only a reported position of 8 triggers the guide check.
					if (position == 8) {
						showThreePageGuide();
					}
				}
			});
		}
	}

	/**
	 * Returns early when the fragment is detached, since the intent needs an activity context.
	 */
	protected void startBannerProductAc(Product item) {
		if (getActivity() == null)
			return;
		Intent intent = new Intent(getActivity(), ProductDetailAc.class);
		intent.putExtra("product", item);
		startActivity(intent);
	}

	/**
	 * Sends the guide request with the grid's top offset, letting the receiver place the guide
	 * relative to the grid.
	 */
	private void showThreePageGuide() {
		String threepage_guide = PreferenceUtils.getPrefString(getActivity(), "threepage_guide", "zero");
		if (!threepage_guide.equals("already")) {
			Intent i = new Intent("threepage_guide");
			i.putExtra("top", investContalMenu.getTop());
			getActivity().sendBroadcast(i);

		}
	}

	/**
	 * Null scroll views are skipped so callers need not check.
	 */
	private void setScrollViewToTo(MyScrollView s, int x, int y) {
		if (s != null) {
			s.scrollToChangeXY(x, y);
		}
	}

	View investBanner, investMenu, investControlChangeView;
	MyGideView investContalMenu;
	/**
	 * The banner objects bound to the pager; the timer uses its size for wrap-around.
	 */
	List<Banner> views = new ArrayList<>();
	/**
	 * Banner click targets, index-aligned with views.
	 */
	List<String> position = new ArrayList<>();
	/**
	 * The index the timer last moved the pager to.
	 */
	int viewpager_position = 0;

	@Override
	public int createView() {
		return R.layout.investment_financing;
	}

	/**
	 * Banner image paths, index-aligned with views and position.
	 */
	List<String> urls = new ArrayList<>();

	/**
	 * The rate, period and full parameters shadow the static fields; callers pass the fields in.
	 */
	private void getProjectList(final int pageNumber, int pageSize, String rate, String period, String full) {
		ProjectListTask task = new ProjectListTask(pageNumber, pageSize, rate, period, full);
		task.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void res(String json, boolean resBoolean) {

			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
			}

			@Override
			public void reSuccess(JSONObject result) {
				JSONArray array = result.optJSONArray("rows");
				// A refresh or a first-page request replaces the list; otherwise rows are
				// appended.
				if (refreshOrAdd || pageNumber == 1) {
					project_list.clear();
				}
				// An empty page shows an "all shown" toast and leaves the list as cleared or as
				// before.
				if (array.length() == 0) {
					ToastUtils.simpleToast("已经全部展示完了哟");
				} else {
					List<Project> mproject_list = gson.fromJson("" + array, new TypeToken<List<Project>>() {
					}.getType());
					project_list.addAll(mproject_list);

					// The page advances only in load-more mode; e.g. appending page 2 moves page
					// to 3.
					if (!refreshOrAdd) {
						page++;
					}
				}
				// The adapter is refreshed in every success case, including an empty page.
				mAdapter.setData(project_list);

			}

			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("请检查网络是否断开");
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}

	/**
	 * With no user the login screen opens instead; otherwise a popup is built for projectId and
	 * the amount typed in it drives the income preview.
	 */
	public void showInvestPop(final String projectId, User user) {
		if (user == null) {
			Intent intent = new Intent(getActivity(), LoginAc.class);
			startActivity(intent);
		} else {
			// Each popup starts with no amount, as InvestingListAc's does.
			str = "";
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View investPopView = layoutInflater.inflate(R.layout.dialog_invest, null);
			LinearLayout dialog_show = (LinearLayout) investPopView.findViewById(R.id.dialog_show);

			// Width is nine tenths of dip2px of the stored width, and height one eleventh of the
			// stored height; the popup below uses the same values.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(),
					BaseApplication.getInstance().getWidth()) / 10 * 9, BaseApplication.getInstance().getHeight() / 11);
			dialog_show.setLayoutParams(layoutParams);

			// The popup is rebuilt on each call, replacing the previous one held in investPop.
			investPop = new PopupWindow(investPopView);

			dialog_show.setBackgroundResource(R.drawable.linear_dialog_back_ground);

			edit = (EditText) investPopView.findViewById(R.id.edit_detail_investment_money);

			txt = (TextView) investPopView.findViewById(R.id.yuqishouyi);
			btn = (Button) investPopView.findViewById(R.id.btn_detail_investment_sure);

			Properties.getDisplay(getActivity());

			// Every text change recomputes str and, unless the field is empty, asks the server for
			// the expected income, so each keystroke starts a task.
			new InputTextListener(new TextWatcherInterface() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// 金额最多保留两位小数
					String[] moneys = s.toString().split("\\.");
					// Two parts means a decimal point with digits after it; e.g. "12.345" becomes
					// "12.34" and the cursor moves to the end.
					if (moneys.length == 2) {
						if (moneys[1].length() > 2) {
							str = moneys[0] + "." + moneys[1].substring(0, 2);
							edit.setText(str);
							edit.setSelection(str.length());
						} else {
							str = edit.getText().toString();
						}
						getcalcIncomePlan(projectId, str);
					} else {
						// Whole numbers, a trailing point such as "12." or a lone "." land here;
						// only an empty value or "null" resets the preview to "0元" without a
						// request.
						str = edit.getText().toString();
						if (str.equals("") || str.equals("null")) {
							txt.setText("0元");
						} else {
							getcalcIncomePlan(projectId, str);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}

			}, edit);
			// The button reads str as last set by the watcher instead of reading the field again.
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup closes before validation, so a rejected amount must be typed again
					// in a new popup.
					investPop.dismiss();
					// The login user is read again at click time, and nothing happens if it is
					// gone.
					User user = BaseApplication.getInstance().getLoginUser();
					if (user != null) {
						// Empty text, "null" and a lone "." are rejected before parsing, since
						// parseFloat would throw on them.
						if (!str.equals("") && !str.equals("null") && !str.equals(".")) {
							// The minimum is 100; e.g. "99.99" shows the minimum-amount toast and
							// "100" places the order.
							if (Float.parseFloat(str) >= 100.00) {
								Invest(user.getUserId(), projectId, str);
							} else {
								ToastUtils.simpleToast("最小投资金额为：100.00元");
							}
						} else {
							ToastUtils.simpleToast("请先输入投资的金额后在点投资");
						}
					}
				}
			});

			investPop.setWidth(DensityUtil.dip2px(getActivity(), BaseApplication.getInstance().getWidth()) / 10 * 9);
			investPop.setHeight(BaseApplication.getInstance().getHeight());
			// This second call replaces the full-height value just set, leaving the popup one
			// eleventh of the stored height.
			investPop.setHeight(BaseApplication.getInstance().getHeight() / 11);
			investPop.setBackgroundDrawable(new BitmapDrawable());
			investPop.setFocusable(true);

			investPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

			// Properties.bun runs when the popup shows and Properties.unbun when it is dismissed,
			// so the two stay paired however it closes.
			Properties.bun(getActivity());

			// Dismissal happens from the invest button or from outside touches, which the
			// focusable popup with a background drawable receives.
			investPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Properties.unbun(getActivity());
				}
			});
		}

	}

	/**
	 * Asks the server for the income plan of the given project and amount, then shows the result
	 * in the popup's income text.
	 */
	public void getcalcIncomePlan(final String id, String money) {
		CalcIncomePlanTask task = new CalcIncomePlanTask(id, money);
		task.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("请检查网络是否异常");
			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
			}

			@Override
			public void res(String json, boolean resBoolean) {

			}

			@Override
			public void reSuccess(JSONObject result) {
				JSONObject object = result.optJSONObject("optional");
				// The income is shown only when interestKey is neither "" nor "null", and it is
				// formatted by Properties.fromDoubleStr with a yuan suffix.
				if (!object.opt("interestKey").equals("") && !object.opt("interestKey").equals("null")) {
					txt.setText("" + Properties.fromDoubleStr(object.optDouble("interestKey")) + "元");
				}
			}

		});
		TaskManger.getInstance().putAsyncTask(task);
	}

	/**
	 * Places the order and, on success, opens the payment page found at optional.info.url.
	 */
	public void Invest(String userId, String projectId, String Money) {
		// The fourth argument is always empty from this fragment.
		InvestProjectTask task = new InvestProjectTask(userId, projectId, Money, "");
		task.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("请检查网络状况是否异常");
			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
			}

			@Override
			public void res(String json, boolean resBoolean) {

			}

			@Override
			public void reSuccess(JSONObject result) {
				// An empty or "null" url leaves the screen unchanged.
				JSONObject object = result.optJSONObject("optional");
				JSONObject info = object.optJSONObject("info");
				String url = info.optString("url");
				if (!url.equals("") && !url.equals("null")) {
					GoToWeb(url);
				}
			}

		});
		TaskManger.getInstance().putAsyncTask(task);
	}

	/**
	 * Badge numbers come from MainActivity; a zero count hides its badge layout, and any other
	 * count is written in and shown.
	 */
	private void initEndData() {
		int p2pMsgCount = ((MainActivity) getActivity()).getWangluojiedaiNum();
		int investBackMsgCount = ((MainActivity) getActivity()).getXiaofeidaiNum();
		if (p2pMsgCount == 0) {
			investControlChangeViewAQuery.id(R.id.p2pMsgLayout).visibility(View.GONE);
		} else {
			investControlChangeViewAQuery.id(R.id.investMsgCountTextView).text(p2pMsgCount + "");
			investControlChangeViewAQuery.id(R.id.p2pMsgLayout).visibility(View.VISIBLE);
		}

		if (investBackMsgCount == 0) {
			investControlChangeViewAQuery.id(R.id.investMsgCountLayout).visibility(View.GONE);
		} else {
			investControlChangeViewAQuery.id(R.id.investBackMsgCountTextView).text(investBackMsgCount + "");
			investControlChangeViewAQuery.id(R.id.investMsgCountLayout).visibility(View.VISIBLE);
		}

		// The counts are also stored on the first two entries so refreshItemShow can hand them
		// back to MainActivity when they are opened.
		contrals.get(0).setAlready_num(p2pMsgCount);
		contrals.get(1).setAlready_num(investBackMsgCount);
		investContralAdapter.notifyDataSetChanged();
	}

	/**
	 * Unregisters the receiver registered in initData.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterReset();
	}

}

/*
 * Shows the free-mall screen: a banner carousel that advances on a timer, above a two-column
 * product grid that can be sorted by points, count or creation date and paged by pulling. initData
 * builds the banner and product adapters, the banner timer and the network listener, then requests
 * the first product page and the banners. initView reads those adapters, so initData must run
 * before it, and initEvent uses views that initView looked up. Paging state lives in pageNumber
 * and refreshOrCountAdd, which the sort clicks, the pull listeners, the network listener and the
 * product callback all share.
 */
package com.zh.zhapp.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.viewpagerindicator.CirclePageIndicator;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.ProductDetailAc;
import com.zh.zhapp.adapter.PicAdapter;
import com.zh.zhapp.adapter.ProductAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseFragment;
import com.zh.zhapp.bean.Banner;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.commonviews.BannerViewPager;
import com.zh.zhapp.commonviews.MyGideView;
import com.zh.zhapp.commonviews.MyTextView;
import com.zh.zhapp.commonviews.RefreshScrollView;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.network.getDataManger.DataGetForNet;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TimerAndTimerTaskBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeMallFragment extends BaseFragment implements NoDoubleClickInterface, InternetConnectionStatus {

	View freeMallBanner, freeMallMenu;
	AQuery freeMallBannerAQuery, freeMallMenuAQuery;
	public ProductAdapter productAdapter;
	MyTextView theFreeMallTextShow;
	PicAdapter adapter;
	MyGideView freeMalRefreshGrideView;
	RefreshScrollView freeMallRefreshScrollView;
	BannerViewPager freeMallViewPager;
	RadioGroup free_mallRadioGroup;
	CirclePageIndicator freeMallCirclePageIndicator;
	RelativeLayout freeMallViewPagerLay;
	LinearLayout freeMallViewPagerPosition;
	TimerAndTimerTaskBanner timerAndTimerTaskBanner;
	/**
	 * Banner entries with their ImageViews, rebuilt by doBannerData; position and urls are filled
	 * in the same loop with each row's link and image path.
	 */
	List<Banner> views = new ArrayList<Banner>();
	List<Product> products = new ArrayList<Product>();
	public int pageSize = 10,pageNumber = 1;
	public String order = "points";
	public String type = "desc";
	public int splitType = 0;
	/**
	 * True when the next product result should replace the list (refresh or sort change), false
	 * when it should be appended (load more).
	 */
	public boolean refreshOrCountAdd = true;

	List<String> position = new ArrayList<String>();
	int viewpager_position = 0;
	/**
	 * Click counters for the sort buttons; an odd or even count picks the sort direction.
	 */
	private int points_type = 0, count_type = 0, create_type = 0;
	
	List<String> urls = new ArrayList<String>();

	public void getBanner(DataGetForNet.BANNER_MODE mode) {
		try {
			GetDataManger.getBanner(DataGetForNet.BANNER_MODE.THE_FREEMAL, new GetDataSuccessListener() {

				@Override
				public void successful(JSONObject rs) {
					doBannerData(rs);
				}

				@Override
				public void fail(String msg) {

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the banner lists from the response's rows. Each image loads from the AQuery file
	 * cache when a cached file exists, otherwise from the network with a fallback image. Any
	 * exception stops the loop and keeps the entries parsed so far.
	 */
	protected void doBannerData(JSONObject rs) {
		try {
			views.clear();
			position.clear();
			urls.clear();
			JSONArray array = rs.optJSONArray("rows");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String filePath = object.optString("filePath");
				String url = object.optString("url");
				position.add(url);

				final ImageView view = new ImageView(getActivity());

				view.setScaleType(ImageView.ScaleType.FIT_START);

				urls.add(filePath);
				File file = getRootAQuery().getCachedFile(filePath);
				if (file != null) {

					getRootAQuery().id(view).image(file, 0);
				} else {
					getRootAQuery().id(view).image(filePath, true, true, 0, R.drawable.defaut_net_break_pic);
				}

				Gson gson = new Gson();
				// The same row is also parsed into a Banner, which then carries the ImageView that
				// the pager shows.
				Banner banner = gson.fromJson("" + object, Banner.class);
				if (banner != null) {
					banner.setView(view);
					views.add(banner);
				}

			}

			// Reusing the adapter keeps the one already set on the pager; the indicator is then
			// told to redraw its dots for the new count.
			if (adapter == null) {
				adapter = new PicAdapter(views);
			} else {
				adapter.setViewList(views);
			}

			if (freeMallCirclePageIndicator != null && freeMallViewPager != null) {
				freeMallCirclePageIndicator.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int createView() {
		return R.layout.free_mall;
	}

	@Override
	public void initView(View v) {
		freeMallRefreshScrollView = (RefreshScrollView) v.findViewById(R.id.freeMallRefreshScrollView);
		int width = BaseApplication.getInstance().getWidth();

		// Keeps the banner at a 2.43:1 ratio; a screen 1080 wide gives a height of 444.
		int height = (int) (width / 2.43);

		// ////////////////////////Banner
		freeMallBanner = v.findViewById(R.id.freeMallBanner);

		freeMallBannerAQuery = new AQuery(freeMallBanner);
		
		freeMallBannerAQuery.width(width);
		freeMallBannerAQuery.height(height);
		freeMallViewPager = (BannerViewPager) freeMallBanner.findViewById(R.id.bannerViewPager);

		Properties.setDuring(freeMallViewPager);
		freeMallViewPager.setOffscreenPageLimit(1);

		freeMallBannerAQuery.id(R.id.bannerViewPager).width(width);
		freeMallBannerAQuery.id(R.id.bannerViewPager).height(height);

		views.clear();
		// adapter must already exist here; initBannerAdapter, called from initData, creates it.
		adapter.setViewList(views);
		freeMallViewPager.setAdapter(adapter);

		// //////////////////////产品分类

		freeMallMenu = v.findViewById(R.id.freeMallMenu);
		free_mallRadioGroup = (RadioGroup) freeMallMenu;
		freeMallMenuAQuery = new AQuery(freeMallMenu);

		freeMallMenuAQuery.id(R.id.freeMallMenuOne).checked(true);
		

		freeMalRefreshGrideView = (MyGideView) v.findViewById(R.id.freeMalRefreshGrideView);
		// The grid and productAdapter share the products list that the product callback fills.
		freeMalRefreshGrideView.setAdapter(productAdapter);

		freeMallCirclePageIndicator = (CirclePageIndicator) freeMallBanner.findViewById(R.id.bannerCirclePageIndicator);

		freeMallCirclePageIndicator.setViewPager(freeMallViewPager);

		theFreeMallTextShow = (MyTextView) getRootAQuery().id(R.id.theFreeMallTextShow).getView();

		freeMalRefreshGrideView.setFocusable(false);

	}

	@Override
	public void onNoDoubleClick(View v) {
		// Every sort click restarts at page 1 and replaces the list.
		refreshOrCountAdd = true;
		switch (v.getId()) {
		case R.id.freeMallMenuOne:

			points_type++;
			order = "points";
			pageNumber = 1;
			// The first click sets the counter to 1 and gives desc, the second gives asc, and so
			// on alternately; the initial load already uses points desc.
			if (points_type % 2 == 0) {
				type = "asc";
			} else {
				type = "desc";
			}

			getFreeMallProduct(pageNumber + "", pageSize + "", order, type, splitType+"", refreshOrCountAdd);

			break;
		case R.id.freeMallMenuTwo:
			count_type++;
			order = "count";
			pageNumber = 1;
			if (count_type % 2 == 0) {
				type = "asc";
			} else {
				type = "desc";
			}
			getFreeMallProduct(pageNumber + "", pageSize + "", order, type, splitType+"", refreshOrCountAdd);

			break;
		case R.id.freeMallMenuThree:

			create_type++;
			order = "create";
			pageNumber = 1;
			// Sorting by creation has no toggle and is always descending.
			type = "desc";
			getFreeMallProduct(pageNumber + "", pageSize + "", order, type, splitType+"", refreshOrCountAdd);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivityToProductDetailAc(position);
	}

	public void startActivityToProductDetailAc(int position) {
		// position indexes products directly, the same list the adapter holds; the Product travels
		// as an intent extra, so it must be Parcelable or Serializable.
		Product item = products.get(position);
		Intent intent = new Intent(getActivity(), ProductDetailAc.class);
		intent.putExtra("product", item);
		startActivity(intent);

	}

	/**
	 * Requests one product page. A non-empty result replaces the list when the refresh flag is set
	 * or pageNumber is 1, and is appended otherwise. An empty result leaves the list and
	 * pageNumber unchanged and shows a short notice, so the next pull-up asks for the same page
	 * again. In both cases the grid height is recomputed afterward.
	 */
	public void getFreeMallProduct(String mpageNumber, String mpageSize, String order, String type, String splitType, final boolean refreshOrCountAdd) {
		try {
			GetDataManger.theHomePageProductList(mpageNumber, mpageSize, order, type, splitType, new GetDataSuccessListener() {

				@Override
				public void successful(JSONObject rs) {
					freeMallRefreshScrollView.onRefreshComplete();
					LogUtils.e("--" + rs);
					JSONArray jsonArray = rs.optJSONArray("rows");
					if (jsonArray.length() > 0) {
						if(refreshOrCountAdd || pageNumber == 1){
							products.clear();
						}
						Gson gson = new Gson();
						List<Product> item_products = gson.fromJson("" + jsonArray, new TypeToken<List<Product>>() {
						}.getType());
						products.addAll(item_products);
						productAdapter.setData(products);
						// The page number advances after a successful load-more. Refreshes stay on
						// page 1 until the next pull-up.
						if (!refreshOrCountAdd)
							pageNumber++;
					} else {

						theFreeMallTextShow.show(500, DensityUtil.getDisPlayHeight(getActivity()) / 15, 2000, "已经没了哟");
						
					}
					setGridViewHeight(freeMalRefreshGrideView);
				}

				@Override
				public void fail(String msg) {

					// A failure only ends the pull animation; pageNumber and the list stay as they
					// were.
					freeMallRefreshScrollView.onRefreshComplete();

				}

			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int checkId) {

	}

	@Override
	public void onResume() {
		super.onResume();
		Properties.onFragentOnresume();
		// The timer is created by initBannerSelect during initData and is stopped again in
		// onPause.
		timerAndTimerTaskBanner.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		timerAndTimerTaskBanner.stop();
		Properties.onFragmentOnpase();
	}

	@Override
	public void initData(View v) {

		initNetListener();

		initBannerSelect();

		initBannerAdapter();

		initProductAdapter();

		// First load with the defaults: page 1, 10 items, points desc, splitType 0, replacing the
		// list.
		getFreeMallProduct(pageNumber + "", pageSize + "", order, type, splitType+"", refreshOrCountAdd);

		getBanner(DataGetForNet.BANNER_MODE.THE_FREEMAL);

	}

	private void initProductAdapter() {
		productAdapter = new ProductAdapter(getActivity(), products);
	}

	private void initBannerAdapter() {
		adapter = new PicAdapter(views);
	}

	private void initBannerSelect() {
		if (timerAndTimerTaskBanner == null) {
			// Created once per fragment instance. Each tick advances the banner only when banners
			// exist and MainActivity.select[1] is true; with 3 banners, position 2 wraps to
			// (2+1+3)%3 = 0.
			timerAndTimerTaskBanner = new TimerAndTimerTaskBanner(getActivity(), 7L, new TimerAndTimerTaskBanner.Ck() {

				@Override
				public void select() {
					if (views.size() > 0 && MainActivity.select[1]) {

						LogUtils.d("free_v" + viewpager_position);

						viewpager_position = (viewpager_position + 1 + views.size()) % views.size();
						freeMallViewPager.setCurrentItem(viewpager_position);
					}

				}
			});
		}
	}

	@Override
	public void netDisConnnet() {
	}

	@Override
	public void netConnect() {
		// On reconnect, the current page and sort are requested again along with the banners.
		getFreeMallProduct(pageNumber + "", pageSize + "", order, type, splitType+"", refreshOrCountAdd);
		getBanner(DataGetForNet.BANNER_MODE.THE_FREEMAL);
	}

	private void initNetListener() {
		BaseApplication.getInstance().setNetStatus(this);
	}

	@Override
	public void initEvent(View v) {
		// One NoDoubleClick built around this fragment serves as the listener for the radio group,
		// the three sort buttons and the grid items.
		NoDoubleClick doubleClick = new NoDoubleClick(this);
		free_mallRadioGroup.setOnCheckedChangeListener(doubleClick);
		freeMallMenuAQuery.id(R.id.freeMallMenuOne).clicked(doubleClick);
		freeMallMenuAQuery.id(R.id.freeMallMenuTwo).clicked(doubleClick);
		freeMallMenuAQuery.id(R.id.freeMallMenuThree).clicked(doubleClick);

		initUpAndDownRefresh(freeMallRefreshScrollView);

		freeMalRefreshGrideView.setOnItemClickListener(doubleClick);

		initPagerSelectChangeListener(freeMallViewPager, freeMallCirclePageIndicator);

		initBannerOnItenClick(adapter);

	}

	/**
	 * 按每行两个重新计算GridView的高度
	 * 
	 * @param theHomePageGrideView
	 */
	protected void setGridViewHeight(MyGideView theHomePageGrideView) {

		// 获取GridView对应的Adapter

		ListAdapter listAdapter = theHomePageGrideView.getAdapter();

		int count = listAdapter.getCount();

		if (count != 0) {

			// The height comes from the first item's layout params, so every row is assumed to be
			// that tall.
			View gridItem = listAdapter.getView(0, null, theHomePageGrideView);

			int height = gridItem.getLayoutParams().height;

			int dividerHeight = getResources().getDimensionPixelSize(R.dimen.theHomeGrideHoSpacing);

			int elseCount = count % 2;

			int itemMuch = count / 2;

			int totalHeight;

			// 不能整除代表有多余，需要加一行
			if (elseCount == 0) {
				// With 5 items 300 tall and a divider of 10: itemMuch is 2 and the remainder is 1,
				// so there are 3 rows and a height of 930.
				totalHeight = (height + dividerHeight) * itemMuch;
			} else {
				totalHeight = (height + dividerHeight) * (itemMuch + 1);
			}

			// 获取GridView的布局参数

			ViewGroup.LayoutParams params = theHomePageGrideView.getLayoutParams();

			params.height = totalHeight;

			theHomePageGrideView.setLayoutParams(params);

		}

	}

	private void initBannerOnItenClick(PicAdapter adapter) {
		adapter.setOnItemClickistener(new AdapterItemClickListener() {

			@Override
			public void viewClick(Object item, Object second, Object third) {

			}

			@Override
			public void onItemClick(int pos, Object data) {
				// pos indexes position, the list of links filled alongside the banners. On a new
				// thread, links that pass Properties.checkURL open a web page; any other link is
				// used as a product id and opens the product detail screen.
				final String url = position.get(pos);
				if (url != null && !url.equals("") && Properties.checkNetWorkStatus(getActivity())) {
					new Thread(new Runnable() {

						@Override
						public void run() {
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
	}

	protected void startBannerProductAc(Product item) {
		// The fragment may already be detached when the background thread reaches this point.
		if (getActivity() == null)
			return;
		Intent intent = new Intent(getActivity(), ProductDetailAc.class);
		intent.putExtra("product", item);
		startActivity(intent);
	}

	private void initPagerSelectChangeListener(BannerViewPager freeMallViewPager, final CirclePageIndicator freeMallCirclePageIndicator) {
		freeMallViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Keeps the indicator dots in step with swipes; viewpager_position, which the
				// timer advances, is not changed here.
				freeMallCirclePageIndicator.setCurrentItem(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	

	private void initUpAndDownRefresh(RefreshScrollView freeMallRefreshScrollView) {
		freeMallRefreshScrollView.setOnRefreshListener(new RefreshInterface() {

			@Override
			public void upRefresh() {

				// Pulling up loads the next page with the current pageNumber and appends the
				// results; after a refresh pageNumber still names page 1, so it moves on first.
				if (refreshOrCountAdd)
					pageNumber++;
				// Cleared after the check above so that the load appends instead of replacing.
				refreshOrCountAdd = false;
				getFreeMallProduct(pageNumber + "", pageSize + "", order, type, splitType+"", refreshOrCountAdd);
			}

			@Override
			public void dowmRefresh() {
				// Pulling down returns to page 1, reloads the banners and replaces the products,
				// keeping the current sort.
				pageNumber = 1;
				getBanner(DataGetForNet.BANNER_MODE.THE_FREEMAL);
				refreshOrCountAdd = true;
				getFreeMallProduct(pageNumber + "", pageSize + "", order, type, splitType+"", refreshOrCountAdd);
			}
		}, PullToRefreshBase.Mode.BOTH);
	}

}

/*
 * Runs the app's home screen: a self-rotating banner pager, a four-button menu and a two-column
 * product grid that pages inside a pull-to-refresh scroll view. Banner and product data arrive
 * through GetDataManger callbacks. These callbacks refill the shared lists (views, position,
 * products) and push them into PicAdapter and ProductAdapter. The page counter moves forward after
 * each non-empty product page, and a pull-down resets it to 1. initData builds the adapters and
 * the rotation timer that initView and initEvent later attach, and onResume/onPause start and stop
 * that timer. A preference plus a broadcast receiver trigger a first-run guide by broadcasting the
 * menu button positions.
 */
package com.zh.zhapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.socialize.media.UMImage;
import com.viewpagerindicator.CirclePageIndicator;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.LoginAc;
import com.zh.zhapp.activitys.PointRuleAc;
import com.zh.zhapp.activitys.ProductDetailAc;
import com.zh.zhapp.activitys.QdAc;
import com.zh.zhapp.activitys.ShakeToShakeAc;
import com.zh.zhapp.adapter.PicAdapter;
import com.zh.zhapp.adapter.ProductAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseFragment;
import com.zh.zhapp.bean.Banner;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.bean.User;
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
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.ShareDataUtils;
import com.zh.zhapp.utils.TimerAndTimerTaskBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheHomePageFragment extends BaseFragment implements NoDoubleClickInterface, InternetConnectionStatus 
{

	RefreshScrollView refreshScrollView;
	ScrollView mScrollView;
	AQuery theHomePageMenuAQuery, theHomePageBannerAQuery;
	View theHomePageBanner, theHomePageMenu;
	BannerViewPager theHomePageViewPager;
	
	CirclePageIndicator theHomePageCirclePageIndicator;
	MyGideView theHomePageGrideView;
	/**
	 * Banner beans, each holding the ImageView it shows; the pager adapter and the auto-rotation
	 * both read this list's size.
	 */
	List<Banner> views = new ArrayList<Banner>();
	List<Product> products = new ArrayList<Product>();
	/**
	 * page is the next product page to request, where 1 means a fresh load that replaces the grid;
	 * pageSize stays at 10 for every request.
	 */
	int page = 1, pageSize = 10;
	PicAdapter adapter;
	ProductAdapter productAdapter;
	/**
	 * One link target per banner row, read by the banner click handler using the pager index.
	 */
	List<String> position = new ArrayList<String>();
	List<TreeMap<String, View>> urls_view = new ArrayList<TreeMap<String, View>>();
	TreeMap<String, View> urls_view_map = new TreeMap<String, View>();
	List<String> urls = new ArrayList<String>();
	LinearLayout theHomePageViewPagerPosition;
	/**
	 * Current banner index, written both by the timer and by the page-change listener so rotation
	 * resumes from a page the user swiped to.
	 */
	int viewpager_position = 0;
	TimerAndTimerTaskBanner timerAndTimerTaskBanner;
	/**
	 * Registered in initData and unregistered in onDestroy, so both calls must stay paired.
	 */
	HomePageGuideResetBroadcast homePageGuideResetBroadcast = new HomePageGuideResetBroadcast();
	MyTextView thehomeTextShow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		LogUtils.i("---------onCreateView--------");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 
	 * @Title: initNetListener
	 * @Description: 注册网络监听
	 * @ReturnType void
	 */
	private void initNetListener()
	{
		// Makes this fragment the net status listener, so a reconnect reloads banners and products
		// through netConnect.
		BaseApplication.getInstance().setNetStatus(this);
	}

	/**
	 * 
	 * @Title: initProductAdapter
	 * @Description: 初始化适配器
	 * @ReturnType void
	 */
	private void initProductAdapter()
	{
		productAdapter = new ProductAdapter(getActivity(), products);
	}

	/**
	 * 
	 * @Title: initBannerAdapter
	 * @Description: 初始化适配器
	 * @ReturnType void
	 */
	private void initBannerAdapter()
	{
		// Clearing before the adapter is built means PicAdapter starts empty and shares this same
		// list instance with later reloads.
		views.clear();
		adapter = new PicAdapter(views);
	}

	/**
	 * 
	 * @Title: initBannerSelect
	 * @Description: 初始化定时器,用于自动轮播banner
	 * @ReturnType void
	 */
	private void initBannerSelect()
	{
		// The null guard keeps a single timer if initData runs again.
		if (timerAndTimerTaskBanner == null)
		{
			timerAndTimerTaskBanner = new TimerAndTimerTaskBanner(getActivity(), 7L, new TimerAndTimerTaskBanner.Ck()
			{
				@Override
				public void select()
				{
					// Advances only when there is at least one banner and index 0 of
					// MainActivity.select is set; otherwise the tick is ignored.
					if (views.size() > 0 && MainActivity.select[0])
					{
						LogUtils.d("home_v" + viewpager_position);
						// Wraps to the first banner, e.g. size 3 at index 2 gives (2+1+3)%3 = 0;
						// adding size keeps the left operand non-negative.
						viewpager_position = (viewpager_position + 1 + views.size()) % views.size();
						theHomePageViewPager.setCurrentItem(viewpager_position);
					}
				}
			});
		}
	}

	private void registerResetHomePageGuide()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("reset_home_guide");
		getActivity().registerReceiver(homePageGuideResetBroadcast, intentFilter);
	}

	private void unRegisterReset()
	{
		getActivity().unregisterReceiver(homePageGuideResetBroadcast);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistering needs getActivity() still attached, matching the registration done in
		// initData.
		unRegisterReset();
	}
	/**
	 * 
	 * @Title: getBanner
	 * @Description: 获得banner
	 * @ReturnType void
	 */
	public void getBanner()
	{
		try 
		{
			// A fail reply is ignored, so the banners already shown stay as they are.
			GetDataManger.getBanner(DataGetForNet.BANNER_MODE.THE_HOME, new GetDataSuccessListener() 
			{
	
				@Override
				public void successful(JSONObject jsonObject) 
				{
					initBannerData(jsonObject);
				}
				
				@Override
				public void fail(String msg) {}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	protected void initBannerData(JSONObject jsonObject)
	{
		try
		{
			// All banner lists are emptied together so a reload replaces rather than appends; the
			// catch below keeps whatever rows were added before a parse error.
			this.views.clear();
			this.urls_view.clear();
			this.urls_view_map.clear();
			this.position.clear();
			this.urls.clear();
			JSONArray array = jsonObject.optJSONArray("rows");
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject object = array.getJSONObject(i);
				String filePath = object.optString("filePath");
				String url = object.optString("url");
				this.position.add(url);
				ImageView view = new ImageView(getActivity());
				view.setScaleType(ImageView.ScaleType.FIT_START);
				this.urls_view_map.put(filePath, view);
				this.urls_view.add(urls_view_map);
				urls.add(filePath);
				// A file already in the AQuery cache is shown directly; otherwise the image is
				// fetched with memory and file caching on and a fallback drawable if loading
				// fails.
				File file = getRootAQuery().getCachedFile(filePath);
				if(file != null)
				{
					getRootAQuery().id(view).image(file, 0);
				}else
				{
					getRootAQuery().id(view).image(filePath, true, true, 0, R.drawable.defaut_net_break_pic);
				}
				Gson gson = new Gson();
				// Gson maps the whole row through its string form; the ImageView is attached
				// afterwards because it is not part of the JSON.
				Banner banner = gson.fromJson(object + "", Banner.class);
				if(banner != null)
				{
					banner.setView(view);
					views.add(banner);
				}
			}
			// The first reply may come before or after initBannerAdapter, so the adapter is either
			// created here or handed the refilled list.
			if(adapter == null)
			{
				adapter = new PicAdapter(views);
			}else
			{
				adapter.setViewList(views);
			}
			// The indicator is refreshed only once initView has set both the indicator and the
			// pager.
			if(theHomePageCirclePageIndicator != null)
			{
				if(theHomePageViewPager != null)
				{
					theHomePageCirclePageIndicator.notifyDataSetChanged();
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	@Override
	public void initView(View v)
	{
		// Banner size follows screen width, e.g. width 1080 gives height (int)(1080/2.43) = 444;
		// menu icons are width/7 square, 154 for 1080.
		int width = BaseApplication.getInstance().getWidth();
		refreshScrollView = (RefreshScrollView) v.findViewById(R.id.theHomePageRefreshScrollView);
		mScrollView = refreshScrollView.getRefreshableView();
		theHomePageBanner = v.findViewById(R.id.theHomePageBanner);
		theHomePageBannerAQuery = new AQuery(theHomePageBanner);
		views.clear();
		theHomePageViewPager = (BannerViewPager) theHomePageBanner.findViewById(R.id.bannerViewPager);
		theHomePageViewPager.setOffscreenPageLimit(1);
		Properties.setDuring(theHomePageViewPager);
		theHomePageBannerAQuery.id(R.id.bannerViewPager).width(width);
		theHomePageBannerAQuery.id(R.id.bannerViewPager).height((int) ((float) width / 2.43));
		// adapter and productAdapter must already be built by initData, otherwise the pager and
		// grid get no adapter.
		theHomePageViewPager.setAdapter(adapter);
		theHomePageGrideView = (MyGideView) v.findViewById(R.id.theHomePageGrideView);
		theHomePageGrideView.setAdapter(productAdapter);
		theHomePageGrideView.setFocusable(false);
		theHomePageMenu = v.findViewById(R.id.theHomePageMenu);
		theHomePageMenuAQuery = new AQuery(theHomePageMenu);
		int the_page_home_menu_width = width / 7;
		theHomePageMenuAQuery.id(R.id.qdI).width(the_page_home_menu_width);
		theHomePageMenuAQuery.id(R.id.qdI).height(the_page_home_menu_width);
		theHomePageMenuAQuery.id(R.id.yyyI).width(the_page_home_menu_width);
		theHomePageMenuAQuery.id(R.id.yyyI).height(the_page_home_menu_width);
		theHomePageMenuAQuery.id(R.id.fxI).width(the_page_home_menu_width);
		theHomePageMenuAQuery.id(R.id.zsbI).width(the_page_home_menu_width);
		theHomePageMenuAQuery.id(R.id.fxI).height(the_page_home_menu_width);
		theHomePageMenuAQuery.id(R.id.zsbI).height(the_page_home_menu_width);
		

		theHomePageCirclePageIndicator = (CirclePageIndicator) theHomePageBanner.findViewById(R.id.bannerCirclePageIndicator);
		theHomePageCirclePageIndicator.setViewPager(theHomePageViewPager);
		// The first product page is requested here with the current page value, newest-points
		// ordering arguments and splitType "2".
		getProductList(page + "", pageSize + "", "points", "desc", "2");
		thehomeTextShow = (MyTextView) getRootAQuery().id(R.id.thehomeTextShow).getView();
	}
	/**
	 * Requests one product page; every reply ends the pull-to-refresh animation, resizes the grid
	 * and clears refreshFlag, whether or not items came back.
	 */
	public  void getProductList(
		final String pageNumber, 
		final String pageSize, 
		final String order, final String type,final String splitType)
	{
		try {
			GetDataManger.theHomePageProductList(
					pageNumber,  pageSize, order, type, splitType, 
					new GetDataSuccessListener() 
			{
				
				@Override
				public void successful(JSONObject jsonObject) 
				{
					refreshScrollView.onRefreshComplete();
					LogUtils.e("--" + jsonObject);
					try
					{
						// Page 1 means a fresh load, so old products are dropped; later pages
						// append. Each reply goes by the page it asked for, not the shared counter.
						if(pageNumber.equals("1"))
						{
							products.clear();
						}
						JSONArray jsonArray = jsonObject.optJSONArray("rows");
						Gson gson = new Gson();
						List<Product> sproducts = gson.fromJson(jsonArray + "", new TypeToken<List<Product>>(){}.getType());
						if(sproducts.size() > 0)
						{
							
							products.addAll(sproducts);
							
							productAdapter.setData(products);
							// The counter follows the page just received, e.g. a reply for "3"
							// sets page to 4; an empty page leaves page unchanged so the next pull
							// asks for it again.
							page = Integer.parseInt(pageNumber) + 1;
							
						}else
						{
							// The end-of-list message appears only when tab 0 is selected in
							// MainActivity and the load came from a user pull.
							if(((MainActivity)getActivity()).getCard_position() == 0)
							{
								if(refreshFlag)
								{
									thehomeTextShow.show(500L, DensityUtil.getDisPlayHeight(getActivity()) / 15, 2000, "已经加载完了哦");
								}
							}
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					
					// MyGideView sits inside a ScrollView, so its height is set by hand after each
					// change in item count.
					setGridViewHeight(theHomePageGrideView);
					refreshFlag = false;
				}
				
				@Override
				public void fail(String msg) 
				{
					refreshScrollView.onRefreshComplete();
					refreshFlag = false;
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * @Title: setGridViewHeight
	 * @Description: 修改gridview大小
	 * @ReturnType void
	 */
	protected void setGridViewHeight(MyGideView theHomePageGrideView)
	{
		// Height is taken from the first item's layout params and applied per row of two, e.g. 5
		// items, height 300, spacing 20 gives 3 rows × 320 = 960; with no items the height is left
		// unchanged.
		ListAdapter adapter = theHomePageGrideView.getAdapter();
		int count = adapter.getCount();
		if(count != 0)
		{
			View itemView = adapter.getView(0, null, theHomePageGrideView);
			int height = itemView.getLayoutParams().height;
			int dividerHeight = getResources().getDimensionPixelSize(R.dimen.theHomeGrideHoSpacing);
			int listHeight;
			// two items per row
			int elseCount = count % 2;
			int itemMuch = count / 2;
			if(elseCount == 0)
			{
				listHeight = (height + dividerHeight) * itemMuch;
			}else
			{
				listHeight = (height + dividerHeight) * (itemMuch + 1);
			}
			ViewGroup.LayoutParams vlp = theHomePageGrideView.getLayoutParams();
			vlp.height = listHeight;
			theHomePageGrideView.setLayoutParams(vlp);
		}
	}
	/**
	 * 
	 * @Title: setScrollViewToZero
	 * @Description: 异步移动滑动杆
	 * @ReturnType void
	 */
	public void setScrollViewToZero()
	{
		// Posting defers the scroll until pending layout passes have run.
		mScrollView.post(new Runnable() 
		{ 	
			@Override 
			public void run() { 
				mScrollView.scrollTo(0, 0); 
			} 
		});
	}
	/**
	 * 
	 * @Title: showHomePageGuideSendBroadCast
	 * @Description: 发送广播显示引导 
	 * @ReturnType void
	 */
	public void showHomePageGuideSendBroadCast()
	{
		// The guide is considered pending until the "home_guide" preference reads "already"; the
		// default "zero" means not yet shown.
		if(!PreferenceUtils.getPrefString(getActivity(), "home_guide", "zero").equals("already"))
		{
			setScrollViewToZero();
			Intent i = new Intent("home_guide");
			// The receiver gets the menu's top and the left edges of the two layouts, so it can
			// place its overlay over the matching buttons.
			i.putExtra("top", theHomePageMenu.getTop());
			i.putExtra("qdleft", theHomePageMenuAQuery.id(R.id.qdLay).getView().getLeft());
			i.putExtra("yyyleft", theHomePageMenuAQuery.id(R.id.yyyLay).getView().getLeft());
			getActivity().sendBroadcast(i);
		}
	}

	@Override 
	public void onNoDoubleClick(View v)
	{
		// Sign-in and shake require a logged-in user via CheckUser; the points-rule and share
		// entries do not.
		switch (v.getId())
		{
		case R.id.zsbLay:
			startActivity(new Intent(getActivity(), PointRuleAc.class));
			break;
		case R.id.qdLay:
			if(CheckUser()){
				startActivity(new Intent(getActivity(), QdAc.class));
			}
			break;
			 
		case R.id.fxLay:
			share();
			break;
		case R.id.yyyLay:
			if(CheckUser()){
				startActivity(new Intent(getActivity(), ShakeToShakeAc.class));
			}
			
			break;
		}
	}
	private void share()
	{
		// With no logged-in user the share panel opens with no image setup at all.
		ShareDataUtils mShareDataUtils = ((MainActivity) getActivity()).getShareDataUtils();
		User user = BaseApplication.getInstance().getLoginUser();
		if (user != null)
		{
			String phone = user.getMobile();
			// The share image is the invite QR code that ZxingAc saves under the qrcode folder on
			// external storage; if it is missing or cannot be decoded, the share panel opens
			// without an image.
			File f = new File(getInnerSDCardPath() + "/qrcode/" + phone + ".png");
			if(!f.exists()){
				mShareDataUtils.showCustomUI();
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(getInnerSDCardPath() + "/qrcode/" + phone + ".png");
			if (bitmap == null)
			{
				mShareDataUtils.showCustomUI();
				return;
			}
			mShareDataUtils.setShareImage(new UMImage(getActivity(), bitmap));
			mShareDataUtils.setShareMedia(new UMImage(getActivity(), bitmap));
			// The image and media are set first, then the social SDK is initialized before the
			// panel is shown.
			mShareDataUtils.initSocialSDK();
		}
		// Reached both when no user is logged in and after a decoded image has been set.
		mShareDataUtils.showCustomUI();
	}
	public	String getInnerSDCardPath() {    
        return Environment.getExternalStorageDirectory().getPath();    
    }
	/**
	 * Returns false when nobody is logged in, and as a side effect opens the login screen.
	 */
	private boolean CheckUser()
	{
		boolean b = true;
		User user = BaseApplication.getInstance().getLoginUser();
		if(user == null){
			startActivity(new Intent(getActivity(), LoginAc.class));
			b = false;
		}
		return b;
	}
	private void startActivityToProductDetailAc(int position)
	{
		// position indexes into products, the same list the grid adapter shows.
		Product item = products.get(position);
		Intent intent = new Intent(getActivity(), ProductDetailAc.class);
		intent.putExtra("product", item);
		startActivity(intent);
	}
	@Override
	public void onNoDoubleItemClick(AdapterView<?> adapter, View v, int position, long id)
	{
		startActivityToProductDetailAc(position);
	}
	@Override
	public int createView()
	{
		return R.layout.the_home_page;
	}
	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int check_id) {
		
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		Properties.onFragentOnresume();
		// The timer is built in initData; starting it here and stopping it in onPause keeps
		// rotation running only while the fragment is resumed.
		timerAndTimerTaskBanner.start();
	}
	@Override
	public void onPause()
	{
		super.onPause();
		timerAndTimerTaskBanner.stop();
		Properties.onFragmentOnpase();
	}
	@Override
	public void netDisConnnet() {}
	@Override
	public void netConnect() 
	{
		getBanner();
		// The current page value is reused, so after earlier loads this fetches the next page
		// rather than restarting at 1.
		getProductList(page + "", pageSize + "", "points", "desc", "2");
	}
	@Override
	public void initData(View v) 
	{
		// Order matters: the adapters must exist before the banner reply reaches initBannerData
		// and before initView attaches them.
		registerResetHomePageGuide();
		initNetListener();
		initBannerSelect();
		initBannerAdapter();
		initProductAdapter();
		getBanner();
	}
	@Override
	public void initEvent(View v) 
	{
		NoDoubleClick noDoubleClick = new NoDoubleClick(this);
		theHomePageMenuAQuery.id(R.id.qdLay).clicked(noDoubleClick);
		theHomePageMenuAQuery.id(R.id.yyyLay).clicked(noDoubleClick);
		theHomePageMenuAQuery.id(R.id.fxLay).clicked(noDoubleClick);
		theHomePageMenuAQuery.id(R.id.zsbLay).clicked(noDoubleClick);
		theHomePageGrideView.setOnItemClickListener(noDoubleClick);
		refreshScrollView.setOnRefreshListener(new RefreshInterface() 
		{
			@Override
			public void upRefresh()
			{
				// Pull-up loads the next page; refreshFlag marks the load as user-initiated so an
				// empty reply can show the end-of-list message.
				refreshFlag = true;
				getProductList(page + "", pageSize + "", "points", "desc", "2");
			}
			
			@Override
			public void dowmRefresh() 
			{
				refreshFlag = true;
				// Pull-down resets to page 1, so the reply clears the old products, and also
				// reloads the banners.
				page = 1;
				getBanner();
				getProductList(page + "", pageSize + "", "points", "desc", "2");
			}
		}, PullToRefreshBase.Mode.BOTH);
		theHomePageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int index) 
			{
				// Keeping viewpager_position in sync lets the timer continue from a page the user
				// swiped to.
				viewpager_position = index;
				theHomePageCirclePageIndicator.setCurrentItem(index);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		adapter.setOnItemClickistener(new AdapterItemClickListener() {
			
			@Override
			public void viewClick(Object first, Object second, Object third) {
				
			}
			
			@Override
			public void onItemClick(int position, Object object) 
			{
				// The pager index selects the banner's link target; an empty target or no network
				// means the tap does nothing.
				final String url = TheHomePageFragment.this.position.get(position);
				if(url == null || url.equals("")){
					return;
				}
				if(!Properties.checkNetWorkStatus(getActivity())){
					return;
				}
				new Thread(new Runnable() {
					
					@Override
					public void run() 
					{
						// a web link opens in a web page, otherwise the value is a product id
						if(Properties.checkURL(url)){
							startWebAc(url, "示例应用");
						}else{
							Product item = new Product();
							item.setId(url);
							startBannerProductAc(item);
						}
					}
				}).start();
				
			}
		});
		// On first run a listener keyed by this class's simple name shows the guide whenever tab 0
		// is chosen, and positionButton(0) selects that tab.
		if(!PreferenceUtils.getPrefString(getActivity(), "home_guide", "zero").equals("already"))
		{
			((MainActivity)getActivity()).setOnPositionListener(TheHomePageFragment.class.getSimpleName(), new MainActivity.PositionInterface() 
			{
				
				@Override
				public void position(int position)
				{
					if(position == 0)
					{
						showHomePageGuideSendBroadCast();
					}
				}
			});
			((MainActivity)getActivity()).positionButton(0);
		}
	}

	protected void startBannerProductAc(Product item)
	{
		// Called from a background thread, so the fragment may already be detached; without an
		// activity nothing is started.
		if(getActivity() == null)
			return;
		Intent intent = new Intent(getActivity(), ProductDetailAc.class);
		intent.putExtra("product", item);
		startActivity(intent);
		
	}
	/**
	 * Set by the pull handlers and cleared after every product reply, success or failure.
	 */
	boolean refreshFlag = false;
	/**
	 * 
	 * <p/>Description:重置引导广播<p/>
	 */
	class HomePageGuideResetBroadcast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only the "reset_home_guide" action re-sends the guide broadcast, and that still
			// depends on the preference check inside.
			if(intent.getAction().equals("reset_home_guide"))
			{
				showHomePageGuideSendBroadCast();
			}
		}
		
	}
}

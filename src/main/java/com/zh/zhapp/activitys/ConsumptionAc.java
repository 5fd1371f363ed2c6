/*
 * Shows a consumer-loan screen with an auto-advancing banner pager above a row of loan-kind
 * buttons and a pull-to-refresh list of loan items for the selected kind. initData, initView,
 * initEvent and initEndData must run in that order, because each one uses views or objects set up
 * by the one before. initEndData fetches banners and kinds. Each kind gets a radio button picked
 * by its sort value and a request for its first page of 10 items. Item lists are kept in
 * itemConspontionsMap by kind id and next page numbers in pageNumMaps by kind object, while
 * alreadyCons marks the kind whose list the shared adapter shows. A counter of finished first-page
 * requests posts to a Handler, which checks the first kind's button and shows its list; tapping an
 * item opens the detail screen with that item.
 */
package com.zh.zhapp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.CirclePageIndicator;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.ConspontionAdapter;
import com.zh.zhapp.adapter.PicAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Banner;
import com.zh.zhapp.bean.Conspontion;
import com.zh.zhapp.commonviews.BannerViewPager;
import com.zh.zhapp.commonviews.DepthPageAllSDKTransformer;
import com.zh.zhapp.commonviews.MyProgressBar;
import com.zh.zhapp.commonviews.MyTextView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.TimerAndTimerTaskBanner;
import com.zh.zhapp.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费贷
 */
public class ConsumptionAc extends BaseActivity implements HeaderClickInterface {

	/**
	 * Looks up views across the whole activity; the two wrappers below, built in initData, search
	 * only inside the kind-title and banner sub-layouts.
	 */
	AQuery mAQuery = null;
	AQuery cpChoseTitleAqAQuery = null;
	AQuery conspontionPageBannerAQuery = null;
	View cpChoseTitle;
	CirclePageIndicator bannerCirclePageIndicator;
	BannerViewPager bannerViewPager;
	View conspontionPageBanner;
	RadioGroup conspontion_group;
	RefreshListView cpListData;
	MyProgressBar isProgressConspontion;// 加载圈
	/**
	 * This same list object is handed to PicAdapter and refilled in place by doBannerData, and the
	 * timer reads its size.
	 */
	List<Banner> banners = new ArrayList<Banner>();
	PicAdapter bannerAdapter;
	/**
	 * Starting data for the list adapter; setData later replaces what it shows.
	 */
	List<Object> objects = new ArrayList<Object>();
	ConspontionAdapter mConspontionAdapter;
	/**
	 * Public and static, so every instance shares it; only element 0 is read here, and the banner
	 * timer moves pages only while it is true.
	 */
	public static boolean[] select = new boolean[] { true, true, true, true };
	TimerAndTimerTaskBanner timerAndTimerTaskBanner;
	/**
	 * Index of the banner page last shown, kept in step by both the page listener and the timer.
	 */
	public int viewpager_position = 0;
	List<RadioButton> allRadioButtons = new ArrayList<RadioButton>();// 所有用于布局的单选按钮
	/**
	 * Loaded items per kind, keyed by kind id; each list starts empty when kinds load and is then
	 * cleared and refilled in place.
	 */
	TreeMap<String,List<ItemConspontion>> itemConspontionsMap = new TreeMap<String,List<ItemConspontion>>();
	/**
	 * Keyed by the same Conspontion objects stored as radio button tags, so lookups through
	 * alreadyCons find them; each value is the page a pull-up asks for next.
	 */
	Map<Conspontion,Integer> pageNumMaps = new HashMap<Conspontion,Integer>();// 对应map相应状态下的页面数字
	/**
	 * Filled in the order the server lists kinds, which makes index 0 the default kind.
	 */
	List<RadioButton> radioButtons = new ArrayList<RadioButton>();// 存在 的单选按钮
	/**
	 * Kind whose list is showing; null until the handler picks the first kind, then reset on each
	 * kind-button click.
	 */
	Conspontion alreadyCons = null;
	/**
	 * Number of first-page requests finished, success or failure, since the last kind load.
	 */
	int start_count = 0;

	@Override
	public Object onCreateView() {
		return R.layout.consumption_ac;
	}

	@Override
	public Object initHeadBar() {
		return R.id.consumptionHead;
	}

	@Override
	public void leftTextClick() {

	}

	@Override
	public void rightTextClick() {

	}

	@Override
	public void rightTwiceTextClick() {
	}

	@Override
	protected void initData() {
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerBroadcast();
		mAQuery = new AQuery(this);
		cpChoseTitle = mAQuery.id(R.id.cpChoseTitle).getView();
		conspontionPageBanner = mAQuery.id(R.id.conspontionPageBanner)
				.getView();
		conspontionPageBannerAQuery = new AQuery(conspontionPageBanner);
		cpChoseTitleAqAQuery = new AQuery(cpChoseTitle);

		// Created here so initEvent can attach its click callback before initEndData binds it to
		// the list.
		initConspontionAdapter();
	}

	private void initConspontionAdapter() {
		mConspontionAdapter = new ConspontionAdapter(this, objects);
	}

	private void initBanerAdapter() {
		banners.clear();
		// Starts empty; pages appear only after doBannerData fills banners.
		bannerAdapter = new PicAdapter(banners);
	}

	private void initTaskSeletBanner() {
		// Built only once; onResume starts it and onPause stops it, so it must exist before the
		// first onResume.
		if (timerAndTimerTaskBanner == null) {
			timerAndTimerTaskBanner = new TimerAndTimerTaskBanner(this,
					7L, new TimerAndTimerTaskBanner.Ck() {
						/**
						 * 每次定时器调用此方法的时候就自加一
						 */
						@Override
						public void select() {
							// Skips the tick while select[0] is false or no banners have loaded;
							// the size check also keeps the modulo below from dividing by zero.
							if (banners.size() > 0 && select[0]) {
								LogUtils.d("cns" + viewpager_position);
								// Wraps from the last page to the first: with 3 banners the index
								// goes 0, 1, 2, 0.
								viewpager_position = (viewpager_position + 1 + banners
										.size()) % banners.size();
								bannerViewPager
										.setCurrentItem(viewpager_position);// 切换Banner页面
							}
						}
					});
		}
	}

	@Override
	protected void initView() {
		// The radio group sits inside the title layout, and the pager and indicator inside the
		// banner layout, so they are found through those wrappers.
		conspontion_group = (RadioGroup) cpChoseTitleAqAQuery.id(
				R.id.conspontion_group).getView();
		cpListData = (RefreshListView) mAQuery.id(R.id.cpListData).getView();

		bannerViewPager = (BannerViewPager) conspontionPageBannerAQuery.id(
				R.id.bannerViewPager).getView();
		bannerCirclePageIndicator = (CirclePageIndicator) conspontionPageBannerAQuery
				.id(R.id.bannerCirclePageIndicator).getView();
		isProgressConspontion = (MyProgressBar) mAQuery.id(
				R.id.isProgressConspontion).getView();
	}

	@Override
	protected void initEvent() {
		initRefreshUpdate(cpListData);

		// Needs mConspontionAdapter from initData, and cpListData and bannerViewPager from
		// initView.
		iniAdapterOnItemClick();
		initHeadClickListener(this);
		initBannerSelectListner();
		initListOnItemClickListener();
	}

	private void iniAdapterOnItemClick() {
		mConspontionAdapter.setOnWebClick(new ConspontionAdapter.OnWebClick() {

			@Override
			public void start(ItemConspontion item, int positon) {
				// The item argument is ignored; the item is fetched again by position from the
				// current kind's list.
				gotoConspontionDetail(positon);
			}
		});
	}

	private void gotoConspontionDetail(int position) {
		// alreadyCons must be set, and position must be a valid index into that kind's list; the
		// item goes into the bundle under item_conspontion.
		List<ItemConspontion> conspontions = itemConspontionsMap.get(alreadyCons.getId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("item_conspontion", conspontions.get(position));
		startAcBundle(ConspontionDetailAc.class,bundle);
	}

	private void initListOnItemClickListener() {
		cpListData.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row id given by the adapter, not the view position, is used as the
						// list index.
						gotoConspontionDetail((int) id);
					}
				});
	}

	private void initBannerSelectListner() {
		bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 把当前指示选中/更新好
				bannerCirclePageIndicator.setCurrentItem(position);
				// Keeps the timer's counter on the page the user swiped to, so the next tick moves
				// on from there.
				viewpager_position = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initRefreshUpdate(RefreshListView listView) {
		listView.setOnRefreshListener(new RefreshInterface() {
			@Override
			public void upRefresh() {
				// Pull-up asks for the next page recorded for the current kind, 1 right after the
				// kinds load and then 2, 3 and so on after each successful page. Until the first
				// pages have loaded there is no current kind, and nothing is asked.
				if (alreadyCons == null) {
					cpListData.onRefreshComplete();
					return;
				}
				getItemConspontionListRefreshList(alreadyCons,pageNumMaps.get(alreadyCons), 10);
			}

			@Override
			public void dowmRefresh() {
				// Banners reload on every pull-down, separately from the list.
				getBanner();
				// If the kinds never loaded, a pull-down reloads them instead of refreshing a list
				// that does not exist; the loading indicator stands for the pull while they load.
				if (itemConspontionsMap.size() == 0) {
					getConspontionKind();
					cpListData.onRefreshComplete();
				} else {
					// Page 1 clears the current kind's list before adding the new rows and resets
					// its next page to 2.
					getItemConspontionListRefreshList(alreadyCons,1, 10);
				}
			}
		});
	}

	@Override
	public void leftImageViewClick() {
		finish();
	}

	@Override
	public void rightImageViewClick() {

	}

	@Override
	public void centerTextClick() {

	}

	@Override
	protected void initEndData() {
		// Must come before the kind load, since setRadioButtonDd picks buttons from
		// allRadioButtons by index.
		initAllRadioButtons();
		bannerViewPager.setPageTransformer(true,
				new DepthPageAllSDKTransformer());
		cpListData.setAdapter(mConspontionAdapter);
		int width = BaseApplication.getInstance().getWidth();
		setHeadUnderBackground(R.drawable.head_underfine_background, "消费贷");
		getRootHead().setLeftImageViewImage(R.drawable.left_back_icon);
		initBanerAdapter();
		initTaskSeletBanner();
		bannerViewPager.setAdapter(bannerAdapter);
		// Sizes the banner for the full width before any data arrives; doBannerData later
		// collapses it to 0 or sets it again.
		setBannerHeight(width);
		// Bound after the pager has its adapter, so the indicator sees the pager's pages.
		bannerCirclePageIndicator.setViewPager(bannerViewPager);
		getBanner();
		getConspontionKind();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the timer built in initEndData.
		timerAndTimerTaskBanner.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		timerAndTimerTaskBanner.stop();
	}

	private void initAllRadioButtons() {
		// Collects the group's children in layout order; each one is cast, so the group must hold
		// only RadioButtons.
		for (int i = 0; i < conspontion_group.getChildCount(); i++) {
			View item = conspontion_group.getChildAt(i);
			allRadioButtons.add((RadioButton) item);
		}
	}

	/**
	 * 获得消费贷类型，隐藏没有的控件
	 */
	private void getConspontionKind() {
		// The loading indicator is dismissed by the handler after all first pages finish, or when
		// the kinds fail to load or there are none.
		isProgressConspontion.showView("加载中...", 0, null);
		GetDataManger.getConspontionKinds(new GetDataSuccessListener() {

			@Override
			public void successful(JSONObject jsonObject) {
				LogUtils.d("消费贷类型数据" + jsonObject);
				// The loading indicator stays up after this; it is dismissed later.
				doConspontionKindsData(jsonObject);
			}

			@Override
			public void fail(String msg) {
				isProgressConspontion.dismissShow();
				ToastUtils.simpleToast(msg);
			}
		});
	}

	protected void doConspontionKindsData(JSONObject jsonObject) {
		JSONArray conspontionsKindsArray = jsonObject.optJSONArray("rows");
		// With no kinds there are no first-page requests and no handler message, so the indicator
		// is dismissed here.
		if (conspontionsKindsArray.length() == 0) {
			isProgressConspontion.dismissShow();
		} else {// 有数据
			// Gson builds the kind list from the JSON text of the rows array.
			Gson gson = new Gson();
			List<Conspontion> itemConspontions = gson.fromJson(
					conspontionsKindsArray + "",
					new TypeToken<List<Conspontion>>() {
					}.getType());
			// 隐藏所有未使用的控件
			initConspontionKindToGroup(itemConspontions);
		}
	}

	/**
	 * 根据消费贷的种类，将网络数据和控件挂钩
	 * 
	 * @param itemConspontions
	 *            消费贷的种类
	 */
	private void initConspontionKindToGroup(List<Conspontion> itemConspontions) {
		// Clears the previous load's state so that start_count can be compared with the new number
		// of kinds.
		radioButtons.clear();
		itemConspontionsMap.clear();
		start_count = 0;
		for (Conspontion itemConspontion : itemConspontions) {
			itemConspontionsMap.put(itemConspontion.getId(),
					new ArrayList<ItemConspontion>());
			pageNumMaps.put(itemConspontion, 1);
			setRadioButtonDd(itemConspontion);
			// One first-page request of 10 items per kind; each reply increments start_count.
			getConspontionList(itemConspontion, 1, 10);
		}
		// Buttons that never received a kind tag are hidden; a button keeps the tag set by any
		// earlier load.
		for (RadioButton ii : allRadioButtons) {
			if (ii.getTag() == null) {
				ii.setVisibility(View.GONE);
			} else {
				ii.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setRadioButtonDd(final Conspontion itemConspontion) {
		// sort is 1-based: sort 1 takes the first button, so sort must lie between 1 and the
		// number of buttons.
		RadioButton irr = allRadioButtons.get(itemConspontion.getSort() - 1);
		irr.setTag(itemConspontion);
		irr.setGravity(Gravity.CENTER);
		irr.setText(itemConspontion.getCreditName() + "");
		irr.setTextSize(16);
		irr.setSingleLine();
		irr.setEllipsize(TextUtils.TruncateAt.END);
		RadioGroup.LayoutParams llp = (RadioGroup.LayoutParams) irr.getLayoutParams();
		// Width is a third and height a ninth of getDisPlayWidth; a value of 1080 gives 360 by
		// 120.
		llp.width = DensityUtil.getDisPlayWidth(this) / 3;
		llp.height = DensityUtil.getDisPlayWidth(this) / 9;
		irr.setLayoutParams(llp);
		irr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioButton button = (RadioButton) v;
				Conspontion c = (Conspontion)v.getTag();
				// Makes this kind current for later pull-ups, refreshes and item taps, and shows
				// its cached list without a request.
				alreadyCons = c;
				List<ItemConspontion> itemList = itemConspontionsMap.get(c.getId());
				mConspontionAdapter.setData(itemList);
			}
		});
		// Added in kind order, so the first kind processed becomes radioButtons index 0.
		radioButtons.add(irr);
	}

	/**
	 * Used by pull-up and pull-down; both outcomes end the refresh animation.
	 */
	private void getItemConspontionListRefreshList(final Conspontion c, final int pageNumber, int pageSize) {
		try {
			GetDataManger.getConspontionList(new GetDataSuccessListener() {
				@Override
				public void successful(JSONObject jsonObject) {
					LogUtils.d("消费贷数据列表" + jsonObject);
					doRefreshConspotionListData(pageNumber,c, jsonObject);
					cpListData.onRefreshComplete();
				}

				@Override
				public void fail(String msg) {
					cpListData.onRefreshComplete();
				}
			}, c.getId(), pageNumber, pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showExit() {
		MyTextView mtv = (MyTextView) mAQuery.id(R.id.conspontionListTextShow)
				.getView();
		// Shows the end-of-list notice in the list's text view.
		mtv.show(500L, DensityUtil.getDisPlayHeight(this) / 15, 2000, "已经没了哟");
	}

	protected void doRefreshConspotionListData(int pageNumber, Conspontion c, JSONObject jsonObject) {
		// An empty page only shows the end notice and leaves both the list and the page number
		// unchanged.
		JSONArray conspontionArrayList = jsonObject.optJSONArray("rows");
		if (conspontionArrayList.length() == 0) {
			showExit();
		} else {
			// Fewer than 10 rows means this is the last page; the rows are still added.
			if (conspontionArrayList.length() < 10) {
				showExit();
			}
			Gson gson = new Gson();
			List<ItemConspontion> itemConspontions = gson.fromJson(
					conspontionArrayList + "",
					new TypeToken<List<ItemConspontion>>() {
					}.getType());
			List<ItemConspontion> itemss = itemConspontionsMap.get(c.getId());
			// Page 1 replaces the list and stores 2 as the next page; any other page appends rows
			// and adds one to the stored number, so a stored 3 becomes 4 after page 3 returns
			// rows.
			if (pageNumber == 1) {
				itemss.clear();
				int page = pageNumMaps.get(c);
				pageNumMaps.remove(c);
				page = 2;
				pageNumMaps.put(c, page);
			}else{
				int page = pageNumMaps.get(c);
				page++;
				pageNumMaps.remove(c);
				pageNumMaps.put(c, page);
			}
			itemss.addAll(itemConspontions);
			mConspontionAdapter.setData(itemss);
		}
	}

	/**
	 * First-page load for one kind during kind setup; unlike the refresh path, it leaves
	 * pageNumMaps and the refresh animation alone.
	 */
	protected void getConspontionList(final Conspontion c, int pageNumber, int pageSize) {
		try {
			GetDataManger.getConspontionList(new GetDataSuccessListener() {
				@Override
				public void successful(JSONObject jsonObject) {
					LogUtils.d("消费贷数据列表" + jsonObject);
					doConspontionsListData(c, jsonObject);
					statusNetCount();
				}

				@Override
				public void fail(String msg) {
					// Failures are counted too, so a failed kind still lets the count reach the
					// number of kinds.
					statusNetCount();
				}
			}, c.getId(), pageNumber, pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void statusNetCount() {
		start_count++;
		// With three kinds, the third reply, whichever it is, sends the one message to mHandler.
		if (start_count == itemConspontionsMap.size()) {
			Message.obtain(mHandler, 0).sendToTarget();
		}
	}
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread's
	 * looper.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// The first button in radioButtons, which follows server order, is checked and
			// becomes the current kind, and its list is shown.
			Set<String> keysSet = itemConspontionsMap.keySet();
			// Because of the break, the body runs at most once, and not at all when the map is
			// empty.
			for (Iterator<String> iterator = keysSet.iterator(); iterator.hasNext();) {
				String key = iterator.next();
				List<ItemConspontion> conspontions = itemConspontionsMap.get(((Conspontion)radioButtons.get(0).getTag()).getId());
				mConspontionAdapter.setData(conspontions);
				radioButtons.get(0).setChecked(true);
				alreadyCons = (Conspontion)radioButtons.get(0).getTag();
				isProgressConspontion.dismissShow();
				break;
			}
		};
	};
	protected void doConspontionsListData(Conspontion c, JSONObject jsonObject) {
		JSONArray conspontionArrayList = jsonObject.optJSONArray("rows");
		// An empty first page leaves the kind's list empty.
		if (conspontionArrayList.length() == 0) {

		} else {
			Gson gson = new Gson();
			List<ItemConspontion> itemConspontions = gson.fromJson(
					conspontionArrayList + "",
					new TypeToken<List<ItemConspontion>>() {
					}.getType());
			// Fills the kind's list in place; each reply shows its own list until the handler
			// switches to the first kind.
			List<ItemConspontion> itemss = itemConspontionsMap.get(c.getId());
			itemss.clear();
			itemss.addAll(itemConspontions);
			mConspontionAdapter.setData(itemss);
		}
	}

	protected void setElseCheckedFalse(RadioButton item) {
		// Checks only the given button and colours it red; every other button is unchecked and set
		// to black.
		for (RadioButton items : radioButtons) {
			if (items.equals(item)) {
				items.setChecked(true);
				items.setTextColor(getResources().getColor(R.color.mmRed));
			} else {
				items.setChecked(false);
				items.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	private void setBannerHeight(int width) {
		// Width divided by 2.43, with the cast dropping the fraction: a width of 1080 gives 444.
		int bannerheight = (int) ((float) width / 2.43);
		conspontionPageBannerAQuery.id(R.id.bannerViewPager)
				.height(bannerheight);
		// The container gets the same height, so it collapses or grows together with the pager.
		mAQuery.id(R.id.conspontionPageBanner)
				.height(bannerheight);
	}

	/**
	 * 转入页面获得Banner的数据
	 */
	private void getBanner() {
		try {
			GetDataManger.getConspontionBanenr(new GetDataSuccessListener() {
				@Override
				public void successful(JSONObject jsonObject) {
					LogUtils.d("conspontionBanner" + jsonObject);
					doBannerData(jsonObject);
				}

				// A failure is ignored, so any banners already shown stay.
				@Override
				public void fail(String msg) {

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void doBannerData(JSONObject jsonObject) {
		JSONArray bannerArray = jsonObject.optJSONArray("rows");
		// No banners collapses the banner area to height 0; loaded banners restore the full-width
		// height.
		if (bannerArray.length() == 0) {
			setBannerHeight(0);
		} else {
			Gson gson = new Gson();
			List<Banner> itemBanners = gson.fromJson(bannerArray + "",
					new TypeToken<List<Banner>>() {
					}.getType());
			banners.clear();
			banners.addAll(itemBanners);
			bannerAdapter.setViewList(banners);
			setBannerHeight(BaseApplication.getInstance().getWidth());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcast();
	}

	/**
	 * One loan item with string fields that Gson fills from a rows entry; the whole item is put
	 * into the Bundle for the detail screen.
	 */
	public class ItemConspontion implements Serializable {
		private static final long serialVersionUID = 49L;
		private String details;
		private String loanAmount;
		private String loanDate;
		private String materialsNeeded;
		private String monthGuarantee;
		private String rate;
		private String payMethod;
		private String loanTime;
		private String id;
		private String name;
		private String company;
		private String subhead;
		private String conditionsApply;
		private String headImgPath;

		public String getConditionsApply() {
			return conditionsApply;
		}

		public void setConditionsApply(String conditionsApply) {
			this.conditionsApply = conditionsApply;
		}

		public String getDetails() {
			return details;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public String getLoanAmount() {
			return loanAmount;
		}

		public void setLoanAmount(String loanAmount) {
			this.loanAmount = loanAmount;
		}

		public String getLoanDate() {
			return loanDate;
		}

		public void setLoanDate(String loanDate) {
			this.loanDate = loanDate;
		}

		public String getMaterialsNeeded() {
			return materialsNeeded;
		}

		public void setMaterialsNeeded(String materialsNeeded) {
			this.materialsNeeded = materialsNeeded;
		}

		public String getMonthGuarantee() {
			return monthGuarantee;
		}

		public void setMonthGuarantee(String monthGuarantee) {
			this.monthGuarantee = monthGuarantee;
		}

		public String getRate() {
			return rate;
		}

		public void setRate(String rate) {
			this.rate = rate;
		}

		public String getPayMethod() {
			return payMethod;
		}

		public void setPayMethod(String payMethod) {
			this.payMethod = payMethod;
		}

		public String getLoanTime() {
			return loanTime;
		}

		public void setLoanTime(String loanTime) {
			this.loanTime = loanTime;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public String getSubhead() {
			return subhead;
		}

		public void setSubhead(String subhead) {
			this.subhead = subhead;
		}

		public String getHeadImgPath() {
			return headImgPath;
		}

		public void setHeadImgPath(String headImgPath) {
			this.headImgPath = headImgPath;
		}

		
	}

	private void unregisterBroadcast() {
		// Must pair with registerBroadcast in initData; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(mBroadcastReceiver);
	}

	private void registerBroadcast() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("conspontions_back_main");
		registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	/**
	 * 收到 conspontions_back_main 广播时结束当前页面
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("conspontions_back_main")) {
				finish();
			}
		}
	};
}

/*
 * Shows one product's detail screen. It reads the Product from the launching Intent and requests
 * its variants with ProductDetailTask; doProductData filters them through productNull into shared
 * lists of colors, sizes, prices, names and ids, which feed the banner, the price label and two
 * StringAdapter grids. Picking a size narrows already_products and the color grid, and picking a
 * color then sets already_product, whose quantity addProduct and reduceProduct keep within its
 * stock. The exchange button runs account checks (IsOpenHuiFuTask, then openHuifeng or bindCard,
 * each ending in a web dialog) before gotoSubmitOrder opens the order screen. initView uses query,
 * adapter and banerAQuery, which initData creates, so initData has to run first.
 */
package com.zh.zhapp.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.CirclePageIndicator;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.PicAdapter;
import com.zh.zhapp.adapter.ProductPictureAndWordAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.bean.ProductDetailPcitureAndWordOrExchangeList;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.BlankRefreshView;
import com.zh.zhapp.commonviews.BlankRefreshView.Refresh;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.MyGideView;
import com.zh.zhapp.commonviews.MyTextView;
import com.zh.zhapp.commonviews.ScrollViewContainer;
import com.zh.zhapp.commonviews.WebShowView;
import com.zh.zhapp.commonviews.WebShowView.GetWebHeight;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.BindCardTask;
import com.zh.zhapp.threads.IsOpenHuiFuTask;
import com.zh.zhapp.threads.OpenHuifengTask;
import com.zh.zhapp.threads.ProductDetailTask;
import com.zh.zhapp.threads.QueryProductCommodityOrderListTask;
import com.zh.zhapp.utils.BasePopUtil;
import com.zh.zhapp.utils.BasePopUtil.OnDismiss;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.DialogUtils;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.Properties.TEXTVIEWWHERE;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * These suppressions cover inflating item and dialog layouts with a null root, and a touch
 * listener that consumes list touches without calling performClick.
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class ProductDetailAc extends BaseActivity implements HeaderClickInterface,InternetConnectionStatus{
	HeaderView productDetailHead;
	ViewPager productDetailIconViewPager;
	CirclePageIndicator productDetailCirclePageIndicator;
	TextView productDetailName, productDetailNeedpoints;
	MyGideView productDetailColorList, productDetailSizeList;
	Button productDetailLongBuyButton, productDetailPointToThingButton;
	RadioGroup productDetailGroup;
	ListView productDetailDetailListView;
	WebShowView productDetailDetailWebView;
	ImageView productDetailReductionImageView, productDetailAddImageView;
	TextView productDetailAmontTextView;
	ScrollViewContainer productDetailScrollViewContainer;
	// Variant passed as the "product" Intent extra; only its id is sent in the detail request, and
	// a null value makes getProductDetail close the screen.
	Product product = null;
	View productDetailBanner;
	AQuery banerAQuery;
	AQuery query;
	Gson gson;
	PicAdapter adapter;
	// Banner pages; this same list instance is given to PicAdapter in initData and refilled in
	// place by setViewPagerShowPic.
	List<View> views = new ArrayList<View>();
	// Variants that passed productNull; replaced on every doProductData and read by the size grid
	// listener and netConnect.
	List<Product> products = new ArrayList<Product>();
	// Distinct colors and sizes in first-seen order, filled by productNull; these lists back the
	// color and size grids.
	List<String> colors = new ArrayList<String>();
	List<String> sizes = new ArrayList<String>();
	// Per-variant values appended by productNull without de-duplication; only index 0 of prices
	// and names is shown on screen.
	List<String> prices = new ArrayList<String>();
	List<String> names = new ArrayList<String>();
	List<String> ids = new ArrayList<String>();
	StringAdapter colorsAdapter = null;
	StringAdapter sizeAdapter = null;
	// Quantity chosen for already_product. addProduct and reduceProduct keep it between 0 and the
	// remaining stock, and any change of selection resets it to 0.
	private int already_product_amont = 0;
	// Records parsed from the same rows as the variants; only element 0's content is loaded into
	// the web view.
	List<ProductDetailPcitureAndWordOrExchangeList> pictureAndWordList = new ArrayList<ProductDetailPcitureAndWordOrExchangeList>();
	// Exchange records from every order-list response. It is shared with exchangeAdapter, so it is
	// cleared before each new round of requests rather than replaced.
	List<ProductDetailPcitureAndWordOrExchangeList> exChangeList = new ArrayList<ProductDetailPcitureAndWordOrExchangeList>();
	ProductPictureAndWordAdapter exchangeAdapter;
	// One entry per banner page, each holding the product whose pictures are shown.
	List<Product> pageProducts = new ArrayList<>();
	MyTextView productDetailShowMsg;
	BasePopUtil mBasePopUtil;
	// True while the enlarged-picture popup is open. It blocks a second popup, and the dismiss
	// listener set in initEvent resets it.
	boolean popshow = false;
	private DialogUtils dialogUtils;// 开户/绑卡提示对话框
	BlankRefreshView product_refresh;// 刷新控件

	// Switches the lower section between the web detail and the exchange list. The adapter is
	// attached only when the exchange tab is picked, and the list height is recomputed through
	// Properties.setListViewHeight each time.
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.productDetailDetailRadioButton:
				query.id(R.id.productDetailDetailToToLay).visibility(View.GONE);
				productDetailDetailListView.setVisibility(View.GONE);
				productDetailDetailWebView.setVisibility(View.VISIBLE);
				break;
			case R.id.productDetailToThingFactRadioButton:
				productDetailDetailWebView.setVisibility(View.GONE);
				productDetailDetailListView.setVisibility(View.VISIBLE);
				query.id(R.id.productDetailDetailToToLay).visibility(View.VISIBLE);
				productDetailDetailListView.setAdapter(exchangeAdapter);
				Properties.setListViewHeight(productDetailDetailListView, true);
				break;
			}
		}
	};
	// Currently checked size and color; "--" means nothing is chosen. StringAdapter checks a cell
	// when its text equals one of these.
	String chose_size = "--";
	String chose_color = "--";
	// Colors and variants that match chose_size. After a size pick the color grid shows
	// already_colors, and a color pick searches already_products.
	List<String> already_colors = new ArrayList<String>();
	List<Product> already_products = new ArrayList<Product>();
	private Product already_product = null;
	// Grid position of the last checked color, so unchecking clears the selection only when it is
	// that same cell.
	int check_true_id = 0;

	/**
	 * 作用:商品的流水列表
	 */
	public void getProductToThingDetailList(Product product, String pageNumber, String pageSize) {
		// A null product sends nothing. Otherwise the request is queued through TaskManger; a
		// successful page is appended to exChangeList by doProductChangeListPaper, and failures
		// are only logged, which leaves the list shorter.
		if (product != null) {
			String pro_id = product.getId();
			QueryProductCommodityOrderListTask queryProductCommodityOrderListTask = new QueryProductCommodityOrderListTask(pro_id, pageNumber, pageSize);
			queryProductCommodityOrderListTask.setOnDataListener(new DataInterface() {

				@Override
				public void res(String json, boolean resBoolean) {

				}

				@Override
				public void reSuccess(JSONObject result) {
					doProductChangeListPaper(result);

				}

				@Override
				public void resToNetFailed() {
					LogUtils.i("数据异常");

				}

				@Override
				public void resFailed(int error_id, String msg, boolean result) {
					LogUtils.i(msg);

				}

				@Override
				public void startIn() {

				}

			});

			TaskManger.getInstance().putAsyncTask(queryProductCommodityOrderListTask);
		}
	}

	/**
	 * 作用:用来解析商品流水 列表信息
	 * 
	 * @param result
	 */
	protected void doProductChangeListPaper(JSONObject result) {
		// A missing "rows" array gives null, which concatenates to the text "null"; Gson then
		// returns null and the size check skips it. Records are only appended here, and
		// getProductListSomeThing does the clearing.
		JSONArray array = result.optJSONArray("rows");
		List<ProductDetailPcitureAndWordOrExchangeList> item_DetailPcitureAndWordOrExchangeLists = gson.fromJson(array + "",
				new TypeToken<List<ProductDetailPcitureAndWordOrExchangeList>>() {
				}.getType());
		// 如果列表数据有值
		if (item_DetailPcitureAndWordOrExchangeLists != null && item_DetailPcitureAndWordOrExchangeLists.size() != 0) {
			exChangeList.addAll(item_DetailPcitureAndWordOrExchangeLists);
		}
	}

	/**
	 * 返回商品详情
	 */
	public void getProductDetail(Product product) {
		// Without a product there is no id to request, so the screen closes.
		if (product == null) {
			this.finish();
		} else {
			ProductDetailTask productDetailTask = new ProductDetailTask(product.getId());
			productDetailTask.setOnDataListener(new DataInterface() {

				@Override
				public void res(String json, boolean resBoolean) {

				}

				@Override
				public void reSuccess(JSONObject result) {
					// Refresh view statuses used in this class: -2 while loading (set in
					// initView), 0 on success, and -1 on failure, where a tap retries through the
					// callback set in initView.
					product_refresh.setFreshViewStatus(0, "有数据了");
					doProductData(result);

				}

				@Override
				public void resToNetFailed() {
					ToastUtils.simpleToast("获取失败");
					product_refresh.setFreshViewStatus(-1, "点击重新加载");

				}

				@Override
				public void resFailed(int error_id, String msg, boolean result) {
					ToastUtils.simpleToast(msg);
					product_refresh.setFreshViewStatus(-1, "点击重新加载");

				}

				@Override
				public void startIn() {

				}

			});
			TaskManger.getInstance().putAsyncTask(productDetailTask);
		}
	}

	/**
	 * 用来设置价格 要 处理 long 的问题
	 */
	public void setNeedPointsShow(Product pr, int amont) {

		// With amount 0 the unit price text is shown as received. Otherwise it is parsed as a long
		// and multiplied, so "150" with amount 3 shows 450. A long holds totals such as
		// 3,000,000,000 that an int could not.
		String url = pr.getUnitUrl();
		if (amont == 0) {
			query.id(R.id.productDetailNeedpoints).text("价格:" + pr.getNeedPoints() + "闪币");
		} else {
			query.id(R.id.productDetailNeedpoints).text("价格:" + (Long.parseLong(pr.getNeedPoints()) * amont) + "闪币");
		}
		// The external purchase button appears only when the variant has a non-empty unit URL.
		if (url != null && !url.equals("")) {
			productDetailLongBuyButton.setVisibility(View.VISIBLE);
		} else {
			productDetailLongBuyButton.setVisibility(View.GONE);
		}
	}

	// Keeps only the variants whose seven required fields are all non-null, in order. It also
	// appends to colors and sizes (de-duplicated) and to prices, names and ids (not
	// de-duplicated). Callers must clear those lists first, as doProductData does for most of
	// them, or values from an earlier load stay behind.
	public List<Product> productNull(List<Product> products) {
		// 筛选数据
		List<Product> productss = new ArrayList<Product>();
		for (int i = 0; i < products.size(); i++) {
			Product product = products.get(i);
			if (product.getCommodName() != null && product.getColor() != null && product.getSize() != null && product.getNeedPoints() != null
					&& product.getId() != null && product.getContent() != null && product.getFilePath() != null) {
				// 找出颜色
				String color = product.getColor();
				if (color != null) {
					if (!colors.contains(color)) {
						colors.add(color);
					}
				}
				// 找出号码
				String size = product.getSize();
				if (size != null) {
					if (!sizes.contains(size)) {
						sizes.add(size);
					}
				}
				// 找出价格
				String price = product.getNeedPoints();
				if (price != null) {
					prices.add(price);
				}
				// 找出商品名字
				String name = product.getCommodName();
				if (name != null) {
					names.add(name);
				}// 找到商品的id
				String id = product.getId();
				if (id != null) {
					ids.add(id);
				}
				productss.add(product);

			}
		}
		return productss;
	}

	// Builds one banner page. A separate ImageView for the same URL is made up front to sit in the
	// popup. A tap scales that copy by the drawable's intrinsic size divided by the screen size,
	// plus one, then shows it centered; a 1080-pixel-wide drawable on a 1080-pixel screen gets a
	// factor of 2.
	public ImageView newImageView(String url) {
		ImageView imageView = new ImageView(this);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		query.id(imageView).image(url, true, true, 0, R.drawable.defaut_net_break_pic);
		final ImageView image = initScalePicture(url);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Properties.isdo(ProductDetailAc.this)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Drawable mdDrawable = image.getDrawable();
							// The drawable stays null until the image has loaded, and popshow
							// stops a second popup from opening on top of the first.
							if (mdDrawable != null && !popshow) {
								Properties.bun(ProductDetailAc.this);
								image.setScaleX(mdDrawable.getIntrinsicWidth() / DensityUtil.getDisPlayWidth(ProductDetailAc.this) + 1.0f);
								image.setScaleY(mdDrawable.getIntrinsicHeight() / DensityUtil.getDisPlayHeight(ProductDetailAc.this) + 1.0f);
								mBasePopUtil.getNewPopWindow(image).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
								popshow = true;
							}
						}
					});
				}
			}
		});
		return imageView;
	}

	// Builds the enlarged copy shown in the popup. Tapping it sets the scale back to 1 and
	// dismisses the shared popup window.
	private ImageView initScalePicture(String url) {
		final ImageView popimageView = new ImageView(this);
		popimageView.setAdjustViewBounds(true);
		popimageView.setScaleType(ScaleType.FIT_CENTER);
		query.id(popimageView).image(url, true, true, 0, R.drawable.defaut_net_break_pic);
		popimageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popimageView.setScaleX(1.0f);
				popimageView.setScaleY(1.0f);
				mBasePopUtil.getmPopupWindow().dismiss();
			}
		});
		return popimageView;
	}

	/**
	 * 去数据库 延迟加载商品的适量对应的数据
	 * 
	 * @param products
	 */
	public void getProductListSomeThing(List<Product> products) {
		// Clears the exchange records, then sends one order-list request (page 1, up to 1000 rows)
		// for each variant plus one for the product from the Intent. Each response is appended to
		// exChangeList on its own.
		exChangeList.clear();
		if (products != null && products.size() != 0) {
			for (int i = 0; i < products.size(); i++) {
				Product product = products.get(i);
				getProductToThingDetailList(product, "1", "1000");
			}
			// 第一个
			getProductToThingDetailList(this.product, "1", "1000");
		}
	}

	/**
	 * 返回商品
	 * 
	 * @param result
	 */
	public void doProductData(JSONObject result) {
		// Every list built from an earlier response is cleared first, because productNull and the
		// picture list only append.
		products.clear();
		colors.clear();
		sizes.clear();
		prices.clear();
		names.clear();
		pictureAndWordList.clear();
		JSONArray jsonArray = result.optJSONArray("rows");
		// The same rows array is parsed twice, once as Product variants and once as
		// picture-and-word records.
		List<Product> item_Products = gson.fromJson(jsonArray + "", new TypeToken<List<Product>>() {
		}.getType());
		List<ProductDetailPcitureAndWordOrExchangeList> item_DetailPcitureAndWordOrExchangeLists = gson.fromJson(jsonArray + "",
				new TypeToken<List<ProductDetailPcitureAndWordOrExchangeList>>() {
				}.getType());
		pictureAndWordList.addAll(item_DetailPcitureAndWordOrExchangeLists);
		Properties.setListViewHeight(productDetailDetailListView, false);
		// 筛选数据
		products = productNull(item_Products);
		// 去数据库 查询 商品所对应的兑换
		getProductListSomeThing(products);
		// The first filtered variant supplies the name and price; setNeedPointsShow below then
		// rewrites the same price label from that variant.
		productDetailName.setText(names.get(0));
		productDetailNeedpoints.setText("价格:" + prices.get(0) + "闪币");
		query.id(R.id.productDetailRemainCount).text("库存:  " + products.get(0).getRemainCount());
		already_products.clear();
		// The first variant becomes the default selection. already_products gets every variant
		// with the same size, so a color tap finds a match before any size is tapped.
		if (products.size() > 0) {
			chose_color = products.get(0).getColor();
			chose_size = products.get(0).getSize();
			already_product = products.get(0);
			setNeedPointsShow(already_product, 0);
			setViewPagerShowPic(already_product);
			// 找出与所选号码相同的商品
			for (Product p : products) {
				String size = p.getSize();
				if (chose_size.equals(size)) {
					already_products.add(p);

				}
			}

		}

		// Both adapters are created again on each load; proId 1 marks the color grid and 2 the
		// size grid.
		productDetailColorList.setAdapter(colorsAdapter = new StringAdapter(1, colors));
		productDetailSizeList.setAdapter(sizeAdapter = new StringAdapter(2, sizes));
		// Only the first record's content is loaded. The web view reports its content height, and
		// the resize to that height is posted with runOnUiThread.
		productDetailDetailWebView.setShu(pictureAndWordList.get(0).getContent(), new GetWebHeight() {

			@Override
			public void getContentHeight(final int height) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LayoutParams layoutParams = (LayoutParams) productDetailDetailWebView.getLayoutParams();
						layoutParams.height = height;
						productDetailDetailWebView.setLayoutParams(layoutParams);

					}
				});

			}
		});

	}

	/**
	 * 作用:设置viewPager的铺展开来
	 */
	public void setViewPagerShowPic(Product product) {
		// One banner page per comma-separated path. Each page gets a matching entry in pageProducts.
		views.clear();
		pageProducts.clear();
		String[] filePath;
		// Every caller passes already_product, so the paths read here and the entries in
		// pageProducts refer to the same variant.
		if (already_product.getFilePath().contains(",")) {
			filePath = already_product.getFilePath().split(",");
			for (String s : filePath) {
				views.add(newImageView(s));
				pageProducts.add(product);
			}

		} else {
			views.add(newImageView(already_product.getFilePath()));
			pageProducts.add(product);

		}
		
		// Going back to page 0 and notifying the indicator keeps the dots in step with the new
		// number of pages.
		adapter.setViewList(views);
		productDetailIconViewPager.setCurrentItem(0);
		if (productDetailCirclePageIndicator != null && productDetailIconViewPager != null) {
			productDetailCirclePageIndicator.notifyDataSetChanged();

		}

	}

	@Override
	public void initData() {
		initScaleImageViewPop();
        BaseApplication.getInstance().addActivity(this);
        BaseApplication.getInstance().setNetStatus(this);
		query = new AQuery(this);
		gson = new Gson();
		adapter = new PicAdapter(views);
		product = (Product) getIntent().getSerializableExtra("product");
		exchangeAdapter = new ProductPictureAndWordAdapter(this, exChangeList, 1);
		productDetailBanner = query.id(R.id.productDetailBanner).getView();
		banerAQuery = new AQuery(productDetailBanner);
	}

	private void initScaleImageViewPop() {
		mBasePopUtil = BasePopUtil.getInstance(this);
		mBasePopUtil.setPopWidthAdHeight(DensityUtil.getDisPlayWidth(this), DensityUtil.getDisPlayHeight(this));
	}
	@Override
	public void initView() {

		// The refresh view starts in the loading state and calls getProductDetail again when
		// tapped.
		product_refresh = (BlankRefreshView) findViewById(R.id.product_refresh);
		// 初始化刷新按钮的点击刷新事件
		product_refresh.initRefreshView(new Refresh() {

			@Override
			public void refresh() {
				getProductDetail(product);
			}
		});

		//刷新状态  正在刷新
		product_refresh.setFreshViewStatus(-2, "正在刷新");


		int width = BaseApplication.getInstance().getWidth();

		productDetailHead = getRootHead();
		productDetailHead.init(this, this);
		productDetailHead.setCenterTextViewText("商品详情");
		productDetailHead.setUnderFineBackground(R.drawable.head_underfine_background);
		productDetailHead.setLeftImageViewImage(R.drawable.left_back_icon);
		productDetailIconViewPager = (ViewPager) findViewById(R.id.bannerViewPager);
		banerAQuery.id(R.id.bannerViewPager).width(width);
		// The banner height is the width divided by 2.43, so a width of 1080 gives 444 pixels.
		banerAQuery.id(R.id.bannerViewPager).height((int) ((float) width / 2.43));
		productDetailIconViewPager.setAdapter(adapter);
		productDetailName = (TextView) findViewById(R.id.productDetailName);
		productDetailNeedpoints = (TextView) findViewById(R.id.productDetailNeedpoints);
		productDetailColorList = (MyGideView) findViewById(R.id.productDetailColorList);
		productDetailSizeList = (MyGideView) findViewById(R.id.productDetailSizeList);
		productDetailLongBuyButton = (Button) findViewById(R.id.productDetailLongBuyButton);
		Properties.setLineShow(productDetailLongBuyButton, TEXTVIEWWHERE.DOWN);
		productDetailPointToThingButton = (Button) findViewById(R.id.productDetailPointToThingButton);
		productDetailReductionImageView = (ImageView) findViewById(R.id.productDetailReductionImageView);
		productDetailAddImageView = (ImageView) findViewById(R.id.productDetailAddImageView);
		productDetailAmontTextView = (TextView) findViewById(R.id.productDetailAmontTextView);
		productDetailGroup = (RadioGroup) findViewById(R.id.productDetailGroup);
		productDetailDetailListView = (ListView) findViewById(R.id.productDetailDetailListView);
		query.id(R.id.productDetailDetailRadioButton).checked(true);
		productDetailDetailWebView = (WebShowView) findViewById(R.id.productDetailDetailWebView);
		int lineHeight = DensityUtil.px2dip(this, Properties.getHeight(productDetailHead));

		query.id(R.id.productDetailLineHeight).height(lineHeight);
		query.id(R.id.productDetailShowScrollViewTwice).height(BaseApplication.getInstance().getHeight());
		// Its hover spacing is the header height, minus the status bar height, plus 10dp converted
		// to pixels.
		productDetailScrollViewContainer = (ScrollViewContainer) findViewById(R.id.productDetailScrollViewContainer);
		// 设置悬停的间距
		productDetailScrollViewContainer.setSpaceHeight(Properties.getHeight(productDetailHead) - Properties.getStatusBarHeight(this)
				+ DensityUtil.dip2px(this, 10));

		productDetailCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.bannerCirclePageIndicator);
		productDetailCirclePageIndicator.setViewPager(productDetailIconViewPager);
		// The detail request goes out last, after every view that its callbacks touch has been
		// looked up.
		productDetailShowMsg = (MyTextView) query.id(R.id.productDetailShowMsg).getView();
		//请求网络去
		getProductDetail(product);
	}

	@Override
	public void initEvent() {
		mBasePopUtil.setOnDismissListener(new OnDismiss() {
			@Override
			public void dismiss() {
				popshow = false;

			}

		});
		// 监听viewpager的滑动 同步下面点的移动
		productDetailIconViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				productDetailCirclePageIndicator.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Selection changes are handled by the CheckBox listeners set in StringAdapter.getView;
		// both grid item listeners are empty.
		productDetailSizeList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		// colors
		productDetailColorList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		/**
		 * 减数量
		 */
		productDetailReductionImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				reduceProduct();
			}
		});
		/**
		 * 加数量
		 */
		productDetailAddImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addProduct();
			}
		});
		// Only onNoDoubleClick does any work here: it starts the account check chain in
		// isOpenHuiFeng.
		productDetailPointToThingButton.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {

			@Override
			public void onNoDoubleItemClick(AdapterView<?> adapter, View v, int position, long id) {

			}

			@Override
			public void onNoDoubleClick(View v) {
				isOpenHuiFeng();
			}
			
			@Override
			public void onNoDoubleCheckClick(RadioGroup group, int check_id) {
				
				
			}
		}));

		productDetailLongBuyButton.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
			@Override
			public void onNoDoubleItemClick(AdapterView<?> adapter, View v, int position, long id) {

			}

			@Override
			public void onNoDoubleClick(View v) {
				// Opens the selected variant's unit URL in a titled web screen; with no selection
				// it shows a short message instead.
				if (already_product!=null) {//已选择商品
					String url = already_product.getUnitUrl();
					if (url != null && !url.equals("")) {
						// 打开商品链接
						startWebToTitleAc(already_product.getUnitUrl(), already_product.getCommodName());
					}
				} else {//未选择商品
					productDetailShowMsg.show(200L, DensityUtil.getDisPlayHeight(ProductDetailAc.this) / 14, 1000, "没有选择您要的商品");
				}

			}
			
			@Override
			public void onNoDoubleCheckClick(RadioGroup group, int check_id) {
				
				
			}
		}));

		query.id(R.id.productDetailDetailRadioButton).clicked(onClickListener);
		query.id(R.id.productDetailToThingFactRadioButton).clicked(onClickListener);
		// Returning true consumes every touch, so the exchange list never scrolls or handles taps
		// by itself.
		productDetailDetailListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;//拦截该事件 禁止listview的滑动 
			}
		});
	}

	// Needs a logged-in user and sends anyone else to login. The amount is incremented and then
	// clamped to the stock: with 5 in stock, a sixth tap keeps 5 and shows the limit message. The
	// price label shows unit price times amount, and the stock label shows stock minus amount.
	protected void addProduct() {
		User user = BaseApplication.getInstance().getLoginUser();
		if (user == null) {
			startAc(LoginAc.class);
			ToastUtils.simpleToast("请登录");
		} else {
			if (already_product != null) {
				already_product_amont++;
				if (already_product_amont>already_product.getRemainCount()) {
					already_product_amont = already_product.getRemainCount();
					productDetailShowMsg.show(200L, DensityUtil.getDisPlayHeight(this) / 14, 1400,
							"库存超限,请期待更多库存增加，暂时只能选购" + already_product_amont + "样");
					
				}
				setNeedPointsShow(already_product, already_product_amont);
				query.id(R.id.productDetailRemainCount).text("库存:  " + (already_product.getRemainCount() - already_product_amont));
				productDetailAmontTextView.setText("" + already_product_amont);
			} else {
				productDetailShowMsg.show(200L, DensityUtil.getDisPlayHeight(this) / 14, 1000, "没有选择您要的商品");
			}

		}
	}

	// Floors the amount at 0 and needs no login; at 0, setNeedPointsShow shows the plain unit
	// price.
	protected void reduceProduct() {
		if (already_product != null) {
			already_product_amont--;
			if (already_product_amont < 0) {
				already_product_amont = 0;
			}
			setNeedPointsShow(already_product, already_product_amont);
			productDetailAmontTextView.setText("" + already_product_amont);
			query.id(R.id.productDetailRemainCount).text("库存:  " + (already_product.getRemainCount() - already_product_amont));
		} else {
			productDetailShowMsg.show(200L, DensityUtil.getDisPlayHeight(this) / 14, 1000, "没有选择您要的商品");
		}
	}
	/*立即兑换的 点击事件*/
	public void isOpenHuiFeng(){
		// Without a logged-in user it opens login. Otherwise it asks the server for the user's
		// payment-account state, and startWeb chooses the next step from the reply; failure
		// callbacks do nothing.
		User loginUser = BaseApplication.getInstance().getLoginUser();
		if (loginUser==null) {
			startAc(LoginAc.class);
		}else{
			String userId = loginUser.getUserId();
			// 判断当前用户是否已经开通汇付天下账户
			IsOpenHuiFuTask isOpenHuiFuTask = new IsOpenHuiFuTask(userId);
			isOpenHuiFuTask.setOnDataListener(new DataInterface() {
				
				@Override
				public void res(String json, boolean resBoolean) {
					
				}
				
				@Override
				public void reSuccess(JSONObject result) {
					startWeb(result);

				}
				
				@Override
				public void resToNetFailed() {
					
				}
				
				@Override
				public void resFailed(int error_id, String msg, boolean result) {
					
				}
				
				@Override
				public void startIn() {
					
				}
			});
			TaskManger.getInstance().putAsyncTask(isOpenHuiFuTask);
		}
	}
	// Requests the account-opening URL, read from optional.requestUrl, and shows it in dialog mode
	// 0; an error message is shown as a toast.
	public void openHuifeng(){
		User loginUser = BaseApplication.getInstance().getLoginUser();
		if (loginUser==null) {
			startAc(LoginAc.class);
		}else{
			String userId = loginUser.getUserId();
			OpenHuifengTask openHuifengTask = new OpenHuifengTask(userId, "");
			openHuifengTask.setOnDataListener(new DataInterface() {
				
				@Override
				public void res(String json, boolean resBoolean) {
					
				}
				
				@Override
				public void reSuccess(JSONObject result) {
					LogUtils.i(""+result);
					JSONObject jsonObject_optional = result.optJSONObject("optional");
					String url =jsonObject_optional.optString("requestUrl");
					showWebDialog(url,0);
				}
				
				@Override
				public void resToNetFailed() {
					
				}
				
				@Override
				public void resFailed(int error_id, String msg, boolean result) {
					ToastUtils.simpleToast(msg);
				}
				
				@Override
				public void startIn() {
					
				}
			});
			TaskManger.getInstance().putAsyncTask(openHuifengTask);
		}
	}
	
	// Works like openHuifeng but for card binding, with dialog mode 1. Without a logged-in user it
	// does nothing.
	public void bindCard(){
		User user = BaseApplication.getInstance().getLoginUser();
		if (user!=null) {
			String id = user.getUserId();
			BindCardTask bindCardTask = new BindCardTask(id);
			bindCardTask.setOnDataListener(new DataInterface() {
				
				@Override
				public void res(String json, boolean resBoolean) {
					
				}
				
				@Override
				public void reSuccess(JSONObject result) {
					JSONObject jsonObject_optional = result.optJSONObject("optional");
					String url =jsonObject_optional.optString("requestUrl");
					showWebDialog(url,1);
				}
				
				@Override
				public void resToNetFailed() {
					
				}
				
				@Override
				public void resFailed(int error_id, String msg, boolean result) {
					
				}
				
				@Override
				public void startIn() {
					
				}
			});
			TaskManger.getInstance().putAsyncTask(bindCardTask);
		}
	}
	
	// Parses optional.info into a User. A UsrCustId equal to "110" leads to openHuifeng. Otherwise
	// cardnoStatus 0 leads to bindCard and 1 to gotoSubmitOrder; any other status does nothing.
	public void startWeb(JSONObject result){
		JSONObject jsonObject_optional = result.optJSONObject("optional");
		JSONObject jsonObject_user = jsonObject_optional.optJSONObject("info");
		User user = gson.fromJson(jsonObject_user+"", User.class);
		//汇付天下的账户标识
		String UsrCustId = user.getUsrCustId();
		//汇付天下的用户银行卡绑定情况0：没绑定   1：已经绑定
		int cardnoStatus = user.getCardnoStatus();
		if (UsrCustId.equals("110")) {
			//需要开通汇付天下
			openHuifeng();
		}else if (cardnoStatus==0) {
			//未绑定
			bindCard();
		}else if (cardnoStatus==1) {
			//可以提交订单
			gotoSubmitOrder();
		}
	}

	// Goes on only with a chosen variant and a non-zero amount. The order screen is started with
	// request code 20, and onActivityResult closes this screen when that screen returns 200.
	private void gotoSubmitOrder() {
		if (already_product == null) {
			productDetailShowMsg.show(200L, DensityUtil.getDisPlayHeight(this) / 14, 1000, "未选择商品");

		} else {
			if (already_product_amont == 0) {
				productDetailShowMsg.show(200L, DensityUtil.getDisPlayHeight(this) / 14, 1000, "购买数量不能低于0");
			} else {
				Intent intent = new Intent(ProductDetailAc.this, AlreadySubmitOrerAc.class);
				intent.putExtra("product", already_product);
				intent.putExtra("product_amont", already_product_amont);
				startActivityForResult(intent, 20);
			}
		}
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
	public void leftImageViewClick() {
		this.finish();

	}

	@Override
	public void rightImageViewClick() {

	}

	@Override
	public void centerTextClick() {
	}

	@Override
	public Object onCreateView() {
		return R.layout.product_detail;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 200 from the order screen (request 20) closes this screen as well.
		if (requestCode == 20 && resultCode == 200) {
			this.finish();
		}
	}

	// Backs both grids with plain strings; proId 1 compares cells with chose_color and proId 2
	// with chose_size. Its listeners change the activity's selection state and then redraw the
	// grid.
	class StringAdapter extends BaseAdapter {
		List<String> pros;
		int proId;

		public StringAdapter(int proId, List<String> pros) {
			this.pros = pros;
			this.proId = proId;
		}

		/**
		 * Swaps the backing list and redraws; the color grid is pointed at already_colors after a
		 * size pick.
		 */
		public void setStringData(List<String> pros) {
			this.pros = pros;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return pros.size();
		}

		@Override
		public Object getItem(int position) {
			return pros.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolor holor;
			if (convertView == null) {
				holor = new ViewHolor();
				convertView = getLayoutInflater().inflate(R.layout.item_text, null);
				holor.text = (CheckBox) convertView;
				convertView.setTag(holor);
			} else {
				holor = (ViewHolor) convertView.getTag();
			}
			final String str = pros.get(position);
			holor.text.setOnCheckedChangeListener(null);
			if (str != null) {
				if (proId == 1) {
					holor.text.setText(str);
					if (str.equals(chose_color)) {
						holor.text.setChecked(true);
					} else {
						holor.text.setChecked(false);

					}
				} else if (proId == 2) {
					holor.text.setText(str);
					if (str.equals(chose_size)) {
						holor.text.setChecked(true);
					} else {
						holor.text.setChecked(false);

					}
				}

				// A new listener is set on every bind because recycled views carry over an old
				// one. The old one is dropped before the checked state is set above, so setting
				// it fires neither.
				holor.text.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							// Picking a color selects the matching variant from already_products
							// and reloads the banner, price and stock. If several variants match,
							// the last one wins because the loop never breaks.
							if (proId == 1) {
								chose_color = str;
								check_true_id = position;
								
								for (int i = 0; i < already_products.size(); i++) {
									Product product = already_products.get(i);
									String color = product.getColor();
									if (str.equals(color)) {
										already_product = product;
										setViewPagerShowPic(already_product);
										LogUtils.i("选择几次");
										setNeedPointsShow(already_product, 0);
										query.id(R.id.productDetailRemainCount).text("库存:  " + already_product.getRemainCount());

									}
								}
								LogUtils.i("选中" + chose_color);
							} else if (proId == 2) {
								// Picking a size clears the color, variant and amount, then
								// rebuilds already_products and a distinct already_colors from the
								// variants of that size. With (red,M), (blue,M) and (red,L),
								// picking M gives the colors red and blue, and the color grid then
								// offers only these.
								chose_size = str;
								chose_color = "--";
								LogUtils.i("选中" + chose_size);
								already_colors.clear();
								already_products.clear();
								already_product = null;
								already_product_amont = 0;
								productDetailAmontTextView.setText("0");
								for (int i = 0; i < products.size(); i++) {
									Product product = products.get(i);
									String mine_color = product.getColor();
									if (str.equals(product.getSize())) {

										already_products.add(product);
										if (already_colors.size()>0) {
											for (int j = 0; j < already_colors.size(); j++) {
												if(!already_colors.contains(mine_color)){
													already_colors.add(mine_color);
												}
											}
										}else{
											already_colors.add(mine_color);
										}

									}

								}
								LogUtils.i("选中" + already_colors.size());
								colorsAdapter.setStringData(already_colors);

							}

						} else {

							// Unchecking a color clears the selection only if it was the last
							// checked cell, but the amount is always reset to 0.
							if (proId == 1) {
								LogUtils.i("取消" + str);
								if (check_true_id == position) {
									chose_color = "--";
									already_product = null;
								}
								already_product_amont = 0;
								productDetailAmontTextView.setText("0");
								colorsAdapter.notifyDataSetChanged();

							} else if (proId == 2) {
								LogUtils.i("取消" + str);

								// Unchecking a size resets both choices, the variant and the
								// amount, and redraws both grids.
								chose_size = "--";
								chose_color = "--";
								already_product = null;
								already_product_amont = 0;
								productDetailAmontTextView.setText("0");
								sizeAdapter.notifyDataSetChanged();
								colorsAdapter.notifyDataSetChanged();

							}
						}
						// Redraws this grid so each cell reads chose_color or chose_size again.
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class ViewHolor {
			CheckBox text;
		}
	}

	@Override
	public void netDisConnnet() {
		
	}

	// On reconnection it reloads the detail. If variants are already loaded, it also requests
	// their exchange records again; a successful detail reload requests them once more.
	@Override
	public void netConnect() {
		//判断商品是否存在
		getProductDetail(product);
		//刷新的时候为产品中的所有的商品刷新兑换记录
		if (products !=null && products.size()!=0) {
			getProductListSomeThing(products);
		}
	}
	
	// Dismisses any previous dialog so dialogUtils holds only one. Mode 0 offers account opening
	// and mode 1 card binding, and confirming opens url in a titled web screen. The width divides
	// before it multiplies: if dip2px returns 720, the width is 720 / 6 * 5 = 600.
	public void showWebDialog(final String url ,final int id) {
		if (dialogUtils != null) {
			dialogUtils.DismissDialog();
			dialogUtils = null;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.product_dialog_view, null);
		final TextView productDialogMessage = (TextView) view.findViewById(R.id.productDialogMessage);
		Button productDialogSureButton = (Button) view.findViewById(R.id.productDialogSureButton);
		Button productDialogCancelButton = (Button) view.findViewById(R.id.productDialogCancelButton);
		if (id==0) {
			productDialogMessage.setText("需先开通理财账户并绑定银行卡\n是否立即开通理财账户?");
		}else if (id==1) {
			productDialogMessage.setText("需先开通理财账户并绑定银行卡\n是否立即绑定银行卡?");
		}
		// 设置对话框的确定
		productDialogSureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (id==0) {
					startWebToTitleAc(url, "开通账户");
				}else if (id==1) {
					startWebToTitleAc(url, "绑定银行卡");
				}
				dialogUtils.DismissDialog();

			}
		});
		// 设置对话框的取消
		productDialogCancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtils.DismissDialog();
			}
		});
		int width = DensityUtil.dip2px(this, BaseApplication.getInstance().getWidth()) / 6 * 5;
		dialogUtils = new DialogUtils(this, view, width, LayoutParams.WRAP_CONTENT);
		dialogUtils.showdialog();
	}

	@Override
	public Object initHeadBar() {
		return R.id.productDetailHead;
	}

	@Override
	protected void initEndData() {
		
		
	}
}

/*
 * Shows a paged list of coin records for the logged-in user, filtered by one of three menu tabs.
 * Every load goes through getMycoindetail, which queues a MyCoinDetailTask; on success it merges
 * the returned rows into the list that the adapter displays. pageNumber, refresh and type are
 * shared by the pull listeners, the tab clicks and the success callback. The callback uses them to
 * decide whether to replace or append rows and whether to advance the page. The first request is
 * made in initData, and the current page is requested again whenever netConnect is called.
 */
package com.zh.zhapp.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.MyCoindetailAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.CoinDetail;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.threads.MyCoinDetailTask;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCoinDetailAc extends BaseActivity implements
		HeaderClickInterface, NoDoubleClickInterface, InternetConnectionStatus {
	HeaderView headerView;
	AQuery aQuery;
	AQuery querymenu;// menu的初始化
	View menu;
	Gson gson;
	RefreshListView refreshListView;// 下拉列表
	ListView listView;// 列表
	MyCoindetailAdapter mAdapter;
	User user = null;
	/**
	 * The adapter is built on this same list instance, and the list is handed to it again through
	 * setData after each successful load.
	 */
	List<CoinDetail> list = new ArrayList<CoinDetail>();
	/**
	 * pageNumber starts at 1 and rises after a load-more that returned rows, or at a pull-up
	 * that follows a refresh; a pull-down refresh or a filter change sets it back to 1.
	 */
	private int pageNumber = 1;// 页数
	private int pageSize = 10;// 每页返回个数
	/**
	 * The filter sent with each request: 0 for the all tab, 1 for income and 2 for spending, as
	 * set in onNoDoubleClick.
	 */
	private int type = 0;
	/**
	 * True after a pull-down refresh and in the initial state; set to false once a pull-up
	 * load-more starts.
	 */
	boolean refresh = true;

	@Override
	public void netDisConnnet() {
	}

	@Override
	public void netConnect() {
		// Re-requests the current pageNumber and type without resetting either.
		user = BaseApplication.getInstance().getLoginUser();
		if (user != null) {
			getMycoindetail(user.getUserId(), pageNumber, pageSize, type);
		}
	}

	@Override
	protected void initEndData() {
	}

	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		// Registers this activity through setNetStatus as the InternetConnectionStatus receiver.
		BaseApplication.getInstance().setNetStatus(this);
		gson = new Gson();
		aQuery = new AQuery(this);
		mAdapter = new MyCoindetailAdapter(this, list);
		user = BaseApplication.getInstance().getLoginUser();
		if (user != null) {
			// The first request asks for page 1 of type 0, with 10 rows per page.
			getMycoindetail(user.getUserId(), pageNumber, pageSize, type);
		}
	}

	@Override
	public void initView() {
		headerView = getRootHead();
		headerView.init(this, this);
		headerView.setUnderFineBackground(R.drawable.head_underfine_background);// 最底层的线
		headerView.setCenterTextViewText("闪币");
		headerView.setLeftImageViewImage(R.drawable.left_back_icon);
		menu = findViewById(R.id.my_money_detail_menu);
		querymenu = new AQuery(menu);// menu的初始化
		refreshListView = (RefreshListView) findViewById(R.id.my_money_detail_list);// 下拉列表的初始化
		listView = refreshListView.getRefreshableView();
		refreshListView.setAdapter(mAdapter);

	}

	@Override
	public void initEvent() {
		NoDoubleClick noDoubleClick = new NoDoubleClick(this);
		// The three tabs share the NoDoubleClick instance; each one also sets its label text here.
		querymenu.id(R.id.freeMallMenuOne).text("全部").clicked(noDoubleClick);
		querymenu.id(R.id.freeMallMenuTwo).text("收入").clicked(noDoubleClick);
		querymenu.id(R.id.freeMallMenuThree).text("支出").clicked(noDoubleClick);

		refreshListView.setOnRefreshListener(new RefreshInterface() {

			@Override
			public void upRefresh() {
				// Load more asks for the current pageNumber, which was already moved past the last
				// loaded page. Example: after pages 1 and 2 with 10 rows each, this asks for page
				// 3. After a refresh it still names page 1, so it moves on to page 2 first.
				if (refresh)
					pageNumber++;
				refresh = false;
				user = BaseApplication.getInstance().getLoginUser();
				if (user != null) {
					getMycoindetail(user.getUserId(), pageNumber, pageSize,
							type);
				}
			}

			@Override
			public void dowmRefresh() {
				// A pull-down always reloads from page 1 and switches back to refresh mode.
				pageNumber = 1;
				refresh = true;
				User user = BaseApplication.getInstance().getLoginUser();
				if (user != null) {
					getMycoindetail(user.getUserId(), pageNumber, pageSize,
							type);
				}
			}
		});
	}

	/**
	 * 闪币详情
	 */
	public void getMycoindetail(String userId, int page, int rows, int type) {
		MyCoinDetailTask task = new MyCoinDetailTask(userId, page, rows, type);
		task.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void resToNetFailed() {
				refreshListView.onRefreshComplete();
				ToastUtils.simpleToast("请检查网络是否异常");
			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				refreshListView.onRefreshComplete();
				ToastUtils.simpleToast(msg);
			}

			@Override
			public void res(String json, boolean resBoolean) {
				refreshListView.onRefreshComplete();
			}

			@Override
			public void reSuccess(JSONObject result) {
				JSONArray jsonRows = result.optJSONArray("rows");
				// The list is replaced rather than appended when in refresh mode or when page 1
				// was requested. A tab change therefore also clears old rows, even in load-more
				// mode.
				if (refresh || page == 1) {
					list.clear();
				}
				// An empty page adds nothing and leaves pageNumber unchanged, so the next pull-up
				// asks for the same page again.
				if (jsonRows.length() > 0) {
					List<CoinDetail> list_order = gson.fromJson(
							jsonRows + "",
							new TypeToken<List<CoinDetail>>() {
							}.getType());
					list.addAll(list_order);
					// The page is advanced here only in load-more mode; after a refresh of page 1
					// the next load more moves pageNumber on to 2 itself.
					if (!refresh) {
						// Example: in load-more mode, a full page 2 moves pageNumber to 3. A tab
						// change made in that mode also lands here, moving page 1 to 2.
						pageNumber = pageNumber + 1;
					}
				} else {
					ToastUtils.simpleToast("没有更多数据");
				}
				// The refresh indicator is stopped after the data is set, on both the full and the
				// empty path.
				mAdapter.setData(list);
				refreshListView.onRefreshComplete();
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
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
		finish();

	}

	@Override
	public void rightImageViewClick() {

	}

	@Override
	public void centerTextClick() {

	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.freeMallMenuOne:// 全部
			// Changing the filter resets the page to 1 but leaves refresh as it was.
			type = 0;
			pageNumber = 1;
			user = BaseApplication.getInstance().getLoginUser();
			if (user != null) {
				getMycoindetail(user.getUserId(), pageNumber, pageSize, type);
			}
			break;
		case R.id.freeMallMenuTwo:// 收入
			type = 1;
			pageNumber = 1;
			user = BaseApplication.getInstance().getLoginUser();
			if (user != null) {
				getMycoindetail(user.getUserId(), pageNumber, pageSize, type);
			}
			break;
		case R.id.freeMallMenuThree:// 支出
			type = 2;
			pageNumber = 1;
			user = BaseApplication.getInstance().getLoginUser();
			if (user != null) {
				getMycoindetail(user.getUserId(), pageNumber, pageSize, type);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int checkId) {

	}

	protected void onResume() {
		super.onResume();
		// Paired with Properties.onPase in onPause, as in MoreAc.
		Properties.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}

	@Override
	public Object onCreateView() {
		return R.layout.my_money_detail;
	}

	@Override
	public Object initHeadBar() {
		return R.id.my_money_detail_header;
	}

}

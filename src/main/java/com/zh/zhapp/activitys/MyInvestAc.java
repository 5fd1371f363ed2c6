/*
 * Shows the logged-in user's investments in a pull-to-refresh list, paged ten rows at a time
 * through MyInvestsTask queued on TaskManger. initData builds the adapter and starts the first
 * fetch, initView attaches that adapter, and initEvent wires pull-down (back to page 1) and
 * pull-up (next page) to the same getMyInvestProject call. netConnect repeats that call with the
 * current page. The fields pageNum and refresh are shared by the refresh handlers and the success
 * callback, which together decide whether rows replace or extend the list. Through AllIncomeTotal,
 * the adapter (given this activity in initData) can ask for one investment's income rows to be
 * loaded into a ListView it supplies.
 */
package com.zh.zhapp.activitys;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.IncomeTotalListAdapter;
import com.zh.zhapp.adapter.MyInvestListAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.IncomeTotal;
import com.zh.zhapp.bean.Invests;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.IncomeTotalInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.threads.MyInvestDetailTask;
import com.zh.zhapp.threads.MyInvestsTask;
import com.zh.zhapp.utils.GuideShowUtil;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @explain 我的投资列表
 */
public class MyInvestAc extends BaseActivity implements HeaderClickInterface, AdapterItemClickListener, InternetConnectionStatus, IncomeTotalInterface {

    HeaderView inveatHead;
    RefreshListView refreshListView;
    ListView listView;
    MyInvestListAdapter mAdapter;
    GuideShowUtil mGuideShowUtil;
    /**
     * Backing list shared with mAdapter; reSuccess clears or appends to it and then passes it back
     * through setData.
     */
    List<Invests> list = new ArrayList<Invests>();
    /**
     * Next page to request. Starts at 1 and is reset to 1 by a pull-down. It moves ahead only on a
     * pull-up from replace mode or after a load-more that returned rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    Gson gson;
    /**
     * True after the first load or a pull-down, false while loading more. reSuccess clears the
     * list when it is true and advances pageNum only when it is false.
     */
    boolean refresh = true;
    /**
     * Offset added to the list's top to place the first-run guide. While it stays 0 the guide is
     * not shown. It is set from outside through setSecondHeight.
     */
    int secondHeight = 0;
    /**
     * Cleared once the guide preference shows the guide was already seen, after which pre-draw
     * passes do nothing.
     */
    boolean flag = true;

    @Override
    public void initData() {
        mGuideShowUtil = GuideShowUtil.getInstance();
        BaseApplication.getInstance().addActivity(this);
        BaseApplication.getInstance().setNetStatus(this);
        gson = new Gson();
        // The adapter must exist before initView, which attaches it to refreshListView.
        mAdapter = new MyInvestListAdapter(this, list);
        mAdapter.setItemList(this);
        mAdapter.setIncometotal(this);
        User user = BaseApplication.getInstance().getLoginUser();
        if (null != user) {
            // The response callbacks call refreshListView, which initView assigns, so they rely on
            // initView having run before this request returns.
            getMyInvestProject(user.getUserId(), pageNum, pageSize);
        }
    }


    @Override
    public void initView() {
        inveatHead = getRootHead();
        inveatHead.init(this, this);
        inveatHead.setUnderFineBackground(R.drawable.head_underfine_background);
        inveatHead.setCenterTextViewText("我的投资");
        inveatHead.setLeftImageViewImage(R.drawable.left_back_icon);
        refreshListView = (RefreshListView) this.findViewById(R.id.my_invested_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        refreshListView.setOnRefreshListener(new RefreshInterface() {

            @Override
            public void upRefresh() {
                // Load-more mode stays on until the next pull-down resets it. After a refresh
                // pageNum still names page 1, so the pull-up asks for page 2.
                if (refresh)
                    pageNum++;
                refresh = false;
                User user = BaseApplication.getInstance().getLoginUser();
                if (null != user) {
                    getMyInvestProject(user.getUserId(), pageNum, pageSize);
                }
            }

            @Override
            public void dowmRefresh() {
                pageNum = 1;
                refresh = true;
                User user = BaseApplication.getInstance().getLoginUser();
                if (null != user) {
                    getMyInvestProject(user.getUserId(), pageNum, pageSize);
                }
            }
        });
    }


    /**
     * Queues one page request. page is captured as final so the callback can recognise a
     * first-page response even when refresh is false. Every callback except startIn ends the
     * list's refresh animation.
     */
    public void getMyInvestProject(String user, final int page, int size) {
        MyInvestsTask task = new MyInvestsTask(user, page, size);
        task.setOnDataListener(new DataInterface() {

            @Override
            public void startIn() {
            }

            @Override
            public void resToNetFailed() {
                ToastUtils.simpleToast("请检查网络是否异常");
                refreshListView.onRefreshComplete();
            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
                refreshListView.onRefreshComplete();
            }

            @Override
            public void res(String json, boolean resBoolean) {
                refreshListView.onRefreshComplete();
            }

            @Override
            public void reSuccess(JSONObject result) {
                JSONArray array = result.optJSONArray("rows");
                // Replace rather than append for the first load, a pull-down, or any first-page
                // response.
                if (refresh || page == 1) {
                    list.clear();
                }
                // Example: after a refresh on page 1, a pull-up sets pageNum to 2 and requests
                // page 2. If that page returns rows, they are appended and pageNum becomes 3, so
                // the next pull-up, which no longer increments, requests page 3. An empty page
                // leaves pageNum unchanged, so the next pull-up asks for the same page again.
                if (array.length() > 0) {
                    List<Invests> list_order = gson.fromJson("" + array, new TypeToken<List<Invests>>() {
                    }.getType());
                    list.addAll(list_order);
                    if (!refresh) {
                        pageNum = pageNum + 1;
                    }
                } else {
                    ToastUtils.simpleToast("没有更多数据");
                }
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
    public void onItemClick(int position, Object Object) {
    }

    @Override
    public void viewClick(Object position, Object view, Object object) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Properties.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Properties.onPase(this);
    }

    @Override
    public void netDisConnnet() {
    }

    /**
     * Re-requests the current pageNum. In load-more mode that page is appended to the rows already
     * shown.
     */
    @Override
    public void netConnect() {
        User user = BaseApplication.getInstance().getLoginUser();
        if (null != user) {
            getMyInvestProject(user.getUserId(), pageNum, pageSize);
        }
    }

    @Override
    public void AllIncomeTotal(final String id, final int page, final int size, ListView list) {
        getAllIncomeTotal(id, page, size, list);
    }

    /**
     * Loads one investment's income rows into the ListView the caller passes, building a new
     * IncomeTotalListAdapter for each response rather than reusing one, then calls
     * Properties.setListViewHeight on that view. An empty result leaves the view's current adapter
     * in place and only shows a toast.
     */
    public void getAllIncomeTotal(String id, final int page, int size, final ListView listView) {
        MyInvestDetailTask task = new MyInvestDetailTask(id, page, size);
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
                JSONArray array = result.optJSONArray("rows");
                if (array.length() != 0) {
                    List<IncomeTotal> list_income = gson.fromJson("" + array, new TypeToken<List<IncomeTotal>>() {
                    }.getType());
                    IncomeTotalListAdapter adapter = new IncomeTotalListAdapter(list_income, MyInvestAc.this);
                    listView.setAdapter(adapter);
                    Properties.setListViewHeight(listView, true);
                } else {
                    ToastUtils.simpleToast("暂无更多数据");
                }
            }
        });

        TaskManger.getInstance().putAsyncTask(task);
    }

    @Override
    public Object onCreateView() {
        return R.layout.my_invest_list;
    }

    @Override
    public Object initHeadBar() {
        return R.id.my_invest_header;
    }

    public int getSecondHeight() {
        return secondHeight;
    }

    public void setSecondHeight(int secondHeight) {
        this.secondHeight = secondHeight;
    }

    @Override
    protected void initEndData() {
        ViewTreeObserver vto = refreshListView.getViewTreeObserver();
        // Runs before each draw of the list and always returns true so drawing goes ahead. While
        // flag is set and the "my_invest_guide" preference still holds its default "no", the guide
        // is shown at the list's top plus secondHeight once that height is non-zero. Any other
        // stored value sets the adapter's view-tree flag to false and clears flag, so the listener
        // does nothing afterward.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flag) {
                    // This local String shadows the boolean field, which is why the field is
                    // reached below as MyInvestAc.this.flag.
                    String flag = PreferenceUtils.getPrefString(MyInvestAc.this, "my_invest_guide", "no");
                    if (flag.equals("no")) {
                        if (secondHeight != 0) {
                            mGuideShowUtil.showMyInvestGuide(MyInvestAc.this, R.id.myInvestGuide, refreshListView.getTop() + secondHeight);
                        }
                    } else {
                        if (MyInvestAc.this.flag) {
                            mAdapter.setViewTreepflag(false);
                            MyInvestAc.this.flag = false;
                        }
                    }
                }
                return true;
            }
        });
    }
}

/*
 * Shows the logged-in user's fund records in a pull-to-refresh list, with a three-item menu that
 * switches between all, income and expense. Every load goes through getMymoneydetail, which queues
 * a TransactionFowingTask with user id, page, page size and type; its success callback fills the
 * shared list that the adapter shows. The fields pageNumber, type and refresh are shared by the
 * pull handlers, the menu clicks, netConnect and the success callback, and together they decide
 * whether a response replaces or extends the list. No request is made while no user is logged in.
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
import com.zh.zhapp.adapter.MyMoneyDetailAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.MoneyDetail;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.threads.TransactionFowingTask;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的资金明细
 */
public class MyMoneyDetailAc extends BaseActivity implements HeaderClickInterface,
        NoDoubleClickInterface, InternetConnectionStatus {

    HeaderView headerView;
    ListView listView;
    RefreshListView refreshListView;

    View menu;
    AQuery querymenu;
    User user = null;
    /**
     * Backing list shared with mAdapter; reSuccess clears or appends to it and then hands it back
     * through setData.
     */
    List<MoneyDetail> list = new ArrayList<>();
    AQuery aQuery;
    /**
     * Page for the next request; while refresh is false it points one past the last page appended,
     * because reSuccess advances it after each non-empty append.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int type = 0;// 0 全部  1 收入  2 支出
    /**
     * True at start and after a pull-down, meaning the next response replaces the list; a pull-up
     * sets it false so responses are appended and the page advances.
     */
    boolean refresh = true;
    Gson gson;
    MyMoneyDetailAdapter mAdapter;

    @Override
    public Object onCreateView() {
        return R.layout.my_money_detail;
    }

    @Override
    public Object initHeadBar() {
        return R.id.my_money_detail_header;
    }

    @Override
    protected void initEndData() {

    }

    @Override
    public void initData() {
        BaseApplication.getInstance().addActivity(this);
        // Hands the application this activity as its InternetConnectionStatus, the interface that
        // declares netConnect below.
        BaseApplication.getInstance().setNetStatus(this);
        gson = new Gson();
        aQuery = new AQuery(this);
        // initView attaches this adapter to the list view, so it has to exist by then; it wraps
        // the same list object that every later setData passes back.
        mAdapter = new MyMoneyDetailAdapter(this, list);
        user = BaseApplication.getInstance().getLoginUser();
        if (user != null) {
            // First load is page 1 of type 0 with refresh still true, so the response fills the
            // empty list and pageNumber stays 1.
            getMymoneydetail(user.getUserId(), pageNumber, pageSize,type);
        }
    }

    @Override
    public void initView() {
        headerView = getRootHead();
        headerView.init(this, this);
        headerView.setUnderFineBackground(R.drawable.head_underfine_background);
        headerView.setCenterTextViewText("资金明细");
        headerView.setLeftImageViewImage(R.drawable.left_back_icon);
        menu = findViewById(R.id.my_money_detail_menu);
        querymenu = new AQuery(menu);
        refreshListView = (RefreshListView) findViewById(R.id.my_money_detail_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setAdapter(mAdapter);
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
    public void initEvent() {
        // Built with this activity, whose onNoDoubleClick handles all three menu items.
        NoDoubleClick noDoubleClick=new NoDoubleClick(this);
        querymenu.id(R.id.freeMallMenuOne).text("全部").clicked(noDoubleClick);
        querymenu.id(R.id.freeMallMenuTwo).text("收入").clicked(noDoubleClick);
        querymenu.id(R.id.freeMallMenuThree).text("支出").clicked(noDoubleClick);
        refreshListView.setOnRefreshListener(new RefreshInterface() {
            @Override
            public void upRefresh() {
                // After a refresh pageNumber still names page 1, so the pull-up asks for page 2.
                if (refresh)
                    pageNumber++;
                // With refresh false, reSuccess appends and moves pageNumber on by itself, so
                // later pull-ups send it unchanged: page 2 loads, pageNumber becomes 3, and the
                // next pull-up asks for 3.
                refresh = false;
                user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    getMymoneydetail(user.getUserId(), pageNumber, pageSize,type);
                }
            }

            @Override
            public void dowmRefresh() {
                // A pull-down restarts at page 1 and marks refresh, so reSuccess clears the list
                // and does not advance the page.
                pageNumber = 1;
                refresh = true;
                User user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    getMymoneydetail(user.getUserId(), pageNumber, pageSize,type);
                }
            }
        });


    }

    /**
     * Queues one request on TaskManger and wires its callbacks; page is captured so a page-1
     * response clears the list even when refresh is false, while type only goes to the task.
     */
    public void getMymoneydetail(String userId, final int page, int rows,final int type) {
        TransactionFowingTask transactionFoeing = new TransactionFowingTask(userId, page, rows,type);
        transactionFoeing.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {

            }

            @Override
            public void resToNetFailed() {
                // Each failure path ends the pull animation before showing its toast, so the list
                // never stays stuck in the loading state.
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
                // An empty rows array keeps pageNumber as it is, so the next pull-up asks for the
                // same page again.
                JSONArray array = result.optJSONArray("rows");
                if (refresh || page == 1) {
                    list.clear();
                }
                if (array.length() > 0) {
                    // Concatenating with an empty string turns the JSONArray into its JSON text,
                    // which Gson maps to a list of MoneyDetail.
                    List<MoneyDetail> list_order = gson.fromJson("" + array, new TypeToken<List<MoneyDetail>>() {
                    }.getType());
                    list.addAll(list_order);
                    // Only appending loads move the page on; after a replacing load pageNumber
                    // stays 1 and upRefresh makes the first increment.
                    if (!refresh) {
                        pageNumber++;
                    }
                } else {
                    ToastUtils.simpleToast("没有更多数据");
                }
                mAdapter.setData(list);
                refreshListView.onRefreshComplete();
            }
        });
        TaskManger.getInstance().putAsyncTask(transactionFoeing);
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Each item sets the filter type and restarts at page 1; refresh is left as it is, but
        // page 1 still makes reSuccess clear the list, so rows of the new type replace the old
        // ones.
        switch (view.getId()){
            case R.id.freeMallMenuOne:
                type=0;
                pageNumber=1;
                user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    getMymoneydetail(user.getUserId(), pageNumber, pageSize,type);
                }
                break;
            case R.id.freeMallMenuTwo:
                type=1;
                pageNumber=1;
                user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    getMymoneydetail(user.getUserId(), pageNumber, pageSize,type);
                }
                break;
            case R.id.freeMallMenuThree:
                type=2;
                pageNumber=1;
                user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    getMymoneydetail(user.getUserId(), pageNumber, pageSize,type);
                }
                break;
        }
    }

    @Override
    public void onNoDoubleItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNoDoubleCheckClick(RadioGroup radioGroup, int i) {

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

    @Override
    public void netConnect() {
        // Reloads the current type at the current pageNumber; with refresh false that is the next
        // unloaded page, so its rows are appended.
        user = BaseApplication.getInstance().getLoginUser();
        if (user != null) {
            getMymoneydetail(user.getUserId(), pageNumber, pageSize,type);
        }
    }
}

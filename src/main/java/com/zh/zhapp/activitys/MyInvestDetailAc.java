/*
 * Shows one investment passed in the intent under "invest": its summary fields in the header area
 * and its income rows in a list loaded by MyInvestDetailTask. initData reads the Invests object
 * and starts the fetch. initView labels the three column titles, and initEvent copies the summary
 * text and attaches mAdapter, which the success callback refills in place. netConnect reruns the
 * same fetch.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.IncomeTotalListAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.IncomeTotal;
import com.zh.zhapp.bean.Invests;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.threads.MyInvestDetailTask;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的投资的项目详情
 *
 */
public class MyInvestDetailAc extends BaseActivity implements HeaderClickInterface,InternetConnectionStatus {
    HeaderView headerView;
    Gson gson;
    ListView listView;
    IncomeTotalListAdapter mAdapter;
    List<IncomeTotal> list = new ArrayList<IncomeTotal>();
    private int pageNumber = 1;
    /**
     * With pageNumber fixed at 1 and this size, one request asks for up to 10000 rows, so the
     * screen never pages.
     */
    private int pageSize = 10000;
    AQuery aQuery;
    Invests invests = null;
    /**
     * Title row above the list. query is bound to this view so the ids set in initView resolve
     * inside that row, while aQuery resolves ids across the whole activity.
     */
    View menu;
    AQuery query;
    @Override
    public void initData() {
        BaseApplication.getInstance().addActivity(this);
        BaseApplication.getInstance().setNetStatus(this);
        Intent intent = getIntent();
        // The extra must be present, because initData, initEvent and netConnect all read this
        // object.
        invests = (Invests) intent.getSerializableExtra("invest");
        aQuery = new AQuery(this);
        gson = new Gson();
        // Created here, before initView and initEvent, so initEvent can attach it and the response
        // can refill it through setData.
        mAdapter = new IncomeTotalListAdapter(list, this);
        // An id that is empty or the literal text "null" means there is nothing to query, so no
        // request is sent.
        if (!invests.getId().equals("") && !invests.getId().equals("null")) {
            getAllIncomeTotal(invests.getId(), pageNumber, pageSize);
        }
    }

    @Override
    public void initView() {
        headerView = getRootHead();
        headerView.init(this, this);
        headerView.setUnderFineBackground(R.drawable.head_underfine_background);
        headerView.setCenterTextViewText("我的投资");
        headerView.setLeftImageViewImage(R.drawable.left_back_icon);
        listView = (ListView) findViewById(R.id.everyday_income_plan_detail);
        menu = findViewById(R.id.my_invest_title);
        query = new AQuery(menu);
        query.id(R.id.mine_title_01).text("投资期限");
        query.id(R.id.mine_title_02).text("投资金额");
        query.id(R.id.mine_title_03).text("预期收益");
    }

    @Override
    public void initEvent() {
        // Each summary field is written only when it is neither empty nor "null". Otherwise the
        // view keeps whatever text the layout already holds.
        if (!invests.getProjectName().equals("") && !invests.getProjectName().equals("null")) {
            aQuery.id(R.id.my_invesment_the_project_name).text(invests.getProjectName());
        }
        if (!invests.getCreateTime().equals("") && !invests.getCreateTime().equals("null")) {
            aQuery.id(R.id.my_invesment_the_project_time).text(invests.getCreateTime());
        }
        if (!invests.getPeriod().equals("") && !invests.getPeriod().equals("null")) {
            aQuery.id(R.id.invesment_the_project_period).text(invests.getPeriod());
        }
        if (!invests.getInvestAmout().equals("") && !invests.getInvestAmout().equals("null")) {
            aQuery.id(R.id.invesment_the_project_money).text(invests.getInvestAmout());
        }
        if (!invests.getDueInInterest().equals("") && !invests.getDueInInterest().equals("null")) {
            aQuery.id(R.id.invesment_the_project_income_plan).text(invests.getDueInInterest());
        }
        listView.setAdapter(mAdapter);
    }

    /**
     * Queues one detail request. Network and server failures only show a toast and leave the list
     * as it was.
     */
    public void getAllIncomeTotal(String id, final int page, int size) {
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
                // Clearing first means a repeat fetch from netConnect replaces the rows instead of
                // duplicating them. An empty response clears the list, and setData shows it empty.
                list.clear();
                if (array.length() != 0) {
                    List<IncomeTotal> list_income = gson.fromJson("" + array, new TypeToken<List<IncomeTotal>>() {
                    }.getType());
                    list.addAll(list_income);
                    mAdapter.setData(list);
                } else {
                    mAdapter.setData(list);
                    ToastUtils.simpleToast("暂无更多数据");
                }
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
        if (!invests.getId().equals("") && !invests.getId().equals("null")) {
            getAllIncomeTotal(invests.getId(), pageNumber, pageSize);
        }
    }

    @Override
    public Object onCreateView() {
        return R.layout.my_invest_the_project_detail;
    }

    @Override
    public Object initHeadBar() {
        return R.id.my_invest_project_header;
    }

    @Override
    protected void initEndData() {

    }
}

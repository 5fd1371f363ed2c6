/*
 * Lists the logged-in user's orders with pull-to-refresh paging, opens an order's detail screen
 * when the adapter asks, and lets an order be shared. getMyOrder queues a QueryOrderTask whose
 * callbacks rebuild or extend the shared list that MyOrderAdapter shows, using the pageNum and
 * refresh values the pull handlers set. ShareDataUtils is created in initData, gets its success
 * listener in initEvent and receives activity results in onActivityResult; a successful share
 * reloads the orders from page 1.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.MyOrderAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Order;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.AdapterIntentInterface;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.threads.QueryOrderTask;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.ShareDataUtils;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单列表
 */
public class MyOrderAc extends BaseActivity implements HeaderClickInterface,
        AdapterIntentInterface,InternetConnectionStatus {

    MyOrderAdapter mAdapter;
    HeaderView orderHead;
    RefreshListView refreshListView;
    AQuery query;
    /**
     * Next page to request; after non-empty appends it sits one past the last page loaded.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    Gson gson;
    List<Order> list = new ArrayList<>();
    /**
     * True means the next response replaces the list; a pull-up sets it false and a pull-down sets
     * it back to true.
     */
    boolean refresh = true;
    ShareDataUtils mShareDataUtils;

    @Override
    public Object onCreateView() {
        return R.layout.my_invest_list;
    }

    @Override
    public Object initHeadBar() {
        return R.id.my_invest_header;
    }

    @Override
    protected void initEndData() {

    }

    @Override
    public void initData() {
        // Created here because initEvent registers its listener on it and onActivityResult
        // forwards to it.
        mShareDataUtils = new ShareDataUtils(this);
        mShareDataUtils.setShareToWeb(true);
        BaseApplication.getInstance().addActivity(this);
        BaseApplication.getInstance().setNetStatus(this);
        gson = new Gson();
        mAdapter = new MyOrderAdapter(this, list);
        // Registers this activity as the adapter's AdapterIntentInterface, whose GotoTheActivity
        // opens the detail screen.
        mAdapter.setinterface(this);
        User user = BaseApplication.getInstance().getLoginUser();
        if (user != null) {
            getMyOrder(user.getUserId(), pageNum, pageSize);
        }
    }

    @Override
    public void initView() {

        orderHead = getRootHead();
        orderHead.init(this, this);
        orderHead.setUnderFineBackground(R.drawable.head_underfine_background);
        orderHead.setCenterTextViewText("我的订单");
        orderHead.setLeftImageViewImage(R.drawable.left_back_icon);
        refreshListView = (RefreshListView) findViewById(R.id.my_invested_list);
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

        //分享成功回调，重新加载已显示的订单
        mShareDataUtils.setOnShareSuccessListener(new ShareDataUtils.ShareStatusIn() {
            @Override
            public void shareSuccess() {
                User user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    // One page-1 request sized to the pages reached so far: pageNum 3 with
                    // pageSize 10 asks for 30 rows, and page 1 makes reSuccess clear the list
                    // before adding them.
                    getMyOrder(user.getUserId(),1,pageNum*pageSize);
                }
            }
        });

        refreshListView.setOnRefreshListener(new RefreshInterface() {
            @Override
            public void upRefresh() {
                // After a refresh pageNum still names page 1, so the pull-up asks for page 2.
                if (refresh)
                    pageNum++;
                // From here reSuccess appends and advances pageNum itself, so later pull-ups send
                // it unchanged.
                refresh = false;

                User user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    getMyOrder(user.getUserId(), pageNum, pageSize);
                }
            }

            @Override
            public void dowmRefresh() {
                // Back to page 1 with refresh set, so the response replaces the list and pageNum
                // is not advanced.
                pageNum = 1;
                refresh = true;

                User user = BaseApplication.getInstance().getLoginUser();
                if (user != null) {
                    getMyOrder(user.getUserId(), pageNum, pageSize);
                }

            }
        });

        //分享点击事件
        mAdapter.setOnShareClikc(new MyOrderAdapter.ShareClick() {
            @Override
            public void share(String id) {
                // Calls showCustomUI on the share helper and passes the tapped order's id to the
                // object it returns.
                mShareDataUtils.showCustomUI().setOrderId(id);
            }
        });

    }

    /**
     * Same flow as the fund list: one queued task, with page captured so a page-1 response clears
     * the list whatever refresh holds.
     */
    public void getMyOrder(String userId, final int page, int rows) {
        QueryOrderTask queryOrder = new QueryOrderTask(userId, page, rows);
        queryOrder.setOnDataListener(new DataInterface() {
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
                // No rows shows the no-more-data toast and leaves pageNum alone, so a later
                // pull-up asks for that page again.
                JSONArray array = result.optJSONArray("rows");
                if (refresh || page == 1) {
                    list.clear();
                }
                if (array.length() > 0) {
                    // The empty-string concatenation gives Gson the array's JSON text to map into
                    // Order objects.
                    List<Order> list_order = gson.fromJson("" + array, new TypeToken<List<Order>>() {
                    }.getType());
                    list.addAll(list_order);
                    // Only appending loads advance pageNum; replacing loads leave it at 1 for
                    // upRefresh to move.
                    if (!refresh) {
                        pageNum++;
                    }
                } else {
                    ToastUtils.simpleToast("没有更多数据");
                }
                mAdapter.setData(list);
                refreshListView.onRefreshComplete();
            }
        });
        TaskManger.getInstance().putAsyncTask(queryOrder);
    }

    @Override
    public void GotoTheActivity(Object object) {
        // The adapter passes the order as a plain Object; putExtra accepts it only because Order
        // is Serializable or Parcelable.
        Order order=(Order) object;
        Intent intent=new Intent(this,MyOrderDetailAc.class);
        intent.putExtra("order",order);
        startActivity(intent);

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
        User user = BaseApplication.getInstance().getLoginUser();
        if (user != null) {
            // Reloads at the current pageNum; with refresh false that is the next unloaded page,
            // whose rows get appended.
            getMyOrder(user.getUserId(), pageNum, pageSize);
        }
    }

    //分享回调
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // The result reaches the share helper first and then the base class.
        mShareDataUtils.shareOnActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode,resultCode,data);
    }
}

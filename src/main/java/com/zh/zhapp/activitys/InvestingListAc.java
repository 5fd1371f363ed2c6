/*
 * Shows a pageable, sortable list of investment projects and lets a logged-in user invest in one
 * of them from a popup. Every list fetch goes through getProjectList, which asks the server for
 * one page using the static sort fields rate, period and full. The page counter and refreshOrAdd
 * decide whether a response replaces or extends project_list, the same list object the adapter
 * holds. Pull gestures, menu clicks, resume and network reconnection all start a fetch. The
 * adapter calls back into onItemClick to open a project's detail and into showInvestPop, whose
 * amount field asks for an income estimate and whose confirm button starts an investment task that
 * may open a returned URL in a web page.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.ProjectListViewAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.Project;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.InvestprojectInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.interfaces.TextWatcherInterface;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.listener.InputTextListener;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.threads.CalcIncomePlanTask;
import com.zh.zhapp.threads.InvestProjectTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资列表
 */
public class InvestingListAc extends BaseActivity implements HeaderClickInterface,NoDoubleClickInterface,AdapterItemClickListener, InvestprojectInterface,InternetConnectionStatus {
    HeaderView ilHead;//Head栏
    View investMenu;
    AQuery investMenuAQuery;//标题菜单
    RefreshListView refreshListView;//投资列表
    ProjectListViewAdapter mAdapter;//adapter
    AQuery aQuery;
    private int page = 1;//页数
    private int pageSize = 10;//数量
    /**
     * The sort fields are static, so the last chosen order outlives this activity and is reused by
     * the next instance. Every setStringQueary call leaves exactly one of the three non-empty, and
     * the list starts sorted by rate ascending.
     */
    private static String rate = "asc";
    private static String period = "";
    private static String full = "";
    /**
     * Each menu keeps its own click count, and its parity picks the order on each click; switching
     * menus does not reset the other counters.
     */
    private int rateclickcount = 0;
    private int periodclickcount = 0;
    private int fullclickcount = 0;
    /**
     * The adapter is built on this same list and gets it again through setData after each
     * response, so clearing or appending here changes what the adapter shows.
     */
    List<Project> project_list = new ArrayList<Project>();
    PopupWindow investPop;
    Button btn;
    EditText edit;
    TextView txt;
    User user;
    /**
     * True after a pull-down refresh and false after a pull-up; upRefresh uses it to tell whether
     * page still names the page already shown, and the response handler uses it to decide whether
     * to advance page.
     */
    boolean refreshOrAdd = true; //刷新还是添加
    Gson gson;
    @Override
    public Object onCreateView() {
        return R.layout.investing_list_ac;
    }

    @Override
    public Object initHeadBar() {
        return R.id.ilHead;
    }

    @Override
    public void initData() {

        // Registering as the application's network listener is what makes netConnect below refetch
        // when the connection returns.
        BaseApplication.getInstance().addActivity(this);
        BaseApplication.getInstance().setNetStatus(this);
        aQuery = new AQuery(this);
        // mAdapter must exist before initView hands it to the list view.
        mAdapter = new ProjectListViewAdapter(this,project_list);
        /**
         * 设置条目点击监听器
         */
        mAdapter.setListener(this);
        /**注册一个事件,用于显示弹框**/
        mAdapter.setinvest(this);
        gson = new Gson();
        /**请求数据**/
        try {
            // The first fetch uses page 1 and whatever sort order the static fields hold at that
            // moment.
            getProjectList(page , pageSize , rate,  period,  full);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        ilHead = getRootHead();
        ilHead.init(this,this);
        ilHead.setUnderFineBackground(R.drawable.head_underfine_background);
        ilHead.setCenterTextViewText("理财投资");
        ilHead.setLeftImageViewImage(R.drawable.left_back_icon);
        //标题菜单
        investMenu = findViewById(R.id.ilinvestMenu);
        investMenuAQuery = new AQuery(investMenu);
        investMenuAQuery.id(R.id.freeMallMenuOne).text("年化收益");
        investMenuAQuery.id(R.id.freeMallMenuTwo).text("投资期限");
        investMenuAQuery.id(R.id.freeMallMenuThree).text("即将生息");
        //投资列表
        refreshListView = (RefreshListView) findViewById(R.id.ilinvesMenu);
        refreshListView.setAdapter(mAdapter);
        // Menu one starts checked, matching the initial rate order.
        investMenuAQuery.id(R.id.freeMallMenuOne).checked(true);
    }

    @Override
    public void initEvent() {
        NoDoubleClick nodoubleClick = new NoDoubleClick(this);
        // One NoDoubleClick instance serves all three menu buttons and passes their clicks to
        // onNoDoubleClick below.
        investMenuAQuery.id(R.id.freeMallMenuOne).clicked(nodoubleClick);
        investMenuAQuery.id(R.id.freeMallMenuTwo).clicked(nodoubleClick);
        investMenuAQuery.id(R.id.freeMallMenuThree).clicked(nodoubleClick);

        refreshListView.setOnRefreshListener(new RefreshInterface() {

            /**
             * 上啦取下一页数据
             */
            @Override
            public void upRefresh() {
                // A pull-up appends the next page; a pull-down below resets to page 1 and replaces
                // the list. After a refresh page still names page 1, so it moves on first.
                if (refreshOrAdd)
                    page++;
                refreshOrAdd = false;
                try {
                    getProjectList(page , pageSize , rate,  period,  full);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 下拉刷新数据
             */
            @Override
            public void dowmRefresh() {
                // A pull-down restarts at page 1 and marks the next response as a replacement.
                page = 1;
                refreshOrAdd = true;
                try {
                    getProjectList(page , pageSize , rate,  period,  full);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected void initEndData() {

    }
    /**
     * Requests one page with the given sort values, and the callback decides what happens to
     * project_list. The list is cleared when refreshOrAdd is true or the requested page is 1, so
     * any first-page response replaces the list, even after a pull-up. Returned rows are parsed
     * into Project objects and appended; an empty page only shows a toast. Example: after a
     * pull-down, page 1 loads and page stays 1. A pull-up then moves page to 2 and sets
     * refreshOrAdd false, and a successful page 2 with rows moves page to 3, ready for the next
     * pull-up.
     */
    public void getProjectList(final int pageNumber , int pageSize , String rate , String period, final String full) throws JSONException {

        GetDataManger.invsetingList(pageNumber, pageSize, rate, period, full, new GetDataSuccessListener() {
            @Override
            public void successful(JSONObject jsonObject) {
                // The pull indicator is ended before parsing, on the success path and on the
                // failure path alike.
                refreshListView.onRefreshComplete();
                JSONArray array =  jsonObject.optJSONArray("rows");
                    if (refreshOrAdd || pageNumber == 1) { //判断是刷新还是添加，默认为刷新
                        project_list.clear();
                    }
                    if(array.length() != 0){
                        /**成功**/
                        List<Project> mproject_list = gson.fromJson("" + array, new TypeToken<List<Project>>() {
                        }.getType());
                        project_list.addAll(mproject_list);
                        if (!refreshOrAdd) {
                            // The page counter advances here after a pull-up that returned rows;
                            // refreshes stay on page 1 until the next pull-up, and an empty pull-up
                            // keeps the same page so the next pull-up asks for it again.
                            page++;
                        }
                    }else {
                        ToastUtils.simpleToast("已经全部展示完了哟");
                    }
                // An empty page still reaches the adapter, so a cleared first page with no rows
                // shows an empty list.
                mAdapter.setData(project_list);
            }

            @Override
            public void fail(String msg) {
                ToastUtils.simpleToast(msg);
                // A failed fetch changes neither page nor project_list.
                refreshListView.onRefreshComplete();
            }
        });

    }

    /**
     * 监听标题菜单点击事件
     * @param v
     */
    @Override
    public void onNoDoubleClick(View v) {
        // Each menu click restarts at page 1 and flips that menu's order: the first click on a
        // menu gives descending, the second ascending, and so on. Example: rateclickcount goes
        // from 0 to 1, which is odd, so setStringQueary(0, 1) sets rate to "desc" and clears
        // period and full. refreshOrAdd keeps its value, but the response handler clears the list
        // anyway because the page is 1.
        switch (v.getId()) {
            case R.id.freeMallMenuOne:
                page = 1;
                rateclickcount++;
                if (rateclickcount % 2 == 0) {
                    setStringQueary(0, 0);
                } else {
                    setStringQueary(0, 1);
                }
                try {
                    getProjectList(page, pageSize, rate, period, full);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            break;
            case R.id.freeMallMenuTwo:
                page = 1;
                periodclickcount++;
                if(periodclickcount % 2 == 0){
                    setStringQueary(1, 0);
                }else {
                    setStringQueary(1,1);
                }
                try {
                    getProjectList(page , pageSize , rate,  period,  full);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            break;
            case R.id.freeMallMenuThree:
                page = 1;

                fullclickcount++;
                if(fullclickcount % 2 == 0){
                    setStringQueary(2, 0);
                }else {
                    setStringQueary(2,1);
                }
                try {
                    getProjectList(page , pageSize , rate,  period,  full);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            break;
        }
    }

    /**
     * 设置筛选条件
     * @param id
     * @param desc_asc
     */
    public void setStringQueary(int id , int desc_asc){
        if(id == 0){
            if(desc_asc == 0){
                rate = "asc";
                period = "";
                full = "";
            }else {
                rate = "desc";
                period = "";
                full = "";
            }
        }else if(id == 1){
            if(desc_asc == 0){
                rate = "";
                period = "asc";
                full = "";
            }else {
                rate = "";
                period = "desc";
                full = "";
            }
        }else if(id == 2){
            if(desc_asc == 0){
                rate = "";
                period = "";
                full = "asc";
            }else {
                rate = "";
                period = "";
                full = "desc";
            }
        }
    }
    /**
     * 监听投资列表列表点击事件
     * @param parent
     * @param v
     * @param position
     * @param id
     */
    @Override
    public void onNoDoubleItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    /**
     * 返回radioGroup
     * @param mradioGroup
     * @param checkId
     */
    @Override
    public void onNoDoubleCheckClick(RadioGroup mradioGroup, int checkId) {

    }
    /**
     * 左按钮点击事件
     */
    @Override
    public void leftTextClick() {

    }
    /**
     * 左按钮点击事件
     */
    @Override
    public void leftImageViewClick() {
        // The back image closes this screen.
        finish();
    }
    /**
     * 右按钮点击事件
     */
    @Override
    public void rightTextClick() {

    }
    /**
     * 右按钮点击事件
     */
    @Override
    public void rightImageViewClick() {

    }
    /**
     * 右按钮点击事件
     */
    @Override
    public void rightTwiceTextClick() {

    }

    /**
     * 标题栏点击事件
     */
    @Override
    public void centerTextClick() {

    }
    /**
     * 通过id获取项目详情
     * @param position
     * @param object
     */
    @Override
    public void onItemClick(int position,Object object) {
        // The adapter passes a Project. An id that is empty or the literal text "null" shows a
        // toast instead of opening the detail page.
        Project project = (Project) object;
        if (!project.getId().equals("")&&!project.getId().equals("null")){
            String project_id = project.getId();
            Intent intent = new Intent();
            // The project id travels to ProjectDetailAc under the key "project_id".
            intent.putExtra("project_id", project_id);
            intent.setClass(this, ProjectDetailAc.class);
            startActivity(intent);
        }else {
            ToastUtils.simpleLongToast("没有这个项目");
        }

    }
    /**
     * Opens BaseWebActivity with a fixed title under "title" and the given URL under "htmlUrl".
     */
    public void GoToWeb(String url){
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "闪电白拿");
        bundle.putString("htmlUrl", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 返回数据
     * @param object
     * @param two
     * @param three
     */
    @Override
    public void viewClick(Object object, Object two, Object three) {

    }

    @Override
    public void onResume() {
        // Each resume refetches the current page with the current sort. Page 1 replaces the list,
        // while a later page reached by pull-ups is appended and moves page on.
        super.onResume();
        try {
            getProjectList(page , pageSize , rate,  period,  full);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Properties.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Properties.onPase(this);
    }

    @Override
    public void netDisConnnet() {

    }

    @Override
    public void netConnect() {
        try {
            // Reconnection repeats the request with the current page and sort.
            getProjectList(page , pageSize , rate,  period,  full);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹框显示投标信息
     */
    String str = "";
    /**
     * Opens the investment popup for one project, or the login screen when no user is given. The
     * field str is shared by the text watcher and the confirm button and holds the amount. Both
     * callbacks capture projectId, so each popup invests in its own project. edit, txt, btn and
     * investPop are overwritten on every call, so income estimates always land in the most
     * recently opened popup.
     */
    public void showInvestPop(final String projectId,User user) {
        if (user == null){
            startActivity(new Intent(this,LoginAc.class));
        }else {
            // Each dialog starts with no amount, so an amount typed for another project is not
            // invested in this one.
            str = "";
            final View investPopView = LayoutInflater.from(this).inflate(R.layout.dialog_invest, null);
            LinearLayout dialog_show = (LinearLayout)investPopView.findViewById(R.id.dialog_show);
            // Width and height use integer arithmetic: a dip2px result of 1080 gives a width of
            // 1080/10*9 = 972, and a height of 1920 gives 1920/11 = 174.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this,BaseApplication.getInstance().getWidth())/10*9,BaseApplication.getInstance().getHeight()/11);
            dialog_show.setLayoutParams(layoutParams);
            investPop = new PopupWindow(investPopView);
            dialog_show.setBackgroundResource(R.drawable.linear_dialog_back_ground);
            edit = (EditText)investPopView.findViewById(R.id.edit_detail_investment_money);
            txt = (TextView)investPopView.findViewById(R.id.yuqishouyi);
            btn = (Button)investPopView.findViewById(R.id.btn_detail_investment_sure);
            Properties.getDisplay(this);
            new InputTextListener(new TextWatcherInterface() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The regex escapes the dot so the text splits at the decimal point. Example:
                    // "12.345" gives ["12", "345"], so the fraction is cut to "12.34" and written
                    // back with the cursor at the end. "12." gives only ["12"], because split
                    // drops trailing empty parts, so the else branch sends "12." for an estimate.
                    String[] moneys = s.toString().split("\\.");
                    if (moneys.length == 2) {
                        if (moneys[1].length() > 2) {
                            // str keeps the last amount the user typed in this dialog; the confirm
                            // button reads it, not the field.
                            str = moneys[0] + "." + moneys[1].substring(0, 2);
                            edit.setText(str);
                            edit.setSelection(str.length());
                        } else {
                            str = edit.getText().toString();
                        }
                        getcalcIncomePlan(projectId, str);
                    } else {
                        str = edit.getText().toString();
                        // Empty text or the literal "null" sets the estimate to zero without
                        // sending a request.
                        if (!str.equals("") && !str.equals("null")) {
                            getcalcIncomePlan(projectId, str);
                        } else {
                            txt.setText("0元");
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
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the checks run, so a refused amount means opening
                    // the popup again.
                    investPop.dismiss();
                    // The login is read again at confirm time instead of using the argument. With
                    // no logged-in user the click does nothing more.
                    User user = BaseApplication.getInstance().getLoginUser();
                    if (user != null){
                        // A lone "." is no amount either.
                        if (str.equals("") || str.equals("null") || str.equals(".")){
                            ToastUtils.simpleToast("请先输入投资的金额后在点投资");
                        }else {
                            // Amounts below 100 are refused here, on the client. str always holds
                            // what the field shows, which takes digits and one decimal point.
                            if ( Float.parseFloat(str) >= 100) {
                                Invest(user.getUserId(), projectId, str);
                            }else {
                                ToastUtils.simpleToast("最小投资金额为：100.00元");
                            }
                        }
                    }
                }
            });

            investPop.setWidth(DensityUtil.dip2px(this,BaseApplication.getInstance().getWidth())/10*9);
            investPop.setHeight(BaseApplication.getInstance().getHeight());
            // The second setHeight call replaces the first, so the height ends up at one eleventh
            // of the application height.
            investPop.setHeight(BaseApplication.getInstance().getHeight()/11);
            investPop.setBackgroundDrawable(new BitmapDrawable());
            // Focus is needed for the amount field inside the popup to receive typing.
            investPop.setFocusable(true);
            investPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Properties.bun is paired with unbun in the dismiss listener, so every way of closing
            // the popup, including the confirm button, runs unbun.
            Properties.bun(this);
            investPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Properties.unbun(InvestingListAc.this);
                }
            });
        }

    }

    /**
     * 计算收益
     * @param id
     * @param money
     */
    public void getcalcIncomePlan(String id, String money) {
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
                if (!object.opt("interestKey").equals("") && !object.opt("interestKey").equals("null")) {
                    txt.setText(Properties.fromDoubleStr(object.optDouble("interestKey")) + "元");
                }
            }
        });
        TaskManger.getInstance().putAsyncTask(task);
    }

    /**
     * 投资理财
     * @param userId
     * @param projectId
     * @param Money
     */
    public void Invest(String userId, String projectId, String Money) {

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
                String url = result.optJSONObject("optional").optJSONObject("info").optString("url");
                if(!url.equals("") && !url.equals("null")){
                    GoToWeb(url);
                }
            }
        });
        TaskManger.getInstance().putAsyncTask(task);
    }

    @Override
    public void showInvestPop(String frMemberId,Object objct) {
        User user = (User)objct;
        showInvestPop(frMemberId,user);
    }
}

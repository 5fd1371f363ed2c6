/*
 * Binds a list of Invests records into ListView rows. Each row shows name, time, period, amount
 * and due interest, plus a nested list of income entries that a row click toggles open and shut.
 * getView inflates or reuses a row, hides the nested list, then calls setView, which fills the
 * texts and sets the click handler. The handler keeps per-id click counts in the shared map and,
 * on each opening click, asks the IncomeTotalInterface set through setIncometotal to fill the
 * nested list. While ViewTreepflag is true, each row's pre-draw listener also reports the top of
 * its 'look up more' area to the hosting MyInvestAc.
 */
package com.zh.zhapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.MyInvestAc;
import com.zh.zhapp.bean.Invests;
import com.zh.zhapp.interfaces.IncomeTotalInterface;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyInvestListAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setData. The constructor keeps the caller's list reference, so
     * getCount and getItem read that list directly, and a null list makes getCount throw.
     */
    List<Invests> list = new ArrayList<Invests>();
    Activity activity;
    AQuery aQuery;
    Gson gson;
    IncomeTotalListAdapter mListAdapter;
    /**
     * Click count per investment id; an odd count shows the income list, an even count hides it.
     * Reset to 0 every time the row is bound.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();
    int clickitem = 0;

    /**
     * The activity inflates the rows and must be a MyInvestAc, because the pre-draw listener casts
     * it whenever ViewTreepflag is true.
     */
    public MyInvestListAdapter(Activity activity, List<Invests> mlist) {

        this.activity = activity;
        this.list = mlist;
        this.aQuery = new AQuery(activity);

        gson = new Gson();
    }

    /**
     * Swaps in a new list and redraws. Each visible row is rebound, which resets its click count
     * to 0 and collapses its income list.
     */
    public void setData(List<Invests> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an investment across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means a fresh row: inflate it once and cache its views in a Holder on
        // the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_invest, null);

            holder.projectName = (TextView) convertView.findViewById(R.id.my_invesment_project_name);
            holder.investTime = (TextView) convertView.findViewById(R.id.my_invesment_time);
            holder.period = (TextView) convertView.findViewById(R.id.the_invesment_period);
            holder.investAmout = (TextView) convertView.findViewById(R.id.my_invesment_money);
            holder.dueInInterest = (TextView) convertView.findViewById(R.id.the_invesment_income_plan);
            holder.listview = (ListView) convertView.findViewById(R.id.everyday_income_plan_detail);
            holder.touchMeLookUpMoreData = (LinearLayout) convertView.findViewById(R.id.touchMeLookUpMoreData);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Hidden on every bind, new or recycled, so a row reused for another investment never
        // shows the previous income list. This matches the count reset to 0 in setView.
        aQuery.id(holder.listview).visibility(View.GONE);
        setView(holder, position, convertView);
        return convertView;
    }

    /**
     * Read by each row's pre-draw listener at draw time, not at bind time, so setViewTreepflag
     * takes effect on the next frame for rows that are already bound.
     */
    boolean ViewTreepflag = true;

    public boolean isViewTreepflag() {
        return ViewTreepflag;
    }

    public void setViewTreepflag(boolean viewTreepflag) {
        ViewTreepflag = viewTreepflag;
    }

    /**
     * Caches one row's views. preDrawAdded lives here because the listener belongs to the row's
     * view tree, not to the data position now shown in it.
     */
    class Holder {
        TextView projectName;
        TextView investTime;
        TextView period;
        TextView investAmout;
        TextView dueInInterest;
        ListView listview;
        LinearLayout touchMeLookUpMoreData; // 用于看查看更多的数据；
        boolean preDrawAdded; // 绘制前监听已加上
    }

    /**
     * 绑定条目数据；标志位开启时，在绘制前把“查看更多”区域的顶部位置回传给 MyInvestAc。
     */
    public void setView(final Holder holder, int position, View view) {

        // The pre-draw listener reads only the holder, so it is added on the row's first bind
        // alone; a recycled row keeps its one listener.
        if (!holder.preDrawAdded) {
            holder.preDrawAdded = true;
            // getTop is relative to the row's own parent layout, so the value passed to
            // setSecondHeight is an offset inside the row, re-sent on every frame drawn.
            ViewTreeObserver vto = holder.touchMeLookUpMoreData.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (ViewTreepflag) {
                        ((MyInvestAc) activity).setSecondHeight(holder.touchMeLookUpMoreData.getTop());
                    }
                    // Returning true lets the current draw go ahead; false would cancel that
                    // frame.
                    return true;
                }
            });
        }

        // For a null entry only the toast runs, and the row's texts and click listener are left as
        // they are.
        final Invests invests = list.get(position);
        if (invests != null) {
            final String id = invests.getId();
            // Rebinding resets the count along with hiding the list, so the first click after a
            // bind counts as 1 (odd) and shows it.
            map.put(id, 0);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Trace: after a bind the count is 0. The first click makes it 1 (odd), so the
                    // list shows and is loaded; the second makes 2 and hides it; the third makes 3
                    // and loads again. setIncometotal must have been called before the first
                    // opening click, because totalInterface is used without a check.
                    int num = map.get(id) + 1;
                    map.remove(id);
                    map.put(id, num);

                    // 每点击一次，切换收益列表的显示状态
                    if (map.get(id) % 2 == 1) {
                        aQuery.id(holder.listview).visibility(View.VISIBLE);
                        // Each opening click starts a fresh load, passing the investment id, the
                        // two fixed numbers and the nested list view to fill.
                        totalInterface.AllIncomeTotal(id, 1, 10000, holder.listview);
                    } else {
                        aQuery.id(holder.listview).visibility(View.GONE);
                    }

                }
            });
            // Each getter must return non-null, or equals throws; the literal "null" text is
            // treated as empty, and an empty field shows no text.
            if (!invests.getProjectName().equals("") && !invests.getProjectName().equals("null")) {
                // The '投：' prefix is added only when a name exists; for example, name 'A' shows
                // '投：A'.
                aQuery.id(holder.projectName).text("投：" + invests.getProjectName());
            } else {
                aQuery.id(holder.projectName).text("");
            }
            if (!invests.getCreateTime().equals("") && !invests.getCreateTime().equals("null")) {
                aQuery.id(holder.investTime).text("时间：" + invests.getCreateTime());
            } else {
                aQuery.id(holder.investTime).text("");
            }
            if (!invests.getPeriod().equals("") && !invests.getPeriod().equals("null")) {
                aQuery.id(holder.period).text(invests.getPeriod());
            } else {
                aQuery.id(holder.period).text("");
            }
            if (!invests.getInvestAmout().equals("") && !invests.getInvestAmout().equals("null")) {
                aQuery.id(holder.investAmout).text(invests.getInvestAmout());
            } else {
                aQuery.id(holder.investAmout).text("");
            }
            if (!invests.getDueInInterest().equals("") && !invests.getDueInInterest().equals("null")) {
                aQuery.id(holder.dueInInterest).text(invests.getDueInInterest());
            } else {
                aQuery.id(holder.dueInInterest).text("");
            }
        } else {
            ToastUtils.simpleToast("该项目不存在");
        }

    }

    AdapterItemClickListener adapterItemClickListener;

    public void setItemList(AdapterItemClickListener adapterItemClickListener) {
        this.adapterItemClickListener = adapterItemClickListener;
    }

    /**
     * Source of the nested income data. The host sets it through setIncometotal before any row is
     * expanded.
     */
    IncomeTotalInterface totalInterface;

    public void setIncometotal(IncomeTotalInterface totalInterface) {
        this.totalInterface = totalInterface;
    }

}

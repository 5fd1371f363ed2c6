/*
 * Lists money transactions in a ListView, each row showing a MoneyDetail's time, deal type and
 * deal amount. getView inflates or reuses a row with its Holder from the view tag, then setView
 * copies the three string fields into the TextViews. setData replaces the list and makes the list
 * redraw.
 */
package com.zh.zhapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.bean.MoneyDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MyMoneyDetailAdapter extends BaseAdapter {

    /**
     * Holds the caller's list after construction or setData; it must not be null, since getCount
     * calls size on it.
     */
    List<MoneyDetail> list = new ArrayList<MoneyDetail>();
    Activity activity;
    AQuery aQuery;

    public MyMoneyDetailAdapter(Activity activity, List<MoneyDetail> mlist) {

        this.activity = activity;
        this.list = mlist;
        this.aQuery = new AQuery(activity);

    }

    public void setData(List<MoneyDetail> mlist) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_money_detail, null);

            holder.time = (TextView) convertView.findViewById(R.id.my_money_invest_project_time);
            holder.remark = (TextView) convertView.findViewById(R.id.my_money_invest_project);
            holder.point = (TextView) convertView.findViewById(R.id.invest_the_project_money);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setView(holder, position, convertView);
        return convertView;
    }

    class Holder {
        TextView time;
        TextView remark;
        TextView point;
    }

    public void setView(Holder holder, int position, View view) {

        // A null entry binds nothing and shows no message.
        final MoneyDetail moneyDetail = list.get(position);
        if (moneyDetail != null) {
            String time = moneyDetail.getTime();
            // null is checked before equals, so a null getter result is allowed. A null, empty or
            // 'null' value leaves the TextView untouched, so it keeps the layout's default on a
            // new row or the earlier text on a recycled one.
            if (time != null && !time.equals("") && !time.equals("null")) {
                aQuery.id(holder.time).text(time);
            }
            // The deal type goes into the view held as remark.
            String remark = moneyDetail.getDealType();
            if (remark != null && !remark.equals("") && !remark.equals("null")) {
                aQuery.id(holder.remark).text(remark);
            }
            // The amount string is shown exactly as received; no parsing or number formatting
            // happens here.
            String money = moneyDetail.getDealAmount();
            if (money != null && !money.equals("") && !money.equals("null")) {
                aQuery.id(holder.point).text(money);
            }

        }
    }
}

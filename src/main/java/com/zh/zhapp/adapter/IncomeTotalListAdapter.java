/*
 * Shows one row per IncomeTotal: the planned income date, a period written as current over total,
 * and the income amount. These values are set through AQuery on views cached in a Holder. getView
 * inflates or recycles the row and calls setView to fill it. A null entry fills nothing and shows
 * a toast instead. setData replaces the list reference and refreshes the view.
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
import com.zh.zhapp.bean.IncomeTotal;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class IncomeTotalListAdapter extends BaseAdapter {
	/**
	 * The empty list set here is overwritten by the constructor argument, so getCount depends on
	 * the caller passing a non-null list.
	 */
	List<IncomeTotal> list = new ArrayList<IncomeTotal>();
	Activity activity;
	AQuery aQuery;

	public IncomeTotalListAdapter(List<IncomeTotal> mlist, Activity activity) {
		this.list = mlist;
		this.activity = activity;
		aQuery = new AQuery(activity);
	}

	public void setData(List<IncomeTotal> mlist) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_invest_the_project, null);
			holder.IncomeTime = (TextView) convertView.findViewById(R.id.invest_day);
			holder.IncomePeriod = (TextView) convertView.findViewById(R.id.today_the_project_period);
			holder.IncomeMoney = (TextView) convertView.findViewById(R.id.today_the_project_income_plan);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setView(holder, position, convertView);
		return convertView;
	}

	public void setView(Holder holder, int position, View view) {
		IncomeTotal incomeTotal = list.get(position);
		if(incomeTotal!=null){
			// 预设收益时间
			String time  = incomeTotal.getIncomePlanDate();
			// A null value, an empty string and the literal text "null" are treated as missing and
			// show no text.
			if(time != null && !time.equals("") && !time.equals("null")){
				aQuery.id(holder.IncomeTime).text(time);
			}else{
				aQuery.id(holder.IncomeTime).text("");
			}
			// 预设第几期
			String periods =  incomeTotal.getPeriod()+"/"+incomeTotal.getAllPeriod();
			aQuery.id(holder.IncomePeriod).text(periods);

			// 预设收益钱多少
			String money  = incomeTotal.getIncomeTotal();
			// The same rule applies as for the date: null, empty or "null" writes empty text, so a
			// recycled row does not keep an older amount.
			if(money != null && !money.equals("") && !money.equals("null")){
				aQuery.id(holder.IncomeMoney).text(money);
			}else{
				aQuery.id(holder.IncomeMoney).text("");
			}
		}else{
			// A null entry skips all three views and only shows this toast.
			ToastUtils.simpleToast("没有还款的信息");
		}
	}

	class Holder {
		TextView IncomeTime;
		TextView IncomePeriod;
		TextView IncomeMoney;
	}
}

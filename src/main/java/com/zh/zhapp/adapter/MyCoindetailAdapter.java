/*
 * Shows a user's coin history from a CoinDetail list; each row holds a time, a remark and a points
 * value, set through AQuery on views cached in a Holder. getView reuses or inflates a row and
 * calls setView, and setData replaces the list reference and redraws. A null entry shows a toast
 * and fills nothing.
 */
package com.zh.zhapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.bean.CoinDetail;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCoindetailAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, which must be non-null for getCount.
	 */
	List<CoinDetail> list = new ArrayList<CoinDetail>();
	Activity activity;
	AQuery aQuery;

	public MyCoindetailAdapter(Activity activity, List<CoinDetail> mlist) {
		this.activity = activity;
		this.list = mlist;
		aQuery = new AQuery(activity);
	}
	
	public void setData(List<CoinDetail> mlist){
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_my_coin_detail, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.get_coin_time);
			holder.remark = (TextView) convertView
					.findViewById(R.id.my_coin_use);
			holder.point = (TextView) convertView
					.findViewById(R.id.get_coin_num);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setView(holder,position, convertView);
		return convertView;
	}
	
	public void setView(Holder holder, int position, View view){
		CoinDetail coinDetail = list.get(position);
		if(coinDetail!=null){
			String time = coinDetail.getPointTime();
			// Each field is written only when it is neither empty nor the literal "null";
			// otherwise that view is left untouched. A null field throws, because equals is called
			// on it.
			if(!time.equals("")&&!time.equals("null")){
				aQuery.id(holder.time).text(time);
			}
			
			String remark = coinDetail.getRemark();
			if(!remark.equals("")&&!remark.equals("null")){
				aQuery.id(holder.remark).text(remark);
			}
			
			String point = coinDetail.getPoints();
			if(!point.equals("")&&!point.equals("null")){
				aQuery.id(holder.point).text(point);
			}
		}else{
			ToastUtils.simpleToast("不存在这个闪币详情");
		}
	}

	class Holder {
		TextView time;
		TextView remark;
		TextView point;
	}

}

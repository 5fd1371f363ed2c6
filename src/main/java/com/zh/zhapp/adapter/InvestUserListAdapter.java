/*
 * Lists the investors of a project from a ProjectUserInvest list, one row each with name, amount
 * and investment time, set through AQuery on views cached in a Holder. getView reuses or inflates
 * the row and calls setView; setData swaps in a new list and refreshes. The list must not be null,
 * since getCount reads its size.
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
import com.zh.zhapp.bean.ProjectUserInvest;

import java.util.List;

/**
 * 理财项目投资人
 */
public class InvestUserListAdapter extends BaseAdapter {
	Activity activity;
	List<ProjectUserInvest> list;
	AQuery aQuery;
	
	public InvestUserListAdapter(Activity activity, List<ProjectUserInvest> list) {
		this.activity = activity;
		this.list = list;
		aQuery  = new AQuery(activity);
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
		if(convertView==null){
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_user_invest, null);
			holder.txtname = (TextView)convertView.findViewById(R.id.invest_person_name);
			holder.txtmoney = (TextView) convertView.findViewById(R.id.invest_person_money);
			holder.txttime = (TextView) convertView.findViewById(R.id.invest_person_time);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		setView(position, holder, convertView);
		return convertView;
	}

	public void setView(int position, Holder holder, View view) {
		// The entry itself must be non-null, as every getter below is called on it.
		ProjectUserInvest invest = list.get(position);
		// Fields equal to "" or the literal "null" show no text; a null value throws.
		if(!invest.getTruename().equals("")&&!invest.getTruename().equals("null")){
			aQuery.id(holder.txtname).text(invest.getTruename());
		}else{
			aQuery.id(holder.txtname).text("");
		}
		if(!invest.getInvestAmout().equals("")&&!invest.getInvestAmout().equals("null")){
			aQuery.id(holder.txtmoney).text(invest.getInvestAmout());
		}else{
			aQuery.id(holder.txtmoney).text("");
		}
		if(!invest.getInvestDate().equals("")&&!invest.getInvestDate().equals("null")){
			// The time loses its last three characters, so a value of length 8 shows its first 5.
			// A value shorter than three characters makes the end index negative and throws.
			aQuery.id(holder.txttime).text(invest.getInvestDate().subSequence(0, invest.getInvestDate().length()-3));
		}else{
			aQuery.id(holder.txttime).text("");
		}
	}

	public void setData(List<ProjectUserInvest> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	class Holder{
		TextView txtname;
		TextView txtmoney;
		TextView txttime;
	}

}

/*
 * Shows InvestContral entries, each as an icon plus an optional count badge. The icon comes from
 * the invsetYes typed array when the entry's isControal flag is set and from invsetNo otherwise.
 * Both arrays are indexed by row position, so they must list their drawables in the same order as
 * the list and have an entry for every position. Only entries with id 1 or 2 can show the badge,
 * and then only when their count is not zero. setData replaces the list reference and refreshes.
 */
package com.zh.zhapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.bean.InvestContral;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Recycle")
public class InvestContralAdapter extends BaseAdapter {
	List<InvestContral> contrals = new ArrayList<InvestContral>();
	Context context;
	/**
	 * Loaded once in the constructor and read by position on every bind.
	 */
	TypedArray investNo; 
	TypedArray investYes;
	AQuery aQuery;
	public InvestContralAdapter(List<InvestContral> contrals, Context context) {
		super();
		this.contrals = contrals;
		this.context = context;
		investNo = context.getResources()
				.obtainTypedArray(R.array.invsetNo);
		investYes = context.getResources()
				.obtainTypedArray(R.array.invsetYes);
		aQuery = new AQuery(context);
	}

	public void setData(List<InvestContral> contrals){
		this.contrals = contrals;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return contrals.size();
	}

	@Override
	public Object getItem(int position) {
		return contrals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolor holor = null;
		if (convertView == null) {
			holor = new ViewHolor();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_invset_contoal, null);
			holor.item_invest_contal_ima = (ImageView) convertView
					.findViewById(R.id.item_invest_contal_ima);
			holor.numsShow = (TextView) convertView
					.findViewById(R.id.numsShow);
			
			convertView.setTag(holor);
		} else {
			holor = (ViewHolor) convertView.getTag();
		}
		setView(position, convertView, holor);

		return convertView;
	}
	@SuppressLint("NewApi")
	public void setView(int position, View convertView, ViewHolor holor) {
		InvestContral contral = contrals.get(position);

		int id =contral.getId();
		boolean status = contral.isControal();
		if(status){
			// The drawable is picked by the row position, not by the entry's id.
			aQuery.id(holor.item_invest_contal_ima).image(investYes.getDrawable(position));
		}else{
			aQuery.id(holor.item_invest_contal_ima).image(investNo.getDrawable(position));
		}
		
		
		// For id 1 or 2, a count of 4 shows "4" and a count of 0 hides the badge. Every other id
		// hides it, so a recycled row never keeps a badge from its last entry.
		if(id == 1  || id ==2){
			holor.numsShow.setText(""+contral.getAlready_num());
			if(contral.getAlready_num() == 0){
				holor.numsShow.setVisibility(View.GONE);
			}else{
				holor.numsShow.setVisibility(View.VISIBLE);
			}
		}else {
			holor.numsShow.setVisibility(View.GONE);
		}
		
	}

	class ViewHolor {
		ImageView item_invest_contal_ima;
		TextView numsShow;
	}
}

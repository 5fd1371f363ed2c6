/*
 * Shows bank cards from a BandCard list as rows of an AdapterView, using the inflate-or-recycle
 * pattern with a ViewHolor stored in each row's tag. getView resolves the holder and passes it to
 * setView, which writes the bank name, code and card number and a quick-pay label. setData
 * replaces the held list reference and asks the view to refresh.
 */
package com.zh.zhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.bean.BandCard;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
	List<BandCard> bandCards;
	Context context;
	public BankCardAdapter(Context context,List<BandCard> bandCards) {
		super();
		this.context = context;
		this.bandCards = bandCards;
	}
	public void setData(List<BandCard> bandCards){
		this.bandCards = bandCards;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return bandCards.size();
	}

	@Override
	public Object getItem(int position) {
		return bandCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolor holor = null;
		// With no recycled row, item_bankcard is inflated and its four text views are cached;
		// later binds read them back from the tag.
		if(convertView==null){
			holor = new ViewHolor();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bankcard, null);
			holor.itemBankCardName = (TextView) convertView.findViewById(R.id.itemBankCardName);
			holor.itemBankCardNum = (TextView) convertView.findViewById(R.id.itemBankCardNum);
			holor.itemBankCardAmount = (TextView) convertView.findViewById(R.id.itemBankCardAmount);
			holor.itemBankCardIsQuickLyCardStatus = (TextView) convertView.findViewById(R.id.itemBankCardIsQuickLyCardStatus);
			convertView.setTag(holor);
		}else{
			holor = (ViewHolor) convertView.getTag();
		}
		setView(holor, convertView, position);
		
		return convertView;
	}
	public void setView(ViewHolor holor,View convertView,int position){
		BandCard bandCard = bandCards.get(position);
		holor.itemBankCardName.setText(bandCard.getBankName());
		holor.itemBankCardNum.setText(bandCard.getBankCode());
		// The card number goes into the view held as itemBankCardAmount.
		holor.itemBankCardAmount.setText(bandCard.getCardno());
		// Only a value of exactly 1 shows the label; every other value writes empty text, so a
		// recycled row never keeps the label from the card it showed before.
		if(bandCard.getIsQuickCard()==1){//1为能快捷支付
			holor.itemBankCardIsQuickLyCardStatus.setText("快捷支付");
		}else{
			holor.itemBankCardIsQuickLyCardStatus.setText("");
		}
	}
	class ViewHolor{
		TextView itemBankCardName;
		TextView itemBankCardNum;
		TextView itemBankCardAmount;
		TextView itemBankCardIsQuickLyCardStatus;
		
	}
}

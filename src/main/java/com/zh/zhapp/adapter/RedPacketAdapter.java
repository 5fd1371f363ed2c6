/*
 * Lists red packets with title, amount, due time and a status label, reusing rows through a
 * ViewHolor tag. setView turns the numeric status into text with getStatus. Only for status 0 does
 * it show a cash-out link, whose click goes to the listener set through setOnAdapterClickListener
 * along with the packet, position and holder. setData swaps the list and refreshes the view.
 */
package com.zh.zhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.bean.RedPacket;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.utils.Properties;

import java.util.List;

/**
 * 红包适配器
 * 
 */
public class RedPacketAdapter extends BaseAdapter {

	Context context;
	List<RedPacket> redPackets;

	public RedPacketAdapter(Context context, List<RedPacket> redPackets) {
		this.context = context;
		this.redPackets = redPackets;
	}

	public void setData(List<RedPacket> redPackets) {
		this.redPackets = redPackets;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return redPackets.size();
	}

	@Override
	public Object getItem(int position) {
		return redPackets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolor holor;
		if (convertView == null) {
			holor = new ViewHolor();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_red_packet, null);
			holor.itemRedpacketName = (TextView) convertView.findViewById(R.id.itemRedpacketName);
			holor.itemRedpacketCount = (TextView) convertView.findViewById(R.id.itemRedpacketCount);
			holor.itemRedpacketOverTime = (TextView) convertView.findViewById(R.id.itemRedpacketOverTime);
			holor.itemRedpacketDoOrNotDo = (TextView) convertView.findViewById(R.id.itemRedpacketDoOrNotDo);
			holor.itemRedpacketToCash = (TextView) convertView.findViewById(R.id.itemRedpacketToCash);
			convertView.setTag(holor);
		} else {
			holor = (ViewHolor) convertView.getTag();
		}
		setView(holor, position, convertView);
		return convertView;
	}

	public void setView(final ViewHolor holor, final int position, View convertView) {
		final RedPacket redPacket = redPackets.get(position);
		holor.itemRedpacketName.setText(redPacket.getTitle());
		// Appending an empty string turns the amount into text, so setText gets a string rather
		// than an int that would be read as a resource id.
		holor.itemRedpacketCount.setText(redPacket.getAmount() + "");
		holor.itemRedpacketOverTime.setText(redPacket.getPastduetime());
		String status = getStatus(redPacket.getStatus());
		holor.itemRedpacketDoOrNotDo.setText(status);
		// Applied on every bind, before the status decides whether the link is visible at all.
		Properties.setLineShow(holor.itemRedpacketToCash, Properties.TEXTVIEWWHERE.DOWN);
		// Status 0 is the only one that gets the link and a click listener; other statuses hide
		// the link, and a recycled row keeps its old listener on the hidden view.
		if (redPacket.getStatus() == 0) {
			holor.itemRedpacketDoOrNotDo.setText(status);
			holor.itemRedpacketToCash.setVisibility(View.VISIBLE);
			holor.itemRedpacketToCash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// adapterItemClickListener is read when the link is tapped, so it must be set
					// by then; the receiver also gets this row's holder.
					adapterItemClickListener.viewClick(redPacket, position, holor);
				}
			});
		} else {
			holor.itemRedpacketDoOrNotDo.setText(status);
			holor.itemRedpacketToCash.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps 0, 1 and 2 to unused, used and expired; any other code falls back to the unused label.
	 */
	private String getStatus(int id) {
		String statusStr = "未使用";
		switch (id) {
		case 0:
			statusStr = "未使用";
			break;
		case 1:
			statusStr = "已使用";
			break;
		case 2:
			statusStr = "已过期";
			break;

		default:
			break;
		}
		return statusStr;
	}

	class ViewHolor {
		TextView itemRedpacketName, itemRedpacketCount, itemRedpacketOverTime, itemRedpacketDoOrNotDo, itemRedpacketToCash;
	}
	/**
	 * Callback for the cash-out link; it stays null until setOnAdapterClickListener is called.
	 */
	AdapterItemClickListener adapterItemClickListener;
	public void setOnAdapterClickListener(AdapterItemClickListener adapterItemClickListener){
		this.adapterItemClickListener=adapterItemClickListener;
	}
}

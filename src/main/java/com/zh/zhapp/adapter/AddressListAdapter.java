/*
 * Binds a list of Address objects to the rows of an AdapterView. Each row's child views are cached
 * in a ViewHolor kept in the row's tag. getView inflates or recycles a row and hands it to
 * setView, which fills in the name, mobile number and full address. setView also wires the delete,
 * modify, default-checkbox and whole-row taps to one shared AddressClickInterface. That interface
 * must be given through setOnClickListener before any row is tapped, since every listener calls it
 * without a null check.
 */
package com.zh.zhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.bean.Address;
import com.zh.zhapp.interfaces.AddressClickInterface;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount and getItem read it directly, so it must not be
	 * null, and setData only swaps this reference before asking for a redraw.
	 */
	List<Address> addresses;
	Context context;
	AddressClickInterface addressClickInterface;

	public AddressListAdapter(List<Address> addresses, Context context) {
		super();
		this.context = context;
		this.addresses = addresses;
	}

	public void setData(List<Address> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so the same id can point to a different address after
		// setData replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolor holor = null;
		// A null convertView means no recycled row is available: inflate item_address and cache
		// its six child views in the tag; otherwise the cached holder is reused and no
		// findViewById runs.
		if (convertView == null) {
			holor = new ViewHolor();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_address, null);
			holor.item_addressPersonName = (TextView) convertView
					.findViewById(R.id.item_addressPersonName);
			holor.item_addressContactNum = (TextView) convertView
					.findViewById(R.id.item_addressContactNum);
			holor.item_addressAllDetailAddress = (TextView) convertView
					.findViewById(R.id.item_addressAllDetailAddress);
			holor.item_addressSetDefaut = (CheckBox) convertView
					.findViewById(R.id.item_addressSetDefaut);

			holor.item_addressModify = (TextView) convertView
					.findViewById(R.id.item_addressModify);
			holor.item_addressDelete = (TextView) convertView
					.findViewById(R.id.item_addressDelete);
			convertView.setTag(holor);
		} else {
			holor = (ViewHolor) convertView.getTag();
		}
		setView(position, convertView, holor);

		return convertView;
	}

	public void setView(final int position, View convertView, ViewHolor holor) {
		// The listeners below capture this address and position as final values, and each bind
		// replaces them, so a recycled row always reports the item it now shows.
		final Address address = addresses.get(position);
		holor.item_addressPersonName.setText(address.getConsignee());
		holor.item_addressContactNum.setText(address.getMobile());
		holor.item_addressAllDetailAddress.setText(address.getAllAdddress());
		holor.item_addressDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addressClickInterface.delete(address, position);
			}
		});
		holor.item_addressModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addressClickInterface.modify(address, position);
			}
		});

		// The listener left from this row's previous position is dropped before the check state
		// is set, so it does not fire for the address that row showed before.
		holor.item_addressSetDefaut.setOnCheckedChangeListener(null);
		// A status of "1" marks the default address; any other value leaves the box unchecked, and
		// a null status throws here.
		if (address.getStatus().equals("1")) {
			holor.item_addressSetDefaut.setChecked(true);
		} else {
			holor.item_addressSetDefaut.setChecked(false);
		}
		holor.item_addressSetDefaut
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The address object is changed in place before the callback, so the list
						// held here already carries the new status ("1" or "0") when
						// setDefautStatus runs.
						if (isChecked) {
							address.setStatus("1");
						} else {
							address.setStatus("0");
						}
						addressClickInterface.setDefautStatus(address, position, isChecked);
					}
				});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addressClickInterface.onItemClick(position, address);
			}
		});
	}

	class ViewHolor {
		TextView item_addressPersonName;
		TextView item_addressContactNum;
		TextView item_addressAllDetailAddress;
		CheckBox item_addressSetDefaut;
		TextView item_addressModify;
		TextView item_addressDelete;
	}
	
	public void setOnClickListener(AddressClickInterface addressClickInterface){
		this.addressClickInterface = addressClickInterface;
	}
}

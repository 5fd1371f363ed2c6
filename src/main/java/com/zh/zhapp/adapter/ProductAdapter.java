/*
 * Binds a list of Product beans to ListView rows, and reuses inflated rows through a ViewHolor
 * stored as the view tag. The constructor works out the row height and the sold-out badge size
 * once, from the display height. getView inflates a row or reuses one, then hands it to setView,
 * which fills in the name, the points price, the badge and the image. setData swaps the list and
 * refreshes the attached view.
 */
package com.zh.zhapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.utils.DensityUtil;

import java.io.File;
import java.util.List;

/**
 * 购买商品listview适配器
 * 
 */
@SuppressLint("InflateParams")
public class ProductAdapter extends BaseAdapter {

	Activity activity;
	List<Product> products;
	AQuery query;
	/**
	 * Display height read once in the constructor, so every size derived from it stays fixed for
	 * the adapter's lifetime.
	 */
	private int height = 0;
	int itemWidth = 0;
	int statusWidth = 0;

	public ProductAdapter(Activity activity, List<Product> products) {
		this.activity = activity;
		this.products = products;
		query = new AQuery(activity);
		height = DensityUtil.getDisPlayHeight(activity);
		// Each row is a quarter of the display height: a 1920 px display gives 480 px rows,
		// applied in getView.
		itemWidth = height / 4;
		// Badge side is a sixth of the height with integer division (1920 / 3 / 2 = 320), then
		// passed through px2dip before AQuery sizes the badge with it.
		statusWidth = height / 3 / 2;
		statusWidth = DensityUtil.px2dip(activity, statusWidth);
	}

	public void setData(List<Product> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_product, null);
			// Inflating with a null parent drops the layout root's params, so the row height is
			// set here; only newly inflated rows get it, and recycled rows keep theirs.
			AbsListView.LayoutParams alp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth);
			convertView.setLayoutParams(alp);
			holor.item_productName = (TextView) convertView.findViewById(R.id.item_productName);
			holor.item_productPrice = (TextView) convertView.findViewById(R.id.item_productPrice);
			holor.saleStatus = (TextView) convertView.findViewById(R.id.saleStatus);
			holor.item_productImage = (ImageView) convertView.findViewById(R.id.item_productImage);
			convertView.setTag(holor);
		} else {
			holor = (ViewHolor) convertView.getTag();
		}
		setView(holor, convertView, position);
		return convertView;
	}

	public void setView(ViewHolor holor, View convertView, int position) {
		Product product = products.get(position);
		// 设置剩余数量
		int reainCount = product.getRemainCount();
		// The badge shows only when the remaining count is exactly zero; any other value,
		// including a negative one, hides it.
		if (reainCount == 0) {
			holor.saleStatus.setVisibility(View.VISIBLE);
		} else {
			holor.saleStatus.setVisibility(View.GONE);
		}
		query.id(holor.saleStatus).width(statusWidth).height(statusWidth);
		// 设置商品名称
		holor.item_productName.setText(product.getCommodName() + "");
		// 设置所需的闪币
		holor.item_productPrice.setText(product.getPoints() + "闪币");
		// 设置商品的图片
		String filePath = product.getFilePath();
		// A copy already in AQuery's file cache is loaded straight from disk; otherwise the URL is
		// fetched with memory and file caching on and the network-error drawable as fallback.
		File file = query.getCachedFile(filePath);
		if (file != null) {
			query.id(holor.item_productImage).image(file, 0);
		} else {
			query.id(holor.item_productImage).image(filePath, true, true, 0, R.drawable.defaut_net_break_pic);
		}
	}

	class ViewHolor {
		TextView item_productName, saleStatus, item_productPrice;
		ImageView item_productImage;
	}
}

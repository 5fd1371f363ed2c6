/*
 * Adapter shared by two lists of the same bean type, chosen by data_status: 0 renders each item's
 * content in a WebShowView, and 1 renders an exchange record as name, count and time text. The
 * constructor or setData sets the mode. getView inflates the layout for that mode, or reuses a
 * convertView whose holder already has that mode's field, and setView then fills it. Both layouts
 * share one ViewHolor class, so a null check on a mode-specific field is what tells a recycled
 * row's layout apart.
 */
package com.zh.zhapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.bean.ProductDetailPcitureAndWordOrExchangeList;
import com.zh.zhapp.commonviews.WebShowView;

import java.util.List;

/**
 * 闪币商城中的图文详情和积分故事列表的适配器（共用一个适配器，根据值data_status的位置来判断是图文详情还是积分故事）
 * 
 */
@SuppressLint("InflateParams")
public class ProductPictureAndWordAdapter extends BaseAdapter {

	// data_status=0 : 表示图文详情
	// data_status=1 : 表示积分故事
	Activity context;
	List<ProductDetailPcitureAndWordOrExchangeList> objects;
	AQuery query;
	/**
	 * Starts at -1, which matches neither mode; the constructor always overwrites it.
	 */
	int data_status = -1;

	public ProductPictureAndWordAdapter(Activity context, List<ProductDetailPcitureAndWordOrExchangeList> pictureAndWordList, int data_status) {
		this.context = context;
		objects = pictureAndWordList;
		this.data_status = data_status;
		query = new AQuery(context);
	}

	/**
	 * Changing data_status switches layouts; a recycled view of the old layout lacks the fields
	 * the new one needs, so getView inflates a new row for it.
	 */
	public void setData(List<ProductDetailPcitureAndWordOrExchangeList> pictureAndWordList, int data_status) {
		objects = pictureAndWordList;
		this.data_status = data_status;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolor holor = null;
		ViewHolor holor2 = null;
		if (data_status == 0) {
			// A recycled row whose holder has no web view was inflated for the story layout, so a
			// fresh picture-and-words row is inflated instead of reusing it.
			if (convertView == null || ((ViewHolor) convertView.getTag()).itemProductDetailPictureAndWordsWebView == null) {
				holor = new ViewHolor();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_product_detail_picture_words, null);
				holor.itemProductDetailPictureAndWordsWebView = (WebShowView) convertView.findViewById(R.id.itemProductDetailPictureAndWordsWebView);
				convertView.setTag(holor);
			} else {
				holor = (ViewHolor) convertView.getTag();
			}
		} else if (data_status == 1) {
			// Same test for the story mode: a holder without the name view came from the web
			// layout.
			if (convertView == null || ((ViewHolor) convertView.getTag()).itemProductDetailWordsStoryPersonName == null) {
				holor2 = new ViewHolor();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_product_detail_words_story, null);
				holor2.itemProductDetailWordsStoryPersonName = (TextView) convertView.findViewById(R.id.itemProductDetailWordsStoryPersonName);
				holor2.itemProductDetailWordsStoryProductAmont = (TextView) convertView.findViewById(R.id.itemProductDetailWordsStoryProductAmont);
				holor2.itemProductDetailWordsStoryTime = (TextView) convertView.findViewById(R.id.itemProductDetailWordsStoryTime);
				convertView.setTag(holor2);
			} else {
				holor2 = (ViewHolor) convertView.getTag();
			}
		}
		// For any data_status other than 0 or 1, no holder is built and convertView is returned
		// exactly as received.
		if (data_status == 0) {
			setView(holor, position, convertView, data_status);
		} else if (data_status == 1) {
			setView(holor2, position, convertView, data_status);
		}
		return convertView;
	}

	/**
	 * data_status arrives as a parameter but always carries the field's current value from
	 * getView.
	 */
	public void setView(final ViewHolor holor, int position, View convertView, int data_status) {
		ProductDetailPcitureAndWordOrExchangeList orExchangeList = objects.get(position);
		if (data_status == 0) {
			// A null item skips binding, so a recycled row keeps whatever content it showed last.
			if (orExchangeList != null) {
				// setShu is given the item's content and a callback; when the view reports a
				// content height, the callback ignores that value and sets the web view to the
				// height held by BaseApplication.
				holor.itemProductDetailPictureAndWordsWebView.setShu(orExchangeList.getContent(), new WebShowView.GetWebHeight() {
					@Override
					public void getContentHeight(int height) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseApplication.getInstance().getHeight());
						holor.itemProductDetailPictureAndWordsWebView.setLayoutParams(lp);
					}
				});
			}
		} else {
			if (data_status == 1) {
				if (orExchangeList != null) {
					// Missing fields get fallback text: an anonymous label for the name, 1 for the
					// count and a hidden label for the time.
					if (orExchangeList.getTrueName() != null) {
						holor.itemProductDetailWordsStoryPersonName.setText(orExchangeList.getTrueName() + "");
					} else {
						holor.itemProductDetailWordsStoryPersonName.setText("匿名");
					}
					if (orExchangeList.getExchangeCount() != null) {
						holor.itemProductDetailWordsStoryProductAmont.setText(orExchangeList.getExchangeCount());
					} else {
						holor.itemProductDetailWordsStoryProductAmont.setText("1");
					}
					if (orExchangeList.getCreateTime() != null) {
						holor.itemProductDetailWordsStoryTime.setText(orExchangeList.getCreateTime());
					} else {
						holor.itemProductDetailWordsStoryTime.setText("隐藏");
					}
				}
			}
		}
	}

	class ViewHolor {
		WebShowView itemProductDetailPictureAndWordsWebView;
		TextView itemProductDetailWordsStoryPersonName, itemProductDetailWordsStoryProductAmont, itemProductDetailWordsStoryTime;
	}
}

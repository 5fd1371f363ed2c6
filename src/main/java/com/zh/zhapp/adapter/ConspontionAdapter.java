/*
 * Lists a mixed List<?> in which only ConsumptionAc.ItemConspontion entries are bound; rows for
 * any other type are inflated but left as they are. Each bound row shows a square head image
 * loaded through AQuery, a name, a company and HTML subhead text. It also holds a MyWebView with a
 * TextView overlay on top of it. The overlay takes the web view's height before each draw and
 * sends taps to the OnWebClick callback when one is set. setData swaps the held list and redraws.
 */
package com.zh.zhapp.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.ConsumptionAc;
import com.zh.zhapp.commonviews.MyWebView;
import com.zh.zhapp.utils.DensityUtil;

import java.io.File;
import java.util.List;

public class ConspontionAdapter extends BaseAdapter {
	Activity context;
	List<?> objects;
	AQuery mAQuery;
	/**
	 * Side length of the square head image: a fifth of the display width, passed through
	 * DensityUtil.px2dip and fixed when the adapter is built.
	 */
	int width = 0;

	OnWebClick mWebClick;

	/**
	 * Receives the tapped item and its position when a row's overlay is clicked; while none is
	 * set, overlay taps do nothing.
	 */
	public interface OnWebClick {
		void start(ConsumptionAc.ItemConspontion item, int position);
	}

	public void setOnWebClick(OnWebClick mWebClick) {
		this.mWebClick = mWebClick;
	}

	public ConspontionAdapter(Activity context,
			List<?> objects) {
		super();
		this.context = context;
		this.objects = objects;
		mAQuery = new AQuery(context);
		width = DensityUtil.px2dip(context, DensityUtil.getDisPlayWidth(context) / 5);
	}

	public void setData(List<?> objects) {
		this.objects = objects;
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
		Hodlor hodlor = null;
		if (convertView == null) {
			hodlor = new Hodlor();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_conspontion, null);
			hodlor.itemConspontionImg = (ImageView) convertView
					.findViewById(R.id.itemConspontionImg);
			hodlor.itemConspontionTitle = (TextView) convertView
					.findViewById(R.id.itemConspontionTitle);
			hodlor.itemConspontionSecondTitle = (TextView) convertView
					.findViewById(R.id.itemConspontionSecondTitle);
			hodlor.itemConspontionSimpleText = (TextView) convertView
					.findViewById(R.id.itemConspontionSimpleText);
			hodlor.itemConspontionSimpleTWebView = (MyWebView) convertView.findViewById(R.id.itemConspontionSimpleTWebView);
			 hodlor.Onclick = (TextView) convertView.findViewById(R.id.Onclick);
			convertView.setTag(hodlor);
		} else {
			hodlor = (Hodlor) convertView.getTag();
		}
		setDataToUi(position, convertView, parent, hodlor);
		return convertView;
	}

	private void setDataToUi(final int position, View convertView,
			ViewGroup parent, final Hodlor hodlor) {
		final Object o = objects.get(position);
		// Each bind sets the row to full width and content height inside the list.
		AbsListView.LayoutParams alp =  new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(alp);
		// 图片下载
		if (o instanceof ConsumptionAc.ItemConspontion) {
			final ConsumptionAc.ItemConspontion itemConspontion = (ConsumptionAc.ItemConspontion) o;
			// When AQuery already holds the image in its file cache, it is shown from that file.
			// Otherwise it is fetched by URL with memory and file caching on, and
			// defaut_net_break_pic is shown if the fetch fails.
			File f = mAQuery.getCachedFile(itemConspontion.getHeadImgPath());
			// Width and height get the same value, so the image is square.
			mAQuery.id(hodlor.itemConspontionImg).width(width).height(width);
			if (f == null) {
				
				mAQuery.id(hodlor.itemConspontionImg).image(
						itemConspontion.getHeadImgPath(), true, true, 0,
						R.drawable.defaut_net_break_pic);
			} else {
				 mAQuery.id(hodlor.itemConspontionImg).image(f, 0);
			}
			hodlor.itemConspontionTitle.setText(itemConspontion.getName());
			hodlor.itemConspontionSecondTitle.setText(itemConspontion
					.getCompany());
			  hodlor.itemConspontionSimpleText.setText(Html.fromHtml(itemConspontion.getSubhead()));
			  // Before each draw, the overlay is resized to the web view's current height so the
			  // tap target covers the web content. Returning true lets the draw go ahead. The
			  // listener reads only the holder, so a recycled row keeps the one from its first bind.
			  if (!hodlor.preDrawAdded) {
				hodlor.preDrawAdded = true;
				ViewTreeObserver vto = hodlor.itemConspontionSimpleTWebView.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				
					@Override
					public boolean onPreDraw() {
						 ViewGroup.LayoutParams vlp = hodlor.Onclick.getLayoutParams();
						  vlp.height = hodlor.itemConspontionSimpleTWebView.getHeight();
						  hodlor.Onclick.setLayoutParams(vlp);
						return true;
					}
				});
			  }
			// Unlike the pre-draw listener, the click listener is replaced on every bind, so it
			// reports the item and position now in the row.
			hodlor.Onclick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mWebClick!=null){
						mWebClick.start(itemConspontion, position);
					}
				}
			});
		}
	}

	private String formatHtml(String subhead) {
		return null;
	}

	class Hodlor {
		ImageView itemConspontionImg;
		TextView itemConspontionTitle, itemConspontionSecondTitle;
		TextView itemConspontionSimpleText,Onclick;
		MyWebView itemConspontionSimpleTWebView;
		/**
		 * Set once the pre-draw listener is attached, so binding a recycled row does not add a
		 * second listener to the same web view.
		 */
		boolean preDrawAdded;
	}

}

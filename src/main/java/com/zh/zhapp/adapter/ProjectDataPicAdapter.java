/*
 * Shows a list of image URLs as bare ImageViews, one row per URL. getView creates a row with
 * createNewImageView on first use and afterwards only rebinds the image. It loads the cached file
 * when AQuery has one, and otherwise fetches the URL with the network-error drawable as fallback.
 */
package com.zh.zhapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.utils.SystemUtils;

import java.io.File;
import java.util.List;

/**
 * 项目详情中的所有图片和文档的适配器
 * 
 */
public class ProjectDataPicAdapter extends BaseAdapter {

	Context context;
	List<String> urls;
	AQuery aQuery;

	public ProjectDataPicAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		aQuery = new AQuery(context);
	}

	public void setData(List<String> urls) {
		this.urls = urls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolor holor;
		// The row view is the ImageView itself; the holder only gives a recycled view a typed
		// handle through its tag.
		if (convertView == null) {
			holor = new ViewHolor();
			holor.im = createNewImageView();
			convertView = holor.im;
			convertView.setTag(holor);
		} else {
			holor = (ViewHolor) convertView.getTag();
		}
		String url = urls.get(position);
		// A cache hit skips the network; a miss fetches with memory and file caching on, so a
		// later bind of the same URL can hit the cache.
		File file = aQuery.getCachedFile(url);
		if (file != null) {
			aQuery.id(holor.im).image(file, 0);
		} else {
			aQuery.id(holor.im).image(url, true, true, 0, R.drawable.defaut_net_break_pic);
		}

		return convertView;
	}

	public ImageView createNewImageView() {
		ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_project_pic, null);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setAdjustViewBounds(true);
		// Fully transparent background, so only the picture shows.
		iv.setBackgroundColor(Color.parseColor("#00000000"));
		// Older systems skip the layer change and keep their default layer type.
		if (SystemUtils.getSystemVersion() >= 14) {
			iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 系统为4.0或4.0以上时使用软件渲染
		}
		return iv;
	}

	class ViewHolor {
		ImageView im;
	}

}

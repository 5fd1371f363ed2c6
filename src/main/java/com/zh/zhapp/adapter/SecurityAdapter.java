package com.zh.zhapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 关于我们 / 安全保障的菜单，每行一个标题
 */
public class SecurityAdapter extends ArrayAdapter<String> {

	public SecurityAdapter(Context context, List<String> dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);
	}
}

/*
 * Grid that can be pulled at both ends and forwards each pull to a RefreshInterface. It registers
 * itself as its own two-way refresh listener. Pulling down stamps the current date and time as the
 * last-updated label and calls upRefresh, while pulling up calls dowmRefresh.
 */
package com.zh.zhapp.commonviews;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.utils.LogUtils;

public class RefreshGrideView extends PullToRefreshGridView implements
		PullToRefreshBase.OnRefreshListener2<GridView> {

	Context context;
	public RefreshInterface refreshInterface;
	
	public RefreshGrideView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this constructor, the one used when inflating from layout XML, registers the listener
	 * at once; the one-argument form waits for setOnDataRefreshInterface.
	 */
	public RefreshGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(this);
		this.context = context;
	}

	/**
	 * Must run before the user can pull, because both callbacks call refreshInterface without a
	 * null check.
	 */
	public void setOnDataRefreshInterface(RefreshInterface refreshInterface) {
		setMode(PullToRefreshBase.Mode.BOTH);
		this.refreshInterface = refreshInterface;
		// 下拉刷新的情况
		ILoadingLayout startLabels = getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("你使劲拉，拉...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		// 上拉加载更多的情况
		ILoadingLayout endLabels = getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("你使劲拉，拉...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
		setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		LogUtils.e("TAG", "onPullDownToRefresh");
		// Formats the moment of this pull as abbreviated date and time in the device locale.
		String label = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_ABBREV_ALL); 
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		refreshInterface.upRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		refreshInterface.dowmRefresh();
	}
	

}

/*
 * ScrollView with pull-to-refresh that forwards pulls to a RefreshInterface in the directions the
 * caller chooses: pulling down calls dowmRefresh and pulling up calls upRefresh. Until
 * setOnRefreshListener runs, no listener is registered and refreshInterface stays null.
 */
package com.zh.zhapp.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zh.zhapp.interfaces.RefreshInterface;

/**
 * 上拉和下拉刷新的ScrollView
 * 
 * 
 */
public class RefreshScrollView extends PullToRefreshScrollView implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {

	Context context;
	RefreshInterface refreshInterface;

	public RefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RefreshScrollView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The mode decides which ends react; for example, Mode.PULL_FROM_START allows pull-down only.
	 * Prompt texts are still set for both ends either way.
	 */
	public void setOnRefreshListener(RefreshInterface refreshInterface,PullToRefreshBase.Mode mode) {
		this.refreshInterface = refreshInterface;
		setMode(mode);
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
		// Resolves to the library's listener setter because this is an OnRefreshListener2, not a
		// RefreshInterface.
		setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		this.refreshInterface.dowmRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		this.refreshInterface.upRefresh();
	}
}

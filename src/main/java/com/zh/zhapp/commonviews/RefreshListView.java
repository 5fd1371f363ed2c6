/*
 * ListView that can be pulled at both ends and hands each pull to a RefreshInterface.
 * setOnRefreshListener stores the callback, enables both directions, sets the header and footer
 * prompts and registers the view as its own listener. Pulling down calls dowmRefresh and pulling
 * up calls upRefresh.
 */
package com.zh.zhapp.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zh.zhapp.interfaces.RefreshInterface;

/**
 * 上拉和下拉刷新的ListView
 * 
 * 
 */
public class RefreshListView extends PullToRefreshListView implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	Context context;
	RefreshInterface refreshInterface;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RefreshListView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Overloads the library's setOnRefreshListener. The call at the end passes this, an
	 * OnRefreshListener2 rather than a RefreshInterface, so it resolves to the library version
	 * instead of recursing. Neither constructor registers a listener, so this must run before
	 * pulls reach the callbacks.
	 */
	public void setOnRefreshListener(RefreshInterface refreshInterface) {
		this.refreshInterface = refreshInterface;
		setMode(PullToRefreshBase.Mode.BOTH);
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.refreshInterface.dowmRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.refreshInterface.upRefresh();
	}
}

/*
 * Base for the app's screens. onCreate saves the incoming state bundle, sets the content view from
 * onCreateView, resolves the header from initHeadBar, then runs initData, initView, initEvent and
 * initEndData in that fixed order. Because the header is resolved before init, subclasses can use
 * rootHead from initData onward. onDestroy removes the activity from the application's list, and
 * helper methods start other activities, including BaseWebActivity with a title and address in its
 * extras.
 */
package com.zh.zhapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.HeaderClickInterface;

/**
 * 所有Activity的父类
 *
 */
public abstract class BaseActivity extends FragmentActivity {

	private Bundle mBundle;

	public BaseActivity() {

	}

	protected HeaderView rootHead = null;

	public HeaderView getRootHead() {
		return rootHead;
	}

	public void setRootHead(HeaderView rootHead) {
		this.rootHead = rootHead;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	/****
	 * 创建头部的视图
	 * 
	 * @return
	 */
	public abstract Object initHeadBar();

	/****
	 * 创建Activity的核心视图
	 * 
	 * @return
	 */
	public abstract Object onCreateView();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Holds the saved-instance bundle, so getBundle returns null on a fresh start and non-null
		// only after the activity is recreated.
		mBundle = arg0;
		initContentView();
		initTitleBar();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.getInstance().removeActivity(this);
	}

	/**
	 * initHeadBar may return a view id, looked up in the content view set just before, or a View;
	 * null or any other type leaves rootHead null, and the two header helpers below need rootHead
	 * set.
	 */
	protected void initTitleBar() {
		Object head_o = initHeadBar();
		if (head_o != null) {
			if (head_o instanceof Integer) {
				rootHead = (HeaderView) this.findViewById((Integer) head_o);
			} else if (head_o instanceof View) {
				rootHead = (HeaderView) head_o;
			}
		}
	}

	protected void setHeadUnderBackground(int under_background, String centerTitle) {
		rootHead.setUnderFineBackground(under_background).setCenterTextViewText(centerTitle);
	}

	protected void initHeadClickListener(HeaderClickInterface mHeaderClickInterface) {
		rootHead.init(this, mHeaderClickInterface);
	}

	protected void initContentView() {

		Object o = onCreateView();

		// A null result is rejected at once; a non-null value that is neither an Integer nor a
		// View sets no content view at all.
		if (o == null)
			throw new NullPointerException();

		if (o instanceof Integer) {
			this.setContentView((Integer) o);
		} else {
			if (o instanceof View) {
				this.setContentView((View) o);
			}
		}

	}

	protected abstract void initData();

	protected abstract void initView();

	protected abstract void initEvent();

	protected abstract void initEndData();

	protected void init() {
		initData();
		initView();
		initEvent();
		initEndData();
	}

	protected void startAc(Class<?> s) {
		Intent i = new Intent(this, s);
		startActivity(i);
	}

	protected void startAcBundle(Class<?> s, Bundle bundle) {
		Intent i = new Intent(this, s);
		i.putExtras(bundle);
		startActivity(i);
	}

	/***
	 * 开启网页
	 * 
	 * @param url
	 *            待打开的网址
	 */
	protected void startWebAc(String url) {
		Intent intent = new Intent(this, BaseWebActivity.class);

		Bundle bundle = new Bundle();
		// The title is fixed here; startWebToTitleAc lets the caller choose it. The keys match
		// BaseWebActivity's title and htmlUrl constants.
		bundle.putString("title", "示例应用");
		bundle.putString("htmlUrl", url);

		intent.putExtras(bundle);
		startActivity(intent);

	}

	protected void startWebToTitleAc(String url, String title) {
		Intent intent = new Intent(this, BaseWebActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("htmlUrl", url);

		intent.putExtras(bundle);
		startActivity(intent);
	}

}

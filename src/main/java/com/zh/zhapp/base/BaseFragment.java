/*
 * Fragment base that inflates the layout id from createView into rootView without attaching it.
 * Once the host activity is created, it wraps that view in an AQuery helper and runs initData,
 * initView and initEvent with it. The hooks therefore always get the inflated view, and rootAQuery
 * is null before onActivityCreated. Helper methods start other activities from the host.
 */
package com.zh.zhapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;

/**
 * 所有Fragment的父类
 */

public abstract class BaseFragment extends Fragment {

	public BaseFragment() {
	}

	public abstract void initView(View root);

	public abstract void initData(View root);

	public abstract void initEvent(View root);

	public abstract int createView();

	View rootView = null;

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	AQuery rootAQuery = null;

	public AQuery getRootAQuery() {
		return rootAQuery;
	}

	public void setRootAQuery(AQuery rootAQuery) {
		this.rootAQuery = rootAQuery;
	}

	protected void startAc(Class<?> c) {
		// getActivity is null while the fragment is detached, so this helper must only be called
		// while the fragment is attached.
		Intent i = new Intent(getActivity(), c);
		getActivity().startActivity(i);
	}

	protected void startWebAc(String url, String title) {
		// A banner's address check runs on a thread of its own: the user may have left the screen
		// before it ends.
		if (getActivity() == null)
			return;
		Intent intent = new Intent(getActivity(), BaseWebActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("htmlUrl", url);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void init(View root) {
		initData(root);
		initView(root);
		initEvent(root);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// false because the container only supplies layout parameters; the fragment manager
		// attaches the returned view itself.
		rootView = inflater.inflate(createView(), container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootAQuery = new AQuery(rootView);
		init(rootView);
	}

}

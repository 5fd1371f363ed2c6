/*
 * Security provider base that passes name, version and description to Provider and declares
 * initView, initData and initEvent hooks; nothing here calls them.
 */
package com.zh.zhapp.base;

import java.security.Provider;

public abstract class BaseProvider extends Provider {

	private static final long serialVersionUID = 1L;

	protected BaseProvider(String name, double version, String info) {
		super(name, version, info);
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initEvent();

}

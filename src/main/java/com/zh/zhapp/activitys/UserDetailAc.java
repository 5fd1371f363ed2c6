/*
 * Minimal screen that inflates R.layout.user_detail, registers with the application, has no header
 * bar id (initHeadBar returns null), and passes pause and resume to Properties.
 */
package com.zh.zhapp.activitys;

import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.utils.Properties;

public class UserDetailAc extends BaseActivity {

	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
	}
	
	@Override
	public void initView() {
	}
	
	@Override
	public void initEvent() {
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
	}
	
	@Override
	public Object onCreateView() {
		return R.layout.user_detail;
	}
	
	@Override
	protected void initEndData() {
		
	}
	
	@Override
	public Object initHeadBar() {
		return null;
	}
	
}

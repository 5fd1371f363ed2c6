/*
 * Feeds a fixed array of fragments to a ViewPager: position n returns fragments[n] and the page
 * count is the array length, so a position outside the array throws.
 */
package com.zh.zhapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainFragmentAdapter extends FragmentPagerAdapter {
	Fragment[] fragments= new Fragment[0];
	Context context;
	public MainFragmentAdapter(FragmentManager fm,Context context,Fragment[] fragments) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int arg0) {
		
		return fragments[arg0];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
	
	 @Override  
	    public int getItemPosition(Object object) {  
	        // Delegates to PagerAdapter's default, which reports every page as unchanged, so
	        // notifyDataSetChanged does not recreate pages already built.
	        return super.getItemPosition(object);  
	    }

}

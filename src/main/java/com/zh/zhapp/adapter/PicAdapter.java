/*
 * Supplies a ViewPager, and an icon page indicator, with pages built from a mixed list. String
 * entries are image URLs, View entries are used as they are, and Banner entries become image pages
 * that can be clickable. Image pages share one layout size, computed once from the width
 * BaseApplication reports. instantiateItem builds each page through creatView and adds it to the
 * container, and destroyItem removes it. A click on a Banner page plays an animation, then reports
 * the page index to the AdapterItemClickListener set with setOnItemClickistener.
 */
package com.zh.zhapp.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.viewpagerindicator.IconPagerAdapter;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.bean.Banner;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.listener.CommenAnimationListener;
import com.zh.zhapp.utils.LogUtils;

import java.io.File;
import java.util.List;

public class PicAdapter extends PagerAdapter implements IconPagerAdapter {
    List<?> views = null;
    ViewGroup.LayoutParams params = null;
    int width = 0;

    public PicAdapter(List<?> views) {
        this.width = BaseApplication.getInstance().getWidth();
        // Height is width / 2.43, truncated to int; for example, 1080 wide gives 444 high. All
        // image pages share this one params object.
        this.params = new ViewGroup.LayoutParams(width, (int) (width / 2.43));
        this.views = views;

    }

    /**
     * Replaces the page source with the given list and makes the pager rebuild its pages.
     */
    public void setViewList(List<?> list) {
        this.views = list;
        this.notifyDataSetChanged();
    }

    public void clearViews() {
        // Clears the caller's list in place and notifies the pager.
        views.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is itself the key object returned by instantiateItem, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.i("输出的下标" + position);
        View view = creatView(position, container);
        container.addView(view);
        return view;
    }

    public View creatView(int position, ViewGroup container) {
        View view = null;
        // Entries of any other type produce no page: view stays null.
        Object object = views.get(position);
        if (object instanceof String) {
            LogUtils.i("url_0");
            AQuery aq = new AQuery(container.getContext());
            view = new ImageView(container.getContext());
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            view.setLayoutParams(params);
            // AQuery's cached file for the URL is used when one exists. Otherwise the URL is
            // loaded with memory and file caching on, and the placeholder drawable is the fallback
            // if loading fails.
            File file = aq.getCachedFile("" + object);
            if (file != null) {
                aq.id(view).image(file, 0);
            } else {
                aq.id(view).image("" + object, true, true, 0, R.drawable.defaut_net_break_pic);
            }

        } else if (object instanceof View) {
            LogUtils.i("view_1");
            // The View is added directly, and a View can have only one parent, so it must not
            // still be attached elsewhere when this page is created.
            view = (View) object;

        } else if (object instanceof Banner) {
            LogUtils.i("url_2");
            final Banner banner = (Banner) object;

            AQuery aq = new AQuery(container.getContext());
            view = new ImageView(container.getContext());
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            view.setLayoutParams(params);
            File file = aq.getCachedFile("" + banner.getFilePath());
            if (file != null) {
                aq.id(view).image(file, 0);
            } else {
                aq.id(view).image("" + banner.getFilePath(), true, true, 0, R.drawable.defaut_net_break_pic);
            }

            String url = banner.getUrl();
            String linkUrl = banner.getLinkUrl();
            // A listener is set only if url or linkUrl is non-empty; for example, a banner with
            // url null and linkUrl '' is not clickable.
            if ((url != null && !url.equals("")) || (linkUrl != null && !linkUrl.equals(""))) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (adapterItemClickListener != null) {

                            new CommenAnimationListener(v, R.anim.image_button) {
                                @Override
                                public void gotoMethed() {
                                    // position % views.size() keeps the index in range. The list
                                    // must not be empty at click time, or the modulo throws
                                    // ArithmeticException.
                                    adapterItemClickListener.onItemClick(position % views.size(), v);
                                }
                            };
                        }
                    }
                });
            }
        }

        return view;

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        LogUtils.i("移除，清缓存" + position);
        Bitmap bm = ((View) object).getDrawingCache();
        if (bm != null) {
            bm.recycle();
        }
        ((ViewPager) container).removeView((View) object);
        System.gc();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view from the pager; the object given here is the view that
        // instantiateItem returned.
        container.removeView((View) object);
    }

    AdapterItemClickListener adapterItemClickListener;

    public void setOnItemClickistener(AdapterItemClickListener adapterItemClickListener) {
        this.adapterItemClickListener = adapterItemClickListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are just the index as text; for example, page 2 is titled '2'.
        return position + "";
    }

    @Override
    public int getIconResId(int index) {
        // Returns the index modulo the page count; for example, index 5 with 3 pages gives 2. An
        // empty list makes this divide by zero.
        return index % views.size();
    }
}

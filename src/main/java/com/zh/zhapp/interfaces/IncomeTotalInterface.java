/*
 * One callback taking a URL, a method code, a page index and the ListView it concerns.
 */
package com.zh.zhapp.interfaces;

import android.widget.ListView;

public interface IncomeTotalInterface {
    public void AllIncomeTotal(String url, int methed, int pageIndex,
                               ListView mListView);
}

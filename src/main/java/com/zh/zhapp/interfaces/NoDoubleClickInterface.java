/*
 * Three callbacks whose argument lists mirror Android's view-click, RadioGroup check-change and
 * AdapterView item-click listeners, gathered in one interface.
 */
package com.zh.zhapp.interfaces;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public interface NoDoubleClickInterface {
    public void onNoDoubleClick(View v);

    public void onNoDoubleCheckClick(RadioGroup group, int checkId);

    public void onNoDoubleItemClick(AdapterView<?> parent, View view,
                                    int position, long id);
}

/*
 * Shows a blank-state bar that is either hidden, offers a tap-to-retry text, or shows a spinner
 * with a loading message. initRefreshView must run first: it stores the Refresh callback and
 * inflates the child views that setFreshViewStatus then toggles. A retry tap calls
 * Refresh.refresh() and switches the bar to its loading look.
 */
package com.zh.zhapp.commonviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.utils.NoDoubleClick;

/**
 * 刷新状态
 */

public class BlankRefreshView extends LinearLayout {
    View refreshView = null;
    TextView blankRefreshText;
    ProgressBar blankRefreshProgress;
    /**
     * Callback run by the retry tap; it is set only by initRefreshView.
     */
    Refresh refresh;
    public BlankRefreshView(Context context) {
        super(context);
    }

    public BlankRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public BlankRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initRefreshView(Refresh refresh) {
        this.refresh=refresh;
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied; addView then gives it this LinearLayout's default params.
        refreshView = LayoutInflater.from(getContext()).inflate(R.layout.blank_progress_view, null);
        addView(refreshView);

        blankRefreshText = (TextView) refreshView.findViewById(R.id.blankRefreshText);
        blankRefreshProgress = (ProgressBar) refreshView.findViewById(R.id.blankRefreshProgress);

    }

    /**
     * 设置状态
     *
     * @param status 0 消失，-1 点击重试，其他 正在刷新
     * @param strId  显示的文字
     */
    public void setFreshViewStatus(int status, String strId) {
        // The text is set for every status, but the loading branch overwrites it and status 0
        // hides the whole view. Both child fields stay null until initRefreshView runs, so calling
        // this earlier throws.
        blankRefreshText.setText(strId);
        if (status == 0) {
            setVisibility(GONE);
        } else if (status == -1) {
            setVisibility(VISIBLE);
            blankRefreshProgress.setVisibility(GONE);
            // The listener stays on the text after later status changes, so a tap while in the
            // loading state still reaches refresh().
            blankRefreshText.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
                @Override
                public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNoDoubleClick(View view) {
                    refresh.refresh();
                    blankRefreshProgress.setVisibility(VISIBLE);
                    blankRefreshText.setText("正在刷新...");
                }

                @Override
                public void onNoDoubleCheckClick(RadioGroup radioGroup, int checkedId) {

                }
            }));
        } else {
            setVisibility(VISIBLE);
            blankRefreshProgress.setVisibility(VISIBLE);
            blankRefreshText.setVisibility(VISIBLE);
            blankRefreshText.setText("正在刷新...");
        }
    }
    public interface Refresh{
        void refresh();
    }
}

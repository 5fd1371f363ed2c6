/*
 * Builds a title bar from the head layout and lets callers fill its centre, left, right and
 * second-right text views and its left and right image views through chainable setters. init must
 * run first: it keeps the click callback, inflates the layout, looks up the status-bar spacer and
 * data area, passes this view to Properties.setTitleBar, attaches the layout and resolves the
 * child views. Each setter either shows its view with the given content and installs a
 * NoDoubleClick listener that forwards the tap to the matching HeaderClickInterface method, or
 * hides the view on an empty string or a zero drawable.
 */
package com.zh.zhapp.commonviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;

@SuppressWarnings("ALL")
public class HeaderView extends LinearLayout {
    Context context;
    /**
     * Root of the inflated head layout and the same object as layout. Methods that dereference it
     * throw if init has not run.
     */
    View head;

    /**
     * Receives every tap forwarded by the setters' listeners; each forward checks it for null, so
     * with a null callback taps do nothing.
     */
    HeaderClickInterface headerClickInterface;

    TextView headerCenterTextView;

    TextView headerLeftTextView;
    TextView headerRightTextView;

    ImageView headerLeftImageView;
    ImageView headerRightImageView;

    TextView headerRightTwiceTextView;

    LinearLayout headStatusBarHeightLay;//statusbar所占位置

    RelativeLayout headDataLay;//正常View

    RelativeLayout layout;//外view layout

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the background on the inflated head root, not on this outer LinearLayout, and returns
     * this for chaining. Needs init first.
     */
    public HeaderView setUnderFineBackground(int under_background) {
        head.setBackgroundResource(under_background);
        return this;
    }

    public void init(Activity context, HeaderClickInterface clickInterface) {
        this.context = context;
        this.headerClickInterface = clickInterface;
        // Inflated with a null parent, so the layout root's layout_ attributes are dropped when it
        // is added below.
        head = LayoutInflater.from(context).inflate(R.layout.head, null);
        // The cast requires the head layout's root to be a RelativeLayout; otherwise init throws
        // ClassCastException.
        layout = (RelativeLayout) head;
        headStatusBarHeightLay= (LinearLayout) head.findViewById(R.id.headStatusBarHeightLay);
        headDataLay= (RelativeLayout) head.findViewById(R.id.headDataLay);
        // headStatusBarHeightLay and headDataLay are already set when this runs, while the head is
        // not yet added and the text and image fields are still null.
        Properties.setTitleBar(HeaderView.this, context);
        addView(head);
        // Resolves the child fields last; until then every text and image setter below skips its
        // work because its view is null.
        initViews();
    }

    public RelativeLayout getHeadDataLay() {
        return headDataLay;
    }

    /**
     * Replaces only the stored reference; the view inside the head hierarchy is not moved or
     * swapped. The other setters of this kind behave the same way.
     */
    public void setHeadDataLay(RelativeLayout headDataLay) {
        this.headDataLay = headDataLay;
    }

    public LinearLayout getHeadStatusBarHeightLay() {
        return headStatusBarHeightLay;
    }

    public void setHeadStatusBarHeightLay(LinearLayout headStatusBarHeightLay) {
        this.headStatusBarHeightLay = headStatusBarHeightLay;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    /**
     * Searches only within the inflated head, not other children of this view, and throws if init
     * has not run.
     */
    public View findHeadViewById(int id) {
        return head.findViewById(id);
    }

    /**
     * 如果传入的是""表示不想用了 直接隐藏
     */
    public HeaderView setLeftTextViewText(String leftStr) {
        if (headerLeftTextView != null) {
            if (leftStr.equals("")) {
                headerLeftTextView.setVisibility(GONE);
            } else {
                headerLeftTextView.setVisibility(VISIBLE);
                headerLeftTextView.setText(leftStr);
                headerLeftTextView.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
                    @Override
                    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNoDoubleClick(View view) {
                        if (headerClickInterface != null) {
                            headerClickInterface.leftTextClick();
                        }
                    }

                    @Override
                    public void onNoDoubleCheckClick(RadioGroup radioGroup, int checkedId) {

                    }
                }));
            }

        }
        return this;
    }

    /**
     * Same rules as setLeftTextViewText: an empty string hides the view, and a non-empty one shows
     * it and routes taps to rightTextClick.
     */
    public HeaderView setRightTextViewText(String rightStr) {
        if (headerRightTextView != null) {
            if (rightStr.equals("")) {
                headerRightTextView.setVisibility(GONE);
            } else {
                headerRightTextView.setVisibility(VISIBLE);
                headerRightTextView.setText(rightStr);
                headerRightTextView.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
                    @Override
                    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNoDoubleClick(View view) {
                        if (headerClickInterface != null) {
                            headerClickInterface.rightTextClick();
                        }
                    }

                    @Override
                    public void onNoDoubleCheckClick(RadioGroup radioGroup, int checkedId) {

                    }
                }));
            }

        }
        return this;
    }

    /**
     * A drawable id of 0 hides the image, since 0 is never a valid resource id; any other id is
     * shown and taps go to leftImageViewClick.
     */
    public HeaderView setLeftImageViewImage(int leftDrawable) {
        if (headerLeftImageView != null) {
            if (leftDrawable == 0) {
                headerLeftImageView.setVisibility(GONE);
            } else {
                headerLeftImageView.setVisibility(VISIBLE);
                headerLeftImageView.setImageResource(leftDrawable);
                headerLeftImageView.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
                    @Override
                    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNoDoubleClick(View view) {
                        if (headerClickInterface != null) {
                            headerClickInterface.leftImageViewClick();
                        }
                    }

                    @Override
                    public void onNoDoubleCheckClick(RadioGroup radioGroup, int checkedId) {

                    }
                }));
            }

        }
        return this;
    }


    /**
     * Mirrors setLeftImageViewImage for the right image; taps go to rightImageViewClick.
     */
    public HeaderView setRightImageViewImage(int rightDrawable) {
        if (headerRightImageView != null) {
            if (rightDrawable == 0) {
                headerRightImageView.setVisibility(GONE);
            } else {
                headerRightImageView.setVisibility(VISIBLE);
                headerRightImageView.setImageResource(rightDrawable);
                headerRightImageView.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {

                    @Override
                    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNoDoubleClick(View view) {
                        if (headerClickInterface != null) {
                            headerClickInterface.rightImageViewClick();
                        }
                    }

                    @Override
                    public void onNoDoubleCheckClick(RadioGroup radioGroup, int checkedId) {

                    }
                }));
            }
        }
        return this;

    }

    /**
     * The centre title is clickable too: a non-empty string installs a listener that calls
     * centerTextClick.
     */
    public HeaderView setCenterTextViewText(String centerStr) {
        if (headerCenterTextView != null) {
            if (centerStr.equals("")) {
                headerCenterTextView.setVisibility(GONE);
            } else {
                headerCenterTextView.setVisibility(VISIBLE);
                headerCenterTextView.setText(centerStr);
                headerCenterTextView.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
                    @Override
                    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNoDoubleClick(View view) {
                        if (headerClickInterface != null) {
                            headerClickInterface.centerTextClick();
                        }
                    }

                    @Override
                    public void onNoDoubleCheckClick(RadioGroup radioGroup, int checkedId) {

                    }
                }));
            }

        }
        return this;
    }

    /**
     * Controls the second text on the right; taps go to rightTwiceTextClick.
     */
    public HeaderView setRightTwiceTextViewText(String rightTwiceStr) {
        if (headerRightTwiceTextView != null) {
            if (rightTwiceStr.equals("")) {
                headerRightTwiceTextView.setVisibility(GONE);
            } else {
                headerRightTwiceTextView.setVisibility(VISIBLE);
                headerRightTwiceTextView.setText(rightTwiceStr);
                headerRightTwiceTextView.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {

                    @Override
                    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNoDoubleClick(View view) {
                        if (headerClickInterface != null) {
                            headerClickInterface.rightTwiceTextClick();
                        }
                    }

                    @Override
                    public void onNoDoubleCheckClick(RadioGroup radioGroup, int checkedId) {

                    }
                }));
            }

        }
        return this;
    }

    /**
     * Public, so calling it again re-reads the same six ids from the head; it must follow the
     * inflation in init.
     */
    public void initViews() {
        headerCenterTextView = (TextView) findHeadViewById(R.id.headerCenterTextView);
        headerLeftTextView = (TextView) findHeadViewById(R.id.headerLeftTextView);
        headerRightTextView = (TextView) findHeadViewById(R.id.headerRightTextView);
        headerLeftImageView = (ImageView) findHeadViewById(R.id.headerLeftImageView);
        headerRightImageView = (ImageView) findHeadViewById(R.id.headerRightImageView);
        headerRightTwiceTextView = (TextView) findHeadViewById(R.id.headerRightTwiceTextView);
    }

    /**
     * Unlike the setters above, there is no null check, so calling this before init throws. The
     * size is in TextView.setTextSize's default unit, scaled pixels.
     */
    public void setLeftTextSize(float size) {
        headerLeftTextView.setTextSize(size);
    }

    /**
     * Same unchecked precondition as setLeftTextSize.
     */
    public void setRightTextSize(float size) {
        headerRightTextView.setTextSize(size);
    }
}

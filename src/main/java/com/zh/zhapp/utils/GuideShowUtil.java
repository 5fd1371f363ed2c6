/*
 * Shows first-run guide overlays that already sit in an activity's layout: each method finds the
 * overlay by id, makes it swallow all touches, shows it, positions its parts from the pixel
 * offsets it is given and hides it when a highlighted button is tapped. That tap writes a
 * preference key ("home_guide", "threepage_guide", "my_invest_guide" or
 * "conspontionContentGuideStatus") so the guide's state can be read later. getAnimaiorSet supplies
 * the pulsing used on the highlighted buttons.
 */
package com.zh.zhapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;

public class GuideShowUtil {

	public static GuideShowUtil mInstance = null;

	public static GuideShowUtil getInstance() {
		if (mInstance == null) {
			mInstance = new GuideShowUtil();
		}
		return mInstance;
	}

	/*
	 * 首页引导
	 */
	public void theHomePageGuide(final Activity ac, int qdTop, int qdLeft, int yyyTop,
			int yyyLeft, int id, int service_id) {
		final View homeGuide = ac.findViewById(id);
		final  View serviceView=ac.findViewById(service_id);
		// 点击引导界面不消失
		homeGuide.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		//点击欢迎界面不消失
		serviceView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The welcome view is not shown here; it appears only after one of the two highlighted
		// icons is tapped.
		homeGuide.setVisibility(View.VISIBLE);
		TextView guideHomeTextExit = (TextView) homeGuide.findViewById(R.id.guideHomeTextExit);
		View guideHomeView = homeGuide.findViewById(R.id.guideHomeView);
		guideHomeView.setBackgroundColor(Color.parseColor("#00000000"));
		AQuery guideHomeViewAQuery = new AQuery(guideHomeView);
		// Each icon is a seventh of the screen width from BaseApplication; on a 1080-pixel screen
		// that is 154 pixels, because integer division drops the remainder.
		int the_page_home_menu_width=BaseApplication.getInstance().getWidth()/7;
		ImageView qdI = guideHomeViewAQuery.id(R.id.qdI).getImageView();
		ImageView yyyI = guideHomeViewAQuery.id(R.id.yyyI).getImageView();
		guideHomeViewAQuery.id(R.id.fxI).getImageView();
		guideHomeViewAQuery.id(R.id.zsbI).getImageView();
		LinearLayout qdLay = (LinearLayout) guideHomeViewAQuery.id(R.id.qdLay)
				.getView();
		LinearLayout yyyLay = (LinearLayout) guideHomeViewAQuery.id(R.id.yyyLay)
				.getView();
		LinearLayout fxLay = (LinearLayout) guideHomeViewAQuery.id(R.id.fxLay)
				.getView();
		LinearLayout zsbLay = (LinearLayout) guideHomeViewAQuery.id(R.id.zsbLay)
				.getView();
		// 设置按钮背景
		guideHomeViewAQuery.id(R.id.qdLay).background(R.drawable.guide_shape);
		guideHomeViewAQuery.id(R.id.yyyLay).background(R.drawable.guide_shape);
		// 设置不可见
		guideHomeViewAQuery.id(R.id.fxLay).visibility(View.INVISIBLE);
		// Together with the line above, INVISIBLE rather than GONE keeps all four slots in the
		// row, so the two highlighted items stay where they would be with all four laid out.
		guideHomeViewAQuery.id(R.id.zsbLay).visibility(View.INVISIBLE);
		// 设置宽高
		guideHomeViewAQuery.id(R.id.qdI).width(the_page_home_menu_width).height(the_page_home_menu_width);
		guideHomeViewAQuery.id(R.id.yyyI).width(the_page_home_menu_width).height(the_page_home_menu_width);
		guideHomeViewAQuery.id(R.id.fxI).width(the_page_home_menu_width).height(the_page_home_menu_width);
		guideHomeViewAQuery.id(R.id.zsbI).width(the_page_home_menu_width).height(the_page_home_menu_width);
		
		// The pulses have different cycle lengths (600, 500 and 800 ms), so the three items do not
		// beat in step.
		getAnimaiorSet(qdLay, 600).start();
		getAnimaiorSet(yyyLay, 500).start();
		getAnimaiorSet(guideHomeTextExit, 800).start();
		
		RelativeLayout.LayoutParams guideHomeViewrlp = (RelativeLayout.LayoutParams) guideHomeView
				.getLayoutParams();
		// The row's top margin is the yyyTop pixel offset passed in by the caller.
		guideHomeViewrlp.topMargin = yyyTop;
		guideHomeView.setLayoutParams(guideHomeViewrlp);
		// Either highlighted icon ends the guide the same way: the overlay goes, the welcome view
		// appears and home_guide is stored as "already".
		qdI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeGuide.setVisibility(View.GONE);
				serviceView.setVisibility(View.VISIBLE);
				PreferenceUtils.setPrefString(ac, "home_guide", "already");
			}
		});
		yyyI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeGuide.setVisibility(View.GONE);
				serviceView.setVisibility(View.VISIBLE);
				PreferenceUtils.setPrefString(ac, "home_guide", "already");
			}
		});
		//注册欢迎界面
		AQuery serAQuery=new AQuery(serviceView);
		ImageView serImg=(ImageView) serviceView.findViewById(R.id.guideHomeServiceImg);
		android.widget.RelativeLayout.LayoutParams rlp=(android.widget.RelativeLayout.LayoutParams) serImg.getLayoutParams();
		rlp.topMargin=BaseApplication.getInstance().getStatusBarHeight();
		serImg.setLayoutParams(rlp);
		getAnimaiorSet(serImg, 600).start();
		// Height is a fifteenth of BaseApplication's getRelayHeight, passed through
		// DensityUtil.px2dip before AQuery applies it.
		serAQuery.id(serImg).height(DensityUtil.px2dip(ac, BaseApplication.getInstance().getRelayHeight()/15));
		// Tapping the welcome image only hides it; nothing is written to preferences.
		serImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				serviceView.setVisibility(View.GONE);
			}
		});
	}

	/*
	 * 第3个页面的引导
	 */
	public void theThreePageGuide(final Activity ac, final int top, int id) {
		// Lays the guide out around top: the content block starts at top, and one arrow image is
		// kept with its bottom edge at top.
		final View threePageGuide = ac.findViewById(id);
		threePageGuide.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		threePageGuide.setVisibility(View.VISIBLE);
		LinearLayout threePageContent = (LinearLayout) threePageGuide
				.findViewById(R.id.threePageContent);
		ImageView invest2_yes = (ImageView) threePageGuide
				.findViewById(R.id.invest2_yes);
		ImageView invest1_yes = (ImageView) threePageGuide
				.findViewById(R.id.invest1_yes);
		final ImageView touziImgGuide = (ImageView) threePageGuide
				.findViewById(R.id.touziImgGuide);
		ViewTreeObserver observer = touziImgGuide.getViewTreeObserver(); 
		// The listener waits for a measured height, since getHeight is 0 before layout; it is
		// never removed and returns true, so it recomputes the margins before every draw. With top
		// 600 and a 120-pixel image, topMargin becomes 480.
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
		  @Override
		  public boolean onPreDraw() {
		    int height =touziImgGuide.getHeight();
		    android.widget.RelativeLayout.LayoutParams touziImgGuideRlp = (android.widget.RelativeLayout.LayoutParams) touziImgGuide
					.getLayoutParams();
		    touziImgGuideRlp.topMargin=top-height;
			touziImgGuideRlp.leftMargin = BaseApplication.getInstance().getWidth()/2;
			touziImgGuide.setLayoutParams(touziImgGuideRlp);
		    return true;
		    }
		});
		
		
		
		ImageView jiekuanImgGuide = (ImageView) threePageGuide
				.findViewById(R.id.jiekuanImgGuide);
		android.widget.RelativeLayout.LayoutParams jiekuanImgGuideRlp = (android.widget.RelativeLayout.LayoutParams) jiekuanImgGuide
				.getLayoutParams();
		// Division comes before multiplication: 1080 gives 270 * 3 = 810, and 1082 also gives 810
		// rather than 811.5.
		jiekuanImgGuideRlp.rightMargin = BaseApplication.getInstance()
				.getWidth() / 4 * 3;
		jiekuanImgGuide.setLayoutParams(jiekuanImgGuideRlp);

		android.widget.RelativeLayout.LayoutParams threePageContentRlp = (android.widget.RelativeLayout.LayoutParams) threePageContent
				.getLayoutParams();
		threePageContentRlp.topMargin = top;
		threePageContent.setLayoutParams(threePageContentRlp);
		// Both confirm images close the guide and store threepage_guide as "already".
		invest2_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				threePageGuide.setVisibility(View.GONE);
				PreferenceUtils.setPrefString(ac, "threepage_guide",
						"already");
			}
		});
		invest1_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				threePageGuide.setVisibility(View.GONE);
				PreferenceUtils.setPrefString(ac, "threepage_guide",
						"already");
			}
		});
	}

	/*
	 * 我的投资页面的引导
	 */
	public void showMyInvestGuide(final Activity ac, int id, final int top) {
		// Puts the tap target top pixels down; tapping it stores my_invest_guide as "yes" and
		// hides the overlay.
		final View investView = ac.findViewById(id);
		investView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		investView.setVisibility(View.VISIBLE);
		TextView myinvestGudieTouchMe = (TextView) investView.findViewById(R.id.myinvestGudieTouchMe);
		android.widget.RelativeLayout.LayoutParams llp = (android.widget.RelativeLayout.LayoutParams) myinvestGudieTouchMe.getLayoutParams();
		llp.topMargin=top;
		myinvestGudieTouchMe.setLayoutParams(llp);
		myinvestGudieTouchMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.setPrefString(ac, "my_invest_guide", "yes");
				investView.setVisibility(View.GONE);
			}
		});
	}

	public void showConspontionContentGuide(final Activity ac, int id) {
		// Nothing is positioned here; the pulsing scaleImg is the only way out, and tapping it
		// stores conspontionContentGuideStatus as "yes".
		final View conspontionContentGuideView = ac.findViewById(id);
		conspontionContentGuideView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		conspontionContentGuideView.setVisibility(View.VISIBLE);
		ImageView scleImg = (ImageView) conspontionContentGuideView
				.findViewById(R.id.scaleImg);
		ImageView scleWords = (ImageView) conspontionContentGuideView
				.findViewById(R.id.scaleWords);
		getAnimaiorSet(scleImg, 500).start();
		getAnimaiorSet(scleWords, 200);
		scleImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.setPrefString(ac,
						"conspontionContentGuideStatus", "yes");
				conspontionContentGuideView.setVisibility(View.GONE);
			}
		});

	}

	/*
	 * 获得动画
	 */
	public AnimatorSet getAnimaiorSet(final View itemv, long time) {
		// Builds a pulse in which X and Y scale each go 1.0 to 0.95 and back per cycle. time is
		// the length of one cycle in milliseconds, applied to both animators through the set, and
		// Integer.MAX_VALUE repeats make it run effectively without end. The set comes back
		// unstarted, so callers must call start.
		ObjectAnimator animatorbt = ObjectAnimator.ofFloat(itemv, "scaleY",
				1.0f, 0.95f, 1.0f);
		ObjectAnimator animatorbts = ObjectAnimator.ofFloat(itemv, "scaleX",
				1.0f, 0.95f, 1.0f);
		animatorbt.setRepeatCount(Integer.MAX_VALUE);
		animatorbts.setRepeatCount(Integer.MAX_VALUE);
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(animatorbt).with(animatorbts);
		animSet.setDuration(time);
		return animSet;
	}
}

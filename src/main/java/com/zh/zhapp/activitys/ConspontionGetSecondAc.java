/*
 * Presents the last step of a form as groups of check boxes that each act as a single-choice list,
 * then sends the chosen texts, with an id from the launching Intent, as a ConspontionSecondTask.
 * initData must create mQuery before initView looks up the choice panel, and initView must run
 * before initEndData picks the defaults, since each step uses what the one before built. Each
 * group's choice lives in a String field and its boxes in an index-keyed map.
 * setDefaultCommonMedio fills both, setStatus updates them on a click, and setDefault routes the
 * text to the right field by the group's view id. On success a centered popup opens, and closing
 * it broadcasts conspontions_back_main and finishes the activity.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.threads.ConspontionSecondTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ConspontionGetSecondAc extends BaseActivity implements HeaderClickInterface {
	/**
	 * Queries the activity's layout; it is created in initData, and initView needs it, so initData
	 * has to run first.
	 */
	AQuery mQuery = null;
	/**
	 * Scoped to the choice panel, so the group and title lookups search only inside it.
	 */
	AQuery conspontionSecondGetChoseMsgAQuery = null;
	View conspontionSecondGetChoseMsg;
	LinearLayout choseDataContent;
	Button conspontionSecondGetSubmitButton;
	

	/**
	 * Largest explicit title width found by the walk; it starts at 0, so the negative MATCH_PARENT
	 * and WRAP_CONTENT values never replace it.
	 */
	int maxWidth = 0;
	/**
	 * Title TextViews gathered by getMaxWidthChosetitle and resized in setWidth; initView clears
	 * the list first, so a repeat walk does not add duplicates.
	 */
	List<TextView> textViews = new ArrayList<TextView>();
	
	PopupWindow mPopupWindow =null;
	
	
	/**
	 * Sent as the first task argument; read from the userOrientId extra in initEndData.
	 */
	String id="";
	
	/**
	 * Each String below holds the text of the chosen box in one group. The map after it holds that
	 * group's boxes keyed by child index. Both are filled in setDefaultCommonMedio and updated in
	 * setStatus.
	 */
	String defaultGetCashWayValue="";
	
	Map<Integer,CheckBox> GetCashWayMaps=new HashMap<Integer,CheckBox>();
	
	String defaultMonthCashValue="";
	
	Map<Integer,CheckBox> MonthCashMaps=new HashMap<Integer,CheckBox>();
	
	String defaultWorkValue="";
	
	Map<Integer,CheckBox> WorkMaps=new HashMap<Integer,CheckBox>();
	
	String defaultBankCardValue="";
	
	Map<Integer,CheckBox> BankCardMaps=new HashMap<Integer,CheckBox>();
	
	
	String defaultCarValue="";
	
	Map<Integer,CheckBox> carMaps=new HashMap<Integer,CheckBox>();
	
	
	String defaultHomeValue="";
	
	Map<Integer,CheckBox> homeMaps=new HashMap<Integer,CheckBox>();
	
	
	String age="";
	Map<Integer,CheckBox> ageMaps=new HashMap<Integer,CheckBox>();
	
	
	String homeCountryName="";
	
	Map<Integer,CheckBox> countryMaps=new HashMap<Integer,CheckBox>();
	
	@Override
	protected void initData() {
		  mQuery = new AQuery(this);

	}

	@Override
	protected void initView() {
		conspontionSecondGetChoseMsg=mQuery.id(R.id.conspontionSecondGetChoseMsg).getView();
		conspontionSecondGetChoseMsgAQuery=new AQuery(conspontionSecondGetChoseMsg);
		choseDataContent=(LinearLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.choseDataContent).getView();
		conspontionSecondGetSubmitButton=mQuery.id(R.id.conspontionSecondGetSubmitButton).getButton();
		
		textViews.clear();
		getMaxWidthChosetitle(choseDataContent);
		setWidth();
		
	}
	
	private void setWidth() {
		
		  final TextView text=conspontionSecondGetChoseMsgAQuery.id(R.id.yesOrNoCashCardTextTitle).getTextView();
		  
		  ViewTreeObserver textObserver=text.getViewTreeObserver();
		  // Before each draw, copies the width of the yesOrNoCashCardTextTitle view to every
		  // collected title, so all titles line up with it. The listener is never removed, so this
		  // runs on every frame, and returning true lets the draw go ahead.
		  textObserver.addOnPreDrawListener(new OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
			int width=	text.getWidth();
			for(TextView textView:textViews){
				ViewGroup.LayoutParams params=textView.getLayoutParams();
				params.width=width;
				textView.setLayoutParams(params);
				
			}
				
				return true;
			}
		});
	}

	
	
	/**
	 * Walks the choice panel recursively. It collects the title TextViews and sets fixed margins
	 * on rows and boxes. CheckBox extends TextView, so the TextView branch leaves boxes to the
	 * CheckBox branch, and they are not collected.
	 */
	private void getMaxWidthChosetitle(ViewGroup vg) {
		int count=vg.getChildCount();
		for(int i=0;i<count;i++){
			View child=vg.getChildAt(i);
			if(child instanceof LinearLayout){
				// Rows get a 20 px top margin and are then walked further; the cast needs the
				// row's parent to supply LinearLayout.LayoutParams.
				LinearLayout.LayoutParams llp=(LinearLayout.LayoutParams) child.getLayoutParams();
				llp.topMargin=20;
				llp.gravity=Gravity.TOP;
				child.setLayoutParams(llp);
				getMaxWidthChosetitle((ViewGroup) child);
				
			}else if(child instanceof TextView && !(child instanceof CheckBox)){
				
				textViews.add((TextView) child);
				
				int tempWidth=child.getLayoutParams().width;
				
				if(tempWidth>maxWidth){
					maxWidth=tempWidth;
				}
				
				
			}else if(child instanceof RelativeLayout){
				
				getMaxWidthChosetitle((ViewGroup) child);

			}else if(child instanceof CheckBox){
				// The cast needs the box to sit in a RelativeLayout; both margins are in pixels.
				RelativeLayout.LayoutParams rrl=(RelativeLayout.LayoutParams) child.getLayoutParams();
				rrl.leftMargin=5;
				rrl.bottomMargin=5;
				child.setLayoutParams(rrl);
			}
			
		}
		
		
	}

	

	@Override
	protected void initEvent() {
		initHeadClickListener(this);
		
	    initSumitClickListener();

	}

	private void initSumitClickListener() {
		conspontionSecondGetSubmitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 submit();
				
			}
		});
		
	}

	/**
	 * Builds the task from the current field values in the order id, country, age, home, car, bank
	 * card, work, monthly cash, cash way, and queues it through TaskManger. Only reSuccess acts;
	 * the other callbacks leave the screen unchanged.
	 */
	protected void submit() {

		ConspontionSecondTask conspontionSecondTask=new ConspontionSecondTask(id,homeCountryName,age,defaultHomeValue,defaultCarValue,defaultBankCardValue,defaultWorkValue,defaultMonthCashValue,defaultGetCashWayValue);
		conspontionSecondTask.setOnDataListener(new DataInterface() {
			
			@Override
			public void startIn() {
				
			}
			
			@Override
			public void resToNetFailed() {
				
			}
			
			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				
			}
			
			@Override
			public void res(String json, boolean resBoolean) {
				
			}
			
			@Override
			public void reSuccess(JSONObject result) {
				LogUtils.d("申请成功的数据"+result);
                doGetSuccessData(result);
			}
		});
		
		TaskManger.getInstance().putAsyncTask(conspontionSecondTask);
		
	}

	/**
	 * Any earlier popup is dismissed first, and that dismissal runs its own listener too. The new
	 * popup is the display width minus 80 px wide and a third of the display high; a 1080 by 1920
	 * display gives 1000 by 640.
	 */
	protected void doGetSuccessData(JSONObject jsonObject) {

		View shenqingView=LayoutInflater.from(this).inflate(R.layout.shenqing_pop_view, null);
		Button backMain=(Button) shenqingView.findViewById(R.id.backMain);
		
		backMain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing goes through the dismiss listener, which does the leave-screen work.
				mPopupWindow.dismiss();
				
			}
		});
		if(mPopupWindow!=null){
			if(mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}
			mPopupWindow=null;
		}
		
		mPopupWindow=new PopupWindow();
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Pairs with the Properties.bun call made just before the popup is shown.
				Properties.unbun(ConspontionGetSecondAc.this);
				unbackMain();
			}
		});
		mPopupWindow.setContentView(shenqingView);
		mPopupWindow.setWidth(DensityUtil.getDisPlayWidth(this)-80);
		mPopupWindow.setHeight(DensityUtil.getDisPlayHeight(this)/3);
		Properties.bun(this);
		mPopupWindow.setOutsideTouchable(true);
		// An outside-touchable PopupWindow needs a background drawable before outside touches
		// dismiss it on older Android releases.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Notifies receivers of the conspontions_back_main action, then closes this screen.
	 */
	protected void unbackMain() {
		sendBroadcast(new Intent("conspontions_back_main"));
		finish();
	}

	@Override
	protected void initEndData() {
		setHeadUnderBackground(R.drawable.head_underfine_background, "最后一步，即将完成");
		getRootHead().setLeftImageViewImage(R.drawable.left_back_icon);

		id=initSumitId();
		
		setDefautData();
		
	}
	
	private String initSumitId() {
		
		// The launching Intent must carry extras; getExtras() returns null when it has none, and
		// this call then throws.
		return getIntent().getExtras().getString("userOrientId");
	}


	/**
	 * Each call first tags the group with the field's current value, then replaces the field with
	 * the text of the group's first box.
	 */
	private void setDefautData() {
		setDefaultCountryName();
		setDefaultAge();
		setDefaultHome();
		setDefaultCar();
		setDefaultBankCard();
		setDefaultWork();
		setDefaultMonthCash();
		setDefaultGetCashWay();
		
	}
    
	private void setDefaultGetCashWay() {
		
		RelativeLayout moneyGetWayGroup=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.moneyGetWayGroup).getView();
		moneyGetWayGroup.setTag(defaultGetCashWayValue);
		
		 setDefaultCommonMedio(GetCashWayMaps, moneyGetWayGroup);
		
	      
		
	}

	private void setDefaultMonthCash() {

		RelativeLayout monthGetCashGroup=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.monthGetCashGroup).getView();
		monthGetCashGroup.setTag(defaultMonthCashValue);
			
		 setDefaultCommonMedio(MonthCashMaps, monthGetCashGroup);
		
	
	}

	private void setDefaultWork() {

		RelativeLayout workerGroup=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.workerGroup).getView();
		workerGroup.setTag(defaultWorkValue);
	
		
		 setDefaultCommonMedio(WorkMaps, workerGroup);
		
	}

	private void setDefaultBankCard() {

		RelativeLayout bankCardGroup=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.bankCardGroup).getView();
		bankCardGroup.setTag(defaultBankCardValue);
		
		 setDefaultCommonMedio(BankCardMaps, bankCardGroup);
	}

	private void setDefaultCar() {

		RelativeLayout carGroup=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.carGroup).getView();
		carGroup.setTag(defaultCarValue);
	
		 setDefaultCommonMedio(carMaps, carGroup);
	
	}

	private void setDefaultHome() {

		RelativeLayout homeGroup=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.homeGroup).getView();
		homeGroup.setTag(defaultHomeValue);
		
		
		 setDefaultCommonMedio(homeMaps, homeGroup);
	
		
	}

	private void setDefaultAge() {
		
		RelativeLayout ageGroup=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.ageGroup).getView();
		ageGroup.setTag(age);
		
		 setDefaultCommonMedio(ageMaps, ageGroup);
		
		
	}

	private void setDefaultCountryName() {
		countryMaps.clear();
		RelativeLayout item=(RelativeLayout) conspontionSecondGetChoseMsgAQuery.id(R.id.countryGroup).getView();
		item.setTag(homeCountryName);
		setDefaultCommonMedio(countryMaps, item);
	}

	/**
	 * Makes one group behave as a single choice. Every child must be a CheckBox, and there must be
	 * at least one, because child 0 becomes the default. For example, boxes A, B and C give the
	 * field A, with A checked and the map {0:A, 1:B, 2:C}. Clearing the map first drops boxes from
	 * an earlier call.
	 */
	public void setDefaultCommonMedio(final Map<Integer, CheckBox> map, final RelativeLayout commGroup) {
		map.clear();
		int count=commGroup.getChildCount();
		CheckBox dealutC=(CheckBox) commGroup.getChildAt(0);
		String defaultValue=""+dealutC.getText();
		setDefault(commGroup, defaultValue);
		dealutC.setChecked(true);
		for(int i=0;i<count;i++){
			CheckBox item=(CheckBox) commGroup.getChildAt(i);
			map.put(i, item);
			// setStatus compares this index tag to find the clicked box.
			item.setTag(i);
			
			item.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					setStatus(map,v,commGroup);
					
				}
				
				
			});
			
		}
		
	}

	/**
	 * The click has already toggled the box. This then checks only the entry whose tag is the
	 * clicked view's own tag object and unchecks the rest, so clicking the checked box leaves it
	 * checked. Clicking C in the example above unchecks A and B and sets the field to C. The click
	 * listener ignores the returned text.
	 */
	protected String setStatus(final Map<Integer, CheckBox> maps, View v,RelativeLayout commGroup) {
		Set<Integer> keys=maps.keySet();
		Iterator<Integer> iterator=keys.iterator();
		
		while(iterator.hasNext()){
			
			int key=iterator.next();
			CheckBox item=maps.get(key);
			if(item.getTag()==v.getTag()){
				item.setChecked(true);
				
			}else{
				item.setChecked(false);
			}
			
		}
		
		setDefault(commGroup,""+((CheckBox)v).getText());
		
		return ""+((CheckBox)v).getText();
		
	}

	private void setDefault(RelativeLayout commGroup, String value) {
		
		// The field is chosen by the group's view id; an id not listed below changes no field.
		int id=commGroup.getId();
		
		switch(id){
		
		case R.id.countryGroup:
			homeCountryName=value;
			break;
			
		case R.id.ageGroup:
			age=value;
			break;
			
		case R.id.homeGroup:
			defaultHomeValue=value;
			break;
			
		case R.id.carGroup:
			defaultCarValue=value;
			break;
			
		case R.id.bankCardGroup:
			defaultBankCardValue=value;
			break;
			
		case R.id.workerGroup:
			defaultWorkValue=value;
			break;
			
		case R.id.monthGetCashGroup:
			defaultMonthCashValue=value;
			break;
			
			
		case R.id.moneyGetWayGroup:
			defaultGetCashWayValue=value;
			break;
		}
		
	}

	@Override
	public Object onCreateView() {
		return R.layout.conspontion_second_get_ac;
	}

	@Override
	public Object initHeadBar() {
		return R.id.consumptionSecondGetHead;
	}

	@Override
	public void leftTextClick() {
		

	}

	@Override
	public void rightTextClick() {
		

	}

	@Override
	public void rightTwiceTextClick() {
		

	}

	/**
	 * The header's left image is the back icon set in initEndData, so tapping it closes the
	 * screen.
	 */
	@Override
	public void leftImageViewClick() {
		finish();
	}

	@Override
	public void rightImageViewClick() {

	}

	@Override
	public void centerTextClick() {

	}

}

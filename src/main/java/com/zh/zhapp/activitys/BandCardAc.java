/*
 * Lists the logged-in user's bank cards and offers to open quick payment while none of them is a
 * quick card. getBandCard fetches the list in the background, refills the bandCards list that the
 * adapter also holds, toggles the open button and ends the list's refresh. Pulling in either
 * direction and regaining the network both reload the same list. The open button asks the server
 * for a URL and shows it in BaseWebActivity.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.BankCardAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.BandCard;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.threads.BindCardTask;
import com.zh.zhapp.threads.QueryBandCardTask;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行卡管理
 */
public class BandCardAc extends BaseActivity implements HeaderClickInterface,InternetConnectionStatus{
	
	HeaderView bandCardHead ;
	RefreshListView bandCardListView ;
	Button bandCardOpenQuickButton ; //开通快捷支付  
	
	/**
	 * Handed to BankCardAdapter in initData and refilled in place by getBandCard.
	 */
	List<BandCard>  bandCards = new ArrayList<BandCard>();
	BankCardAdapter bankCardAdapter;
	Gson gson ;
	
	
	/**
	 * The list is replaced on success, not appended to, so pulling up reloads everything rather
	 * than loading a further page.
	 */
	public void getBandCard(){
		User user = BaseApplication.getInstance().getLoginUser();
		if(user==null){
			ToastUtils.simpleToast("未登录");
		}else{
		
	QueryBandCardTask task  = new QueryBandCardTask (user.getUserId());	
	task.setOnDataListener(new DataInterface() {
		@Override
		public void res(String json, boolean resBoolean) {}
		@Override
		public void reSuccess(JSONObject result) {
			// Cleared before addAll so repeated refreshes do not duplicate cards.
			bandCards.clear();
			JSONArray array = result.optJSONArray("rows");
			List<BandCard>  item_Cards = gson.fromJson(""+array,new TypeToken<List<BandCard>>(){}.getType());
			bandCards.addAll(item_Cards);
			// The open button is hidden once any quick card exists, and shown otherwise, an empty
			// list included.
			if(statusBankCard(bandCards)){
				bandCardOpenQuickButton.setVisibility(View.GONE);
			}else{
				bandCardOpenQuickButton.setVisibility(View.VISIBLE);
			}
			bankCardAdapter.setData(bandCards);
			// Success and both failure callbacks end the refresh on the list; only startIn leaves
			// it alone.
			bandCardListView.onRefreshComplete();
		}
		@Override
		public void resFailed(int error_id, String msg,boolean result) {
			ToastUtils.simpleToast(msg);
			bandCardListView.onRefreshComplete();
		}
		@Override
		public void resToNetFailed() {
			ToastUtils.simpleToast("数据错误");
			bandCardListView.onRefreshComplete();
		}
		@Override
		public void startIn() {}
	});
	TaskManger.getInstance().putAsyncTask(task);
		}
	}
	
	@Override
	public Object onCreateView() {
		return R.layout.band_card;
	}

	@Override
	public Object initHeadBar() {
		return R.id.bandCardHead; 
	}

	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		// The adapter must exist before initView sets it on the list.
		bankCardAdapter = new BankCardAdapter(this, bandCards);
		gson = new Gson();
	}

	@Override
	public void initView() {
		bandCardHead = getRootHead();
		bandCardHead.init( this ,this);
		bandCardHead.setCenterTextViewText("银行卡管理");
		bandCardHead.setLeftImageViewImage(R.drawable.left_back_icon);
		bandCardHead.setUnderFineBackground(R.drawable.head_underfine_background);
		bandCardListView = (RefreshListView) findViewById(R.id.bandCardListView);
		bandCardListView.setAdapter(bankCardAdapter);
		bandCardOpenQuickButton = (Button) findViewById(R.id.bandCardOpenQuickButton);
		// Relies on gson and the adapter created in initData.
		getBandCard();
	}
	/**
	 * 判断是否已有开通快捷支付的银行卡
	 * 
	 * @param bandCards
	 * @return 有快捷卡时为 true
	 */
	public boolean statusBankCard(List<BandCard> bandCards){
		// Stops at the first card whose isQuickCard is 1; for example, flags 0,1,0 return true
		// after the second card. An empty list returns false.
		boolean isHave = false;
		for (int i = 0; i < bandCards.size(); i++) {
			int qkl = bandCards.get(i).getIsQuickCard();
			if(qkl == 1 ){
				isHave = true;
				break;
			}
		}
		return isHave ;
	}
	public void gotoBaseUrlAc(String url){
		// The page address goes in the "htmlUrl" extra, with a fixed title under "title".
		Intent intent = new Intent(this,BaseWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("htmlUrl", url);
		bundle.putString("title", "闪电金融开卡");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public void initEvent() {

		// Both directions call getBandCard and reload the whole list.
		bandCardListView.setOnRefreshListener(new RefreshInterface() {
			@Override
			public void upRefresh() {getBandCard();}
			@Override
			public void dowmRefresh() {getBandCard();}
		});
		
		bandCardOpenQuickButton.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
				@Override
				public void onNoDoubleItemClick(AdapterView<?> parent, View view,int position, long id) {}
				@Override
				public void onNoDoubleCheckClick(RadioGroup group, int checkedId) {}
				@Override
				public void onNoDoubleClick(View v) {
					// 开通快捷支付
					gotoOpenQuickCard();
				}
			}));
		
	}
	public void gotoOpenQuickCard(){
		User user = BaseApplication.getInstance().getLoginUser();
		if(user==null){
			ToastUtils.simpleToast("未登录");
		}else{
			// Asks the server, for this user, for the page that opens quick payment.
			BindCardTask task = new BindCardTask(user.getUserId());
			task.setOnDataListener(new DataInterface() {
				@Override
				public void res(String json, boolean resBoolean) {}
				@Override
				public void reSuccess(JSONObject result) {
					// The page address is read from optional.requestUrl in the reply.
					String url = result.optJSONObject("optional").optString("requestUrl");
					gotoBaseUrlAc(url);
				}
				@Override
				public void resFailed(int error_id, String msg,boolean result) {
					ToastUtils.simpleToast(msg);
				}
				@Override
				public void resToNetFailed() {
					ToastUtils.simpleToast("数据有误");
				}
				@Override
				public void startIn() {}
			});
			TaskManger.getInstance().putAsyncTask(task);
		}
	}
	
	
	
	@Override
	public void leftTextClick() {}
	@Override
	public void rightTextClick() {}
	@Override
	public void rightTwiceTextClick() {}
	@Override
	public void leftImageViewClick() {
		finish();
	}
	@Override
	public void rightImageViewClick() {}
	@Override
	public void centerTextClick() {	}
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
	protected void initEndData() {
		
	}
	@Override
	public void netDisConnnet() {
		
	}
	@Override
	public void netConnect() {
		// Reloads the cards when the network comes back.
		getBandCard();
	}
	
}

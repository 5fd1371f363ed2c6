/*
 * First step of the application flow: collects a name and phone number, checks them locally, and
 * sends them with the item's id through ConspontionFirstTask on TaskManger's queue. The item
 * arrives in the "item" extra set by ConspontionDetailAc and is read in initEndData, so submitting
 * relies on that extra. A successful response supplies a userOrientId that is passed on to
 * ConspontionGetSecondAc. Like the detail page, it finishes itself on the "conspontions_back_main"
 * broadcast, with the receiver registered in initData and removed in onDestroy.
 */
package com.zh.zhapp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.ConsumptionAc.ItemConspontion;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.threads.ConspontionFirstTask;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 消费贷第一步，输入姓名和手机号
 */
public class ConspontionGetFirstAc extends BaseActivity implements HeaderClickInterface {
	Button conspontionFistGetSubmitButton;
	View conspontiongetFirstInput;
	AQuery mAQuery=null;
	/**
	 * Rooted at the input block so that inputName and inputPhoneNum are found inside it.
	 */
	AQuery conspontiongetFirstInputAQuery=null;
	ItemConspontion intentConspontion;
	
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("conspontions_back_main")){
				ConspontionGetFirstAc.this.finish();
			}
		}
	};

	@Override
	protected void initData() {
		mAQuery=new AQuery(this);
		registerBroadcast();
	}

	@Override
	protected void initView() {
		conspontionFistGetSubmitButton = mAQuery.id(R.id.conspontionFistGetSubmitButton).getButton();
		conspontiongetFirstInput = mAQuery.id(R.id.conspontiongetFirstInput).getView();
		conspontiongetFirstInputAQuery=new AQuery(conspontiongetFirstInput);
	}

	@Override
	protected void initEvent() {
		initHeadClickListener(this);
		initSubmitClickListener();
	}


	private void initSubmitClickListener() {
		conspontionFistGetSubmitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	protected void submit() {
		// Prefixing with an empty string turns the CharSequence into a String.
		String name=""+ conspontiongetFirstInputAQuery.id(R.id.inputName).getText();
		String phoneNum=""+ conspontiongetFirstInputAQuery.id(R.id.inputPhoneNum).getText();
		// A name needs at least two characters, and the phone number must be exactly 11 or 8
		// characters long, so 10 characters shows the number toast; the name is checked first, so
		// when both are bad only the name toast appears.
		if(!name.equals("") && name.length()>=2){
			if(!phoneNum.equals("") && (phoneNum.length()==11 || phoneNum.length()==8)){
				//执行提交
				submitTask(name,phoneNum);
			}else {
				ToastUtils.simpleToast("输入的号码不正确或者太短");
			}
		}else{
			ToastUtils.simpleToast("输入姓名不能为空或者太短");
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcast();
	}

	private void submitTask(String name, String phoneNum) {
		// Sends the item's id and a fixed "1" along with the inputs; intentConspontion must
		// already have been set by initEndData.
		ConspontionFirstTask firstTask=new ConspontionFirstTask(name, phoneNum,intentConspontion.getId(), "1");
		firstTask.setOnDataListener(new DataInterface() {
			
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
				// Only a success result acts; the start, network-failure, error and raw-result
				// callbacks above are left empty.
				LogUtils.d("提交第一步数据"+result);
				gotoSecond(result);
			}
		});
		TaskManger.getInstance().putAsyncTask(firstTask);
	}

	protected void gotoSecond(JSONObject jsonObject) {
		// Expects an "optional" object in the response; optString gives an empty string when
		// userOrientId is missing.
		String userOrientId = jsonObject.optJSONObject("optional").optString("userOrientId");
		Bundle b=new Bundle();
		b.putString("userOrientId", userOrientId);
		startAcBundle(ConspontionGetSecondAc.class,b);
	}

	@Override
	protected void initEndData() {
		getRootHead().setLeftImageViewImage(R.drawable.left_back_icon);
		intentConspontion= initIntentData();
		// The header title is set only when the extra was present.
		if(intentConspontion!=null){
			setHeadUnderBackground(R.drawable.head_underfine_background, intentConspontion.getName());
		}
	}

	private ItemConspontion initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle==null){
			return null;
		}
		return (ItemConspontion) bundle.getSerializable("item");
	}

	@Override
	public Object onCreateView() {
		return R.layout.conspontion_get_first_ac;
	}

	@Override
	public Object initHeadBar() {
		return R.id.conspontionGetFirstHead;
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

	@Override
	public void leftImageViewClick() {
		// Only the left back icon is wired; the other header callbacks are empty.
		finish();
	}

	@Override
	public void rightImageViewClick() {
		
	}

	@Override
	public void centerTextClick() {
		
	}
	private void unregisterBroadcast() {
		this.unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 注册广播
	 */
	private void registerBroadcast() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("conspontions_back_main");
		this.registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

}

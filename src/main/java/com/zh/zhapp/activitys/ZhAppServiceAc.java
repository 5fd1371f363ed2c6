/*
 * Hosts the customer-service chat: it logs in to the chat library as a visitor, listens for the
 * library's broadcasts while started, and can open the chat screen or check whether the service
 * workgroup is online. The receiver is registered in onStart and removed in onStop, so connection,
 * message and workgroup-status broadcasts are handled only between those calls. A connection
 * change to state 3 starts an asynchronous online check. Message and workgroup-status broadcasts
 * are only logged.
 */
package com.zh.zhapp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.appkefu.lib.interfaces.KFAPIs;
import com.appkefu.lib.interfaces.KFCallBack;
import com.appkefu.lib.utils.KFLog;
import com.appkefu.smack.util.StringUtils;
import com.zh.zhapp.R;
import com.zh.zhapp.base.BaseActivity;

public class ZhAppServiceAc extends BaseActivity{

	@Override
	protected void initData() {
		// Login starts in initData; the other setup hooks of the base class are empty here.
		KFAPIs.visitorLogin(this);
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void initEndData() {
	}

	/**
	 * Maps the "new_state" extra: only 3 does any work, while 1, 2, 4, 5 and 6 are accepted and
	 * ignored. Any other value, including the 0 used when the extra is absent, throws
	 * IllegalStateException.
	 */
	private void updateStatus(int status) {
		switch (status) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			// connected: query whether the service workgroup is online
			KFAPIs.checkKeFuIsOnlineAsync("wgdemo",ZhAppServiceAc.this);
			
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		default:
			throw new IllegalStateException();
		}
	}
	
	
	
	/**
	 * Dispatches on the action string; the three actions match those added to the filter in
	 * onStart, and any other action is ignored.
	 */
	private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED")) {
				String body = intent.getStringExtra("body");
				// The sender is cut down to its name part by StringUtils.parseName before logging.
				String from = StringUtils.parseName(intent.getStringExtra("from"));
				KFLog.d("body:" + body + " from:" + from);
				
				
			} else if (action.equals("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) {
				String onlinestatus = intent.getStringExtra("onlinestatus");
				KFLog.d("客服工作组:" + onlinestatus);
				// Both branches only log; any status text other than "online" counts as offline.
				if (onlinestatus.equals("online")) {
					KFLog.d("online");
					

					
				} else {
					KFLog.d("offline");
					

				}
			} else if (action.equals("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED")) {
				updateStatus(intent.getIntExtra("new_state", 0));
			}
		}
		
	};

	
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED");
		filter.addAction("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED");
		filter.addAction("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
		// Registered here and unregistered in onStop, so each start/stop pair adds and removes one
		// registration.
		registerReceiver(mXmppreceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mXmppreceiver);
	}

	
	/**
	 * 
	 * 说明：<br>  检测客服是否在线
	 */
	public void checkStatus()
	{
		// Runs the same asynchronous check as state 3 in updateStatus, but without waiting for a
		// connection change.
		KFAPIs.checkKeFuIsOnlineAsync("wgdemo", ZhAppServiceAc.this);
	}
	
	/**
	 * 打开客服聊天页面
	 */
	public void startKefu()
	{
		// Opens the chat for the same workgroup id used in the online checks, passing the window
		// titles, two avatar image URLs, flags and a callback for chat-screen events.
		KFAPIs.startChat(ZhAppServiceAc.this, "wgdemo", "客服小秘书", "订单信息", true, 5, "http://203.0.113.10/PHP/XMPP/gyfd/chat/web/img/kefu-avatar.png", "http://203.0.113.10/PHP/XMPP/gyfd/chat/web/img/user-avatar.png",false,true, new KFCallBack(){
			@Override
			public void OnChatActivityTopRightButtonClicked() {
				Log.d("KFMainActivity", "右上角回调接口调用");
				
				
				
				Toast.makeText(ZhAppServiceAc.this, "右上角回调接口调用", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public Boolean useTopRightBtnDefaultAction() {
				return true;
			}

			@Override
			public void OnFaqButtonClicked() {
				
			
							
			}

			@Override
			public void OnECGoodsImageViewClicked(String imageURL) {
				// The goods callbacks only log the value they receive.
				Log.d("KFMainActivity", "OnECGoodsImageViewClicked" + imageURL);
				
			}

			@Override
			public void OnECGoodsTitleDetailClicked(String goodsTitle) {
				Log.d("KFMainActivity",
						"OnECGoodsIntroductionClicked" + goodsTitle);
			}

			@Override
			public void OnECGoodsPriceClicked(String priceString) {
				Log.d("KFMainActivity", "OnECGoodsPriceClicked" + priceString);
				
				
			}
			@Override
			public void OnEcGoodsInfoClicked(String goodsInfoString) {
				Log.d("KFMainActivity", "OnEcGoodsInfoClicked" + goodsInfoString);
				
			}

			@Override
			public Boolean userSelfFaqAction() {
				return null;
			}
		});
	}

	@Override
	public Object onCreateView() {
		return R.layout.zhapp_service_ac;
	}

	@Override
	public Object initHeadBar() {
		return null;
	}

}

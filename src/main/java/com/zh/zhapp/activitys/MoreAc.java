/*
 * Builds a settings-style menu screen whose rows open other screens or run one of three flows:
 * logout, an update check, and fetching a URL for the finance account. initView labels each reused
 * menu row, and initEvent routes every row and the exit button through one NoDoubleClick, so
 * onNoDoubleClick tells them apart by view id. Logout and the finance-account flow each queue a
 * task on TaskManger and act only when its DataInterface callback fires. The update check sets the
 * UmengUpdateAgent listener before calling update. onPause and onResume forward to Properties.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.LoginHuiFengTask;
import com.zh.zhapp.threads.LoginOutTask;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONObject;

public class MoreAc extends BaseActivity implements HeaderClickInterface,
		NoDoubleClickInterface {
	HeaderView moreHead;
	View moreModifyPasswd;
	View moreBringThingAdress;
	View moreMineHongBao;
	View moreContactPeople;
	View moreMoneyForRobot;
	View moreBandCardManger;
	View moreAboutUs;
	View moreSwitchAccount;// 切换账号

	TextView moreModifyPasswdName;
	TextView moreBringThingAdressName;
	TextView moreMineHongBaoName;
	TextView moreContactPeopleName;
	TextView moreMoneyForRobotName;
	TextView moreBandCardMangerName;
	TextView moreAboutUsName;
	TextView moreSwitchAccountName;

	TextView exit_app_but;// 退出app

	@Override
	protected void initEndData() {

	}

	@Override
	public void initData() {
		// Registers this screen with the application-wide instance, the same step MyCoinDetailAc
		// takes in its own initData.
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	public void initView() {
		// The header view is whatever getRootHead returns for the id given by initHeadBar;
		// BaseActivity casts it, so that id must point at a HeaderView.
		moreHead = getRootHead();
		moreHead.init(this, this);
		moreHead.setUnderFineBackground(R.drawable.head_underfine_background);
		moreHead.setCenterTextViewText("更多");
		moreHead.setLeftImageViewImage(R.drawable.left_back_icon);

		// Each menu row is a container that holds a child with the shared id moreMenuItemName, so
		// each label below is looked up inside its own row rather than on the activity.
		moreModifyPasswd = findViewById(R.id.moreModifyPasswd);
		moreBringThingAdress = findViewById(R.id.moreBringThingAdress);
		moreMineHongBao = findViewById(R.id.moreMineHongBao);
		moreContactPeople = findViewById(R.id.moreContactPeople);
		moreMoneyForRobot = findViewById(R.id.moreMoneyForRobot);
		moreBandCardManger = findViewById(R.id.moreBandCardManger);
		moreAboutUs = findViewById(R.id.moreAboutUs);

		moreSwitchAccount = findViewById(R.id.moreSwitchAccount);

		moreModifyPasswdName = (TextView) moreModifyPasswd
				.findViewById(R.id.moreMenuItemName);
		moreModifyPasswdName.setText("修改密码");

		moreBringThingAdressName = (TextView) moreBringThingAdress
				.findViewById(R.id.moreMenuItemName);
		moreBringThingAdressName.setText("收货地址");

		moreMineHongBaoName = (TextView) moreMineHongBao
				.findViewById(R.id.moreMenuItemName);
		moreMineHongBaoName.setText("我的红包");

		moreContactPeopleName = (TextView) moreContactPeople
				.findViewById(R.id.moreMenuItemName);
		// The row with id moreContactPeople is labelled as the update check, and its click runs
		// jcgx.
		moreContactPeopleName.setText("检查更新");

		moreMoneyForRobotName = (TextView) moreMoneyForRobot
				.findViewById(R.id.moreMenuItemName);
		moreMoneyForRobotName.setText("理财账户");

		moreBandCardMangerName = (TextView) moreBandCardManger
				.findViewById(R.id.moreMenuItemName);
		moreBandCardMangerName.setText("银行卡管理");

		moreAboutUsName = (TextView) moreAboutUs
				.findViewById(R.id.moreMenuItemName);
		moreAboutUsName.setText("关于我们");

		moreSwitchAccountName = (TextView) moreSwitchAccount
				.findViewById(R.id.moreMenuItemName);
		moreSwitchAccountName.setText("切换账号");

		exit_app_but = (TextView) findViewById(R.id.exit_app_but);
	}

	@Override
	public void initEvent() {
		// One NoDoubleClick wraps this activity and is shared by every clickable view, so all
		// clicks arrive in onNoDoubleClick.
		NoDoubleClick click = new NoDoubleClick(this);
		moreModifyPasswd.setOnClickListener(click);
		moreBringThingAdress.setOnClickListener(click);
		moreMineHongBao.setOnClickListener(click);
		moreContactPeople.setOnClickListener(click);
		moreMoneyForRobot.setOnClickListener(click);
		moreBandCardManger.setOnClickListener(click);

		moreAboutUs.setOnClickListener(click);
		moreSwitchAccount.setOnClickListener(click);

		exit_app_but.setOnClickListener(click);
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
		finish();
	}

	@Override
	public void rightImageViewClick() {

	}

	@Override
	public void centerTextClick() {

	}

	/**
	 * 退出登录
	 */
	public void loginOut(String userId) {
		// The task is only queued here. Its result reaches the listener later, through res, since
		// the other callbacks are empty.
		LoginOutTask task = new LoginOutTask(userId);
		task.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void res(String json, boolean resBoolean) {
				// If resBoolean is false, a generic error toast is shown. If it is true, the body
				// is parsed as JSON, and resultStatus 0 counts as success, while any other value
				// shows the server's msg. optInt returns 0 for a missing key, so a body without
				// resultStatus also takes the success path.
				if (resBoolean) {
					try {
						JSONObject object = new JSONObject(json);
						if (object.optInt("resultStatus") == 0) {
							ToastUtils.simpleToast("注销成功");
							// Clears the application's user before opening LoginAc, then closes
							// this screen so that going back does not return to it.
							BaseApplication.getInstance().setUser(null);
							Intent intent = new Intent(MoreAc.this,
									LoginAc.class);
							startActivity(intent);
							finish();
						} else {
							ToastUtils.simpleToast(object.optString("msg"));
						}
					} catch (Exception e) {
						// A body that fails to parse is only printed, and no toast is shown.
						e.printStackTrace();
					}
				} else {
					ToastUtils.simpleToast("请求出错");
				}
			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {

			}

			@Override
			public void resToNetFailed() {
			}

			@Override
			public void reSuccess(JSONObject result) {
			}
		});

		TaskManger.getInstance().putAsyncTask(task);
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.moreModifyPasswd:
			Intent modifyIntent = new Intent(this, ModifyPasswdAc.class);
			startActivity(modifyIntent);
			break;
		case R.id.moreBringThingAdress:
			Intent addrIntent = new Intent(this, AddressAc.class);
			startActivity(addrIntent);
			break;
		case R.id.moreMineHongBao:
			Intent hongbaoIntent = new Intent(this, MineRedPagketAc.class);
			startActivity(hongbaoIntent);
			break;
		case R.id.moreBandCardManger:
			Intent mBandIntent = new Intent(this, BandCardAc.class);
			startActivity(mBandIntent);
			break;

		case R.id.moreMoneyForRobot:// 理财账户
			// The user may be null here; loginHuifengRequestUrl shows a toast in that case instead
			// of sending a request.
			User user_2 = BaseApplication.getInstance().getLoginUser();
			loginHuifengRequestUrl(user_2);
			break;
		case R.id.moreContactPeople:// 检查更新
			jcgx();
			break;
		case R.id.moreAboutUs:// 关于我们
			// About us opens only when Properties.isdo returns true for this activity; otherwise
			// the click does nothing.
			if(Properties.isdo(this)){
				gotoAboutUs();
			}
			break;

		case R.id.exit_app_but:// 退出app
			User user = BaseApplication.getInstance().getLoginUser();
			// With no logged-in user, the exit button does nothing.
			if (user != null) {
				loginOut(user.getUserId());
			}
			break;
		}

	}

	private void gotoAboutUs() {
		Intent intent = new Intent(this, SecurityAc.class);
		// SecurityAc receives INTENT_FROM set to 0.
		intent.putExtra("INTENT_FROM", 0);
		startActivity(intent);
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int checkId) {

	}

	public void jcgx() {

		// Auto popup is turned off so the listener below decides what to show.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Statuses 0 to 3 map to the update dialog or to one of three toasts. Any other
				// status falls through the switch and shows nothing.
				switch (updateStatus) {

				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(MoreAc.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(MoreAc.this, "暂时没有更新", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2: // none wifi
					Toast.makeText(MoreAc.this, "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(MoreAc.this, "超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		// Starts the check; its outcome arrives at the listener set above.
		UmengUpdateAgent.update(this);
	}

	public void loginHuifengRequestUrl(User mUser) {
		// With no user, a toast is shown and no task is created.
		if (mUser == null) {
			ToastUtils.simpleToast("未登录");
		} else {
			LoginHuiFengTask task = new LoginHuiFengTask(mUser.getUserId());
			task.setOnDataListener(new DataInterface() {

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

				// Only reSuccess acts; the other callbacks are empty, so a failed request shows
				// nothing on this screen.
				@Override
				public void reSuccess(JSONObject result) {
					LogUtils.i("登录汇丰---" + result);
					// Reads the URL from the nested optional object. For example, a result of
					// {"optional":{"requestUrl":U}} opens BaseWebActivity on U.
					JSONObject jsonObject = result.optJSONObject("optional");
					String requestUrl = jsonObject.optString("requestUrl");
					startToWebActivity(requestUrl);
				}
			});

			TaskManger.getInstance().putAsyncTask(task);
		}

	}

	public void startToWebActivity(String URL) {
		Intent mintent = new Intent(this, BaseWebActivity.class);
		Bundle bundle = new Bundle();
		// BaseWebActivity receives the page title under the key title and the address under the
		// key htmlUrl.
		bundle.putString("title", "闪电白拿");
		bundle.putString("htmlUrl", URL);
		mintent.putExtras(bundle);
		startActivity(mintent);

	}

	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}

	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
	}

	@Override
	public Object onCreateView() {
		// The layout resource shown by this screen.
		return R.layout.more;
	}

	@Override
	public Object initHeadBar() {
		// The id returned here is the one getRootHead resolves in initView.
		return R.id.moreHead;
	}
}

/*
 * Lists point-earning rules in a pull-to-refresh grid and acts on the ruleCode of the tapped rule.
 * getPointRuleList fetches pages of rows items through PointRuleTask; each non-empty page is
 * appended to pointRules, which the adapter shares, and advances page. Rule codes are compared
 * with URL_CONST.rules by index and lead to registration, opening an account, binding a card, or a
 * broadcast to MainActivity followed by finish. Opening and binding fetch a requestUrl from the
 * server and open it in a web activity; isOpenHuiFeng first checks the user's account state, and
 * startWeb chooses between the two.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.PointRuleAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.PointRule;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshGrideView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.network.URL_CONST;
import com.zh.zhapp.threads.BindCardTask;
import com.zh.zhapp.threads.IsOpenHuiFuTask;
import com.zh.zhapp.threads.OpenHuifengTask;
import com.zh.zhapp.threads.PointRuleTask;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointRuleAc extends BaseActivity implements HeaderClickInterface,
		InternetConnectionStatus {

	HeaderView pointRuleHead;
	RefreshGrideView pointRuleGrideView;

	PointRuleAdapter pointRuleAdapter;
	Gson gson;
	/**
	 * Next page to request, starting at 1; reset to 1 by upRefresh and advanced by each non-empty
	 * response.
	 */
	public int page = 1;
	/**
	 * Page size sent with every request.
	 */
	public int rows = 10;

	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place.
	 */
	List<PointRule> pointRules = new ArrayList<PointRule>();

	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		pointRuleAdapter = new PointRuleAdapter(this, pointRules);
		gson = new Gson();
	}

	@Override
	public void initView() {
		pointRuleHead = getRootHead();
		pointRuleHead.init(this, this);
		pointRuleHead.setUnderFineBackground(R.drawable.head_underfine_background);
		pointRuleHead.setCenterTextViewText("赚闪币");
		pointRuleHead.setLeftImageViewImage(R.drawable.left_back_icon);

		pointRuleGrideView = (RefreshGrideView) findViewById(R.id.pointRuleGrideView);
		pointRuleGrideView.setAdapter(pointRuleAdapter);
		// The first page is requested as soon as the grid has its adapter.
		getPointRuleList("" + page, "" + rows);
	}

	@Override
	public void initEvent() {
		pointRuleGrideView
				.setOnDataRefreshInterface(new RefreshInterface() {

					@Override
					public void upRefresh() {
						// Resetting to 1 makes the next successful response clear the list before
						// adding rows.
						page = 1;
						getPointRuleList("" + page, "" + rows);
					}

					@Override
					public void dowmRefresh() {
						// Requests the current page value, which already points past the last
						// loaded page, e.g. 2 after the first load.
						getPointRuleList("" + page, "" + rows);
					}
				});
		pointRuleGrideView.setOnItemClickListener(new NoDoubleClick(
				new NoDoubleClickInterface() {
					@Override
					public void onNoDoubleItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						User user = BaseApplication.getInstance().getLoginUser();
						// The adapter's item id is used as the index into pointRules.
						PointRule pointRule = pointRules.get((int) id);
						String ruleCode = pointRule.getRuleCode();

						// Codes are checked in index order 0 to 7; a code matching none of them
						// does nothing.
						if (ruleCode.equals(URL_CONST.rules[0])) {
							if (user == null) {
								startAc(RegisterAc.class);
							}else{
								ToastUtils.simpleToast("您已登录，无需注册");
							}
						} else if (ruleCode.equals(URL_CONST.rules[1])) {
							openHuifeng();
						} else if (ruleCode.equals(URL_CONST.rules[2])) {
							// Broadcast actions come from MainActivity.mainActions; this activity
							// then closes.
							sendBroadcast(new Intent(MainActivity.mainActions[1]));
							finish();
						} else if (ruleCode.equals(URL_CONST.rules[3])) {
							sendBroadcast(new Intent(MainActivity.mainActions[0]));
							finish();
						} else if (ruleCode.equals(URL_CONST.rules[4])) {
							sendBroadcast(new Intent(MainActivity.mainActions[1]));
							startAc(QdAc.class);
							finish();
						} else if (ruleCode.equals(URL_CONST.rules[5])) {
							sendBroadcast(new Intent(MainActivity.mainActions[1]));
							startAc(ShakeToShakeAc.class);
							finish();
						} else if (ruleCode.equals(URL_CONST.rules[6])) {
							sendBroadcast(new Intent(MainActivity.mainActions[1]));
							finish();
						} else if (ruleCode.equals(URL_CONST.rules[7])) {
							isOpenHuiFeng();
						}

					}

					@Override
					public void onNoDoubleClick(View v) {

					}

					@Override
					public void onNoDoubleCheckClick(RadioGroup group,
							int check_id) {

					}
				}));
	}

	/**
	 * Without a logged-in user this opens LoginAc. Otherwise it requests the account-opening URL
	 * with the user id and an empty second argument, opens the returned optional.requestUrl in a
	 * titled web page and finishes; server failures show their message, network failures show
	 * nothing.
	 */
	public void openHuifeng() {
		User user = BaseApplication.getInstance().getLoginUser();
		if (user == null) {
			startAc(LoginAc.class);
		} else {
			OpenHuifengTask openHuifengTask = new OpenHuifengTask(user.getUserId(), "");
			openHuifengTask.setOnDataListener(new DataInterface() {

				@Override
				public void startIn() {

				}

				@Override
				public void resToNetFailed() {

				}

				@Override
				public void resFailed(int error_id, String msg,boolean result) {
					ToastUtils.simpleToast(msg);
				}

				@Override
				public void res(String json,boolean resBoolean) {

				}

				@Override
				public void reSuccess(JSONObject result) {
					LogUtils.i("" + result);
					String url = result.optJSONObject("optional").optString("requestUrl");
					startWebToTitleAc(url, "开通账户");
					finish();
				}
			});
			TaskManger.getInstance().putAsyncTask(openHuifengTask);
		}
	}

	/**
	 * 绑定银行卡的方法
	 */
	public void bindCard() {
		// Does nothing without a logged-in user. The failure callbacks are empty, so only success
		// is visible: optional.requestUrl is opened in a titled web page and this activity closes.
		User user = BaseApplication.getInstance().getLoginUser();
		if (user != null) {
			String id = user.getUserId();
			BindCardTask bindCardTask = new BindCardTask(id);
			bindCardTask.setOnDataListener(new DataInterface() {

				@Override
				public void startIn() {

				}

				@Override
				public void resToNetFailed() {

				}

				@Override
				public void resFailed(int error_id, String msg,boolean result) {

				}

				@Override
				public void res(String json,boolean resBoolean) {

				}

				@Override
				public void reSuccess(JSONObject result) {
					String url = result.optJSONObject("optional").optString("requestUrl");
					startWebToTitleAc(url, "绑定银行卡");
					finish();
				}
			});
			TaskManger.getInstance().putAsyncTask(bindCardTask);
		}
	}

	/**
	 * The page and rows parameters shadow the fields, so the callback reads the field through
	 * PointRuleAc.this.page. Success, network failure and server failure all end the grid's
	 * refresh state.
	 */
	public void getPointRuleList(String page, String rows) {
		PointRuleTask pointRuleTask = new PointRuleTask(page, rows);
		pointRuleTask.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void resToNetFailed() {
				pointRuleGrideView.onRefreshComplete();
			}

			@Override
			public void resFailed(int error_id, String msg,boolean result) {
				pointRuleGrideView.onRefreshComplete();
			}

			@Override
			public void res(String json,boolean resBoolean) {

			}

			@Override
			public void reSuccess(JSONObject result) {
				// A response while the field is 1 replaces the list instead of appending.
				if (PointRuleAc.this.page == 1) {
					pointRules.clear();
				}

				JSONArray array = result.optJSONArray("rows");
				// Example: page 1 returns 10 rules, the list holds 10 and page becomes 2; an empty
				// page only shows a toast and leaves page unchanged.
				if (array.length() > 0) {
					List<PointRule> list = gson.fromJson("" + array,
							new TypeToken<List<PointRule>>() {
							}.getType());

					pointRules.addAll(list);

					pointRuleAdapter.setData(pointRules);
					PointRuleAc.this.page++;
				} else {
					ToastUtils.simpleToast("没有更多数据");
				}
				pointRuleGrideView.onRefreshComplete();
			}
		});
		TaskManger.getInstance().putAsyncTask(pointRuleTask);
	}

	/**
	 * 判断是否开通电子账户
	 */
	public void isOpenHuiFeng() {
		// Without a user this opens LoginAc; otherwise the account state is fetched and handed to
		// startWeb, and failures are shown as long toasts.
		User user = BaseApplication.getInstance().getLoginUser();
		if (user == null) {
			startAc(LoginAc.class);
		} else {
			String userId = user.getUserId();
			IsOpenHuiFuTask huiFuTask = new IsOpenHuiFuTask(userId);
			huiFuTask.setOnDataListener(new DataInterface() {

				@Override
				public void startIn() {

				}

				@Override
				public void resToNetFailed() {
					ToastUtils.simpleLongToast("网络错误");
				}

				@Override
				public void resFailed(int error_id, String msg,boolean result) {
					ToastUtils.simpleLongToast(msg);
				}

				@Override
				public void res(String json,boolean resBoolean) {
				}

				@Override
				public void reSuccess(JSONObject result) {
					startWeb(result);
				}
			});
			TaskManger.getInstance().putAsyncTask(huiFuTask);

		}
	}

	public void startWeb(JSONObject object) {
		// Reads optional.info as a User. UsrCustId "110" leads to openHuifeng; any other value
		// checks CardnoStatus, where 0 starts bindCard, 1 shows an already-completed toast and
		// other values do nothing.
		JSONObject userData = object.optJSONObject("optional").optJSONObject("info");
		User user = gson.fromJson(userData + "", User.class);
		String openStatus = user.getUsrCustId();
		int bindCardStatus = user.getCardnoStatus();

		if (openStatus.equals("110")) {
			openHuifeng();
		} else {	// 已开通
			if (bindCardStatus == 0) {
				bindCard();
			} else if (bindCardStatus == 1) {
				ToastUtils.simpleToast("您已完成此任务,不能重复完成");
			}
		}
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

	@Override
	public Object onCreateView() {
		return R.layout.point_rule;
	}

	@Override
	public Object initHeadBar() {
		return R.id.pointRuleHead;
	}

	@Override
	protected void initEndData() {

	}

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
	public void netDisConnnet() {

	}

	@Override
	public void netConnect() {
		// Re-requests the current page; after a successful load page has advanced, so this appends
		// the next page rather than reloading the first.
		getPointRuleList("" + page, "" + rows);
	}

}

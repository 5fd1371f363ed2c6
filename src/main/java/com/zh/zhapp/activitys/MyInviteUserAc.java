/*
 * Lists the users invited by the logged-in user, fetched in a single MyInviteUserTask request with
 * no paging. initData builds the adapter and sends the request, and initEvent attaches the adapter
 * to the ListView. The success callback refills the shared list and pushes it through setData.
 * netConnect sends the request again.
 */
package com.zh.zhapp.activitys;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.MyInviteUserAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.MyInviteUser;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.threads.MyInviteUserTask;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @explain 我的邀请好友界面
 *
 */
public class MyInviteUserAc extends BaseActivity implements HeaderClickInterface,InternetConnectionStatus{
	ListView listView;
	HeaderView headerView;
	MyInviteUserAdapter mAdapter;
	List<MyInviteUser> list = new ArrayList<MyInviteUser>();
	/**
	 * Set in initData and read again in netConnect, so a later login or logout is picked up on
	 * reconnect. When it is null, no request is made.
	 */
	User user = null;
	Gson gson;
	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		gson =new Gson();
		// Built before initEvent attaches it to listView. It is given the list field that
		// reSuccess clears and refills, and setData passes that list again after each response.
		mAdapter = new MyInviteUserAdapter(this, list);
		 user = BaseApplication.getInstance().getLoginUser();
		if(user != null){
			getMyInviteUser(user.getUserId());
		}
	}

	@Override
	public void initView() {
		headerView = getRootHead();
		headerView.init(this, this);
		headerView.setUnderFineBackground(R.drawable.head_underfine_background);
		headerView.setCenterTextViewText("邀请的用户");
		headerView.setLeftImageViewImage(R.drawable.left_back_icon);
		listView = (ListView) findViewById(R.id.my_invite_user_list);
	}

	@Override
	public void initEvent() {
		listView.setAdapter(mAdapter);
	}
	/**
	 * Queues the request. Failures only show a toast and keep the current rows.
	 */
	public void getMyInviteUser(final String userId){
		MyInviteUserTask task = new MyInviteUserTask(userId);
		task.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("请检查网络是否异常");
			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
			}

			@Override
			public void res(String json, boolean resBoolean) {

			}

			@Override
			public void reSuccess(JSONObject result) {
				JSONArray array = result.optJSONArray("rows");
				// Clearing first means a repeat fetch from netConnect replaces the rows rather
				// than appending; setData follows either way, so an empty result empties the view
				// too.
				list.clear();
				if (array.length() != 0) {
					List<MyInviteUser> list_income = gson.fromJson("" + array, new TypeToken<List<MyInviteUser>>() {
					}.getType());
					list.addAll(list_income);
				} else {
					ToastUtils.simpleToast("暂无更多数据");
				}
				mAdapter.setData(list);
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}
	@Override
	public Object onCreateView() {
		return R.layout.my_invite_user;
	}

	@Override
	public Object initHeadBar() {
		return R.id.my_invite_user_header;
	}

	@Override
	protected void initEndData() {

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
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}


	@Override
	public void netDisConnnet() {

	}

	@Override
	public void netConnect() {
		// Reads the login user afresh rather than reusing the stored one, then refetches the whole
		// list.
		user = BaseApplication.getInstance().getLoginUser();
		if(user != null){
			getMyInviteUser(user.getUserId());
		}
	}
}

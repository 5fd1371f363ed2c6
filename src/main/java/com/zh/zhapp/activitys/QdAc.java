/*
 * Shows a check-in screen with a header, a ProgressBar, a QdView day counter and a text line with
 * the stored day count, and submits a check-in for the logged-in user. aQuery is created in
 * initData and used in initView, onResume and the request callback, so initData has to run before
 * them. The counts come from Properties, and the branch taken depends on whether BaseApplication
 * holds a user. The button goes through NoDoubleClick to qdNow, which either opens LoginAc or
 * queues a SignInShakeTask whose response updates the counter and text.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.QdView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.SignInShakeTask;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONObject;

public class QdAc extends BaseActivity implements HeaderClickInterface{
	HeaderView qdHead;
	AQuery aQuery;
	ProgressBar qdProgress;
	QdView qdView;
	/**
	 * pro_line reads this value in its own initializer, so it must stay declared above pro_line.
	 */
	public int progress = 100;
	/**
	 * Four marks that split progress into thirds using integer division: 100/3 is 33 and half of
	 * that is 16, giving 16, 49 (33+16), 82 (66+16) and 100.
	 */
	public int[] pro_line = {
			(progress/3)/2,
			progress/3 + (progress/3)/2,
			(progress/3*2) + (progress/3)/2,
			progress
			};
	@Override
	public Object onCreateView() {
		return R.layout.qd;
	}
	@Override
	public Object initHeadBar() {
		return R.id.qdHead;
	}
	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		aQuery = new AQuery(this);
	}

	@Override
	public void initView() {
		qdHead = getRootHead();
		qdHead.init(this,this);
		qdHead.setCenterTextViewText("签到");
		qdHead.setUnderFineBackground(R.drawable.head_underfine_background);
		qdHead.setLeftImageViewImage(R.drawable.left_back_icon);

		qdProgress = (ProgressBar)findViewById(R.id.qdProgress);
		// Always shows the last mark, pro_line[3], which equals the full progress value.
		qdProgress.setProgress(pro_line[3]);
		

		qdView = (QdView)findViewById(R.id.qdViewC);
		// No user means not logged in, so the counter and text are forced to zero instead of being
		// read from Properties.
		if(BaseApplication.getInstance().getLoginUser() != null) {
			qdView.setDays(Properties.getStoryLongQdDays(this));
			aQuery.id(R.id.qdLongCount).text("已签到" + (Properties.getStoryQdDays(QdAc.this)) + "天!");
		} else {//未登录
			qdView.setDays(0);
			aQuery.id(R.id.qdLongCount).text("已签到0天!");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		//获取状态
		if(BaseApplication.getInstance().getLoginUser() != null) {
			
			qdView.setDays(Properties.getStoryLongQdDays(this));
			aQuery.id(R.id.qdLongCount).text("已签到" + (Properties.getStoryQdDays(QdAc.this)) + "天!");
		} else {//未登录
			qdView.setDays(0);
			aQuery.id(R.id.qdLongCount).text("已签到0天!");
		}
		Properties.onResume(this);
	}

	@Override
	public void initEvent() {
		// Only onNoDoubleClick does anything here; the item and radio callbacks of the shared
		// interface stay empty.
		aQuery.id(R.id.qdButton).clicked(new NoDoubleClick(new NoDoubleClickInterface() {
			@Override
			public void onNoDoubleItemClick(AdapterView<?> parent, View view,
					int position, long id) {}
			@Override
			public void onNoDoubleClick(View v) {
				qdNow();
			}
			@Override
			public void onNoDoubleCheckClick(RadioGroup group, int check_id) {}
		}));
	}

	/**
	 * Opens LoginAc when no user is held; otherwise it submits a check-in with the user's id and
	 * the fixed action "signIn".
	 */
	public void qdNow(){
		User user = BaseApplication.getInstance().getLoginUser();
		if(user == null) {
			startActivity(new Intent(QdAc.this,LoginAc.class));
		} else {
			qd(user.getUserId(), "signIn");
		}
	}

	/**
	 * An empty user id shows a login hint, and an empty pass_id does nothing. Otherwise the task
	 * is queued on TaskManger and its listener handles the reply.
	 */
	public void qd(String user_id,String pass_id){
		if(user_id == null || user_id.equals("")) {
			ToastUtils.simpleToast("您未登录，请点击右上角登录");
		} else {
			if(pass_id == null || pass_id.equals("")) {} else {
				SignInShakeTask signInShakeTask = new SignInShakeTask(user_id, pass_id);
				signInShakeTask.setOnDataListener(new DataInterface() {
					@Override
					public void startIn() {}
					@Override
					public void res(String res, boolean resBoolean) {
						if(resBoolean) {
							try {
								JSONObject json = new JSONObject(res);
								// resultStatus 0 means success: the point value is read from
								// optional, and the return of Properties.setQdDays, given the
								// current time, becomes the new QdView day count. Any other status
								// shows the server's msg.
								if(json.optInt("resultStatus") == 0)  {
									JSONObject opt = json.optJSONObject("optional");
									ToastUtils.simpleToast("今日签到成功,获得"+opt.optString("point")+"闪币");
									qdView.setDays(Properties.setQdDays(QdAc.this,System.currentTimeMillis()));
									aQuery.id(R.id.qdLongCount).text("已签到" + (Properties.getStoryQdDays(QdAc.this)) + "天!");
								} else {
									ToastUtils.simpleToast(json.optString("msg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							ToastUtils.simpleToast("请求出错");
						}
					}
					@Override
					public void resFailed(int resId, String code, boolean resBoolean) {}
					@Override
					public void resToNetFailed() {}
					@Override
					public void reSuccess(JSONObject data) {}
				});
				TaskManger.getInstance().putAsyncTask(signInShakeTask);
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
	public void leftImageViewClick() {
		finish();
	}
	@Override
	public void rightImageViewClick() {}
	@Override
	public void centerTextClick() {}
	@Override
	public void rightTwiceTextClick() {}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with Properties.onResume in onResume.
		Properties.onPase(this);
	}
	@Override
	protected void initEndData() {}
}

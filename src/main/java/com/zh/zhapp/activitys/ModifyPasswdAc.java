/*
 * Lets a logged-in user change the password by entering the old and the new one. The update button
 * goes through NoDoubleClick to onNoDoubleClick, which reads both fields and calls modifyPasswd.
 * That method checks the input and the login state, then queues a ModifyPasswdTask on TaskManger.
 * Only the task's res callback is handled: a resultStatus of 0 shows success and closes the
 * screen, and any other status shows the server's msg.
 */
package com.zh.zhapp.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.ModifyPasswdTask;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONObject;

/*
 * 
 * 修改密码
 */
public class ModifyPasswdAc extends BaseActivity implements
		HeaderClickInterface , NoDoubleClickInterface {

	HeaderView modifyPasswdHead;
	EditText loginInputOldpasswd, loginInputNewPasswd;
	Button modifyPasswdUpdate;
	
	/*******************************************************************************************************************************************************************
	 * 数据
	 ********************************************************************************************************************************************************************/
	
	public void modifyPasswd(String oldp,String newP){
		// The checks run in the order old password, new password, login, so an empty field is
		// reported even when no user is logged in. Only emptiness is checked.
		User user = BaseApplication.getInstance().getLoginUser();
		if(oldp.equals("")){
			ToastUtils.simpleToast("旧密码为空");
			return;
		}
		if(newP.equals("")){
			ToastUtils.simpleToast("新密码为空");
			return;
		}
		if(user==null){
			ToastUtils.simpleToast("未登录");
			return;
		}
		
		// The request carries the user id and both passwords exactly as entered.
		ModifyPasswdTask modifyPasswdTask = new ModifyPasswdTask(user.getUserId(), oldp, newP);
		modifyPasswdTask.setOnDataListener(new DataInterface() {
			
			@Override
			public void startIn() {
			}
			
			@Override
			public void res(String data, boolean result) {
				// A result of false is reported as a network error. A reply that is not valid JSON
				// only prints a stack trace, with no toast.
				if(result){
					try {
						
						JSONObject jsonObject = new JSONObject(data);
						if(jsonObject.optInt("resultStatus")==0){
							//成功
							ToastUtils.simpleToast("修改成功");
							// The screen closes only on status 0; on any other status it stays
							// open so the user can correct the input.
							finish();
						}else{
							ToastUtils.simpleToast(jsonObject.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					//请求网络错误
					ToastUtils.simpleToast("请求网络出错,请重试");
				}
			}
			
			// These callbacks are left empty because this screen relies on res alone.
			@Override
			public void resToNetFailed() {
			}
			
			@Override
			public void resFailed(int error_id, String msg, boolean result) {
			}
			
			@Override
			public void reSuccess(JSONObject result) {
			}
		});
		TaskManger.getInstance().putAsyncTask(modifyPasswdTask);
	}
	
	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	public void initView() {
		modifyPasswdHead = getRootHead();
		modifyPasswdHead.init(this, this);
		modifyPasswdHead.setUnderFineBackground(R.drawable.head_underfine_background);
		modifyPasswdHead.setCenterTextViewText("修改密码");
		modifyPasswdHead.setLeftImageViewImage(R.drawable.left_back_icon);
		loginInputOldpasswd = (EditText) findViewById(R.id.loginInputOldpasswd);
		loginInputNewPasswd = (EditText) findViewById(R.id.loginInputNewPasswd);
		modifyPasswdUpdate = (Button) findViewById(R.id.modifyPasswdUpdate);
	}

	@Override
	public void initEvent() {
		// NoDoubleClick wraps this activity and forwards clicks to onNoDoubleClick.
		NoDoubleClick noDoubleClick = new NoDoubleClick(this);
		modifyPasswdUpdate.setOnClickListener(noDoubleClick);
	}

	
	
	@Override
	public Object onCreateView() {
		return R.layout.modify_passwd;
	}

	@Override
	protected void initEndData() {

	}

	@Override
	public Object initHeadBar() {
		return R.id.modifyPasswdHead;
	}

	@Override
	public void leftTextClick() {

	}

	@Override
	public void rightTextClick() {}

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
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.modifyPasswdUpdate: //修改密码
			// Concatenating with "" turns each field's Editable into a String, which modifyPasswd
			// then compares with "".
			String oldp = ""+loginInputOldpasswd.getText();
			String newP = ""+loginInputNewPasswd.getText();
			modifyPasswd(oldp, newP);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view,
			int position, long id) {}

	@Override
	public void onNoDoubleCheckClick(RadioGroup radioGroup, int checked_id) {}
	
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
	

}

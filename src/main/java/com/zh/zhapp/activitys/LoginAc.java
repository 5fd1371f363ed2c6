/*
 * Signs a user in with an 11-character mobile number and a password, and prefills both fields from
 * shared preferences. initView finds the views and calls setDefAccount. A click on the login
 * button goes through onNoDoubleClick and checkStr to login, which queues a LoginTask on
 * TaskManger. Only the task's res callback is handled: when the server's resultStatus is 0, the
 * credentials are saved and loginResult stores the parsed User on BaseApplication and closes the
 * screen. The task is kept in a field so that onDestroy can cancel it if it is still running.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.LoginTask;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.StringUtils;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONObject;

/*
 * 
 * 用户登录
 */
public class LoginAc extends BaseActivity implements HeaderClickInterface,
		NoDoubleClickInterface
{

	HeaderView loginHead;
	TextView noCountForRegister;
	TextView forgetPasswd;
	EditText loginInputMobile, loginInputPasswd;
	CheckBox login_remenber_passwd;
	Button loginButton;

	Gson gson;
	/**
	 * Held so cancelAllTask can reach the most recently started login; each call to login replaces
	 * it.
	 */
	private LoginTask loginTask;

	/*******************************************************************************************************************************************************************
	 * 数据
	 ********************************************************************************************************************************************************************/
	User user;

	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		gson = new Gson();
	}

	@Override
	public void initView() {
		loginHead = getRootHead();
		loginHead.init(this, this);
		loginHead.setUnderFineBackground(R.drawable.head_underfine_background);
		loginHead.setCenterTextViewText("登录");
		noCountForRegister = (TextView) findViewById(R.id.noCountForRegister);
		forgetPasswd = (TextView) findViewById(R.id.forgetPasswd);
		loginInputMobile = (EditText) findViewById(R.id.loginInputMobile);
		loginInputPasswd = (EditText) findViewById(R.id.loginInputPasswd);
		login_remenber_passwd = (CheckBox) findViewById(R.id.login_remenber_passwd);
		loginButton = (Button) findViewById(R.id.loginButton);
		loginHead.setLeftImageViewImage(R.drawable.left_back_icon);
		setDefAccount(loginInputMobile, loginInputPasswd);
	}

	/**
	 * The last account is stored under the fixed key "account", and its password under a key equal
	 * to the account string itself. Nothing is filled when no account is saved. The password is
	 * filled only when a non-empty one is stored for that account, and setSelection puts the
	 * cursor after the text.
	 */
	public void setDefAccount(EditText account_edit, EditText passwd_edit) {
		if (account_edit != null) {
			String ac = PreferenceUtils.getPrefString(this, "account", "");
			if (!StringUtils.isEmpty(ac)) {
				account_edit.setText(ac);
				account_edit.setSelection(ac.length());
				String pwd = PreferenceUtils.getPrefString(this, ac, "");
				if (!StringUtils.isEmpty(pwd)) {
					passwd_edit.setText(pwd);
					passwd_edit.setSelection(pwd.length());
				}
			}
		}

	}

	/**
	 * Always records the account as the last one used. With the checkbox cleared, an empty string
	 * overwrites any stored password, so setDefAccount leaves the password field blank next time.
	 */
	public void savaAccountAndpasswd(String account, String passwd) {
		PreferenceUtils.setPrefString(getApplicationContext(), "account",
				account);
		if (login_remenber_passwd.isChecked()) {
			PreferenceUtils.setPrefString(getApplicationContext(), account,
					passwd);
		} else {
			PreferenceUtils.setPrefString(getApplicationContext(), account, "");
		}
	}

	@Override
	public void initEvent() {
		// One NoDoubleClick is shared by all three views and forwards their clicks to
		// onNoDoubleClick, which tells them apart by view id.
		NoDoubleClick click = new NoDoubleClick(this);
		noCountForRegister.setOnClickListener(click);
		forgetPasswd.setOnClickListener(click);
		loginButton.setOnClickListener(click);
	}

	@Override
	public Object onCreateView() {
		return R.layout.login;
	}

	@Override
	protected void initEndData() {

	}

	@Override
	public Object initHeadBar() {
		return R.id.loginHead;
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
	public void rightImageViewClick() {
	}

	@Override
	public void centerTextClick() {
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.loginButton:
			// Concatenating with "" turns the field's Editable into a String.
			String mobile = "" + loginInputMobile.getText();
			String passwd = "" + loginInputPasswd.getText();
			if (checkStr(mobile, passwd)) {
				login(mobile, passwd);
			} else {
				ToastUtils.simpleToast("手机号有误或者密码错误");
			}

			break;
		case R.id.forgetPasswd:
			startActivity(new Intent(LoginAc.this, ForgetPasswdAc.class));
			// The login screen is finished after opening the next one, so Back from there does not
			// return here.
			finish();
			break;

		case R.id.noCountForRegister:
			startActivity(new Intent(LoginAc.this, RegisterAc.class));
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Only the length is checked: "13800000000" (11 characters) passes, a 10-character number
	 * fails, and an empty password always fails.
	 */
	public boolean checkStr(String mobile, String passwd) {
		return !mobile.equals("") && mobile.length() == 11 && !passwd.equals("");
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	public void login(final String mobile, final String passwd) {
		// The server address is read from Properties under the "ip" key and passed to the task
		// along with the credentials.
		loginTask = new LoginTask(mobile, passwd, Properties.getIPAndRemark(
				LoginAc.this, "ip"));
		loginTask.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {
			}

			@Override
			public void res(final String data, boolean result) {
				// A result of false is treated as a failed request and only asks the user to
				// retry. A reply whose JSON cannot be parsed only prints the stack trace, with no
				// toast.
				if (result) {
					JSONObject object;
					try {
						object = new JSONObject(data);
						if (object.optInt("resultStatus") == 0) {
							// Credentials are saved only after the server reports status 0, so a
							// rejected login leaves the stored account unchanged.
							savaAccountAndpasswd(mobile, passwd);
							loginResult(object);
						} else {
							// 失败
							ToastUtils.simpleToast(object.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.simpleToast("请重试");
				}

			}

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
		TaskManger.getInstance().putAsyncTask(loginTask);
	}

	public void loginResult(JSONObject object) {

		// The user record sits at optional.info in the reply. It is turned back into JSON text so
		// that Gson can map it onto User.
		JSONObject userDetailObject = object.optJSONObject("optional")
				.optJSONObject("info");
		user = gson.fromJson("" + userDetailObject, User.class);
		// The parsed User is handed to BaseApplication before the screen finishes.
		BaseApplication.getInstance().setUser(user);
		finish();
		ToastUtils.simpleToast("登陆成功");
	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup radioGroup, int checked_id) {
	}

	@Override
	public void rightTwiceTextClick() {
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

	/**
	 * A task that has already finished is left alone; otherwise cancel(true) also interrupts its
	 * worker thread.
	 */
	public void cancelAllTask() {
		if (loginTask != null) {
			if (!loginTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
				loginTask.cancel(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelAllTask();
	}

}

/*
 * Registers a new account from a phone number, a password, a six-character verification code and
 * an optional referrer phone. Three network steps are chained through DataInterface callbacks.
 * getCode queues GetTokenCode and starts a 60-second countdown that locks the code button. The
 * register button runs checkCode, which queues CheckCodeTask, and only a true result from that
 * task calls register, which queues RegisterTask. On success the returned info object is parsed by
 * Gson into user, handed to BaseApplication, and the screen closes.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zh.zhapp.threads.CheckCodeTask;
import com.zh.zhapp.threads.GetTokenCode;
import com.zh.zhapp.threads.RegisterTask;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAc extends BaseActivity implements HeaderClickInterface,NoDoubleClickInterface{
	HeaderView registerHead;
	EditText registerCode,bringMsgForPeoplePNum;
	ImageView registerSeePasswd;
	EditText registerInputPhone,registerPasswdInput;
	/**
	 * Set only after a successful register response, from the optional.info object.
	 */
	public User user;
	Button startRegister;
	Gson gson;
	TextView registerTopToWords,alreadyCountForLogin,getCodeButtonTextView,getCodeTimeEndTextView;
	@Override
	public Object onCreateView() {
		return R.layout.register;
	}
	@Override
	public Object initHeadBar() {
		return R.id.registerHead;
	}
	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		gson = new Gson();
	}

	@Override
	public void initView() {
		registerHead = getRootHead();
		registerHead.init(this, this);
		registerHead.setUnderFineBackground(R.drawable.head_underfine_background);
		registerHead.setCenterTextViewText("注册");
		registerHead.setLeftImageViewImage(R.drawable.left_back_icon);
		alreadyCountForLogin = (TextView)findViewById(R.id.alreadyCountForLogin);
		registerSeePasswd = (ImageView)findViewById(R.id.registerSeePasswd);
		registerPasswdInput = (EditText)findViewById(R.id.registerPasswdInput);
		getCodeTimeEndTextView = (TextView)findViewById(R.id.getCodeTimeEndTextView);
		getCodeButtonTextView = (TextView)findViewById(R.id.getCodeButtonTextView);
		registerTopToWords = (TextView)findViewById(R.id.registerTopToWords);
		Properties.setLineShow(registerTopToWords,Properties.TEXTVIEWWHERE.DOWN);
		registerInputPhone = (EditText)findViewById(R.id.registerInputPhone);
		startRegister = (Button)findViewById(R.id.startRegister);
		registerCode = (EditText)findViewById(R.id.registerCode);
		bringMsgForPeoplePNum = (EditText)findViewById(R.id.bringMsgForPeoplePNum);
	}

	@Override
	public void initEvent() {
		// One NoDoubleClick instance wraps this activity for all five views, and onNoDoubleClick
		// tells them apart by view id.
		NoDoubleClick noDoubleClick = new NoDoubleClick(this);
		getCodeButtonTextView.setOnClickListener(noDoubleClick);
		alreadyCountForLogin.setOnClickListener(noDoubleClick);
		registerSeePasswd.setOnClickListener(noDoubleClick);
		startRegister.setOnClickListener(noDoubleClick);
		registerTopToWords.setOnClickListener(noDoubleClick);
	}
	@Override
	public void leftTextClick() {}
	@Override
	public void rightTextClick() {}
	@Override
	public void leftImageViewClick() {
		finish();
	}
	@Override
	public void rightImageViewClick() {}
	@Override
	public void centerTextClick() {}
	@Override
	public void onNoDoubleClick(View v) {
		// The register button goes to checkCode rather than register, so the code is checked on
		// the server before the account request is sent.
		switch (v.getId()) {
		case R.id.registerSeePasswd://点击眼睛
			showPasswdOrRecoverPasswd();
			break;
		case R.id.getCodeButtonTextView://获取验证码
			getCode();
			break;
		case R.id.registerTopToWords://阅读用户协议
			gotoUserProductWords();
			break;
		case R.id.startRegister://注册
			checkCode();
			break;
		case R.id.alreadyCountForLogin://已有账号登录
			gotoLoginAc();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs 60 seconds in 1-second ticks; onTick shows the whole seconds left, so 59000 ms shows
	 * "59S". onFinish re-enables the code button and hides the countdown text.
	 */
	CountDownTimer timer = new CountDownTimer(60*1000,1000){
		@Override
		public void onFinish() {//结束的时候
			getCodeButtonTextView.setEnabled(true);
			getCodeButtonTextView.setClickable(true);
			getCodeTimeEndTextView.setVisibility(View.GONE);
		}
		@Override
		public void onTick(long millisUntilFinished) {//剩下的时间
			getCodeTimeEndTextView.setText(millisUntilFinished/1000+"S");
		}
	};

	private void showPasswdOrRecoverPasswd() {
		Properties.setPasswdRecverAndShow(registerPasswdInput);
	}
	private void gotoUserProductWords() {
		startWebToTitleAc("https://www.lender-site.example/protocolofregistration.html", "用户协议");
	}
	private void gotoLoginAc() {
		startActivity(new Intent(RegisterAc.this,LoginAc.class));
		finish();
	}

	/**
	 * "" + getText() turns the field into a String, giving "" for an empty field. checkPhone shows
	 * its own toast on failure, so the empty branch needs nothing more.
	 */
	private void getCode(){
		final String phone = ""+registerInputPhone.getText();
		if(!checkPhone(phone)) {
		} else {
			GetTokenCode getTokenCode = new GetTokenCode(phone);
			getTokenCode.setOnDataListener(new DataInterface() {
				@Override
				public void startIn() {}
				@Override
				public void res(String res, boolean resBoolean) {
					if(resBoolean) {
						try {
							JSONObject json = new JSONObject(res);
							if(json.optInt("resultStatus") == 0) {
								ToastUtils.simpleToast("获取成功");
							} else {
								// A non-zero status ends the lock at once. onFinish is called
								// directly to unlock the button and hide the text, and cancel
								// stops the remaining ticks.
								timer.onFinish();
								timer.cancel();
								ToastUtils.simpleToast(json.optString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Same early unlock as above when the request itself did not succeed.
						timer.onFinish();
						timer.cancel();
						ToastUtils.simpleToast("数据出错");
					}
				}
				@Override
				public void resFailed(int resId, String code, boolean resBoolean) {}
				@Override
				public void resToNetFailed() {}
				@Override
				public void reSuccess(JSONObject data) {}
			});
			TaskManger.getInstance().putAsyncTask(getTokenCode);
			// The button is locked and the countdown started as soon as the request is queued,
			// before any reply arrives.
			getCodeButtonTextView.setEnabled(false);
			getCodeButtonTextView.setClickable(false);
			getCodeTimeEndTextView.setVisibility(View.VISIBLE);
			//60秒之后可以重新发送
			timer.start();
		}
	}


	/**
	 * The referrer phone is optional, and an empty value skips both checks. Otherwise it must
	 * differ from the user's phone and be exactly 11 characters long, or a toast is shown and
	 * nothing is sent. For example, the same 11 digits in both fields stop at the self-referral
	 * check.
	 */
	public void register(final String phone,final String passwd,String tuijianPeoplePhone,String captcha){
		if(tuijianPeoplePhone != null && !tuijianPeoplePhone.equals("")) {
			if(phone.equals(tuijianPeoplePhone)) {
				ToastUtils.simpleToast("您不能推荐自己,请换一个手机号或者不填");
				return;
			} else {
				//验证推荐人的手机号
				if(tuijianPeoplePhone.length() != 11) {
					ToastUtils.simpleToast("推荐手机号码有误");
					return;
				}
			}
		}
		// The referrer is passed through as-is, including the empty string when none was entered.
		RegisterTask registerTask = new RegisterTask(phone, passwd,tuijianPeoplePhone, captcha);
		registerTask.setOnDataListener(new DataInterface() {
			@Override
			public void startIn() {}
			@Override
			public void res(String res, boolean resBoolean) {
				if(resBoolean) {
					try {
						JSONObject json = new JSONObject(res);
						// On status 0 the info object is turned back into text with +"" and parsed
						// by Gson into User; on any other status only msg is shown and the screen
						// stays open.
						if(json.optInt("resultStatus") == 0)  {
							JSONObject opt = json.optJSONObject("optional");
							JSONObject optJSONObject = opt.optJSONObject("info");
							user = gson.fromJson(optJSONObject+"", User.class);
							//保存用户信息
							BaseApplication.getInstance().setUser(user);
							finish();
							ToastUtils.simpleToast(json.optString("msg"));
						} else {
							ToastUtils.simpleToast(json.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.simpleToast("数据出错");
				}
			}
			@Override
			public void resFailed(int resId, String code, boolean resBoolean) {}
			@Override
			public void resToNetFailed() {}
			@Override
			public void reSuccess(JSONObject data) {}
		});
		TaskManger.getInstance().putAsyncTask(registerTask);
	}

	/**
	 * Accepts any text of exactly 11 characters; for any other length it shows a toast and returns
	 * false.
	 */
	public boolean checkPhone(String phone){
		if(phone.equals("") || phone.length() != 11) {
			ToastUtils.simpleToast("手机号码有误");
			return false;
		}
		return true;
	}

	/**
	 * All four fields are read up front into finals so the callback can pass them to register.
	 * Only the code's length (exactly 6) is checked here. A true return means the check was
	 * queued, not that the code was accepted.
	 */
	public boolean checkCode(){
		final String code = ""+registerCode.getText();
		final String tuijianPeoplePhone = ""+bringMsgForPeoplePNum.getText();
		final String phone = ""+registerInputPhone.getText();
		final String passwd = ""+registerPasswdInput.getText();
		if(code.equals("") || code.length() != 6) {
			ToastUtils.simpleToast("验证码有误");
			return false;
		} else {
			CheckCodeTask codeTask = new CheckCodeTask(phone, code);
			codeTask.setOnDataListener(new DataInterface() {
				@Override
				public void startIn() {}
				@Override
				public void res(String res, boolean resBoolean) {
					if(resBoolean) {
						register(phone, passwd,tuijianPeoplePhone,code);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(res);
							ToastUtils.simpleToast(jsonObject.optString("msg"));
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.simpleToast("网络错误");
						}
					}
				}
				@Override
				public void resFailed(int resId, String code, boolean resBoolean) {}
				@Override
				public void resToNetFailed() {}
				@Override
				public void reSuccess(JSONObject data) {}
			});
			TaskManger.getInstance().putAsyncTask(codeTask);
			return true;
		}
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view,
			int position, long id) {}
	@Override//用于单选
	public void onNoDoubleCheckClick(RadioGroup group, int check_id) {}
	@Override
	public void rightTwiceTextClick() {}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with Properties.onResume in onResume.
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

}

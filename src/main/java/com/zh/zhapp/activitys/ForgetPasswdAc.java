/*
 * Drives a reset-password screen in which the user requests an SMS code for a mobile number,
 * enters that code and a new password, and is sent to the login screen on success. A code request
 * shows a 60-second countdown on the request button and disables it meanwhile. Pressing reset
 * first sends the code for verification. Only when that reply's resultStatus is 0 does it read the
 * mobile and password fields and send the reset request. Each request is a task queued on
 * TaskManger, and its reply comes back through the DataInterface.res callback.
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

import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.CheckCodeTask;
import com.zh.zhapp.threads.ForgetPasswdTask;
import com.zh.zhapp.threads.GetTokenCode;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.PreferenceUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Acts as both the header's click listener and the no-double-click target, so header taps and the
 * four buttons are all handled here.
 */
public class ForgetPasswdAc extends BaseActivity implements HeaderClickInterface,
		NoDoubleClickInterface{

	HeaderView forgetPasswdHead;//头部控件
    TextView forgetPasswdGetCodeTimeEndTextView,//获取验证码时间变化文本
             forgetPasswdGetCodeButtonTextView;//获取验证码按钮

    ImageView forgetPasswdSeePasswd;//密码查看按钮
    EditText forgetPasswdpasswdInput;//密码输入文本
    TextView forgetPasswdForLogin;//快捷登录按钮
    
    EditText forgetPasswdInputMobileNum;//手机号输入
    EditText forgetPasswdInputCode;//验证码输入
    Button forgetPasswdResetPasswd;//重置密码按钮
    
    /**
     * Created in initData and started only from the code-request click, and then only when the
     * mobile field is non-empty.
     */
    CountDownTimer timer;//按钮计时器
	
	@Override
	public Object onCreateView() {
		return R.layout.forget_passwd;
	}

	@Override
	public Object initHeadBar() {
		return R.id.forgetPasswdHead;
	}

	@Override
	public void initData() {
		// Registers this screen with the application instance before the timer is built.
		BaseApplication.getInstance().addActivity(this);
		//设置验证码发送定时器
		timer = new CountDownTimer(60*1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds come from integer division, so 59400 ms left shows as "59S".
				forgetPasswdGetCodeTimeEndTextView.setText(millisUntilFinished/1000 + "S");
			}
			
			@Override
			public void onFinish() {
				// Undoes the disabling done in onNoDoubleClick, so a new code can be requested
				// once the 60 seconds end.
				forgetPasswdGetCodeButtonTextView.setEnabled(true);
				forgetPasswdGetCodeButtonTextView.setClickable(true);
				forgetPasswdGetCodeTimeEndTextView.setVisibility(View.GONE);
			}
		};
	}

	@Override
	public void initView() {
		forgetPasswdHead = getRootHead();
		forgetPasswdHead.init(this, this);
		
		forgetPasswdHead.setUnderFineBackground(R.drawable.head_underfine_background);
		forgetPasswdHead.setCenterTextViewText("重置密码");
		forgetPasswdHead.setLeftImageViewImage(R.drawable.left_back_icon);
		
		forgetPasswdGetCodeTimeEndTextView = (TextView) findViewById(R.id.forgetPasswdGetCodeTimeEndTextView);
		forgetPasswdGetCodeButtonTextView = (TextView) findViewById(R.id.forgetPasswdGetCodeButtonTextView);
		
		forgetPasswdSeePasswd = (ImageView) findViewById(R.id.forgetPasswdSeePasswd);
		forgetPasswdpasswdInput = (EditText) findViewById(R.id.forgetPasswdpasswdInput);
		
		forgetPasswdForLogin = (TextView) findViewById(R.id.forgetPasswdForLogin);
		Properties.setLineShow(forgetPasswdForLogin, Properties.TEXTVIEWWHERE.DOWN);
		
		forgetPasswdInputMobileNum = (EditText) findViewById(R.id.forgetPasswdInputMobileNum);
		forgetPasswdInputCode = (EditText) findViewById(R.id.forgetPasswdInputCode);
		forgetPasswdResetPasswd = (Button) findViewById(R.id.forgetPasswdResetPasswd);
		// Pre-fills the mobile field from the saved "account" preference.
		setAccToUi(forgetPasswdInputMobileNum);
	}
	
	public void setAccToUi(EditText editText) {
		// Defaults to an empty string, so a first-time user gets an empty field with the cursor at
		// position 0.
		String mobile = PreferenceUtils.getPrefString(this, "account", "");
		editText.setText(mobile);
		// Puts the cursor after the pre-filled number, so typing appends to it.
		editText.setSelection(mobile.length());
	}

	@Override
	public void initEvent() {
		// One shared NoDoubleClick instance sends all four buttons to onNoDoubleClick, which tells
		// them apart by view id.
		NoDoubleClick onCick = new NoDoubleClick(this);
		forgetPasswdGetCodeButtonTextView.setOnClickListener(onCick);
		forgetPasswdSeePasswd.setOnClickListener(onCick);
		forgetPasswdForLogin.setOnClickListener(onCick);
		forgetPasswdResetPasswd.setOnClickListener(onCick);
	}

	@Override
	public void leftTextClick() {
		
	}

	@Override
	public void rightTextClick() {
		
	}

	@Override
	public void leftImageViewClick() {
		// The header's left back icon closes this screen without opening another.
		finish();
	}

	@Override
	public void rightImageViewClick() {
		
	}

	@Override
	public void centerTextClick() {
		
	}

	@Override
	protected void initEndData() {
		
	}
	
	public void getCode(String mobile) {
		// Only emptiness is checked here, whereas checkCode and resetPasswd also require exactly
		// 11 characters.
		if (mobile.equals("")) {
			ToastUtils.simpleToast("手机号不能为空");
		} else {
			GetTokenCode codeTask = new GetTokenCode(mobile);
			codeTask.setOnDataListener(new DataInterface() {
				
				@Override
				public void startIn() {
					
				}
				
				@Override
				public void res(String json, boolean result) {
					if (result) {
						try {
							JSONObject json_res = new JSONObject(json);
							// optInt yields 0 when the key is absent, so a reply without
							// resultStatus takes the success branch.
							int resultStatus = json_res.optInt("resultStatus");
							String msg = json_res.optString("msg");
							if (resultStatus == 0) {
								ToastUtils.simpleToast("获取成功，请耐心等待");
							} else {
								ToastUtils.simpleToast(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Reached when the reply body cannot be parsed as a JSON object.
							ToastUtils.simpleToast("数据有误");
						}
						
					} else {
						// result false means the task reported no usable reply, and the user is
						// asked to retry.
						ToastUtils.simpleToast("请求出错，请重试");
					}
				}
				
				@Override
				public void resToNetFailed() {
					
				}
				
				@Override
				public void resFailed(int error_id, String msg, boolean result) {
					
				}
				
				@Override
				public void reSuccess(JSONObject json) {
					
				}
			});
			TaskManger.getInstance().putAsyncTask(codeTask);
		}
	}
	
	public void checkCode(String mobile,String code) {
		// The number must be exactly 11 characters, so "1380013800" (10 digits) is rejected before
		// any request is sent.
		if (mobile.equals("") || mobile.length() != 11) {
			ToastUtils.simpleToast("手机号有误");
		} else {
			// The code must be exactly 6 characters, so "12345" is rejected locally.
			if (code.equals("") || code.length() != 6) {
				ToastUtils.simpleToast("验证码有误");
			} else {
				CheckCodeTask checkCodeTask = new CheckCodeTask(mobile, code);
				checkCodeTask.setOnDataListener(new DataInterface() {
					
					@Override
					public void startIn() {
						
					}
					
					@Override
					public void res(String json, boolean result) {
						if (result) {
							try {
								JSONObject json_res = new JSONObject(json);
								int resultStatus = json_res.optInt("resultStatus");
								String msg = json_res.optString("msg");
								if (resultStatus == 0) {
									// Both fields are read when the reply arrives, not when reset
									// was pressed, so edits made while waiting are what get sent.
									String res_mobile = forgetPasswdInputMobileNum.getText() + "";
									String res_passwd = forgetPasswdpasswdInput.getText() + "";
									// The new password is not checked until this point, so an
									// empty password is reported only after the code has been
									// verified.
									resetPasswd(res_mobile, res_passwd);
								} else {
									ToastUtils.simpleToast(msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.simpleToast("数据出错");
							}
						} else {
							ToastUtils.simpleToast("请求出错，请重试");
						}
					}
					
					@Override
					public void resToNetFailed() {
						
					}
					
					@Override
					public void resFailed(int error_id, String msg, boolean result) {
						
					}
					
					@Override
					public void reSuccess(JSONObject json) {
						
					}
				});
				TaskManger.getInstance().putAsyncTask(checkCodeTask);
			}
		}
	}
	
	public void resetPasswd(String mobile,String newpasswd) {
		if (mobile.equals("") || mobile.length() != 11) {
			ToastUtils.simpleToast("手机号有误");
		} else {
			// Only emptiness is enforced for the new password; there is no length rule.
			if (newpasswd.equals("")) {
				ToastUtils.simpleToast("密码不能为空");
			} else {
				ForgetPasswdTask forgetTask = new ForgetPasswdTask(mobile, newpasswd);
				forgetTask.setOnDataListener(new DataInterface() {
					
					@Override
					public void startIn() {
						
					}
					
					@Override
					public void res(String json, boolean result) {
						if (result) {
							try {
								JSONObject json_res = new JSONObject(json);
								int resultStatus = json_res.optInt("resultStatus");
								String msg = json_res.optString("msg");
								if (resultStatus == 0) {
									ToastUtils.simpleToast("密码修改成功，请牢记您的密码");
									// After a successful reset the login screen opens and this one
									// finishes, so back does not return here.
									startActivity(new Intent(ForgetPasswdAc.this, LoginAc.class));
									finish();
								} else {
									ToastUtils.simpleToast(msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.simpleToast("数据出错");
							}
						} else {
							ToastUtils.simpleToast("请求出错，请重试");
						}
					}
					
					@Override
					public void resToNetFailed() {
						
					}
					
					@Override
					public void resFailed(int error_id, String msg, boolean result) {
						
					}
					
					@Override
					public void reSuccess(JSONObject json) {
						
					}
				});
				TaskManger.getInstance().putAsyncTask(forgetTask);
			}
		}
	}

	@Override
	public void onNoDoubleClick(View view) {
		switch (view.getId()) {
		case R.id.forgetPasswdSeePasswd:
			Properties.setPasswdRecverAndShow(forgetPasswdpasswdInput);
			break;
		case R.id.forgetPasswdGetCodeButtonTextView:
			// Appending "" turns the Editable into a String.
			String mobile = forgetPasswdInputMobileNum.getText() + "";
			getCode(mobile);
			// getCode has already shown the empty-number toast, so break here leaves the button
			// enabled and the timer stopped.
			if (mobile.equals("")) {
				break;
			}
			// The button is disabled and the countdown starts as soon as the request is queued,
			// whatever the server later replies.
			forgetPasswdGetCodeButtonTextView.setEnabled(false);
			forgetPasswdGetCodeButtonTextView.setClickable(false);
			forgetPasswdGetCodeTimeEndTextView.setVisibility(View.VISIBLE);
			timer.start();
			break;
		case R.id.forgetPasswdResetPasswd:
			String mobileInput = forgetPasswdInputMobileNum.getText() + "";
			String codeInput = forgetPasswdInputCode.getText() + "";
			// Reset always goes through code verification first, and resetPasswd runs only from
			// that request's success callback.
			checkCode(mobileInput, codeInput);
			break;
		case R.id.forgetPasswdForLogin:
			// The quick-login link also leaves this screen, so this screen is never left beneath
			// the login screen.
			startActivity(new Intent(ForgetPasswdAc.this, LoginAc.class));
			finish();
			break;

		default:
			break;
		}
	}
	/*******************************************************************/
	/****************************这里是没有用的方法***************************/
	/*******************************************************************/

	@Override
	public void onNoDoubleItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
	}

	@Override
	public void rightTwiceTextClick() {
	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int checkId) {
	}
	/*******************************************************************/
	/****************************这里是没有用的方法***************************/
	/*******************************************************************/
	@Override
 	protected void onPause() {
		super.onPause();
		// Runs after the superclass pause, passing this activity to the shared Properties helper.
		Properties.onPase(ForgetPasswdAc.this);
 	}
	
	@Override
 	protected void onResume() {
		super.onResume();
		// Mirrors onPause, calling the Properties helper after the superclass resume.
		Properties.onResume(ForgetPasswdAc.this);
 	}

}

/*
 * Detects a shake from the accelerometer and sends one shake request per accepted shake for the
 * logged-in user, then shows the server's reward or error in shakeTextShow. The sensor listener is
 * registered in onResume and removed in onPause. Each reading goes to doSensorEventData, which
 * measures the change from the previous reading and calls shake() above a threshold. shake() lets
 * at most one shake through per second through shakeSure and last_time, then plays feedback and
 * submits through shakeToNet. New readings are dropped while shakeTextShow is showing.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.MyTextView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.listener.CommenAnimationListener;
import com.zh.zhapp.threads.SignInShakeTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.RingAudio;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class ShakeToShakeAc extends BaseActivity implements
		HeaderClickInterface, NoDoubleClickInterface {
	/**
	 * Minimum gap in milliseconds between two accepted shakes, enforced by shakeSure.
	 */
	public static final int CLICK_MIN_TIME = 1000;
	private static final String TAG = ShakeToShakeAc.class.getSimpleName();
	/**
	 * Time in milliseconds of the last accepted shake; starting at 0 lets the first shake pass,
	 * since the current time is far above 1000.
	 */
	public long last_time = 0;
	HeaderView shakeToShakeHead;
	ImageView shaketoshakeUpIcon, shaketoshakeDownIcon, shakeToShakeImageView;
	AQuery aQuery;
	RingAudio mRingAudio;

	@Override
	public void initData() {
		mRingAudio = BaseApplication.getInstance().getRingAudio();
		BaseApplication.getInstance().addActivity(this);
		aQuery = new AQuery(this);
		// isStatusSensorManager below finishes the screen when no accelerometer is listed, so the
		// vibrator is still fetched but the screen closes.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		isStatusSensorManager(sensorManager);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	private SensorManager sensorManager;
	private Vibrator vibrator;

	@Override
	protected void onResume() {
		super.onResume();
		// Readings arrive only between onResume and onPause, so nothing is measured while the
		// screen is in the background.
		if (sensorManager != null) {// 注册监听器
			sensorManager.registerListener(sensorEventListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		Properties.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {// 取消监听器
			sensorManager.unregisterListener(sensorEventListener);
		}
		Properties.onPase(this);
	}

	/**
	 * Accepts a shake only if more than CLICK_MIN_TIME ms passed since the last accepted one, and
	 * records the time only on acceptance: with last_time 5000, a call at 5800 gives 800 and is
	 * rejected with last_time left at 5000, while a call at 6100 gives 1100, is accepted and sets
	 * last_time to 6100.
	 */
	public boolean shakeSure() {
		boolean isShake = false;
		long cret_time = System.currentTimeMillis();
		long result_time = cret_time - last_time;
		if (result_time > CLICK_MIN_TIME) {
			last_time = cret_time;
			isShake = true;
		}
		return isShake;
	}

	/**
	 * Forwards each reading to doSensorEventData; accuracy changes are ignored.
	 */
	private SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			doSensorEventData(event);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	/**
	 * 摇动计算
	 * 
	 * @param event
	 */
	protected void doSensorEventData(SensorEvent event) {
		// While the result text is showing, readings return early and lastX/lastY/lastZ are not
		// updated, so the next delta is taken against the last reading before the text appeared.
		if (shakeTextShow.isShowing()) {
			return;
		}
		float x = 0, y = 0, z = 0, dx = 0, dy = 0, dz = 0;
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		x = values[0];
		y = values[1];
		z = values[2];
		// The first reading is compared with 0,0,0 because the last values start at zero.
		dx = x - lastX;
		dy = y - lastY;
		dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Length of the change vector; dx=10, dy=10, dz=5 gives sqrt(225)=15, which is not above
		// 15, while dz=6 gives about 15.36 and triggers shake().
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz);
		LogUtils.e(TAG, "x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y + "；z轴方向的重力加速度"
				+ z);
		if ((sensorType == Sensor.TYPE_ACCELEROMETER)
				&& (speed > 15)) {
			LogUtils.e("要的速度为多少" + speed);
			shake();
		}
	}

	private void shake() {
		if (shakeSure()) {
			LogUtils.e("检测到摇晃，执行操作！");
			// Vibration, sound and the R.anim.dou animation play only for shakes that pass
			// shakeSure.
			vibrator.vibrate(200);
			mRingAudio.playAudiosoundPool(RingAudio.SHAKE, 0);
			// The request is sent from the listener's gotoMethed callback, which also stops the
			// shake sound.
			new CommenAnimationListener(shakeToShakeImageView, R.anim.dou) {

				@Override
				public void gotoMethed() {
					User user = BaseApplication.getInstance().getLoginUser();
					// Without a logged-in user, no request is made; a toast asks for login and
					// LoginAc is opened.
					if (user != null) {
						shakeToNet(user.getUserId(), "shake");
					} else {
						ToastUtils.simpleToast("请登录");
						startActivity(new Intent(ShakeToShakeAc.this,
								LoginAc.class));
					}
					mRingAudio.stopSoundPool(RingAudio.SHAKE);
				}
			};
		}
	}

	/**
	 * 提交摇一摇请求
	 * 
	 * @param userId
	 * @param typeId
	 */
	public void shakeToNet(String userId, String typeId) {
		// typeId is "shake" when called from shake().
		SignInShakeTask signInShakeTask = new SignInShakeTask(userId, typeId);
		signInShakeTask.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void res(String reString, boolean isSuccess) {

			}

			@Override
			public void resFailed(int error_id, String error_msg,
					boolean isNetSuccess) {
				// The failure sound plays and the server's error_msg is shown in shakeTextShow,
				// which also pauses shake detection while visible.
				mRingAudio.playAudiosoundPool(RingAudio.NO_SHAKE, 0);
				shakeTextShow.show(200, DensityUtil.getDisPlayHeight(ShakeToShakeAc.this) / 15,
						1500, error_msg);
			}

			@Override
			public void reSuccess(JSONObject resJsonObject) {
				doShakeData(resJsonObject);
			}

			@Override
			public void resToNetFailed() {

			}
		});
		// TaskManger runs the task; results come back through the listener above.
		TaskManger.getInstance().putAsyncTask(signInShakeTask);
	}

	/**
	 * Reads "point" inside the "optional" object: a nonzero value plays the success sound and
	 * shows msg plus the points, so 5 shows msg + "获得5.0闪币"; zero plays the fail sound and asks to
	 * shake again. A missing point makes optDouble return NaN, which is not 0 and takes the
	 * success branch, and a missing "optional" object throws inside the try, so nothing is shown.
	 */
	protected void doShakeData(JSONObject resJsonObject) {
		try {
			JSONObject obj = resJsonObject.optJSONObject("optional");
			double point = obj.optDouble("point");
			if (point != 0) {
				mRingAudio.playAudiosoundPool(RingAudio.SHAKE_SUCCESS,0);
				shakeTextShow.show(200,  DensityUtil.getDisPlayHeight(ShakeToShakeAc.this) / 15, 1500,
						resJsonObject.optString("msg") + "获得" + point + "闪币");
			} else {
				mRingAudio.playAudiosoundPool(RingAudio.SHAKE_FAIL,0);
				shakeTextShow.show(200,  DensityUtil.getDisPlayHeight(ShakeToShakeAc.this) / 15, 1500,
						"再摇一次,惊喜继续");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void isStatusSensorManager(SensorManager sensorManager) {
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// Only an empty list closes the screen; a null list lets it continue.
		if (sensors != null && sensors.size() == 0) {
			ToastUtils.simpleToast("很抱歉你的手机不支持摇一摇");
			finish();
		}
	}

	@Override
	protected void initEndData() {

	}

	@Override
	public void initView() {
		shakeToShakeHead = getRootHead();
		shakeToShakeHead.init(this, this);
		shakeToShakeHead.setUnderFineBackground(
				R.drawable.head_underfine_background);
		shakeToShakeHead.setCenterTextViewText("摇一摇");
		shakeToShakeHead.setLeftImageViewImage(R.drawable.left_back_icon);
		shaketoshakeUpIcon = (ImageView) findViewById(R.id.shaketoshakeUpIcon);
		shaketoshakeDownIcon = (ImageView) findViewById(R.id.shaketoshakeDownIcon);
		shakeToShakeImageView = (ImageView) findViewById(R.id.shakeToShakeImageView);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shakeToShakeImageView
				.getLayoutParams();
		// The image width becomes half of the dip2px conversion of the application's stored width.
		layoutParams.width = DensityUtil.dip2px(this, BaseApplication
				.getInstance().getWidth()) / 2;
		shakeToShakeImageView.setLayoutParams(layoutParams);
		// Uses aQuery, which initData creates, so initData must run before this; doSensorEventData
		// reads this view on every reading.
		shakeTextShow = (MyTextView) aQuery.id(R.id.shakeTextShow).getView();
	}

	@Override
	public void initEvent() {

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
		return R.layout.shake_to_shake;
	}

	@Override
	public Object initHeadBar() {
		return R.id.shakeToShakeHead;
	}

	@Override
	public void onNoDoubleClick(View v) {

	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int checkedId) {

	}

	/** 上一次的加速度值 */
	float lastX;
	float lastY;
	float lastZ;
	float medumValue = 19;
	/**
	 * Result display whose isShowing state gates shake detection.
	 */
	MyTextView shakeTextShow;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the sound pool with an empty key when the screen is destroyed.
		mRingAudio.stopSoundPool("");
	}

}

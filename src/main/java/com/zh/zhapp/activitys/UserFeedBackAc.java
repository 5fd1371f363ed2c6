package com.zh.zhapp.activitys;

import android.content.Intent;

import com.androidquery.AQuery;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.fb.model.UserInfo;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.HeaderClickInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback screen that hosts FeedbackFragment from the feedback library, bound to the agent's
 * default conversation. Before the fragment is set up, setUserMessage copies the logged-in user's
 * mobile into the agent's contact info. The fragment field is needed later by onNewIntent to
 * refresh the conversation. The header is filled in initView with the back icon closing the
 * screen.
 */
public class UserFeedBackAc extends BaseActivity implements
		HeaderClickInterface {
	HeaderView userFeedbackTitle;
	public static final String TAG = UserFeedBackAc.class.getSimpleName();
	AQuery userFeedBackAcAQuery = null;
	private FeedbackFragment mFeedbackFragment;

	/**
	 * Reuses the agent's existing user info and contact map, or creates empty ones, so other
	 * contact entries are kept and only "phone" is overwritten on each call.
	 */
	private void setUserMessage() {
		FeedbackAgent agent = MainActivity.getAgent();
		UserInfo userInfo = agent.getUserInfo();
		if (null == userInfo) {
			userInfo = new UserInfo();
		}
		Map<String, String> contact = userInfo.getContact();
		if (null == contact) {
			contact = new HashMap<String, String>();
		}
		// Assumes a logged-in user; getLoginUser() returning null would throw here.
		contact.put("phone", BaseApplication.getInstance().getLoginUser()
				.getMobile());
		userInfo.setContact(contact);
		// Age group 1 and gender "male" are set the same way for every user.
		userInfo.setAgeGroup(1);
		userInfo.setGender("male");
		agent.setUserInfo(userInfo);
	}

	@Override
	protected void initData() {
		setUserMessage();
		// The fragment is added only on a fresh start; on recreation the fragment manager restores
		// it, so adding again would duplicate it, and the restored one is kept instead.
		if (getBundle() == null) {
			// The new fragment is tied to the id of the agent's default conversation.
			String conversa = MainActivity.getAgent()
					.getDefaultConversation().getId();
			mFeedbackFragment = FeedbackFragment.newInstance(conversa);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.userFeedBackContent, mFeedbackFragment).commit();
		} else {
			// Restored fragment is looked up so mFeedbackFragment is not null when onNewIntent
			// refreshes it.
			mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager()
					.findFragmentById(R.id.userFeedBackContent);
		}
		userFeedBackAcAQuery = new AQuery(this);
	}

	private void initHead(HeaderView userFeedbackTitle) {
		userFeedbackTitle.init(this, this);
		userFeedbackTitle.setUnderFineBackground(
				R.drawable.head_underfine_background);
		userFeedbackTitle.setCenterTextViewText("关于我们");
		userFeedbackTitle.setLeftImageViewImage(R.drawable.left_back_icon);

	}

	@Override
	protected void initView() {
		userFeedbackTitle = this.getRootHead();
		initHead(userFeedbackTitle);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reloads the conversation when the screen is started again with a new intent; depends on
		// mFeedbackFragment having been set in initData.
		mFeedbackFragment.refresh();
	}

	@Override
	protected void initEvent() {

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
		// Back icon closes the screen.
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
		return R.layout.user_feedback_ac;
	}

	@Override
	public Object initHeadBar() {
		return R.id.userFeedbackTitle;
	}

	@Override
	protected void initEndData() {

	}

}

// Stand-in for the Umeng feedback SDK: no package of it is served; it keeps the user info and sends nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	UserInfo userInfo;

	public FeedbackAgent(Context c) {
	}

	public void sync() {
	}

	public void openAudioFeedback() {
	}

	public void openFeedbackPush() {
	}

	public void updateUserInfo() {
	}

	public void removeWelcomeInfo() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Conversation getDefaultConversation() {
		return new Conversation();
	}
}

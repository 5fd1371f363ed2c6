// Stand-in for the Umeng social share SDK: no package of it is served; records the image, opens nothing, shares nothing.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	public UMImage image;
	SocializeConfig config = new SocializeConfig();

	public void setShareImage(UMImage i) {
		image = i;
	}

	public void setShareMedia(UMImage i) {
		image = i;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity a, SnsPostListener l) {
	}
}

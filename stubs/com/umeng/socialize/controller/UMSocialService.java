// Stand-in for the Umeng social share SDK: no package of it is served; records the image, opens no panel, and completes
// each share at once (onStart, then onComplete with WEIXIN and 200), printing one line of what was shared.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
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
		l.onStart();
		System.out.println("[share] " + a.getClass().getSimpleName() + " shared " + (image == null ? "no image" : "an image " + image.bitmap.getWidth() + "x" + image.bitmap.getHeight()) + " to " + SHARE_MEDIA.WEIXIN);
		l.onComplete(SHARE_MEDIA.WEIXIN, 200, null);
	}
}

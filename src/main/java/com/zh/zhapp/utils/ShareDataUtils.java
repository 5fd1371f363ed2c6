/*
 * Wraps a social-share controller tied to an Activity. Callers set the image or media and call
 * initSocialSDK to limit the panel to the two WEIXIN platforms. They then call showCustomUI to
 * open it. A completion code of 200 notifies the success listener if one is set. The host must
 * forward its onActivityResult to shareOnActivityResult so single-sign-on authorisation can
 * finish.
 */
package com.zh.zhapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 友盟分享：打开分享面板，分享成功回调ShareStatusIn
 */
public class ShareDataUtils {
	Activity activity;
	/**
	 * Each helper gets its controller from the factory under the descriptor com.umeng.share.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	ShareStatusIn shareStatusIn;
	/** 分享的是否为网页内容(订单分享) */
	boolean shareToWeb;
	/** 分享的订单id */
	String orderId;

	public ShareDataUtils(Activity activity) {
		this.activity = activity;
	}

	public void setShareToWeb(boolean shareToWeb) {
		this.shareToWeb = shareToWeb;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setShareImage(UMImage image) {
		mController.setShareImage(image);
	}

	public void setShareMedia(UMImage media) {
		mController.setShareMedia(media);
	}

	/** 分享平台：微信、朋友圈 */
	public void initSocialSDK() {
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	/** 打开分享面板 */
	public ShareDataUtils showCustomUI() {
		mController.openShare(activity, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// 200为分享成功
				if (eCode == 200 && shareStatusIn != null) {
					shareStatusIn.shareSuccess();
				}
			}
		});
		return this;
	}

	/** sso授权回调 */
	public void shareOnActivityResult(int requestCode, int resultCode, Intent data) {
		// A request code with no SSO handler gives null, so results that are not from
		// authorisation are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void setOnShareSuccessListener(ShareStatusIn shareStatusIn) {
		this.shareStatusIn = shareStatusIn;
	}

	public static interface ShareStatusIn {
		public void shareSuccess();
	}
}

// Stand-in for the Umeng social share SDK: no package of it is served; hands out a share service.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String name) {
		return new UMSocialService();
	}
}

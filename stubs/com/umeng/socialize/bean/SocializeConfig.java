// Stand-in for the Umeng social share SDK: no package of it is served; there are no platforms to log in to.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void setPlatforms(SHARE_MEDIA... p) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}

// Stand-in for the Umeng social share SDK: no package of it is served; a platform login's result handler.
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {
	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}

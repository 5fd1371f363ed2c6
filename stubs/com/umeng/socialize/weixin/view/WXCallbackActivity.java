// Stand-in for the Umeng social share SDK's WeChat callback screen: no package of it is served; a plain activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}

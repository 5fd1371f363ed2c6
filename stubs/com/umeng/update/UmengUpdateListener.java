// Stand-in for the Umeng update SDK: no package of it is served; the update check's callback.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse r);
}

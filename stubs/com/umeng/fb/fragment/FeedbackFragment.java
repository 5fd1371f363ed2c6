// Stand-in for the Umeng feedback SDK: no package of it is served; an empty fragment.
package com.umeng.fb.fragment;

import android.support.v4.app.Fragment;

public class FeedbackFragment extends Fragment {
	public static FeedbackFragment newInstance(String id) {
		return new FeedbackFragment();
	}

	public void refresh() {
	}
}

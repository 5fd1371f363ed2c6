// Stand-in for the Umeng feedback SDK: no package of it is served; one empty conversation.
package com.umeng.fb.model;

public class Conversation {
	public String getId() {
		return "";
	}
}

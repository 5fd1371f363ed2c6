// Stand-in for the Umeng feedback SDK: no package of it is served; holds the contact map.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	Map<String, String> c;

	public Map<String, String> getContact() {
		return c;
	}

	public void setContact(Map<String, String> c) {
		this.c = c;
	}

	public void setAgeGroup(int a) {
	}

	public void setGender(String g) {
	}
}

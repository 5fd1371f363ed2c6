// Stand-in for the Umeng feedback SDK: no package of it is served; holds the contact map.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	Map<String, String> contact;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public void setAgeGroup(int a) {
	}

	public void setGender(String g) {
	}
}

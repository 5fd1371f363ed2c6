package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 邀请的好友实体类
 */
public class MyInviteUser implements Serializable {
	private static final long serialVersionUID = 139703989263576729L;
	/** 注册时间 */
	private String createTime;
	/** 姓名 */
	private String truename;
	/** 手机号 */
	private String mobile;

	public String getCreateTime() {
		return createTime;
	}

	public String getTruename() {
		return truename;
	}

	public String getMobile() {
		return mobile;
	}
}

package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class User implements Serializable {
	private static final long serialVersionUID = 5466147605252358141L;
	/** 用户id */
	private String userId;
	/** 汇付客户号，"110"为未开通 */
	private String usrCustId;
	/** 绑卡状态：0未绑卡，1已绑卡 */
	private int cardnoStatus;
	/** 手机号 */
	private String mobile;
	/** 真实姓名 */
	private String truename;
	/** 用户名 */
	private String username;

	public String getUserId() {
		return userId;
	}

	public String getUsrCustId() {
		return usrCustId;
	}

	public int getCardnoStatus() {
		return cardnoStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTruename() {
		return truename;
	}

	public String getUsername() {
		return username;
	}
}

package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 红包实体类
 */
public class RedPacket implements Serializable {
	private static final long serialVersionUID = -5485596051400693142L;
	/** id */
	private String purId;
	/** 标题 */
	private String title;
	/** 金额 */
	private String amount;
	/** 过期时间 */
	private String pastduetime;
	/** 0未使用，1已使用，2已过期 */
	private int status;

	public String getPurId() {
		return purId;
	}

	public String getTitle() {
		return title;
	}

	public String getAmount() {
		return amount;
	}

	public String getPastduetime() {
		return pastduetime;
	}

	public int getStatus() {
		return status;
	}
}

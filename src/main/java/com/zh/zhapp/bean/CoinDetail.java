package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 闪币明细实体类
 */
public class CoinDetail implements Serializable {
	private static final long serialVersionUID = -7714995167093932981L;
	/** 时间 */
	private String pointTime;
	/** 说明 */
	private String remark;
	/** 闪币 */
	private String points;

	public String getPointTime() {
		return pointTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getPoints() {
		return points;
	}
}

package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 资金明细实体类
 */
public class MoneyDetail implements Serializable {
	private static final long serialVersionUID = -8539325011804567428L;
	/** 时间 */
	private String time;
	/** 交易类型 */
	private String dealType;
	/** 金额 */
	private String dealAmount;

	public String getTime() {
		return time;
	}

	public String getDealType() {
		return dealType;
	}

	public String getDealAmount() {
		return dealAmount;
	}
}

package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 闪币规则实体类
 */
public class PointRule implements Serializable {
	private static final long serialVersionUID = 7194935726723555487L;
	/** 规则编码 */
	private String ruleCode;
	/** 标题 */
	private String ruleTitle;
	/** 说明 */
	private String remark;
	/** 闪币 */
	private String points;

	public String getRuleCode() {
		return ruleCode;
	}

	public String getRuleTitle() {
		return ruleTitle;
	}

	public String getRemark() {
		return remark;
	}

	public String getPoints() {
		return points;
	}
}

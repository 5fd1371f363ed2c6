package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 我的投资实体类
 */
public class Invests implements Serializable {
	private static final long serialVersionUID = 5855556097928019334L;
	/** id */
	private String id;
	/** 项目名 */
	private String projectName;
	/** 投资时间 */
	private String createTime;
	/** 期限 */
	private String period;
	/** 投资金额 */
	private String investAmout;
	/** 待收利息 */
	private String dueInInterest;

	public String getId() {
		return id;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPeriod() {
		return period;
	}

	public String getInvestAmout() {
		return investAmout;
	}

	public String getDueInInterest() {
		return dueInInterest;
	}
}

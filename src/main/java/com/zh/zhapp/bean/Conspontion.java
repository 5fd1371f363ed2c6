package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 消费贷种类实体类
 */
public class Conspontion implements Serializable {
	private static final long serialVersionUID = 5894363181151329410L;
	/** id */
	private String id;
	/** 排序，从1开始 */
	private int sort;
	/** 名称 */
	private String creditName;

	public String getId() {
		return id;
	}

	public int getSort() {
		return sort;
	}

	public String getCreditName() {
		return creditName;
	}
}

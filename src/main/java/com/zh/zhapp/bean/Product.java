package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 商品实体类
 */
public class Product implements Serializable {
	private static final long serialVersionUID = 5357414930656998566L;
	/** id */
	private String id;
	/** 商品名 */
	private String commodName;
	/** 闪币 */
	private String points;
	/** 所需闪币 */
	private String needPoints;
	/** 库存 */
	private int remainCount;
	/** 图片地址，逗号分隔 */
	private String filePath;
	/** 颜色 */
	private String color;
	/** 尺寸 */
	private String size;
	/** 图文详情(html) */
	private String content;
	/** 购买链接 */
	private String unitUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommodName() {
		return commodName;
	}

	public String getPoints() {
		return points;
	}

	public String getNeedPoints() {
		return needPoints;
	}

	public int getRemainCount() {
		return remainCount;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getColor() {
		return color;
	}

	public String getSize() {
		return size;
	}

	public String getContent() {
		return content;
	}

	public String getUnitUrl() {
		return unitUrl;
	}
}

package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 订单实体类
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 6993439624639967012L;
	/** id */
	private String id;
	/** 订单状态，3不可分享 */
	private int STATUS;
	/** 1为已分享 */
	private int shareStatus;
	/** 商品图片 */
	private String filePath;
	/** 商品名 */
	private String commodName;
	/** 颜色 */
	private String color;
	/** 尺寸 */
	private String size;
	/** 物流公司 */
	private String logisticsCompany;
	/** 物流单号 */
	private String logisticsOrderNo;
	/** 收货人 */
	private String consignee;
	/** 手机号 */
	private String mobile;
	/** 收货地址 */
	private String allAddress;
	/** 下单时间 */
	private String createTime;
	/** 闪币 */
	private String bonusPoints;
	/** 兑换数量 */
	private String exchangeCount;

	public String getId() {
		return id;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public int getShareStatus() {
		return shareStatus;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getCommodName() {
		return commodName;
	}

	public String getColor() {
		return color;
	}

	public String getSize() {
		return size;
	}

	public String getLogisticsCompany() {
		return logisticsCompany;
	}

	public String getLogisticsOrderNo() {
		return logisticsOrderNo;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAllAddress() {
		return allAddress;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getBonusPoints() {
		return bonusPoints;
	}

	public String getExchangeCount() {
		return exchangeCount;
	}
}

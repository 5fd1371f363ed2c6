package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 商品图文详情或兑换记录实体类
 */
public class ProductDetailPcitureAndWordOrExchangeList implements Serializable {
	private static final long serialVersionUID = -7983079699709789251L;
	/** 图文详情(html) */
	private String content;
	/** 兑换人 */
	private String trueName;
	/** 兑换数量 */
	private String exchangeCount;
	/** 兑换时间 */
	private String createTime;

	public String getContent() {
		return content;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getExchangeCount() {
		return exchangeCount;
	}

	public String getCreateTime() {
		return createTime;
	}
}

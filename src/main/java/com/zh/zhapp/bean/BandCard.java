package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 银行卡实体类
 */
public class BandCard implements Serializable {
	private static final long serialVersionUID = 5080091673919555140L;
	/** 银行名 */
	private String bankName;
	/** 银行代码 */
	private String bankCode;
	/** 卡号 */
	private String cardno;
	/** 1为快捷支付卡 */
	private int isQuickCard;

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getCardno() {
		return cardno;
	}

	public int getIsQuickCard() {
		return isQuickCard;
	}
}

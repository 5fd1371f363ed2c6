/*
 * Carries one row of an income breakdown: interest, a total, and the interest, principal and
 * overall amount to be repaid. All values are strings, so this class does no arithmetic and never
 * checks that the parts add up to the total.
 */
package com.zh.zhapp.bean;

import java.io.Serializable;

/** 
 * 收益明细
 */
public class IncomePlan implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 6870349958112022946L;
	/** 利息*/
	private String interestKey;
	/** 还款总额*/
	private String totalKey;
	/** 应还利息*/
	private String repayInterest;
	/** 应还本金*/
	private String repayCapital;
	/** 总共还款*/
	private String repayAmount;
	/**
	 * Every field is null until its setter runs, so callers that display these values must handle
	 * null.
	 */
	public String getInterestKey() {
		return interestKey;
	}
	public void setInterestKey(String interestKey) {
		this.interestKey = interestKey;
	}
	public String getTotalKey() {
		return totalKey;
	}
	public void setTotalKey(String totalKey) {
		this.totalKey = totalKey;
	}
	public String getRepayInterest() {
		return repayInterest;
	}
	public void setRepayInterest(String repayInterest) {
		this.repayInterest = repayInterest;
	}
	public String getRepayCapital() {
		return repayCapital;
	}
	public void setRepayCapital(String repayCapital) {
		this.repayCapital = repayCapital;
	}
	public String getRepayAmount() {
		return repayAmount;
	}
	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}

	
}

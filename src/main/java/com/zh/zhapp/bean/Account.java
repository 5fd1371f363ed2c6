/*
 * Holds six account amounts as doubles, each starting at zero, behind plain getter and setter
 * pairs that store and return values with no checks, rounding or derived totals.
 */
package com.zh.zhapp.bean;

import java.io.Serializable;

/** 
 * 账户类
*/
public class Account implements Serializable{
	/**
	 * A fixed version id lets a serialized Account be read back after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1247314794416355080L;
	/** 待收本金*/ 
	double amountDueinCapital = 0;
	/** 应收积分*/ 
	double pointDay = 0;
	/** 应收金额*/ 
	double amountDuein = 0;
	/** 待收利息*/
	double amountDueinInterest = 0;
	/** 现金余额*/ 
	double pointSurplus = 0;
	/** 已投资金*/ 
	double amountVerify = 0;
	/**
	 * The fields have no access modifier, so classes in this package can read or write them
	 * directly, bypassing these accessors.
	 */
	public double getAmountDueinCapital() {
		return amountDueinCapital;
	}
	public void setAmountDueinCapital(double amountDueinCapital) {
		this.amountDueinCapital = amountDueinCapital;
	}
	public double getPointDay() {
		return pointDay;
	}
	public void setPointDay(double pointDay) {
		this.pointDay = pointDay;
	}
	public double getAmountDuein() {
		return amountDuein;
	}
	public void setAmountDuein(double amountDuein) {
		this.amountDuein = amountDuein;
	}
	public double getAmountDueinInterest() {
		return amountDueinInterest;
	}
	public void setAmountDueinInterest(double amountDueinInterest) {
		this.amountDueinInterest = amountDueinInterest;
	}
	public double getPointSurplus() {
		return pointSurplus;
	}
	public void setPointSurplus(double pointSurplus) {
		this.pointSurplus = pointSurplus;
	}
	public double getAmountVerify() {
		return amountVerify;
	}
	public void setAmountVerify(double amountVerify) {
		this.amountVerify = amountVerify;
	}
	
	
	 
}

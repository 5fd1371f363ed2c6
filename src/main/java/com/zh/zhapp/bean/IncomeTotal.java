/*
 * Summarizes expected income: a planned date and a total kept as strings, plus the current and
 * total period counts as ints.
 */
package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 *  收益总计
 */
public class IncomeTotal implements Serializable {
	private static final long serialVersionUID = 4000270433557612007L;
	/**
	 * 收益预计日
	 */
	private String incomePlanDate;
	/**
	 * 收益总计
	 */
	private String incomeTotal;
	/**
	 * 当前环数
	 */
	private int period;
	/**
	 * 总环数
	 */
	private int allPeriod;

	public String getIncomePlanDate() {
		return incomePlanDate;
	}

	public void setIncomePlanDate(String incomePlanDate) {
		this.incomePlanDate = incomePlanDate;
	}

	public String getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	/**
	 * Defaults to 0 until setPeriod runs, as allPeriod does. Nothing ties period to allPeriod, so
	 * a period above allPeriod is stored as given.
	 */
	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getAllPeriod() {
		return allPeriod;
	}

	public void setAllPeriod(int allPeriod) {
		this.allPeriod = allPeriod;
	}

}

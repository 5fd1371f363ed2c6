/*
 * Holds one user's investment record: real name, amount and date, all as strings behind plain
 * accessors. Nothing here formats, parses or validates them, and each stays null until its setter
 * runs.
 */
package com.zh.zhapp.bean;

import java.io.Serializable;

/** 
 * 用户投资信息实体类
*/
public class ProjectUserInvest implements Serializable{

	/**
	 * Fixed so stored instances deserialize while the fields are unchanged.
	 */
	private static final long serialVersionUID = 3832558692339379607L;
	private String truename; 
	private String investAmout;
	private String investDate;
	
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getInvestAmout() {
		return investAmout;
	}
	public void setInvestAmout(String investAmout) {
		this.investAmout = investAmout;
	}
	public String getInvestDate() {
		return investDate;
	}
	public void setInvestDate(String investDate) {
		this.investDate = investDate;
	}
	
	
	
}

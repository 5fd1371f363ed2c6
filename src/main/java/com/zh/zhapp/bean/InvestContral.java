/*
 * Holds an id, a title, a boolean flag that starts false and a counter that starts at zero, with
 * single-field accessors and one combined setter.
 */
package com.zh.zhapp.bean;

import java.io.Serializable;

public class InvestContral implements Serializable {

	private static final long serialVersionUID = -114846662189471534L;
	int id;
	String titleName;
	boolean controal = false;
	int already_num = 0;
	public int getAlready_num() {
		return already_num;
	}
	public void setAlready_num(int already_num) {
		this.already_num = already_num;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public boolean isControal() {
		return controal;
	}
	public void setControal(boolean controal) {
		this.controal = controal;
	}
	
	/**
	 * Sets id, title and flag in one call but leaves already_num unchanged, so a reused instance
	 * keeps its previous count.
	 */
	public void setContalData(int id, String titleName, boolean controal) {
		this.id = id;
		this.titleName = titleName;
		this.controal = controal;
	}
}

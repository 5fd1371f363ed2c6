package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 地区实体类
 */
public class Area implements Serializable {
	private static final long serialVersionUID = -121453233826206269L;
	/** id */
	private int id;
	/** 地区名 */
	private String regionName;

	public int getId() {
		return id;
	}

	public String getRegionName() {
		return regionName;
	}
}

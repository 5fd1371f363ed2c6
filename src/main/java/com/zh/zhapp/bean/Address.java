package com.zh.zhapp.bean;

import java.io.Serializable;

/**
 * 收货地址实体类
 */
public class Address implements Serializable {
	private static final long serialVersionUID = -8448099766859293092L;
	/** id */
	private String id;
	/** 收货人 */
	private String consignee;
	/** 手机号 */
	private String mobile;
	/** 邮编 */
	private String zipCode;
	/** 详细地址 */
	private String address;
	/** 省id */
	private int province;
	/** 市id */
	private int city;
	/** 区id */
	private int area;
	/** 省 */
	private String provinceName;
	/** 市 */
	private String cityName;
	/** 区 */
	private String areaName;
	/** 完整地址 */
	private String allAddress;
	/** "1"为默认地址 */
	private String status;

	public String getId() {
		return id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getAddress() {
		return address;
	}

	public int getProvince() {
		return province;
	}

	public int getCity() {
		return city;
	}

	public int getArea() {
		return area;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAllAdddress() {
		return allAddress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

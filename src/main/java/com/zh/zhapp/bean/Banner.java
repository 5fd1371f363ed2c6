package com.zh.zhapp.bean;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * 轮播图实体类
 */
public class Banner implements Serializable {
	private static final long serialVersionUID = -9183202733272212519L;
	/** 图片地址 */
	private String filePath;
	/** 链接或商品id */
	private String url;
	/** 链接 */
	private String linkUrl;
	/** 显示的图片控件 */
	private transient ImageView view;

	public String getFilePath() {
		return filePath;
	}

	public String getUrl() {
		return url;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setView(ImageView view) {
		this.view = view;
	}
}

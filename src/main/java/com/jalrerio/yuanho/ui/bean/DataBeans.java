package com.jalrerio.yuanho.ui.bean;

import android.graphics.Color;

/**
 * Plain list item. Text color starts as Color.WHITE. img and selectImg stay 0 unless the
 * three-argument constructor or their setters are used.
 */
public class DataBeans {
	int img;
	String mData;
	int selectImg;
	int mTextColor = Color.WHITE;

	public DataBeans(String str){
		mData = str;
	}

	public DataBeans() {

	}
	public DataBeans(int img, int selImg, String str) {
		this.img = img;
		selectImg = selImg;
		mData = str;
	}

	public String getData() {
		return mData;
	}

	public int getImg() {
		return img;
	}

	public int getSelectImg(){
		return selectImg;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setData(String str) {
		mData = str;
	}

	public void setImg(int src) {
		img = src;
	}

	public void setSelectImg(int src){
		selectImg = src;
	}
	public void setTextColor(int color) {
		mTextColor = color;
	}
}

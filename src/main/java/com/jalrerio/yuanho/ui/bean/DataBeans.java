/*
 * Holds one entry's text, a normal and a selected image as int references, and a text color that
 * starts as white. Its fields are package-private, so same-package code can set them without the
 * setters.
 */
package com.jalrerio.yuanho.ui.bean;

import android.graphics.Color;

public class DataBeans {
	int img;
	String mData;
	int selectImg;
	int mTextColor = Color.WHITE;

	public DataBeans(String data){
		mData = data;
	}

	public DataBeans() {

	}
	public DataBeans(int img, int selImg, String data) {
		this.img = img;
		selectImg = selImg;
		mData = data;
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

	public void setData(String data) {
		mData = data;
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

/*
 * Describes one picture by its URL, a flag, a picture id and whether it has been uploaded. The
 * no-argument constructor starts all three strings empty, so their getters return "" rather than
 * null until a setter changes them.
 */
package com.meldarex.gamenews.model.common;

import com.meldarex.gamenews.app.GlobalConstants;

public class PictureEntity implements GlobalConstants{
	private String mUrl;
	private String mFlag;
	private String mPicid;
	private boolean isUploaded;
	
	public PictureEntity() {
		super();
		this.mUrl = "";
		this.mFlag = "";
		this.mPicid = "";
		this.isUploaded = false;
	}
	
	/**
	 * The three values are stored exactly as passed, nulls included, and isUploaded always starts
	 * false.
	 */
	public PictureEntity(String mUrl, String mFlag, String mPicid) {
		super();
		this.mUrl = mUrl;
		this.mFlag = mFlag;
		this.mPicid = mPicid;
		this.isUploaded = false;
	}

	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	public String getFlag() {
		return mFlag;
	}
	public void setFlag(String mFlag) {
		this.mFlag = mFlag;
	}
	public String getPicid() {
		return mPicid;
	}
	public void setPicid(String mPicid) {
		this.mPicid = mPicid;
	}
	public boolean isUploaded() {
		return isUploaded;
	}

	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	/**
	 * The result leaves out isUploaded, so two entities that differ only in upload state print the
	 * same text.
	 */
	@Override
	public String toString() {
		return "PictureEntity{" +
				"mUrl='" + mUrl + '\'' +
				", mFlag='" + mFlag + '\'' +
				", mPicid='" + mPicid + '\'' +
				'}';
	}
}

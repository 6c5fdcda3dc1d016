/*
 * Serializable data bean for one material: plain fields with getters and setters and no logic of
 * its own. OperateMaterial reads mId for requests, followed to toggle collecting, selected to
 * allow sending by email, and price or vipPrice to charge credits. Implementing Serializable lets
 * the whole object be written with Java serialization.
 */
package com.mivefen.student.material.model;

import java.io.Serializable;
import java.util.List;

public class Material implements Serializable {

	/**
	 * Identifier passed as a string in every material request.
	 */
	private String mId;
	private String mImage;
	private String mTitle;
	private int thumbsUpNumber;
	private int selectNumber;
	/**
	 * 1 means the material may be sent to the user's email; any other value makes sendMaterial do
	 * nothing.
	 */
	private int selected;
	/**
	 * Credits charged to non-VIP users; a value of 0 or less skips the balance check in
	 * buyMaterial.
	 */
	private int price;
	/**
	 * Credits charged instead of price when VerifyUtils.isVip() returns true.
	 */
	private int vipPrice;
	private String keywords;
	private int ownerId;
	private int status;
	private int clickNumber;
	private int preThumbsUpNumber;
	private long upTime;
	private int isThumbUp;
	/**
	 * 1 is treated as collected. Collecting again sends flag 2; any other value sends 1.
	 */
	private int followed;
	private int hots;
	private String format;
	private String fileurl;
	private int followNumber;
	private int downloadNumber;
	private String downType;
	private String viewsType;
	/**
	 * List of MaterialFile entries; it stays null until setFiles is called.
	 */
	private List<MaterialFile> files;
	
	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
	
	public int getFollowNumber() {
		return followNumber;
	}

	public void setFollowNumber(int followNumber) {
		this.followNumber = followNumber;
	}

	public int getFollowed() {
		return followed;
	}

	public void setFollowed(int followed) {
		this.followed = followed;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getHots() {
		return hots;
	}

	public void setHots(int hots) {
		this.hots = hots;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getSelectNumber() {
		return selectNumber;
	}

	public void setSelectNumber(int selectNumber) {
		this.selectNumber = selectNumber;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getThumbsUpNumber() {
		return thumbsUpNumber;
	}

	public void setThumbsUpNumber(int thumbsUpNumber) {
		this.thumbsUpNumber = thumbsUpNumber;
	}

	public int getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(int vipPrice) {
		this.vipPrice = vipPrice;
	}

	public int getIsThumbUp() {
		return isThumbUp;
	}

	public void setIsThumbUp(int isThumbUp) {
		this.isThumbUp = isThumbUp;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getClickNumber() {
		return clickNumber;
	}

	public void setClickNumber(int clickNumber) {
		this.clickNumber = clickNumber;
	}

	public int getPreThumbsUpNumber() {
		return preThumbsUpNumber;
	}

	public void setPreThumbsUpNumber(int preThumbsUpNumber) {
		this.preThumbsUpNumber = preThumbsUpNumber;
	}

	public long getUpTime() {
		return upTime;
	}

	public void setUpTime(long upTime) {
		this.upTime = upTime;
	}

	public int getDownloadNumber() {
		return downloadNumber;
	}

	public void setDownloadNumber(int downloadNumber) {
		this.downloadNumber = downloadNumber;
	}

	public String getDownType() {
		return downType;
	}

	public void setDownType(String downType) {
		this.downType = downType;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getViewsType() {
		return viewsType;
	}

	public void setViewsType(String viewsType) {
		this.viewsType = viewsType;
	}

	public List<MaterialFile> getFiles() {
		return files;
	}

	public void setFiles(List<MaterialFile> files) {
		this.files = files;
	}
	
}

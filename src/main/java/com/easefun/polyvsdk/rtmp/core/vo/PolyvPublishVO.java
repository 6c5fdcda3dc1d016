/*
 * Holds the publish information for one live stream. The push URL, host, app, publish name, NGB
 * flag and backup URL are fixed at construction. Profile fields (preview, nickname, avatar), app
 * credentials and maxRate start as empty strings and can be changed through setters. setAvatar
 * ignores null or the text "null" and adds a missing scheme or host to the address. getInfoArr
 * packs preview, nickname and avatar into a new array. StreamQuality reads maxRate from here for
 * its highest level.
 */
package com.easefun.polyvsdk.rtmp.core.vo;

public class PolyvPublishVO {
	/**
	 * Fixes the six connection fields for the object's lifetime; ngbFlag becomes the value
	 * returned by isNgbEnabled.
	 */
	public PolyvPublishVO(String url, String host, String app, String publishName, boolean ngbFlag, String bakUrl){
		this.url = url;
		this.host = host;
		this.app = app;
		this.publishName = publishName;
		this.isNgbEnabled = ngbFlag;
		this.bakUrl = bakUrl;
	}

	/**
	 * These defaults mean the getters return "" until set. The setters other than setAvatar store
	 * null as given.
	 */
	private String preview = "";
	private String nickname = "";
	private String avatar = "";
	private String appId = "";
	private String appSecret = "";
	private String maxRate = "";

	/**
	 * Builds a new three-element array on each call, always in the order preview, nickname,
	 * avatar.
	 */
	public String[] getInfoArr() {
		return new String[] {this.preview, this.nickname, this.avatar};
	}

	/**
	 * isUrlProtected starts false and suffix starts null, because neither has an initializer or is
	 * set in the constructor.
	 */
	private boolean isUrlProtected;
	private String suffix;

	public boolean isUrlProtected() {
		return isUrlProtected;
	}

	public void setUrlProtected(boolean urlProtected) {
		this.isUrlProtected = urlProtected;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		// Keeps the previous avatar, which is "" if none was set, when given null or the literal
		// text "null".
		if (avatar == null || "null".equals(avatar))
			return;
		// 补全省略协议或主机的头像地址
		if (avatar.startsWith("//"))
			avatar = String.format("http:%s", avatar);
		else if (avatar.startsWith("/"))
			avatar = String.format("http://cdn.example%s", avatar);
		this.avatar = avatar;
	}

	private final String url;
	private final String host;
	private final String app;
	private final String publishName;
	private final boolean isNgbEnabled;
	private final String bakUrl;

	public String getUrl() {
		return url;
	}

	public String getHost() {
		return host;
	}

	public String getApp() {
		return app;
	}

	public String getPublishName() {
		return publishName;
	}

	public boolean isNgbEnabled() {
		return isNgbEnabled;
	}

	public String getBakUrl() {
		return bakUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getMaxRate() {
		return maxRate;
	}

	/**
	 * Stored as given; StreamQuality level 3 parses it as an integer and uses it only when it is
	 * above 200.
	 */
	public void setMaxRate(String maxRate) {
		this.maxRate = maxRate;
	}
}

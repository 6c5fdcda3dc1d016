/*
 * Immutable width and height of the pushed video, readable only within its package.
 */
package com.easefun.polyvsdk.rtmp.core.video;

/**
 * 推流视频的宽高
 */
class VideoSize {
	private final int width;
	private final int height;

	VideoSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}
}

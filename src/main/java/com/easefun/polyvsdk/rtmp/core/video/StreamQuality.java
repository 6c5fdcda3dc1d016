/*
 * Builds fixed video and audio encoding presets from a quality level: resolution, frame rate, a
 * bitrate with its lower and upper bounds, sample rate, audio bitrate and audio quality. Level 2
 * and level 3 get their own presets, and every other level gets the 640x360 preset. Level 3 can
 * take its bitrate from the maxRate string of the current login's publish data. Instances are
 * immutable and can only be made through fromLevel.
 */
package com.easefun.polyvsdk.rtmp.core.video;

import com.easefun.polyvsdk.rtmp.core.login.PolyvRTMPLoginVerify;

/**
 * 功能：设置视频的质量
 */

class StreamQuality {
	private final VideoSize videoSize;
	private final int fps;
	private final int bitrate;
	private final int minBitrate;
	private final int maxBitrate;
	private final int sampleRate;
	private final int audioBitrate;
	private final int audioQuality;

	private StreamQuality(VideoSize videoSize, int fps, int bitrate, int minBitrate, int maxBitrate, int sampleRate, int audioBitrate, int audioQuality) {
		this.videoSize = videoSize;
		this.fps = fps;
		this.bitrate = bitrate;
		this.minBitrate = minBitrate;
		this.maxBitrate = maxBitrate;
		this.sampleRate = sampleRate;
		this.audioBitrate = audioBitrate;
		this.audioQuality = audioQuality;
	}

	VideoSize getVideoSize() {
		return videoSize;
	}

	int getFps() {
		return fps;
	}

	int getBitrate() {
		return bitrate;
	}

	int getMinBitrate() {
		return minBitrate;
	}

	int getMaxBitrate() {
		return maxBitrate;
	}

	int getSampleRate() {
		return sampleRate;
	}

	int getAudioBitrate() {
		return audioBitrate;
	}

	int getAudioQuality() {
		return audioQuality;
	}

	/**
	 * Always returns a new instance. Level 1 and any unknown level, such as 0 or 9, give the same
	 * 640x360 preset with bitrate, min and max all 600.
	 */
	static StreamQuality fromLevel(int level) {
		switch (level) {
			case 1: //流畅或非法参数
				return new StreamQuality(new VideoSize(640, 360), 25, 600, 600, 600, 16000, 32, 32);
			case 2: //高清
				return new StreamQuality(new VideoSize(960, 540), 25, 1000, 800, 1200, 44100, 32, 32);
			case 3: //超清
				// Default used when maxRate is missing, unparsable or not above 200; then min is
				// 800 and max is 1300.
				int bitrate = 1000;
				try {
					// Any exception here, including a parse failure or a null from the lookup
					// chain, is caught below and leaves bitrate at 1000.
					int i = Integer.parseInt(PolyvRTMPLoginVerify.getPolyvPublishVO().getMaxRate());
					// Requiring more than 200 keeps the derived minimum positive; for example,
					// maxRate "1500" gives 1500, min 1300 and max 1800, while "201" gives a
					// minimum of 1.
					if (i > 200)
						bitrate = i;
				} catch (Exception e) {
					//解析失败时使用默认码率
				}
				return new StreamQuality(new VideoSize(1280, 720), 25, bitrate, bitrate - 200, bitrate + 300, 44100, 64, 64);
			default: //流畅或非法参数
				return new StreamQuality(new VideoSize(640, 360), 25, 600, 600, 600, 16000, 32, 32);
		}
	}
}

/*
 * Holds the integer error codes for live-stream push failures, from 10001 to 10017, and converts
 * low-level error numbers into them. cameraOpenFailErrorCodeToPolyvRTMPErrorReason maps
 * camera-open codes 1 to 4 to camera reasons, and livingStartErrorCodeToPolyvRTMPErrorReason maps
 * start codes 1 to 8 to type, configuration, device, AEC and SDK reasons. Each converter falls
 * back to a default for any other input, so both always return one of the declared constants. An
 * instance only wraps one code, set once in the constructor and read through getType.
 */
package com.easefun.polyvsdk.rtmp.core.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能：直播推流错误的原因
 */

public class PolyvRTMPErrorReason {
	/**
	 * 没有可用的摄像头
	 */
	public static final int NOT_CAMERA = 10001;
	/**
	 * 无网络权限
	 */
	public static final int NETWORK_DENIED = 10002;
	/**
	 * 获取NGB推流地址为空
	 */
	public static final int GET_NGB_PUSH_URL_EMPTY = 10003;
	/**
	 * 摄像头不支持
	 */
	public static final int CAMERA_NOT_SUPPORT = 10004;
	/**
	 * 摄像头被禁用
	 */
	public static final int CAMERA_DISABLED = 10005;
	/**
	 * 摄像头打开失败
	 */
	public static final int CAMERA_OPEN_FAILED = 10006;
	/**
	 * 视频类型不支持
	 */
	public static final int VIDEO_TYPE_ERROR = 10007;
	/**
	 * 音频类型不支持
	 */
	public static final int AUDIO_TYPE_ERROR = 10008;
	/**
	 * 视频配置错误
	 */
	public static final int VIDEO_CONFIGURATION_ERROR = 10009;
	/**
	 * 音频配置错误
	 */
	public static final int AUDIO_CONFIGURATION_ERROR = 10010;
	/**
	 * 相机错误
	 */
	public static final int CAMERA_ERROR = 10011;
	/**
	 * 音频错误
	 */
	public static final int AUDIO_ERROR = 10012;
	/**
	 * 音频回声消除(AEC)错误
	 */
	public static final int AUDIO_AEC_ERROR = 10013;
	/**
	 * sdk版本错误
	 */
	public static final int SDK_VERSION_ERROR = 10014;
	/**
	 * 没有登录
	 */
	public static final int NOT_LOGIN = 10015;
	/**
	 * 重新登录失败
	 */
	public static final int RELOGIN_FAIL = 10016;
	/**
	 * 配置参数错误
	 */
	public static final int PARAM_ERROR = 10017;

	/**
	 * Set once in the constructor; nothing checks that it equals one of the constants above.
	 */
	private final int type;

	public PolyvRTMPErrorReason(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	// 摄像头打开失败的错误码转换为PolyvRTMPErrorReason
	static int cameraOpenFailErrorCodeToPolyvRTMPErrorReason(int cameraOpenErrorCode) {
		int errorReason;
		// For example, camera-open code 3 gives CAMERA_DISABLED (10005), and 0 or a negative code
		// gives CAMERA_OPEN_FAILED (10006).
		switch (cameraOpenErrorCode) {
			case 1:
				errorReason = PolyvRTMPErrorReason.CAMERA_NOT_SUPPORT;
				break;
			case 2:
				errorReason = PolyvRTMPErrorReason.NOT_CAMERA;
				break;
			case 3:
				errorReason = PolyvRTMPErrorReason.CAMERA_DISABLED;
				break;
			// Code 4 and the default case both give CAMERA_OPEN_FAILED, so 4 cannot be told apart
			// from an unknown code in the result.
			case 4:
				errorReason = PolyvRTMPErrorReason.CAMERA_OPEN_FAILED;
				break;
			default:
				errorReason = PolyvRTMPErrorReason.CAMERA_OPEN_FAILED;
				break;
		}
		return errorReason;
	}

	/**
	 * Turns a start error number into a reason code; for example, 7 gives AUDIO_AEC_ERROR (10013).
	 */
	static int livingStartErrorCodeToPolyvRTMPErrorReason(int livingStartErrorCode) {
		int errorReason;
		switch (livingStartErrorCode) { // error code对上PolyvRTMPErrorReason
			case 1:
				errorReason = PolyvRTMPErrorReason.VIDEO_TYPE_ERROR;
				break;
			case 2:
				errorReason = PolyvRTMPErrorReason.AUDIO_TYPE_ERROR;
				break;
			case 3:
				errorReason = PolyvRTMPErrorReason.VIDEO_CONFIGURATION_ERROR;
				break;
			case 4:
				errorReason = PolyvRTMPErrorReason.AUDIO_CONFIGURATION_ERROR;
				break;
			case 5:
				errorReason = PolyvRTMPErrorReason.CAMERA_ERROR;
				break;
			case 6:
				errorReason = PolyvRTMPErrorReason.AUDIO_ERROR;
				break;
			case 7:
				errorReason = PolyvRTMPErrorReason.AUDIO_AEC_ERROR;
				break;
			case 8:
				errorReason = PolyvRTMPErrorReason.SDK_VERSION_ERROR;
				break;
			// Codes outside 1 to 8 are treated as a general camera error; for example, 9 gives
			// 10011, the same as code 5.
			default:
				errorReason = PolyvRTMPErrorReason.CAMERA_ERROR;
				break;
		}
		return errorReason;
	}

	/**
	 * Empty marker annotation with SOURCE retention, so it is dropped at compile time and does
	 * nothing at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ErrorReason {
	}
}

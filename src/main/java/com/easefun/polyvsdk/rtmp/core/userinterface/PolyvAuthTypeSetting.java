/*
 * Changes a channel's authorization type through a signed form POST and reports the result to a
 * listener as true or false. setAuthType builds the body and signature on the caller's thread and
 * sends them on a new single-thread executor, which shuts itself down after the reply. The
 * listener gets true only when the JSON status is "success", and an unparseable reply gives false.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface;

import android.text.TextUtils;

import com.easefun.polyvsdk.rtmp.core.userinterface.util.HttpRequester;
import com.easefun.polyvsdk.rtmp.core.userinterface.util.SignHasher;
import com.easefun.polyvsdk.rtmp.core.userinterface.listener.SetAuthTypeListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PolyvAuthTypeSetting {
	
	/**
	 * 无授权类型
	 */
	public static final String AUTHTYPE_NONE = "none";
	
	/**
	 * 口令授权类型
	 */
	public static final String AUTHTYPE_CODE = "code";

	/**
	 * 付费授权类型
	 */
	public static final String AUTHTYPE_PAY = "pay";
	
	private static final String INNER_APP_PARAM = "YOUR_APP_PARAM";
	
	private String channels_setting_url = "https://rest.broadcast.example/v1/channelSetting/";
	
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
		
	/**
	 * The body always has authType and ptime; authCode is added only when non-empty and price only
	 * when above zero, so a price of 0 is omitted, while 9.9 adds "&price=9.9".
	 */
	public void setAuthType(final String channelId, final String authType, final String authCode, final double price, final SetAuthTypeListener listener){
		final String url = channels_setting_url + channelId;
		
		StringBuilder builder = new StringBuilder();
		builder.append("authType=");
		builder.append(authType);

		builder.append("&ptime=");
		builder.append(System.currentTimeMillis());
		
		if(!TextUtils.isEmpty(authCode)){
			builder.append("&authCode=");
			builder.append(authCode);
		}
		
		if(price > 0.0){
			builder.append("&price=");
			builder.append(price);
		}
		
		// The signature covers only authType and channelId, wrapped on both sides by the app
		// parameter, and is upper-cased; ptime, authCode and price are not signed.
		StringBuilder sb = new StringBuilder();
		sb.append(INNER_APP_PARAM);
		sb.append("authType=");
		sb.append(authType);
		sb.append("channelId=");
		sb.append(channelId);
		sb.append(INNER_APP_PARAM);
		
		String signhash = SignHasher.hash(sb.toString()).toUpperCase();
		
		builder.append("&sign=");
		builder.append(signhash);

		final StringBuilder params = builder;
		// Each call creates its own executor and records it in the field; the task clears the
		// field only if it still points at that executor, so a later call's executor is left in
		// place.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		executorService = executor;
		executor.submit(new Runnable(){
			@Override
			public void run() {
				String response = HttpRequester.request(url, "POST", 1, false, false).send(params.toString());
				if(listener!=null){
					try {
						JSONObject jsonObj = new JSONObject(response);
						if(jsonObj.optString("status").equals("success")){
							listener.status(true);
						}else{
							listener.status(false);
						}
					} catch (JSONException e) {
						listener.status(false);
					}
				}
				// Shutting down from inside its own task lets the current run finish and then ends
				// the thread.
				executor.shutdown();
				if(executorService == executor)
					executorService = null;
			}
		});
	}
}

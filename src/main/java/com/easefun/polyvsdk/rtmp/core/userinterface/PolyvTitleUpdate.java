/*
 * Renames a channel with a signed form POST that runs on a background thread and reports success
 * to a listener as a boolean. updateTitle builds the signature and body on the caller's thread,
 * then submits the request to one executor kept by the object. Because that executor has a single
 * thread, several updates run one at a time in the order they were submitted.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface;

import com.easefun.polyvsdk.rtmp.core.userinterface.util.HttpRequester;
import com.easefun.polyvsdk.rtmp.core.userinterface.util.SignHasher;
import com.easefun.polyvsdk.rtmp.core.userinterface.listener.TitleUpdateListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制化直播标题
 */
public class PolyvTitleUpdate {
	
	private static final String INNER_APP_PARAM = "YOUR_APP_PARAM";
	
	private String channels_update_url = "https://rest.broadcast.example/v1/channels/";
	
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
		
	public void updateTitle(final String channelId, final String name, final TitleUpdateListener listener){
		final String url = channels_update_url + channelId + "/update";
		
		StringBuilder builder = new StringBuilder();
		
		// The signature is computed over the raw name and channelId, while the body sends the
		// URL-encoded name; ptime is not part of the signature.
		StringBuilder sb = new StringBuilder();
		sb.append(INNER_APP_PARAM);
		sb.append("channelId=");
		sb.append(channelId);
		sb.append("name=");
		sb.append(name);
		sb.append(INNER_APP_PARAM);
		
		String signhash = SignHasher.hash(sb.toString()).toUpperCase();
		
		builder.append("ptime=");
		builder.append(System.currentTimeMillis());
		builder.append("&name=");
		builder.append(encodeParam(name));
		builder.append("&sign=");
		builder.append(signhash);

		final StringBuilder params = builder;
		if(executorService==null)
			executorService = Executors.newSingleThreadExecutor();
		executorService.submit(new Runnable(){
			@Override
			public void run() {
				String response = HttpRequester.request(url, "POST", 1, false, false).send(params.toString());
				if(listener!=null){
					try {
						JSONObject jsonObj = new JSONObject(response);
						// optString without a default gives an empty string for a missing status,
						// so that case reports false.
						if(jsonObj.optString("status").equals("success")){
							listener.status(true);
						}else{
							listener.status(false);
						}
					} catch (JSONException e) {
						listener.status(false);
					}
				}
			}
		});
	}

	/**
	 * Encodes for form bodies in UTF-8, for example "my title" becomes "my+title", and returns the
	 * value unchanged if the charset were unsupported.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}

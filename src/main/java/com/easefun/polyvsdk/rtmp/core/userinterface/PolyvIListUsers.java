/*
 * Polls a room's online user list on a daemon Timer and reports each fetched page with a running
 * count of distinct user IDs. The constructor fixes the query URL, getOnlineUsers schedules a
 * repeating fetch on the shared timer, and destroy stops polling.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface;

import com.easefun.polyvsdk.rtmp.core.userinterface.util.HttpRequester;
import com.easefun.polyvsdk.rtmp.core.userinterface.entity.PolyvOnlineUsers;
import com.easefun.polyvsdk.rtmp.core.userinterface.entity.PolyvUser;
import com.easefun.polyvsdk.rtmp.core.userinterface.listener.OnlineUpdateListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 获取在线用户
 */
public class PolyvIListUsers {

	private String url_listUsers = "http://messaging.example/front/listUsers?";

	private Timer timer;
	
	private Set<String> watcherCount;

	private String userId;

	/**
	 * 构造函数
	 * @param roomId 直播房间号
	 * @param userId 用户id
	 * @param page 当前要访问第几页
	 * @param len 每页返回的数据长度
	 */
	public PolyvIListUsers(String roomId,String userId,int page,int len){
		this.userId = userId;
		// The query is appended once here, so room, page and len stay fixed for the object's
		// lifetime.
		url_listUsers += "roomId=" + roomId + "&page=" + page + "&len=" + len;
		
		timer = new Timer(true);
		
		// This set is only ever added to, so the count passed to the listener is every distinct ID
		// seen since construction, not the current page size.
		watcherCount = new HashSet<String>();
	}

	/**
	 * 获取在线用户
	 * @param periodTime 获取间隔的时间
	 * @param listener 在线用户监听者
	 */
	public void getOnlineUsers(long periodTime,final OnlineUpdateListener listener){
		// After destroy has cleared the timer, this creates a new one so polling can restart; each
		// call adds another task to the same timer.
		if(timer==null)
			timer = new Timer(true);
		
		TimerTask task = new TimerTask() {
			public void run() {
				String response = HttpRequester.request(url_listUsers, "GET", 0).execute();
				try {
					if(listener!=null){
						// A reply that fails JSON parsing is silently skipped, so that poll
						// reaches no listener.
						PolyvOnlineUsers onlineUsers = PolyvOnlineUsers.jsonToUserList(response);
						List<PolyvUser> userList = onlineUsers.getUserList();
						if(userList.size()>0){
							for(int i=0;i<userList.size();i++){
								String userId = userList.get(i).getUserId();
								watcherCount.add(userId);
							}
						}
						listener.onUserList(onlineUsers,watcherCount.size());
					}
				} catch (JSONException e) {

				}
			}
		};
		// Runs at once, then repeatedly with periodTime milliseconds between runs; Timer rejects a
		// period that is zero or negative.
		timer.schedule(task, 0, periodTime);
	}

	/**
	 * 需要主动释放本对象占用的资源
	 */
	public void destroy(){
		if(timer!=null){
			// Cancelling stops future runs, and a fetch already in progress may still finish.
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}
}

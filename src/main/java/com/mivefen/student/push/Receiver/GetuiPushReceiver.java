/*
 * Turns a pass-through push broadcast into a system notification and raises the launcher badge
 * count. A tap on that notification goes to the nested GetuiPushReceiver2, which opens the main
 * screen with the parsed message and resets the badge. onReceive reads the bundle's "action" int
 * and handles only 10001: it parses the "payload" bytes as JSON for a title and content, and
 * copies the raw payload into "pushData" so the tap broadcast carries it. Both receivers share the
 * badge count through the "shortcutBadger" preference: each shown message adds one and each tap
 * sets it back to zero.
 */
package com.mivefen.student.push.Receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.mivefen.student.R;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.push.model.PushModel;
import com.mivefen.student.utils.ChannelUtil;
import com.mivefen.student.utils.SharedPreferencesUtil;

import io.rong.eventbus.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推推送
 */
public class GetuiPushReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {

        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            Log.e("GetuiPushReceiver", "个推广播  onReceiveServicePid -> " + bundle.getInt("action"));
            // Only action code 10001 is handled; any other action falls into default, so no
            // notification is posted and the badge is unchanged.
            switch (bundle.getInt("action"))
            {
                case 10001:
                    // 获取透传数据
                    String messagetxt = "";
                    String titletxt = "";
                    byte[] payload = bundle.getByteArray("payload");
                    // With no payload, title and text stay empty strings, but a notification is
                    // still posted and the badge still increments.
                    if (payload != null)
                    {
                        // The bytes are decoded with the platform default charset.
                        String payloadTxt = new String(payload);
                        JSONObject bodyJson = null;
                        try
                        {
                            bodyJson = new JSONObject(payloadTxt);
                            // The payload is stored as "pushData" only when the bundle has none
                            // yet, so a value already present wins; GetuiPushReceiver2 reads this
                            // key when the notification is tapped.
                            if (bundle.getString("pushData") == null)
                            {
                                bundle.putString("pushData", payloadTxt);
                            }
                            // getString throws when a key is missing, which skips the remaining
                            // reads but keeps pushData; e.g. payload {"title":"A"} gives title "A"
                            // and content "".
                            titletxt = bodyJson.getString("title");
                            messagetxt = bodyJson.getString("content");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    //通知栏显示
                    //发出通知
                    int id = 1;
                    //8.0以上和8.0以下的通知适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        // From API 26 a notification must name an existing channel, so one is
                        // created first. Its id comes from the "UMENG_CHANNEL" manifest metadata
                        // and its name is the app name.
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        String channelId = ChannelUtil.getAppMetaData(context, "UMENG_CHANNEL");
                        String name = context.getString(R.string.app_name);

                        NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                        mNotificationManager.createNotificationChannel(notificationChannel);

                        // A tap sends an explicit broadcast to GetuiPushReceiver2 with a copy of
                        // the whole bundle. Because it uses request code 0 and
                        // FLAG_UPDATE_CURRENT, each new message replaces the extras of the
                        // previous pending intent.
                        final PendingIntent contentPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GetuiPushReceiver2.class)
                                .putExtras(bundle)
                                .setAction("GetuiPushReceiver2"), PendingIntent.FLAG_UPDATE_CURRENT);

                        Notification notification = new Notification.Builder(context, channelId)
                                .setAutoCancel(true)
                                .setWhen(System.currentTimeMillis())//设置时间发生时间
                                .setSmallIcon(R.mipmap.ic_launcher)//设置小图标
                                .setTicker(titletxt)
                                .setContentTitle(titletxt).setContentText(messagetxt)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setContentIntent(contentPendingIntent)
                                .build();

                        // The fixed id 1 makes each new message replace the previous notification
                        // instead of stacking beside it.
                        mNotificationManager.notify(id, notification);
                    } else
                    {
                        // Below API 26 the same notification is built without a channel.
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        //待跳转的Intent
                        final PendingIntent contentPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GetuiPushReceiver2.class)
                                .putExtras(bundle)
                                .setAction("GetuiPushReceiver2"), PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification notification = new Notification.Builder(context)
                                .setAutoCancel(true)//设置点击自动删除
                                .setWhen(System.currentTimeMillis())//设置时间发生时间
                                .setSmallIcon(R.mipmap.ic_launcher)//设置小图标
                                .setTicker(titletxt)
                                .setContentTitle(titletxt).setContentText(messagetxt)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setContentIntent(contentPendingIntent)
                                .build();
                        manager.notify(id, notification);
                    }

                    SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.newInstance(context);
                    // The count persists across broadcasts; e.g. a stored 3 becomes 4, is saved,
                    // and the launcher shows 4.
                    int num= sharedPreferencesUtil.getInt("shortcutBadger");
                    num++;
                    sharedPreferencesUtil.putInt("shortcutBadger",num);
                    // 角标显示
                    ShortcutBadger.applyCount(context, num);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the tap on a notification posted above. It opens MainActivity, posts the message on
     * the EventBus and clears the badge.
     */
    public static class GetuiPushReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // A tap whose bundle has no "pushData" does nothing, so the badge and the stored count
            // stay as they are.
            if (bundle != null && bundle.getString("pushData") != null) {
                String data = bundle.getString("pushData");
                Log.e("ronReceive", "getui:" + data);

                Gson gson = new Gson();
                // Gson maps the raw push JSON onto PushModel fields.
                PushModel pushModel = gson.fromJson(data, PushModel.class);
                // The activity is started from the application context, which has no task of its
                // own, so FLAG_ACTIVITY_NEW_TASK is required. The model travels as the "pushModel"
                // extra.
                context.getApplicationContext().startActivity(new Intent(context.getApplicationContext(), MainActivity.class)
                        .putExtra("pushModel", pushModel).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // The same model is also posted on the EventBus, so screens already subscribed
                // receive it without restarting.
                EventBus.getDefault().post(pushModel);

                // The launcher badge and the stored count are zeroed together, so the next push
                // starts counting from 1.
                int num = 0;
                ShortcutBadger.applyCount(context, num);
                //清空当前小红点数量
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.newInstance(context);
                sharedPreferencesUtil.putInt("shortcutBadger", num);

            }
        }
    }
}

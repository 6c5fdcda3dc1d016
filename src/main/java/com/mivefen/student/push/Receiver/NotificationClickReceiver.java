/*
 * Handles a notification tap whose extras carry a "pushData" JSON string. It parses the string
 * into PushModel and opens MainActivity with it. It then zeroes the stored push badge count and
 * sets the launcher badge to the "newMsgCount" preference, capped at 99. Unlike
 * GetuiPushReceiver2, it posts nothing on the EventBus.
 */
package com.mivefen.student.push.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.push.model.PushModel;
import com.mivefen.student.utils.SharedPreferencesUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 个推推送
 */
public class NotificationClickReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {

        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            if (bundle.getString("pushData") != null)
            {

                String data = bundle.getString("pushData");

                Log.e("ronReceive", "getui:" + data);

                Gson gson = new Gson();
                PushModel pushModel = gson.fromJson(data, PushModel.class);
                context.getApplicationContext().startActivity(new Intent(context.getApplicationContext(), MainActivity.class)
                        .putExtra("pushModel", pushModel).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                int num = 0;

                //清空当前小红点数量
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.newInstance(context);
                // Only the push counter is reset; the launcher badge then shows the separate
                // unread count rather than zero.
                sharedPreferencesUtil.putInt("shortcutBadger", num);
                //头部小红点数量
                int newMsgCount = sharedPreferencesUtil.getInt("newMsgCount");
                // The badge is capped at 99; e.g. 150 shows as 99, while 42 stays 42.
                if (newMsgCount >= 99) {
                    newMsgCount = 99;
                }
                ShortcutBadger.applyCount(context, newMsgCount);
            }
        }


    }
}

// Stand-in for Umeng share's share request (com.umeng.socialize.ShareAction). open() shows a plain
// list of the display platforms and hands the chosen one to the board listener; share() shares
// nothing (no platform client stands behind it) and reports onStart and then onError to the
// caller's UMShareListener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Chained setters record the request; unlike Umeng, whose share() sends the given media to the
 * chosen platform, this stub never reads the media, and open() ignores every board setting but the
 * title and cancel text.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /** Shows the share board. */
    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] platforms = displayList.clone();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].toString();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (config != null && config.getTitleText() != null) {
            builder.setTitle(config.getTitleText());
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA chosen = platforms[which];
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(chosen), chosen);
                } else {
                    setPlatform(chosen).share();
                }
            }
        });
        if (config != null && config.getCancelButtonText() != null) {
            builder.setNegativeButton(config.getCancelButtonText(), null);
        }
        builder.show();
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, new Throwable("no share client for " + target));
            }
        });
    }
}

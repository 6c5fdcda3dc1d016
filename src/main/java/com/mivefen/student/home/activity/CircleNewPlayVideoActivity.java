/*
 * Plays a Polyv RTMP view: initView reads the "video_path" extra, finds the view in
 * activity_circle_new_play_video and starts it. onDestroy releases the view before the base
 * teardown, and skips the release if the view was never found.
 */
package com.mivefen.student.home.activity;

import com.easefun.polyvsdk.rtmp.core.video.PolyvRTMPView;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;

/**
 * Class Description: 圈子发布的视频正常播放的界面
 */

public class CircleNewPlayVideoActivity extends BaseActivity {

    private String video_path;
    private PolyvRTMPView mPolyvRTMPView;

    @Override
    public void initView() {
        video_path = getIntent().getStringExtra("video_path");
        mPolyvRTMPView = (PolyvRTMPView) findViewById(R.id.polyv_rtmp_view);
        mPolyvRTMPView.start();
    }

    @Override
    protected void onDestroy() {
        if (mPolyvRTMPView != null) {
            mPolyvRTMPView.release();
        }
        super.onDestroy();
    }

    // 获取页面layout布局
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_circle_new_play_video;
    }
}

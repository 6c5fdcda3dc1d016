/*
 * Provides a full-size empty FrameLayout above the player and keeps two flags, started and
 * pausedByUser, which the player's callbacks update. Only a user pause sets pausedByUser and only
 * a user resume clears it, and both are ignored before start. setVid and seekTo remove every child
 * of the layout, and show and hide change its visibility. The view calls do nothing before
 * onCreateView has run.
 */
package poly.play.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 播放器上的弹幕层。跟随播放器的状态开始、暂停、继续和跳转；
 * 由用户暂停的弹幕不会因缓冲结束而自动继续。弹幕开关由控制条调用 show / hide。
 */
public class PolyvPlayerDanmuFragment extends Fragment {

    private FrameLayout danmuLayout;
    private boolean started;
    private boolean pausedByUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        danmuLayout = new FrameLayout(inflater.getContext());
        danmuLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return danmuLayout;
    }

    /**
     * 换视频：清掉上一个视频的弹幕
     */
    public void setVid(String vid, PolyvVideoView videoView) {
        // Both flags reset, so the next video needs start before pause or resume change anything.
        started = false;
        pausedByUser = false;
        clear();
    }

    public void start() {
        started = true;
        pausedByUser = false;
    }

    public void pause() {
        pause(true);
    }

    /**
     * @param fromUser true 表示用户暂停；缓冲引起的暂停传 false
     */
    public void pause(boolean fromUser) {
        // A buffering pause (fromUser false) leaves pausedByUser unchanged.
        if (started && fromUser) {
            pausedByUser = true;
        }
    }

    public void resume() {
        resume(true);
    }

    /**
     * @param fromUser false 表示缓冲结束引起的继续，用户暂停时不继续
     */
    public void resume(boolean fromUser) {
        // A buffering resume leaves pausedByUser as it was, so a user pause is kept.
        if (started && fromUser) {
            pausedByUser = false;
        }
    }

    /**
     * 播放器跳转后，已显示的弹幕不再对应当前时间，清掉
     */
    public void seekTo() {
        clear();
    }

    public void show() {
        if (danmuLayout != null) {
            danmuLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (danmuLayout != null) {
            danmuLayout.setVisibility(View.GONE);
        }
    }

    private void clear() {
        if (danmuLayout != null) {
            danmuLayout.removeAllViews();
        }
    }
}

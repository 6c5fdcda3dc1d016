/*
 * Plays one video, whose location arrives as the "video_path" intent extra, in a PolyvVideoView
 * driven by a MediaController, and lets the user save that video to the public Movies folder.
 * initView wires the view and listeners once; onStart then hands the path to the view each time
 * the screen becomes visible, onResume restarts playback that was paused earlier, and onPause
 * pauses and records the position. The two seek fields are shared by the listeners and the
 * lifecycle methods to remember where playback stood. Saving runs in this order: permission
 * request, confirm dialog, download, then a media-scan broadcast. destroyVideo releases the player
 * and nulls both player fields, so it runs last.
 */
package com.mivefen.student.home.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.FileDownloadUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.polyv.MediaController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CirclePlayVideoActivity extends BaseActivity {
    @ViewInject(R.id.loadingprogress)
    private ProgressBar loadingProgress;
    /**
     * Created in initPolyv and set to null by destroyVideo; the null checks in the public video
     * methods rely on that.
     */
    private MediaController mMediaController;
    @ViewInject(R.id.ijkVideoview)
    public PolyvVideoView mIjkVideoView;//视频控件
    @ViewInject(R.id.imgbtn_play)
    private ImageButton playImgBtn;
    /**
     * Written on prepare, after a drag while playing, and when playback resumes from the pause
     * button or from startVideo.
     */
    private int mSeekStartPosition = 0;// 记录进度条位置
    /**
     * Position at the last pause, drag start, completion, stop or destroy; onResume treats a value
     * above 0 as a sign that playback had already begun, so at first launch (0) starting is left
     * to the path set in onStart.
     */
    private int mSeekEndPosition = 0;// 记录进度条位置

    /**
     * Created on the first save tap and reused for later taps.
     */
    private RxPermissions rxPermissions;
    // 视频地址
    private String video_path;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_circle_play_video;
    }

    @Override
    public void initView() {
        // May be null if the extra is missing; every later load and the download use this value as
        // is.
        video_path = getIntent().getStringExtra("video_path");
        // initPolyv must run before initListener, because initListener registers listeners on the
        // mMediaController that initPolyv creates.
        initPolyv();
        initListener();
    }

    private void initPolyv() {
        // The spinner is made visible before the first load, and the view then receives it as its
        // buffering indicator.
        loadingProgress.setVisibility(View.VISIBLE);
        mIjkVideoView.setMediaBufferingIndicator(loadingProgress);// 设置视频缓冲图标
        mIjkVideoView.setVideoLayout(0);// 设置显示模式
        mMediaController = new MediaController(this, false, true);
        mIjkVideoView.setMediaController(mMediaController);// 设置控制台
        mIjkVideoView.setOpenPreload(true, 1);// 设置预加载
        mIjkVideoView.setNeedGestureDetector(true);// 设置手势控制

    }

    private void initListener() {
        mIjkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Every player error shows the same toast; no retry is made here.
                showToast("视频播放错误");
                return false;
            }
        });
        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {

            @Override
            public void onPrepared() {
                // The start position is read only when the view already has video info; otherwise
                // it keeps its prior value.
                if (mIjkVideoView.getVideo() != null) {
                    mSeekStartPosition = mIjkVideoView.getCurrentPosition();// 记录开始播放位置
                }
            }
        });
        mMediaController.setOnSeekBarChangeListener(new MediaController.OnSeekBarChangeListener2() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Positions are captured only while playing, so dragging the bar of a paused video
                // leaves both fields untouched.
                if (isPlaying()) {
                    mSeekEndPosition = mIjkVideoView.getCurrentPosition();// 记录拖动前位置
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, long position) {
                if (isPlaying()) {
                    // The position argument, not the raw progress, is stored, narrowed to int.
                    mSeekStartPosition = (int) position;// 记录拖动后位置
                }
            }
        });
        mMediaController.setPauseListener(new View.OnClickListener() {// 设置暂停按钮的监听

            @Override
            public void onClick(View v) {
                // doPauseResume toggles first, so the check below sees the state after the toggle:
                // playing now means the tap resumed, not playing means it paused.
                mMediaController.doPauseResume();
                // A tap on pause or resume also turns the sound back on if it is off.
                if (!mIjkVideoView.isOpenSound()) {
                    mIjkVideoView.openSound();
                }
                if (isPlaying()) {
                    // On resume, the start position becomes the position saved at the last pause,
                    // and the large play button is hidden.
                    mSeekStartPosition = mSeekEndPosition;
                    playImgBtn.setVisibility(View.GONE);
                } else {
                    mSeekEndPosition = mIjkVideoView.getCurrentPosition();
                }
            }
        });
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer player) {
                // Storing the duration keeps mSeekEndPosition above 0 after a clip ends, and the
                // play button is shown so the user can replay it.
                mSeekEndPosition = mIjkVideoView.getDuration();// 记录播放完成时位置
                playImgBtn.setVisibility(View.VISIBLE);
            }
        });
        mIjkVideoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            @Override
            public void callback(boolean isShowMediaController, boolean isStartTrySee) {
                if (mIjkVideoView.isInPlaybackState() || mIjkVideoView.isExceptionCompleted()
                        && mMediaController != null) {
                    // A tap while the controller is showing only hides it and its top bar.
                    if (mMediaController.isShowing()) {
                        mMediaController.hide();
                        mMediaController.hideTopBar();
                    } else {

                        // With nothing playing, a tap reloads the path instead of showing the
                        // controls, the same as the play button does.
                        if (!isPlaying()) {// 手势控制时重新播放
                            mMediaController.hide();
                            playImgBtn.setVisibility(View.GONE);
                            mIjkVideoView.setVideoPath(video_path);
                        } else {
                            mMediaController.show();
                        }
                        // Whichever branch ran, these three controller parts stay invisible on
                        // this screen.
                        mMediaController.btn_boardChange.setVisibility(View.INVISIBLE);
                        mMediaController.title_bar.setVisibility(View.INVISIBLE);
                        mMediaController.topbarRelativeLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.imgbtn_play)
    public void playClick(View view) {
        // Hides the overlay and gives the same path to the view again to replay it.
        playImgBtn.setVisibility(View.GONE);
        mIjkVideoView.setVideoPath(video_path);
    }

    @OnClick(R.id.tv_save)
    public void saveClick(View view) {
        // Permission is requested on every tap, and the dialog appears only after a grant.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    showMessageBox("是否保存视频");
                } else {
                    // On denial only a toast is shown; onError and onComplete do nothing.
                    showToast(getString(R.string.picture_jurisdiction));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void showMessageBox(String text) {
        // The negative button only closes the dialog; the positive one starts the download and
        // then closes it.
        final MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(text);
        builder.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface dialog) {
                downloadVideo();
                dialog.dismiss();
            }
        });
        builder.create()
               .show();
    }

    private void downloadVideo() {
        // FileDownloader is set up again on each save before FileDownloadUtils starts the task.
        FileDownloader.setup(this);
        // Keeps the last "/" and the name after it, e.g. ".../clips/a.mp4" gives "/a.mp4", so
        // appending it to the Movies path needs no separator; video_path must be non-null and
        // contain a "/".
        String tempfile = video_path.substring(video_path.lastIndexOf("/"));
        String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                                      .getPath() + tempfile;
        FileDownloadUtils.getInstance()
                         .startDownLoadFileSingle(video_path, file_path, new FileDownloadUtils.FileDownLoaderCallBack() {
                             // Progress and errors are ignored, so a failed download shows the
                             // user nothing.
                             @Override
                             public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                             }

                             @Override
                             public void downLoadError(BaseDownloadTask task, Throwable e) {

                             }

                             @Override
                             public void downLoadCompleted(BaseDownloadTask task) {
                                 //发送刷新本地相册广播
                                 final String targetPathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                                                                          .getPath();
                                 // Rebuilds the same target path as file_path from the name
                                 // without its slash ("a.mp4"), so the scan points at the
                                 // downloaded file.
                                 File file = new File(targetPathName, video_path.substring(video_path.lastIndexOf("/") + 1));
                                 Uri uri = Uri.fromFile(file);
                                 // The media scanner broadcast lets the gallery list the new file;
                                 // the success toast uses the application context.
                                 sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                 Toast.makeText(getApplication(), "视频保存成功", Toast.LENGTH_LONG)
                                      .show();
                             }
                         });
    }

    /**
     * Dereferences mIjkVideoView without a check, so it must not run after destroyVideo has nulled
     * the view.
     */
    public boolean isPlaying() {
        return mIjkVideoView.isPlaying();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the path is set again
        // before onResume decides whether to call start.
        mIjkVideoView.setVideoPath(video_path);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts only when nothing is playing and a position above 0 was recorded: e.g. if onPause
        // stored 12000, returning resumes playback; at first launch the value is 0, so nothing is
        // called here.
        if (!isPlaying() && (mSeekEndPosition > 0)) {
            // 从其他界面跳转到播放界面，继续播放视频
            mIjkVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        destroyVideo();
        super.onDestroy();
    }

    /**
     * 暂停视频
     */
    public void pauseVideo() {
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
            // Recorded after the pause, so onResume sees a value above 0 once playback has moved
            // past the start.
            mSeekEndPosition = mIjkVideoView.getCurrentPosition(); // 记录暂停的位置
        }
    }

    /**
     * 开始播放视频
     */
    public void startVideo() {
        if (mIjkVideoView != null) {
            mIjkVideoView.start();
            // Resuming copies the saved pause position into the start position, as the pause
            // listener does.
            mSeekStartPosition = mSeekEndPosition; // 记录继续播放的位置
        }
    }

    /**
     * 停止视频
     */
    public void stopVideo() {
        // The controls are hidden first and, when a player exists and is playing, paused through
        // doPauseResume.
        if (mMediaController != null) {
            mMediaController.hide();
            if (mMediaController.getMediaPlayer() != null && isPlaying()) {
                // 如果正在播放，先暂停
                mMediaController.doPauseResume();
            }
        }
        if (mIjkVideoView != null) {// 播放模块
            // stopPlayback and the position record are guarded by the controller and its player
            // being present and playing at this point.
            if (mMediaController != null && mMediaController.getMediaPlayer() != null && isPlaying()) {
                // 停止播放视频
                mIjkVideoView.stopPlayback();
                mSeekEndPosition = mIjkVideoView.getCurrentPosition();
            }
        }
    }

    /**
     * 销毁视频
     */
    public void destroyVideo() {
        if (mIjkVideoView != null) {// 记录播放位置
            // The position is read first, while the view still exists, because the view is nulled
            // below.
            mSeekEndPosition = mIjkVideoView.getCurrentPosition();
        }
        if (mMediaController != null) {
            mMediaController.hide();// 隐藏控制台
            if (mMediaController.getMediaPlayer() != null && mMediaController.getMediaPlayer().isPlaying()) {
                // 如果正在播放，先暂停
                mMediaController.doPauseResume();
            }
            // After hiding and pausing, the controller reference is dropped so that later calls
            // skip it.
            mMediaController.onFinishInflate();
            mMediaController = null;
        }
        if (mIjkVideoView != null) {// 播放模块
            // stopPlayback runs, then release(true), then the reference is cleared; pauseVideo,
            // startVideo and stopVideo check for null and do nothing afterwards.
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView = null;
        }
    }
}

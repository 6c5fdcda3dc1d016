// Stand-in for the NetEase live player's media player (com.netease.neliveplayer.NEMediaPlayer).
// It decodes nothing and draws nothing: it records its settings and data source, reports
// "prepared" on the main thread after prepareAsync (or an error when the source is a missing
// local file), and then keeps a play/pause state and a seek position. The duration stays 0
// (unknown), it never completes and a snapshot leaves the bitmap as it is.
package com.netease.neliveplayer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class NEMediaPlayer extends NELivePlayer {
    /** The error code reported when the data source cannot be opened. */
    private static final int ERROR_OPEN_FAILED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int logLevel;
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private boolean mute;
    private SurfaceHolder display;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    /** Bumped on reset and release, so a prepare posted before them is dropped. */
    private int generation;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    public void setBufferStrategy(int strategy) {
        this.bufferStrategy = strategy;
    }

    public void setHardwareDecoder(boolean hardware) {
        this.hardwareDecoder = hardware;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        this.dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void prepareAsync() {
        final int token = generation;
        final String source = dataSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != generation) {
                    return;
                }
                // Only an absolute path is checked. Any other source, such as a stream URL, is
                // reported as prepared here without any connection being tried, whereas the real
                // player opens it first and can report an error.
                if (source == null || (source.startsWith("/") && !new File(source).exists())) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(NEMediaPlayer.this, ERROR_OPEN_FAILED, 0);
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(NEMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (prepared) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Nothing is decoded, so the length stays unknown (0). */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long msec) {
        if (prepared) {
            position = Math.max(0, msec);
        }
    }

    /** Nothing is drawn, so the bitmap is left as it is; returns whether a frame was copied. */
    public boolean getSnapshot(Bitmap bitmap) {
        return false;
    }

    public void reset() {
        generation++;
        prepared = false;
        playing = false;
        position = 0;
        dataSource = null;
    }

    public void release() {
        reset();
        display = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }
}

package com.meldarex.wanba.ui.media;

import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * list adapter 中，音频播放 单例类
 *
 */
public class AudioGlobalPlayer {

    private MediaPlayer mediaPlayer = null;
    private String oldpath;
    private static AudioGlobalPlayer mAudioPlayer;
    private AudioStopListener stopListener;
    private boolean isPlaying = false;
    private AudioGlobalPlayer() {

    }

    public static AudioGlobalPlayer getInstance() {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioGlobalPlayer();
        }
        return mAudioPlayer;
    }

    /**
     * True from a successful start until stop, natural end or a failed start. Callers check it
     * after play() to start or stop their animation, because the stop listener they register after
     * play() is not yet in place when a start fails.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Null or empty path does nothing. prepare() is synchronous, so the calling thread blocks
     * until the source is ready.
     */
    public void play(final String path) {
        if (path != null && !TextUtils.isEmpty(path)) {
            if (oldpath != null && !TextUtils.isEmpty(oldpath) && oldpath.equals(path)) {// 当前点击的路径，和之前播放的音频路径相同
                stop();
                return;
            }
            // Stopping first keeps at most one MediaPlayer alive and fires stopListener, so the
            // previous item can reset its UI.
            stop();
            oldpath = path;
            if (mediaPlayer == null) {
                isPlaying = true;
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clearing the path on natural end makes the next tap on the same item
                            // start playback again, not stop it.
                            oldpath = null;
                            isPlaying = false;
                            mediaPlayer.release();
                            mediaPlayer = null;
                            if (stopListener != null) {
                                stopListener.stop();
                            }
                        }
                    });
                } catch (Exception e) {
                    // On any failure from setDataSource, prepare or start, state is cleared so the
                    // next play starts from scratch. The listener notified here is the one set by the
                    // previous play; the caller learns of the failure from isPlaying().
                    isPlaying = false;
                    mediaPlayer.release();
                    mediaPlayer = null;
                    oldpath = null;
                    if (stopListener != null) {
                        stopListener.stop();
                    }
                }
            }

        }
    }

    /**
     * Does nothing unless playing. The listener is notified before the player is torn down.
     */
    public void stop() {
        if (isPlaying && mediaPlayer != null) {
            if (stopListener != null) {
                stopListener.stop();
            }
            isPlaying = false;
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                oldpath = null;
            } catch (Exception e) {
                mediaPlayer = null;
                oldpath = null;
            }
        }
    }

    /**
     * Returns progress from 0 to 100, or 0 when idle or the duration is 0. Example: cur 45000 ms
     * and dur 180000 ms give 4500000 / 180000 = 25.
     */
    public int getPercent() {
        if (isPlaying && mediaPlayer != null) {// 正在播放
            int dur = mediaPlayer.getDuration();
            int cur = mediaPlayer.getCurrentPosition();
            if (dur != 0) {
                return cur * 100 / dur;
            }
            return 0;
        }
        return 0;
    }

    public interface AudioStopListener {
        void stop();
    }

    public void setAudioStopListener(AudioStopListener listener) {
        stopListener = listener;
    }
}

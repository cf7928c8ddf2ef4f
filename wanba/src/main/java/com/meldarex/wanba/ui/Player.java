/*
 * Ties a MediaPlayer to a SeekBar in both directions. play starts playback and a self-reposting
 * tick that moves the bar, pause stops both, and a user drag seeks the player. The Handler runs
 * the tick on the main thread.
 */
package com.meldarex.wanba.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * 列表的音频播放器：play继续、pause暂停当前的音频，进度同步到SeekBar（SeekBar最大值为时长，拖动可跳转）。
 * 没有音频时两者都不做任何事。
 */
public class Player implements SeekBar.OnSeekBarChangeListener, Runnable {

    private final SeekBar seekBar;
    /**
     * Bound to the main looper, so run and its seekBar updates execute on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    public Player(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // The bar's range is the duration, so progress is in milliseconds and maps directly to
            // seekTo.
            seekBar.setMax(mediaPlayer.getDuration());
            handler.post(this);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Runs even when nothing was playing, so no pending tick survives a pause.
        handler.removeCallbacks(this);
    }

    /**
     * 播放时每秒刷新一次进度
     */
    @Override
    public void run() {
        // The tick stops itself once playback ends or the player is missing, because it reposts
        // only while playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser check keeps the bar updates from run from seeking the player back to where
        // it already is.
        if (fromUser && mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

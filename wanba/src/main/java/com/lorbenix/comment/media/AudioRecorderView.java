/*
 * A RelativeLayout that records a short MP3 voice clip with a tap-to-start, tap-to-stop button,
 * then swaps to a play, pause and delete panel for the result. While recording, a background timer
 * thread ticks every 100 ms and posts messages to imgHandle. The handler updates the elapsed time
 * and ring progress on its own thread and ends the take at MAX_TIME. Playback uses an AudioPlayer
 * and a polling thread that likewise posts progress messages. The UI thread and these worker
 * threads share recordState, playerState and the static recodeTime, and the host learns the
 * outcome through RecorderCallback.
 */
package com.lorbenix.comment.media;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.meldarex.wanba.R;

import java.io.IOException;

public class AudioRecorderView extends RelativeLayout {
    private ViewGroup mContainer;//基础布局

    private Context mContext;

    private ViewGroup mRecorderLayout;//录音布局
    private ImageButton mRecorderButton;//录音按钮
    private RoundProgressBar mRecordProgress;//录音进度条
    private TextView mRecorderTime;//录音时长
    private TextView mRecorderPrompt;//提示文字

    private ViewGroup mPlayLayout;//播放布局
    private ImageView mPlayButton;//播放按钮
    private ImageView mPauseButton;//暂停按钮
    private RoundProgressBar mplayerProgress;//播放进度条
    private ImageView mDeleteButton;//删除

    private AudioRecorder mAudioRecorder;
    private AudioPlayer recordPlayer;
    /**
     * Optional; every call site null-checks it, so leaving it unset only suppresses the finish and
     * delete notifications.
     */
    private RecorderCallback mRecorderCallback;

    private final String REMIND_RECORD = "点击开始录音";
    private final String REMIND_FINISH = "点击结束录音";
    private final String REMIND_PALY = "点击播放";
    private final String ERROR = "您没有安装sd卡，无法进行录音";
    private final String FAIL = "录音小于1秒，请重新录音";


    /**
     * Static, so the elapsed seconds are shared by every instance of this view; the timer thread
     * writes it and the UI thread reads it.
     */
    private static float recodeTime = 0.0f;
    /**
     * Minimum length in seconds: a take stopped at 0.8 s is rejected with FAIL, one stopped at 1.0
     * s is kept.
     */
    private static int MIX_TIME = 1;
    /**
     * Recording cap in seconds and the divisor for the record ring; the check at the timer loop
     * treats 0 as no cap.
     */
    private static int MAX_TIME = 60;
    /**
     * Values of recordState; invalidOperation also stores 8, which is none of these and so also
     * ends the timer loop.
     */
    private static int RECORD_NO = 0;
    private static int RECORD_ING = 1;
    private static int RECODE_ED = 2;

    private int recordState = 0;

    private Thread recordThread, palyerThread;

    /**
     * Stays -1 until the first playback; any value other than 3 or 4 makes the polling thread post
     * 2 and exit.
     */
    private int playerState = -1;//播放状态 2播放结束 3播放 4暂停

    /**
     * Timer for an active take: each 100 ms tick adds 0.1 s and posts 1 so the handler redraws
     * time and progress. After about 600 ticks recodeTime reaches 60, and the loop then keeps
     * posting 0 without sleeping until the handler's recordFinish moves recordState off
     * RECORD_ING.
     */
    private Runnable dialogThread = new Runnable() {
        @Override
        public void run() {
            recodeTime = 0.0f;
            while (recordState == RECORD_ING) {
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    imgHandle.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(100);
                        recodeTime += 0.1;
                        // Re-checked after the sleep because the UI thread may have finished or
                        // reset the take meanwhile, so no stale tick is posted.
                        if (recordState == RECORD_ING) {
                            imgHandle.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Polls playback progress every 40 ms while playing (3) or paused (4). Any other state posts
     * message 2 once to reset the bar and ends the thread. A thread replaced by a newer polling
     * thread ends at once.
     */
    private Runnable playerRunnable = new Runnable() {

        @Override
        public void run() {
            while (Thread.currentThread() == palyerThread) {
                try {
                    if (playerState == 3) {
                        Thread.sleep(40);
                        imgHandle.sendEmptyMessage(3);
                    } else if (playerState == 4) {
                        Thread.sleep(40);
                        imgHandle.sendEmptyMessage(4);
                    } else {
                        Thread.sleep(10);
                        imgHandle.sendEmptyMessage(2);
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    public AudioRecorderView(Context context) {
        super(context);
        initView(context);
    }

    public AudioRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor routes here, so the inflated children and the record button listener exist
     * whatever way the view is created.
     */
    private void initView(Context context) {
        mContext = context;
        mContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.send_audio_recorder_view, this);

        mRecorderLayout = (ViewGroup) findViewById(R.id.audio_recorder_view_record_layout);
        mPlayLayout = (ViewGroup) findViewById(R.id.audio_recorder_view_play_layout);

        mRecorderButton = (ImageButton) findViewById(R.id.audio_recorder_view_record_button);
        mPlayButton = (ImageView) findViewById(R.id.audio_recorder_view_play_button);
        mPauseButton = (ImageView) findViewById(R.id.audio_recorder_view_pause_button);
        mDeleteButton = (ImageView) findViewById(R.id.audio_recorder_view_delete);

        mRecorderPrompt = (TextView) findViewById(R.id.audio_recorder_view_prompt);
        mRecorderTime = (TextView) findViewById(R.id.audio_recorder_view_play_time);
        mplayerProgress = (RoundProgressBar) findViewById(R.id.audio_recorder_view_play_progress);
        mRecordProgress = (RoundProgressBar) findViewById(R.id.audio_recorder_view_record_progress);

        mRecorderPrompt.setText(REMIND_RECORD);
        // Only ACTION_DOWN is acted on, so each tap toggles between starting and finishing;
        // recordFinish or resetRecordState may overwrite the prompt set here.
        mRecorderButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 点击开始录音 再次点击结束录音
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (recordState != RECORD_ING) {
                            mRecorderPrompt.setText(REMIND_FINISH);
                            recordStart();
                        } else {
                            mRecorderPrompt.setText(REMIND_FINISH);
                            recordFinish();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /*
     * 开始语音
     */
    private void recordStart() {
        // A new AudioRecorder per take; the callback is attached before start so an
        // invalid-operation report stores 8, which ends the timer loop, and posts 8 so the handler
        // resets the UI.
        recodeTime = 0f;
        mAudioRecorder = new AudioRecorder();
        mRecorderTime.setVisibility(VISIBLE);
        mRecorderTime.setText((int) recodeTime + "\"");
        // Set before the recorder and timer start so the timer loop sees RECORD_ING on its first
        // check.
        recordState = RECORD_ING;
        try {
            mAudioRecorder.setMP3RecorderCallback(new MP3Recorder.MP3RecorderCallback() {
                @Override
                public void invalidOperation() {
                    AudioRecorderView.this.recordState = 8;
                    imgHandle.sendEmptyMessage(8);
                }
            });
            mAudioRecorder.start();
        } catch (IOException e1) {
            // On a start failure no timer thread is created and the view returns to its idle
            // prompt.
            resetRecordState();
            return;
        }
        recordThread = new Thread(dialogThread);
        recordThread.start();
    }

    /**
     * Back to the state before recording: the prompt shown and the time hidden.
     */
    private void resetRecordState() {
        recordState = RECORD_NO;
        mRecorderPrompt.setText(REMIND_RECORD);
        mRecorderTime.setVisibility(INVISIBLE);
    }

    /*
     * 录音完毕
     */
    private void recordFinish() {
        // Both a tap and the handler's max-time message lead here; after the first call the state
        // is RECODE_ED, so the repeated 0 messages do nothing.
        if (recordState == RECORD_ING) {
            mRecordProgress.setProgress(0);
            recordState = RECODE_ED;
            try {
                mAudioRecorder.stop();
            } catch (IOException e) {
                e.printStackTrace();
                resetRecordState();
                return;
            }
            // A take that lasted 5.0 s reaches the callback as onFinish(path, 5000) and opens the
            // playback panel.
            if (recodeTime < MIX_TIME) {
                resetRecordState();
                Toast.makeText(mContext, FAIL, Toast.LENGTH_SHORT).show();
            } else {
                if (mRecorderCallback != null) {
                    mRecorderCallback.onFinish(mAudioRecorder.getStoragePath(), (int) (recodeTime * 1000));
                }
                showPlay();
            }
        }
    }

    /**
     * Switches to the playback panel for the file just recorded and wires play, pause and delete
     * for it.
     */
    private void showPlay() {
        mRecorderLayout.setVisibility(View.GONE);
        mRecorderTime.setVisibility(VISIBLE);
        mPlayLayout.setVisibility(View.VISIBLE);
        mDeleteButton.setVisibility(View.VISIBLE);
        mPauseButton.setVisibility(GONE);
        mPlayButton.setVisibility(VISIBLE);
        mRecorderPrompt.setText(REMIND_PALY);

        recordPlayer = new AudioPlayer(mAudioRecorder.getStoragePath());//音乐播放实体

        // Setting 2 makes the polling thread post 2 and exit, which returns the play ring to 0.
        recordPlayer.setComplentListener(new AudioPlayer.AudioPlayerComplentListener() {
            @Override
            public void onPlayComplent() {
                playerState = 2;
                mPauseButton.setVisibility(View.GONE);
                mPlayButton.setVisibility(View.VISIBLE);
            }
        });//end playcomplent

        mRecorderTime.setText((int) recodeTime + "\"");
        mPlayButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mPauseButton.setVisibility(View.VISIBLE);
                mPlayButton.setVisibility(View.GONE);

                // Re-installed on each play click; pausing sets 4, so the poller keeps running and
                // the ring stays at its position.
                mPauseButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (recordPlayer != null) {
                            playerState = 4;
                            recordPlayer.pause();
                            mPauseButton.setVisibility(View.GONE);
                            mPlayButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
                recordPlayer.play();
                // Replacing palyerThread makes any poller left from an earlier play leave its loop
                // at its next check.
                palyerThread = new Thread(playerRunnable);
                playerState = 3;
                palyerThread.start();

            }
        });
        mDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确认删除录音吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stops the player and ends polling before the file is deleted and the
                        // record panel is shown again.
                        recordPlayer.stop();
                        playerState = 2;
                        mAudioRecorder.deleteRecord();

                        mRecorderLayout.setVisibility(View.VISIBLE);
                        mPlayLayout.setVisibility(View.GONE);
                        mDeleteButton.setVisibility(View.GONE);
                        mRecorderTime.setVisibility(GONE);
                        mRecorderPrompt.setText(REMIND_RECORD);

                        if (mRecorderCallback != null) {
                            mRecorderCallback.onDelete();
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Shows an existing recording at path instead of a fresh take. audioTime is printed with one
     * decimal, so 12 becomes 12.0". Play is ignored while already playing, and no pause action is
     * wired here.
     */
    public void showPlay(String path, int audioTime) {
        mRecorderLayout.setVisibility(View.GONE);
        mPlayLayout.setVisibility(View.VISIBLE);
        mDeleteButton.setVisibility(View.VISIBLE);
        mRecorderPrompt.setText(REMIND_PALY);

        recordPlayer = new AudioPlayer(path);//音乐播放实体
        recordPlayer.setComplentListener(new AudioPlayer.AudioPlayerComplentListener() {
            @Override
            public void onPlayComplent() {
                playerState = 2;
            }
        });
        String time = String.format("%1$.1f", (float) audioTime);
        mRecorderTime.setText(time + "\"");
        mPlayButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!recordPlayer.isPlaying()) {
                    recordPlayer.play();
                    palyerThread = new Thread(playerRunnable);
                    playerState = 3;
                    palyerThread.start();
                }
            }
        });
        mDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确认删除录音吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        recordPlayer.stop();
                        playerState = 2;
                        // 仅播放已有录音时没有录音器
                        if (mAudioRecorder != null) {
                            mAudioRecorder.deleteRecord();
                        }

                        mRecorderLayout.setVisibility(View.VISIBLE);
                        mPlayLayout.setVisibility(View.GONE);
                        mDeleteButton.setVisibility(View.GONE);
                        mRecorderPrompt.setText(REMIND_RECORD);
                    }
                }).show();
            }
        });
    }

    /**
     * Null until a recording has been started in this view.
     */
    public String getRecorderPath() {
        return mAudioRecorder == null ? null : mAudioRecorder.getStoragePath();
    }

    /**
     * Whole seconds, truncated: 12.9 s reads as 12.
     */
    public int getAudioLength() {
        return (int) recodeTime;
    }

    /**
     * Stops playback, deletes the recorded file if one exists and returns to the record panel
     * without notifying the callback.
     */
    public void clear() {
        playerState = 2;
        if (recordPlayer != null) {
            recordPlayer.stop();
        }
        if (mAudioRecorder != null) {
            mAudioRecorder.deleteRecord();
        }
        mRecorderLayout.setVisibility(View.VISIBLE);
        mPlayLayout.setVisibility(View.GONE);
        mDeleteButton.setVisibility(View.GONE);
        mRecorderPrompt.setText(REMIND_RECORD);
    }

    /* 消息传递 */
    public final int EVENT_RECORD_END = 0;//录音结束
    public final int EVENT_RECORD_RUN = 1;//录音进行中
    public final int EVENT_PLAYER_END = 2;//播放结束
    public final int EVENT_PLAYER_RUN = 3;//循环
    public final int EVENT_PLAYER_PAUSE = 4;//暂停

    private final int RECORD_NO_OPERTION = 8;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view; the worker threads post plain numbers that match the EVENT_ constants and
     * 8.
     */
    Handler imgHandle = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case EVENT_RECORD_END://录音
                    recordFinish();
                    break;
                case EVENT_RECORD_RUN://录音正在进行
                    mRecorderTime.setText((int) recodeTime + "\"");
                    // Ring percentage of MAX_TIME: 30 s of 60 gives 50.
                    mRecordProgress.setProgress((int) ((100 * recodeTime) / MAX_TIME));
                    break;
                case EVENT_PLAYER_END:
                    mplayerProgress.setProgress(0);
                    break;
                case EVENT_PLAYER_RUN:
                    // Only updated while playing; the pause case reads the percent regardless.
                    if (recordPlayer.isPlaying()) {
                        int index = recordPlayer.getPercent();
                        // The ring only moves forward during a run; only message 2 brings it back
                        // to 0.
                        if (mplayerProgress.getProgress() < index) {
                            mplayerProgress.setProgress(index);
                        }
                    }
                    break;
                case EVENT_PLAYER_PAUSE:
                    if (null != recordPlayer) {
                        int index = recordPlayer.getPercent();
                        if (mplayerProgress.getProgress() < index) {
                            mplayerProgress.setProgress(index);
                        }
                    }
                    break;
                // Sent by the recorder's invalid-operation callback; the timer loop has already
                // stopped because recordState is 8.
                case RECORD_NO_OPERTION:
                    resetRecordState();
                    mRecordProgress.setProgress(0);
                    Toast.makeText(mContext, "录音失败，请尝试开启录音权限", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void setRecorderCallback(RecorderCallback callback) {
        mRecorderCallback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback and any active recording when the view leaves the window. Any exception
        // from stopping is swallowed.
        playerState = 2;
        try {
            if (recordPlayer != null) {
                recordPlayer.stop();
            }
        } catch (Exception e) {
            //ignore
        }
        // resetRecordState sets RECORD_NO, which ends the timer loop; stopping the recorder after
        // that may throw, and that is ignored too.
        if (recordState == RECORD_ING) {
            resetRecordState();
            try {
                mAudioRecorder.stop();
            } catch (Exception e) {
                //ignore
            }
        }

    }

    /**
     * onFinish gets the file path and the length in milliseconds once a take of at least MIX_TIME
     * ends. onDelete fires after the user confirms deleting a take recorded in this view.
     */
    public interface RecorderCallback {
        void onFinish(String path, int duration);

        void onDelete();
    }
}

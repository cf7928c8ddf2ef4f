/*
 * Compound view that inflates a progress ring, a time label and a play button, and plays one
 * recording when its container is tapped. A tap starts the AudioPlayer and a background thread
 * that posts a RUN message to a Handler every 40 ms; the handler advances the ring from
 * getPercent(). Once the player is no longer playing, the handler switches playerState to END, the
 * thread posts END, and the handler stops the player and clears the ring. The static AppTag holds
 * the tag of the view tapped last, so starting one view ends the polling thread of every other
 * view. Taps do nothing until setRecorderPath has set a click listener.
 */
package com.lorbenix.comment.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.wanba.R;

public class AudioPlayerView extends RelativeLayout{

    /**
     * Static field shared by every instance; it holds mPlayerTag of the view tapped most recently.
     */
    private static long AppTag;
    private long mPlayerTag;

    private ViewGroup mContainer;
    private AudioPlayer recordPlayer;
    private RoundProgressBar playerProgress;
    private TextView playerTime;
    private ImageView playerButton;

    private Thread palyerThread;
    /**
     * -1 before the first tap, then EVENT_PLAYER_RUN or EVENT_PLAYER_END; the handler writes it
     * and the polling thread reads it.
     */
    private int playerState = -1;

    public AudioPlayerView(Context context) {
        super(context);
        initView();
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        mContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.send_audio_player_view, this);
        playerProgress = (RoundProgressBar) mContainer.findViewById(R.id.audio_player_view_progress);
        playerTime = (TextView) mContainer.findViewById(R.id.audio_player_view_play_time);
        playerButton = (ImageView)mContainer.findViewById(R.id.audio_player_view_play_button);
        // The creation time serves as this view's identity when compared against AppTag.
        mPlayerTag = System.currentTimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a positive width, meaning an exact size, resizes the button; MATCH_PARENT and
        // WRAP_CONTENT are negative constants and are skipped. For example, a width of 160 gives a
        // square button of 160*3/8 = 60.
        if(this.getLayoutParams().width > 0){
            int heigth = (int) (this.getLayoutParams().width * 3 / 8.0f);
            playerButton.getLayoutParams().height = heigth;
            playerButton.getLayoutParams().width = heigth;
        }
    }

    public void setRecorderPath(String path){
        // Each call replaces the player and the container's click listener.
        recordPlayer = new AudioPlayer(path);

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the current recording is playing.
                if(!recordPlayer.isPlaying()){
                    // Claiming AppTag before starting makes any other view's polling loop exit and
                    // stop its own player.
                    AppTag = mPlayerTag;
                    recordPlayer.play();
                    palyerThread = new Thread(playerRunnable);
                    playerState = EVENT_PLAYER_RUN;
                    palyerThread.start();
                }
            }
        });
    }

    public void setPlayerTime(String time){
        // Appends a double-quote mark, so "12" is shown as 12".
        playerTime.setText(time + "\"");
    }

    public void setRecorderPath(String path, String time){
        recordPlayer = new AudioPlayer(path);
        playerTime.setText(time + "\"");

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!recordPlayer.isPlaying()){
                    AppTag = mPlayerTag;
                    recordPlayer.play();
                    palyerThread = new Thread(playerRunnable);
                    playerState = EVENT_PLAYER_RUN;
                    palyerThread.start();
                }
            }
        });
    }

    private OnClickListener playListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!recordPlayer.isPlaying()){
                AppTag = mPlayerTag;
                recordPlayer.play();
                palyerThread = new Thread(playerRunnable);
                playerState = EVENT_PLAYER_RUN;
                palyerThread.start();
            }
        }
    };

    private Runnable playerRunnable = new Runnable() {

        @Override
        public void run() {
            // The loop runs only while this view is the one tapped last.
            while(mPlayerTag == AppTag){
                try {
                    if(playerState == EVENT_PLAYER_RUN){
                        Thread.sleep(40);
                        playerHandle.sendEmptyMessage(EVENT_PLAYER_RUN);
                    }else{
                        Thread.sleep(10);
                        playerHandle.sendEmptyMessage(EVENT_PLAYER_END);
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Reached when another view has taken AppTag; the END message stops this view's player
            // and clears its ring.
            playerHandle.sendEmptyMessage(EVENT_PLAYER_END);
        }
    };

    /**
     * These values serve both as Message.what codes and as playerState values.
     */
    public final int EVENT_PLAYER_END = 0x00000000;
    public final int EVENT_PLAYER_RUN = 0x00000001;

    /**
     * A Handler built without a Looper is bound to the thread that creates the view, so
     * handleMessage updates the views on that thread rather than on the polling thread.
     */
    Handler playerHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_PLAYER_RUN:
                    if(recordPlayer.isPlaying()){
                        int progress = recordPlayer.getPercent();
                        // Progress only moves forward; for example, a ring at 40 with a percent of
                        // 38 stays at 40.
                        if(playerProgress.getProgress() < progress){
                            playerProgress.setProgress(progress);
                        }
                    }else{
                        // Fills the ring, then flags END so that the polling thread posts the
                        // final END message.
                        playerProgress.setProgress(100);
                        playerState = EVENT_PLAYER_END;
                    }
                    break;

                case EVENT_PLAYER_END:
                    // stop() releases the player, so the next tap plays from the start.
                    recordPlayer.stop();
                    playerProgress.setProgress(0);
                    break;
            }
        };
    };

}

/*
 * Plays one audio source through an Android MediaPlayer that is created on the first play() and
 * released on completion, on stop() or on error. After a release, the next play() prepares the
 * source again from the start. The isPlaying flag gates play(), pause() and getPercent(), and it
 * can differ from the MediaPlayer's own state: a non-null player with the flag false means paused.
 * Optional listeners let a caller react when playback finishes, or skip the automatic start and
 * receive the prepared callback instead.
 */
package com.lorbenix.comment.media;

import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer {

    private String path;
    private boolean isPlaying=false;
    private MediaPlayer mediaPlayer;
    /**
     * Called from onCompletion before the player is released, so the callback cannot use the
     * finished MediaPlayer afterwards.
     */
    private AudioPlayerComplentListener complentListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    public AudioPlayer(){

    }

    public AudioPlayer(String path){
        Log.d("audioPlayer path : ", path);
        this.path = path;
    }

    public void setComplentListener(AudioPlayerComplentListener listener){
        complentListener = listener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener){
        preparedListener = listener;
    }

    /**
     * The path is read only when a new MediaPlayer is built, so a paused player keeps its old
     * source until it is released.
     */
    public void setPath(String path){
        this.path = path;
    }

    public void play(){

        // Does nothing while already playing.
        if(!isPlaying){
            if(mediaPlayer == null){
                // The flag is set before preparing; the catch block below resets it if preparation
                // fails.
                isPlaying=true;
                mediaPlayer = new MediaPlayer();
                try{
                    mediaPlayer.setDataSource(path);
                    // prepare() is synchronous and blocks the calling thread until the source is
                    // ready.
                    mediaPlayer.prepare();

                    // With no prepared listener, playback starts at once; with one, start() is not
                    // called here and the listener is registered instead.
                    if(preparedListener == null){
                        mediaPlayer.start();
                    }else{
                        mediaPlayer.setOnPreparedListener(preparedListener);
                    }

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                        public void onCompletion(MediaPlayer mp) {
                            if(complentListener != null){
                                complentListener.onPlayComplent();
                            }
                            isPlaying=false;
                            // Releasing and clearing the reference makes the next play() build a
                            // fresh player from path.
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    });
                }catch(Exception e){
                    Log.e("audioPlayer", "play failed : " + path, e);
                    isPlaying=false;
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }else{
                isPlaying=true;
                // A paused player resumes only when it has not reached its end; otherwise it is
                // released and this call plays nothing, and the next play() restarts from the
                // beginning.
                if(mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()){
                    mediaPlayer.start();
                }else{
                    isPlaying=false;
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }

    }

    public void pause(){
        if(isPlaying && mediaPlayer != null){
            isPlaying=false;
            mediaPlayer.pause();
        }
    }

    public void stop(){
        if(mediaPlayer != null){
            isPlaying=false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Integer percentage of the current position, e.g. 1500 ms of a 6000 ms clip gives
     * 1500*100/6000 = 25.
     */
    public int getPercent(){
        if(isPlaying && mediaPlayer != null){
            int duration = mediaPlayer.getDuration();
            int cur = mediaPlayer.getCurrentPosition();
            if(duration != 0){
                return  cur * 100 / duration;
            }
        }

        // Returns 0 when paused, when released, or when the duration is 0.
        return 0;
    }

    public boolean isPlaying(){
        return isPlaying;
    }

    public  interface AudioPlayerComplentListener{
        public void onPlayComplent();
    }
}

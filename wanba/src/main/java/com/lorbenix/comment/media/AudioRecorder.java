/*
 * Records MP3 audio through MP3Recorder into a file in a wanba folder on external storage. The
 * path is fixed in the constructor. start() checks the storage state, creates the folder and
 * begins recording, and stop() ends the recording. getStoragePath() returns the path only after a
 * start() that returned without throwing.
 */
package com.lorbenix.comment.media;

import android.os.Environment;
import android.util.Log;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private final String path;
    private static int SAMPLE_RATE_IN_HZ = 8000;
    private MP3Recorder recorder;
    private MP3Recorder.MP3RecorderCallback callback;
    private boolean isRecorded = false;

    public AudioRecorder(){
        this.path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "wanba/" + System.currentTimeMillis() + ".mp3";
        Log.d("audio path : ", path);
    }

    public AudioRecorder(String subPath) {
        this.path = sanitizePath(subPath);
    }

    /**
     * For example, "voice/a" becomes "/voice/a", then "/voice/a.aac", and finally the storage root
     * followed by "/wanba/voice/a.aac".
     */
    private String sanitizePath(String path) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        // A dot anywhere in the path, including in a folder name, prevents the extension from
        // being added.
        if (!path.contains(".")) {
            path += ".aac";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "wanba" + path;
    }

    //开始录音
    public void start() throws IOException {

        String state = android.os.Environment.getExternalStorageState();
        if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
            throw new IOException("SD Card is not mounted,It is  " + state + ".");
        }
        File directory = new File(path).getParentFile();
        // mkdirs runs only when the folder is missing; a failure there aborts start().
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Path to file could not be created");
        }

        recorder  = new MP3Recorder(new File(path));
        if(recorder != null){
            // The callback must be set before start() to be attached, because it is copied onto
            // the recorder only here.
            recorder.setMP3RecorderCallback(callback);
        }
        recorder.start();
        // Set only after start() returns, so a throwing start leaves getStoragePath() returning
        // null.
        isRecorded = true;
    }

    public void stop() throws IOException {

        // Requires a prior start(), since recorder is assigned only there.
        recorder.stop();
    }

    public String getStoragePath(){
        return isRecorded ? path : null;
    }

    public void deleteRecord() {
        File file = new File(path);
        if(file.exists()){
            // Deleting does not reset isRecorded, so getStoragePath() still returns this path
            // afterwards.
            file.delete();
        }
    }

    public void setMP3RecorderCallback(MP3Recorder.MP3RecorderCallback callback){
        this.callback = callback;
    }
}

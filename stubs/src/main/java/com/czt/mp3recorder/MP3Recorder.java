// Stand-in for MP3Recorder (com.czt.mp3recorder, not served by any registry; it needs the native
// LAME encoder). Records through android.media.AudioRecord (mono, 16-bit, 8000 Hz) on a background
// thread into the given file. No MP3 encoder is available, so the file holds a WAV (PCM samples
// behind a RIFF header), whatever its name says. When the microphone cannot be opened or read, the
// callback's invalidOperation() is called from the recording thread.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 8000;

    public interface MP3RecorderCallback {
        void invalidOperation();
    }

    private final File file;
    private MP3RecorderCallback callback;
    private volatile boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setMP3RecorderCallback(MP3RecorderCallback callback) {
        this.callback = callback;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        final FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[44]); // WAV header, filled in when recording ends
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(out);
            }
        }).start();
    }

    public void stop() {
        recording = false;
    }

    private void record(FileOutputStream out) {
        AudioRecord audioRecord = null;
        boolean failed = false;
        int dataSize = 0;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize <= 0) {
                throw new IllegalStateException("no buffer size for " + SAMPLE_RATE + " Hz");
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not available");
            }
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            long startedAt = System.currentTimeMillis();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IllegalStateException("read failed: " + read);
                }
                out.write(buffer, 0, read);
                dataSize += read;
                // A source that answers at once (no real microphone) must not run ahead of real time.
                long ahead = dataSize * 1000L / (SAMPLE_RATE * 2) - (System.currentTimeMillis() - startedAt);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (Exception e) {
            failed = true;
        } finally {
            recording = false;
            if (audioRecord != null) {
                audioRecord.release();
            }
            try {
                out.close();
                writeWavHeader(dataSize);
            } catch (IOException e) {
                failed = true;
            }
        }
        if (failed && callback != null) {
            callback.invalidOperation();
        }
    }

    private void writeWavHeader(int dataSize) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.writeBytes("RIFF");
            raf.writeInt(Integer.reverseBytes(36 + dataSize));
            raf.writeBytes("WAVEfmt ");
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1)); // PCM
            raf.writeShort(Short.reverseBytes((short) 1)); // mono
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2)); // byte rate
            raf.writeShort(Short.reverseBytes((short) 2)); // block align
            raf.writeShort(Short.reverseBytes((short) 16)); // bits per sample
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes(dataSize));
        } finally {
            raf.close();
        }
    }
}

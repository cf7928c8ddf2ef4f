/*
 * Holds one file's local path, its decoded preview and its upload state, and turns each state
 * setter into a call on the one ProgressListener. The setters may run on any thread.
 * notifyListener either runs the call at once on the main thread or posts it there. It checks for
 * a listener only when the call actually runs.
 */
package com.lorbenix.comment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 一个待上传的文件（图片或音频）及其上传状态。上传过程通过setter汇报：
 * setProgress -> onProgressChanged；setUploadpath(非空) -> 进度补到100后onProgressSuccess；
 * setUploadFailed(true) -> onProgressFailed。上传回调可能来自后台线程，监听器总是在主线程被调用。
 */
public class UploadFileBean {

    /**
     * One main-looper handler is shared by every bean, so calls posted from any bean run on the
     * main thread in the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String filepath;
    private String uploadpath;
    private int progress;
    private boolean uploadFailed;
    private Bitmap bitmap;
    private Drawable drawable;
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgressChanged(int progress);

        void onProgressFailed();

        void onProgressSuccess();
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getUploadpath() {
        return uploadpath;
    }

    public void setUploadpath(String uploadpath) {
        this.uploadpath = uploadpath;
        // A null or empty path is stored but reports nothing, so clearing uploadpath signals
        // neither success nor failure.
        if (TextUtils.isEmpty(uploadpath)) {
            return;
        }
        // Success always reports a full bar first. From progress 40, setUploadpath("x") calls
        // setProgress(100), so the listener sees onProgressChanged(100) and then
        // onProgressSuccess. Progress already at 100 or above is left unchanged.
        if (progress < 100) {
            setProgress(100);
        }
        notifyListener(new Runnable() {
            @Override
            public void run() {
                progressListener.onProgressSuccess();
            }
        });
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        notifyListener(new Runnable() {
            @Override
            public void run() {
                // This reads the parameter, not the field, so a posted call reports the value set
                // at that moment even if the field has changed since.
                progressListener.onProgressChanged(progress);
            }
        });
    }

    public boolean isUploadFailed() {
        return uploadFailed;
    }

    public void setUploadFailed(boolean uploadFailed) {
        this.uploadFailed = uploadFailed;
        // Only true notifies; setting false just clears the flag without any callback.
        if (uploadFailed) {
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    progressListener.onProgressFailed();
                }
            });
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void removeListener() {
        // Calls already posted to the main thread are dropped after this, because the guard in
        // notifyListener reads the field when it runs, not when it is posted.
        this.progressListener = null;
    }

    /**
     * 在主线程调用监听器（已在主线程则直接调用）；调用时没有监听器则忽略
     */
    private void notifyListener(final Runnable call) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    call.run();
                }
            }
        };
        // On the main thread the listener runs before the setter returns; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            MAIN.post(guarded);
        }
    }
}

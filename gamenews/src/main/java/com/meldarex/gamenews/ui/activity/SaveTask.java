package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.http.AsyncRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Writes the cropped picture as a JPEG into the app's DCIM dir off the main thread. Its file Uri
 * goes on the Otto bus (UserCenterActivity or SlidingPaneOnlineFragment uploads it as a profile picture)
 * and back as the result (data Uri), then the crop screen closes.
 */
class SaveTask extends AsyncRequest<Uri> {
    private final ClipPictureActivity activity;
    private final Bitmap bitmap;
    // Taken on the main thread: getStorageDir may show a toast.
    private final File dir;
    private final String name;

    SaveTask(ClipPictureActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.dir = activity.getStorageDir();
        this.name = activity.createTimeStamp() + ".jpg";
    }

    @Override
    public Uri getData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return activity.byte2FileUri(out.toByteArray(), dir, name);
    }

    @Override
    public void onResponse(Uri uri) {
        BusProvider.getInstance().post(uri);
        activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
        activity.finish();
    }

    @Override
    public void onError() {
        ToastUtil.show(activity, R.string.save_img_fail, Toast.LENGTH_SHORT);
    }
}

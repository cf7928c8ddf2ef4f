package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.meldarex.gamenews.model.EventBusModel.MsgEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Picks photos for request 110 (JumpDispatcher jt 36, toPickPhotos). Extra "ji" 1 takes one
 * picture with the camera (PhotoUtils and PublishActivity pass 1 for the camera); any other value
 * (2, 3) picks from the gallery, starting with the paths of "default_list".
 * With "max_select_count" (PublishActivity) up to that many paths (the chosen ones included) go
 * out as MsgEvent 1011 on EventBus. Without it the picture is a profile picture: it goes on to
 * ClipPictureActivity, whose crop reaches the caller of request 110 as the result and the Otto
 * bus as a Uri.
 */
public class PickPhotoActivity extends Activity {
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The picker is already open; only the camera's file has to come back.
            cameraFile = (File) savedInstanceState.getSerializable("camera_file");
        } else if (getIntent().getIntExtra("ji", 2) == 1) {
            cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            // Lets the camera app receive a file:// Uri, which targetSdk 24+ refuses otherwise.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        } else {
            startActivityForResult(new Intent(this, MultiImageSelectorActivity.class).putStringArrayListExtra(
                    MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, getIntent().getStringArrayListExtra("default_list")),
                    REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera_file", cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<String>();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            // The new picture joins the ones already chosen, as a gallery result holds those too.
            if (getIntent().hasExtra("default_list")) {
                paths.addAll(getIntent().getStringArrayListExtra("default_list"));
            }
            paths.add(cameraFile.getAbsolutePath());
        } else if (resultCode == RESULT_OK && data != null && data.hasExtra(MultiImageSelectorActivity.EXTRA_RESULT)) {
            paths.addAll(data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
        }
        int max = getIntent().getIntExtra("max_select_count", 1);
        while (paths.size() > max) {
            paths.remove(paths.size() - 1);
        }
        if (!paths.isEmpty() && getIntent().hasExtra("max_select_count")) {
            MsgEvent event = new MsgEvent(1011);
            event.setObject(paths);
            EventBus.getDefault().post(event);
        } else if (!paths.isEmpty()) {
            startActivity(new Intent(this, ClipPictureActivity.class).putExtra("type", 1)
                    .putExtra("imageFile", new File(paths.get(0))).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        }
        finish();
    }
}

/*
 * Writes an 800×600 solid red PNG to the cache directory and opens the crop screen on it with type
 * 1. It waits for the picture to show and presses the action button. It then checks that the
 * activity finishes with RESULT_OK and a result URI to a non-empty file that decodes as a bitmap.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.meldarex.gamenews.ui.activity.ClipPictureActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Cropping a picture: the file loads into the frame and the sure button saves the cut as a file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClipPictureTest {

    @After
    public void tearDown() {
        Launch.closeAll();
    }

    @Test
    public void pictureFileLoadsAndTheCropIsSaved() throws Exception {
        // The picture is passed to the activity as a File extra, which works because File is
        // Serializable.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPictureActivity.class)
                .putExtra("type", 1).putExtra("imageFile", picture);
        ClipPictureActivity clip = Launch.start(intent);
        ImageView image = clip.findViewById(R.id.src_pic);
        // The action button is pressed only after the drawable is set, so the crop has a picture
        // to cut.
        Backend.await(() -> image.getDrawable() != null);
        clip.findViewById(R.id.common_top_bar_action).performClick();
        Backend.await(clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        File saved = new File(shadowOf(clip).getResultIntent().getData().getPath());
        assertTrue(saved.length() > 0);
        // Decoding the file shows it holds a real image and not just some bytes.
        assertNotNull(android.graphics.BitmapFactory.decodeFile(saved.getPath()));
    }
}

/*
 * Tests the image viewer in two ways. In the first test an article opens in the web view activity,
 * and the page's JavaScript interface is called to open two network images at position 0. The test
 * waits until both pages show their pictures, then checks the index labels, zoom by double tap, a
 * left swipe to the second image, and saving it to external storage together with a media scan
 * broadcast. The second test writes two PNGs to a temp folder and opens the viewer directly on
 * those paths at position 1. It checks that save and report are hidden and that back finishes the
 * viewer. The helpers decide when the images count as loaded and feed raw touch events, idling the
 * main looper so the gesture callbacks run.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldarex.android.common.webview.JsDispatcher;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.ui.activity.ImagePreviewActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.syviza.PhotoView;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The image viewer: pages through a page's network images (zoom, save) and through local photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImagePreviewTest {
    /**
     * The same application is used to start activities and to read, through its shadow, the
     * broadcasts sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void networkImagesOfAPagePageZoomAndSave() {
        String page = Backend.url() + "files/article.html";
        JumpDispatcher.startActivity(app, 0, page);
        WebviewActivity web = Launch.next();
        // The object is looked up under "_jclient" on the page's WebView; calling it directly does
        // what the page's script would do.
        JsDispatcher js = (JsDispatcher) shadowOf((WebView) web.findViewById(R.id.webView_wv)).getJavascriptInterface("_jclient");
        // The image URLs in the imgs value are separated by commas, and position=0 selects the
        // first of them.
        js.openImg("imgs=" + Backend.url() + "files/news.png," + Backend.url() + "files/head.png&position=0");
        // Draining the main looper runs any posted work before the preview activity is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ImagePreviewActivity preview = Launch.next();
        ViewPager pager = preview.findViewById(R.id.view_page);
        Backend.await(() -> loaded(pager));
        // The index is one-based and the count label carries its own slash, so the first of two
        // images reads "1" and "/2".
        assertEquals(Arrays.asList("1", "/2"), Arrays.asList(text(preview, R.id.image_preview_index), text(preview, R.id.image_preview_count)));
        Screens.show(preview, "image-preview");

        // a double tap zooms in
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // A copy is taken because getImageMatrix returns the view's live matrix, and comparing the
        // matrix with itself would always give equal.
        Matrix before = new Matrix(photo.getImageMatrix());
        // Two taps in a row make the double tap; each tap idles 100 ms, which keeps the pair
        // within the double-tap window.
        tap(photo);
        tap(photo);
        assertNotEquals(before, photo.getImageMatrix());

        swipeLeft(pager);
        assertEquals("2", text(preview, R.id.image_preview_index));

        preview.findViewById(R.id.image_save).performClick();
        // listFiles keeps only the .jpg names, and exactly one is expected, so an earlier saved
        // file in the same folder would change the count.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "游戏资讯/图片").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The last broadcast in the list is the one sent after the save.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void localPhotosPageWithoutSaving() throws Exception {
        // A temp folder keeps these local images out of the folder the save check counts.
        File dir = Files.createTempDirectory("photos").toFile();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A blank 60 by 40 bitmap encoded as PNG; PNG is lossless, so the quality 100 has
                // no effect.
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        // With this third entry in the list the adapter still counts 2, so the entry gets no page.
        paths.add("add_item:"); // the composer's add tile is not a picture
        ImagePreviewActivity preview = Launch.start(new Intent(app, ImagePreviewActivity.class)
                .putExtra("self", true).putExtra("netpre", false).putStringArrayListExtra("pics", paths).putExtra("position", 1));
        ViewPager pager = preview.findViewById(R.id.view_page);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("2", "/2"), Arrays.asList(text(preview, R.id.image_preview_index), text(preview, R.id.image_preview_count)));
        assertEquals(View.GONE, preview.findViewById(R.id.image_save).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.image_preview_report).getVisibility());
        Backend.await(() -> loaded(pager));
        preview.findViewById(R.id.image_preview_back).performClick();
        assertTrue(preview.isFinishing());
    }

    /** Each page shows its picture instead of the placeholder (a cross-fade ends on the picture). */
    private static boolean loaded(ViewPager pager) {
        // ViewPager keeps one page on each side attached by default, so both pages of a two-image
        // set are children here.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable d = ((PhotoView) pager.getChildAt(i)).getDrawable();
            if (d instanceof TransitionDrawable) {
                // While it fades, a TransitionDrawable holds the placeholder and the picture as
                // layers; the last layer is what the fade ends on.
                d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
            }
            // A missing drawable or a GradientDrawable, the placeholder shape, means the page is
            // not loaded yet.
            if (d == null || d instanceof GradientDrawable) {
                return false;
            }
        }
        // Also needs exactly two children, so an empty pager, which skips the loop, is not taken
        // as loaded.
        return pager.getChildCount() == 2;
    }

    private static String text(ImagePreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point, counts as a tap and not as a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 300, 0));
        // Idling 100 ms lets the delayed messages of the gesture detector run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        // Ten moves go from x 550 down to 100 in steps of 50, timed (600 - x) / 5, so from 10 ms
        // to 100 ms after the down; the result is a fast 500-pixel drag to the left.
        for (int x = 550; x >= 100; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (600 - x) / 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
        // Idles one second so the pager settles and the index label is updated.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}

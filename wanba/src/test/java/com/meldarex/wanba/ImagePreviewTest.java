/*
 * Opens the image preview from a question page and checks how it pages through two images. The
 * test loads question 1 and calls openImg on the page's registered JS object with two image URLs
 * and a start position. It then checks that the preview starts on the second image, that Backend
 * served both files, and that the counter changes when the pager moves back to the first image.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.ImagePreviewActivity;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.view.webview.JsDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImagePreviewTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    /** The question page's "查看图片" (JS openImg with pics and position) pages through the images it names. */
    @Test
    public void openImgFromTheQuestionPagePagesThroughItsImages() throws Exception {
        // Both image URLs sit under Backend.url(), so Backend records their fetches and
        // lastRequest can find them below.
        String img = Backend.url() + "wanba/h5/img/";
        WebviewActivity.loadQuestionDetailUrl(RuntimeEnvironment.getApplication(), "1");
        WebviewActivity page = Launch.next();
        JsDispatcher js = (JsDispatcher) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("_jclient");
        // Encoding the whole list turns the comma into %2C, so both URLs arrive together as the
        // one imgs value; position=1 counts from zero, which is why the counter below reads "2" of
        // "/2".
        js.openImg("imgs=" + URLEncoder.encode(img + "1.png," + img + "2.png", "UTF-8") + "&position=1");

        ImagePreviewActivity preview = Launch.next();
        ViewPager pager = preview.findViewById(R.id.image_preview_pager);
        assertEquals(Arrays.asList("2", "/2"), Screens.texts(preview));
        // The pager adds its pages and their images after the screen opens, so the test waits
        // until both children exist and hold a drawable before checking the requests.
        Backend.await(() -> pager.getChildCount() == 2 && loaded(pager, 0) && loaded(pager, 1));
        assertNotNull(Backend.lastRequest("wanba/h5/img/1.png"));
        assertNotNull(Backend.lastRequest("wanba/h5/img/2.png"));
        Screens.show(preview, "image-preview-2");
        // Moving to item 0 updates the counter text at once, as the next assertion shows.
        pager.setCurrentItem(0);
        assertEquals(Arrays.asList("1", "/2"), Screens.texts(preview));
        // Running the main looper for a second lets the page change finish before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.show(preview, "image-preview-1");
    }

    /**
     * Casts the child to ImageView, so the pager's pages must be ImageViews; the await above
     * checks getChildCount first, and && stops before this runs with an index that has no child.
     */
    private static boolean loaded(ViewPager pager, int child) {
        return ((ImageView) pager.getChildAt(child)).getDrawable() != null;
    }
}

/*
 * Drives a whole post from a group screen through Robolectric: a signed-in account and two PNG
 * files in a temporary gallery folder are set up, the group screen is opened for group "g1", and
 * its action opens the publish screen. Two photos come from the gallery selector and one from the
 * camera. The camera photo needs MediaProvider, which is registered under MediaStore.AUTHORITY
 * just before the camera tap. Publishing is then checked twice: first the verify request, then the
 * newpost request that the manually started PublishService sends. That request must carry the
 * text, the group id and three pictures, with one upload per picture, after which the group list
 * reloads.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.service.PublishService;
import com.meldarex.gamenews.ui.activity.ImagePreviewActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateGroupDetialActivity;
import com.meldarex.gamenews.ui.activity.PickPhotoActivity;
import com.meldarex.gamenews.ui.activity.PublishActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Writing a post in a group: text, photos from the gallery and the camera, preview, check, upload, post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void signedInUserPublishesTextAndPhotosFromTheGroupScreen() throws Exception {
        // Called for its effect; the base URL it returns is not needed here.
        Backend.url();
        Application app = RuntimeEnvironment.getApplication();
        // Set before any screen opens so the group and publish screens start signed in, with uid
        // 100.
        App.instance.setAccount(new Gson().fromJson("{\"profile\":{\"uid\":\"100\",\"nick\":\"Alice\"}}", Account.class));
        File dir = Files.createTempDirectory("gallery").toFile();
        png(new File(dir, "a.png"));
        png(new File(dir, "b.png"));
        // Must be set before the gallery tap so the selector lists the two files written above.
        System.setProperty("multiimageselector.dir", dir.getPath());

        // "g1" is checked later as the groupid of the post.
        JumpDispatcher.startActivity(app, 40, "g1");
        LorbenixMateGroupDetialActivity group = Launch.next();
        // Waits for the group's posts to render before its top-bar action is tapped.
        Backend.await(() -> Screens.texts(group).contains("帖子内容 101"));
        group.findViewById(R.id.common_top_bar_tv_action).performClick(); // 发帖
        PublishActivity publish = Launch.next();
        ((EditText) publish.findViewById(R.id.activity_publish_tvText)).setText("新帖子");

        // two photos from the gallery
        publish.findViewById(R.id.publish_bottom_ivGallery).performClick();
        PickPhotoActivity pick = Launch.next();
        Activity selector = Launch.next();
        // The selector's root holds the list as child 0 and the done button as child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // Without a measure and layout the ListView has no row children, so getChildAt would
        // return null; 720 px is the 360dp width at xhdpi (2×).
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        for (int i = 0; i < 2; i++) {
            ((CheckBox) list.getChildAt(i)).setChecked(true);
        }
        root.getChildAt(1).performClick(); // 完成
        // Robolectric does not pass results between activities, so the selector's result code and
        // intent are delivered by hand to the request that pick started.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent,
                shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertTrue(pick.isFinishing());

        // and one from the camera (the system's media provider turns the camera's file into a media item first)
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The provider must already be registered here, before the camera flow asks the media
        // store about the captured file.
        publish.findViewById(R.id.publish_bottom_ivCamera).performClick();
        PickPhotoActivity camera = Launch.next();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes a PNG at the EXTRA_OUTPUT path, as a camera would. The RESULT_OK intent below is
        // empty, so the photo can only be found through that path.
        png(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        RecyclerView photos = publish.findViewById(R.id.activity_publish_rvPhotos);
        // Lets the RecyclerView bind and lay out the newly added items before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, photos.getChildCount()); // three photos and the add tile
        Screens.show(publish, "publish");

        // a tap on a photo previews it
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Read from the application's shadow, so the preview start is recorded there.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        // Clears recorded requests so the lookups below only see requests made by this publish.
        Backend.clear();
        publish.findViewById(R.id.btn_publish_publish).performClick();
        Backend.await(publish::isFinishing);
        assertEquals("新帖子", Backend.lastRequest("newsapp/gameclient/api/verify").get("text"));

        // the system starts the service the group screen asked for
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PublishService.class.getName(), service.getComponent().getClassName());
        // The start intent is only recorded, so the service is built and started here with flags 0
        // and start id 1.
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        Backend.await(() -> group.findViewById(R.id.publish_toast).getVisibility() == View.VISIBLE);
        Backend.await(() -> Backend.lastRequest("app/gameclient/api/miyou/newpost") != null);
        Map<String, String> post = Backend.lastRequest("app/gameclient/api/miyou/newpost");
        assertEquals("新帖子", post.get("text"));
        assertEquals("g1", post.get("groupid"));
        // The pics field is a JSON array; 2 gallery photos plus 1 camera photo give 3 entries.
        List<?> pics = new Gson().fromJson(post.get("pics"), List.class);
        assertEquals(3, pics.size());
        // Counts every recorded request under upload/miyou/; one upload per photo gives 3.
        long uploads = Backend.requests().stream().filter(r -> r.get("path").startsWith("upload/miyou/")).count();
        assertEquals(3, uploads);
        // the group screen reloads with the new post
        Backend.await(() -> Backend.lastRequest("app/gameclient/api/miyou/grouplist") != null);
    }

    /** Stands in for the system's media provider: its scan of a file answers with the file itself. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Ignores method and extras and answers with a file Uri of arg under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void png(File file) throws Exception {
        // The camera's output folder may not exist yet, so parents are created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 ARGB bitmap is enough for a valid PNG; PNG is lossless, so quality 100
            // has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

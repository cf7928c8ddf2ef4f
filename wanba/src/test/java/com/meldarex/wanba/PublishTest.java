/*
 * Writes and publishes a time-limited question, then checks the refusals. The first test signs in,
 * grants permissions and mounts storage. It gives every media source a fixed duration and seeds a
 * picture folder, then adds an image through the selector and a recorded voice clip. It publishes
 * and checks both the sent fields and the question page that opens. The second test checks the
 * page's own title and content checks and three refusal codes answered through
 * withBackendAnswering. Then it checks that an invite intent costing more points than the user has
 * closes at once. find and touch are helpers; find is also used by QuestionPageTest.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbenix.comment.media.RoundProgressBar;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Writing a question with an image and a voice recording, publishing it and landing on its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishTest {

    @After
    public void closeScreens() {
        Launch.closeAll();
    }

    @Test
    public void timeLimitedQuestionWithImageAndVoiceIsPublished() throws Exception {
        AskTest.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // Granting these up front lets recording, the camera and file access run without a
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaInfo(1500, 0) gives every source a 1500 ms duration and no preparation delay, so
        // playback below has time to move the progress bar.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        File pictures = Files.createTempDirectory("pictures").toFile();
        // The picture is copied into a temporary folder named through the multiimageselector.dir
        // property, so the selector below lists pic.png.
        Files.copy(new File("../stubs/data/wanba/files/pic.png").toPath(), new File(pictures, "pic.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("multiimageselector.dir", pictures.getPath());

        // Two time options are offered; the request later sends the first one, 1800000.
        PublishContentActivity ask = Launch.start(PublishContentActivity.getTimeLimitIntent(app, "102", "阴阳师",
                new int[]{1800000, 3600000}, new int[]{10, 20}));
        ((EditText) ask.findViewById(R.id.publish_content_title)).setText("御魂怎么搭配？");
        EditText content = ask.findViewById(R.id.publish_content_content);
        content.performClick();
        content.append("求大佬看看我的式神");

        // an image: the selector, then the upload into the content
        ask.findViewById(R.id.publish_content_addmore_button).performClick();
        View addCell = ask.findViewById(R.id.publish_content_item_image_add);
        // The add cell must be visible once the add-more button has been pressed.
        assertTrue(addCell.isShown());
        addCell.performClick();
        MultiImageSelectorActivity selector = Launch.next();
        Backend.await(() -> find(selector.getWindow().getDecorView(), "pic.png") != null);
        Screens.show(selector, "publish-image-selector");
        find(selector.getWindow().getDecorView(), "pic.png").performClick();
        find(selector.getWindow().getDecorView(), "完成").performClick();
        // Robolectric does not deliver a finished activity's result to the one that started it, so
        // the selector's result code and intent are handed to the question screen by hand.
        shadowOf(ask).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The image tag appears in the content only after its upload is answered, hence the await.
        Backend.await(() -> content.getText().toString().contains("<jmwbimg:"));
        Screens.show(ask, "publish-image");

        // a voice recording: record for more than a second, upload, play back
        ask.findViewById(R.id.publish_content_voice_button).performClick();
        View record = ask.findViewById(R.id.audio_recorder_view_record_button);
        // The first touch starts recording and the second stops it; waiting for the 1" play time
        // between them makes the clip last over a second.
        touch(record);
        Backend.await(() -> "1\"".contentEquals(((TextView) ask.findViewById(R.id.audio_recorder_view_play_time)).getText()));
        touch(record);
        // The red point shows once the clip has been uploaded.
        Backend.await(() -> ask.findViewById(R.id.publish_content_voice_redpoint).getVisibility() == View.VISIBLE);
        ask.findViewById(R.id.audio_recorder_view_play_button).performClick();
        // Progress above 0 shows playback started with the 1500 ms duration set above.
        Backend.await(() -> ((RoundProgressBar) ask.findViewById(R.id.audio_recorder_view_play_progress)).getProgress() > 0);
        Screens.show(ask, "publish-voice");

        ask.findViewById(R.id.publish_content_page_rightbar).performClick();
        WebviewActivity page = Launch.next();
        Map<String, String> sent = Backend.lastRequest("wanba/api/publish/timelimit");
        assertEquals("御魂怎么搭配？", sent.get("title"));
        assertEquals("102", sent.get("tagid"));
        assertEquals("1800000", sent.get("timelimit"));
        String voice = sent.get("voice");
        // The text must start with the voice tag (its URL and a number), then a newline and the
        // typed content, then the image tag with a .jpg URL under the oss path.
        assertTrue(sent.get("text"), sent.get("text").matches("(?s)<jmwbvoice:" + Pattern.quote(voice) + ":jmwbvt:\\d+>\n求大佬看看我的式神<jmwbimg:"
                + Pattern.quote(Backend.url() + "oss/aliypicpro/") + "\\S+\\.jpg>"));
        // Some request must carry bytes and a path that ends the voice URL: the clip's own upload.
        assertTrue(Backend.requests().stream().anyMatch(r -> voice.endsWith("/" + r.get("path")) && r.get("bytes") != null));
        // The page opened after publishing is the question page for the id Backend gave the new
        // question.
        assertEquals(Backend.url() + "wanba/h5/question.html?qid=30200", page.getIntent().getStringExtra("url"));
    }

    /** The page's own checks, then the backend's refusal codes: each shows its message and the page stays. */
    @Test
    public void refusalsShowTheirMessage() throws Exception {
        AskTest.signIn();
        Context app = RuntimeEnvironment.getApplication();
        PublishContentActivity ask = Launch.start(PublishContentActivity.getTimeLimitIntent(app, "102", "阴阳师",
                new int[]{1800000}, new int[]{10}));
        EditText title = ask.findViewById(R.id.publish_content_title);
        View publish = ask.findViewById(R.id.publish_content_page_rightbar);
        // The empty-title, long-title and empty-content checks toast at once without a request, so
        // the toast is read without waiting.
        publish.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // 31 characters, one more than the 30 the message allows.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        publish.performClick();
        assertEquals("标题最多填写30字", ShadowToast.getTextOfLatestToast());
        title.setText("御魂怎么搭配？");
        publish.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.publish_content_content)).setText("求大佬看看");
        // Each pair is a refusal code Backend answers with and the toast the page must show for
        // it.
        for (String[] refusal : new String[][]{{"-40019", "用户被禁言"}, {"-40017", "内容含有敏感词"}, {"-50401", "用户积分不够，快去赚取积分吧"}}) {
            withBackendAnswering("wanba/api/publish/timelimit", "{\"rs\":" + refusal[0] + "}", () -> {
                publish.performClick();
                Backend.await(() -> refusal[1].equals(ShadowToast.getTextOfLatestToast()));
            });
        }
        // After every refusal the page is still open.
        assertFalse(ask.isFinishing());
        // asking a user who costs more points than the user has closes the page at once
        Activity invite = Launch.start(PublishContentActivity.getInviteIntent(app, "10001", "峡谷老司机", "10"));
        // Cost "10" is more than the signed-in user's points, so the screen finishes while
        // starting.
        assertTrue(invite.isFinishing());
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the steps with the backend stand-in answering path with json. */
    static void withBackendAnswering(String path, String json, Runnable steps) {
        // The finally block clears the answer even when a step fails, so later steps and tests get
        // Backend's normal answer again.
        Backend.data(path, json);
        try {
            steps.run();
        } finally {
            Backend.data(path, null);
        }
    }

    /**
     * Sends a down and an up at the same time and at (1, 1) in the view, a tap with no hold; the
     * recorder treats each tap as one toggle.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals text, unlike
     * findViewsWithText, which matches part of the text; returns null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition lets leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Runs the user centre screen against canned profile replies in three tests: a failing fetch for
 * another user, a fetch made because no profile is cached, and a full pass over the signed-in
 * user's own centre. Each test sets the signed-in account on App.instance and the PROFILE reply
 * before the screen starts. Where the result depends on it, a test also clears the cached profile
 * in CurrentUserInfoManager. A Uri posted on the BusProvider bus makes the centre upload the file
 * and add a photo tile. The second test posts one directly, while the third reaches it through the
 * camera and clip screens. tearDown drops the profile reply and closes the screens that were
 * launched.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.http.ProfileOnlineRequest;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.ui.activity.ClipPictureActivity;
import com.meldarex.gamenews.ui.activity.PickPhotoActivity;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The signed-in user's centre: games, photos and people from the profile; unfollow, delete, add a photo, sign out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserCenterTest {
    /**
     * Profile fetch path; each test sets its reply and tearDown resets it to null.
     */
    private static final String PROFILE = "app/gameclient/api/profile/getbyuid";

    @After
    public void tearDown() {
        Backend.data(PROFILE, null);
        Launch.closeAll();
    }

    @Test
    public void anotherUsersCentreEndsItsLoadingOnAFailureAndFollowsANewIntent() {
        Backend.url();
        // The signed-in uid 100 differs from the ji extra 101, so the screen shows another user's
        // centre.
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\"}}", Account.class));
        // A lone brace is not valid JSON, so the profile fetch fails, and the loading view must
        // still go away.
        Backend.data(PROFILE, "{"); // the server fails
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("ji", "101")).setup();
        // Read by reflection through the field name loadingLayout, so renaming that field breaks
        // this test.
        View loading = ReflectionHelpers.getField(controller.get(), "loadingLayout");
        assertEquals(View.VISIBLE, loading.getVisibility());
        Backend.await(() -> loading.getVisibility() == View.GONE);
        // the screen, still running, is asked to show another user (it is singleTop)
        controller.pause().newIntent(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("ji", "102")).resume();
        // getUid returns 102 only if the new intent replaced the shown user; keeping 101 would
        // fail here.
        assertEquals("102", controller.get().getUid());
        // This activity was built by the controller, so the test drives its remaining lifecycle to
        // the end itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void ownCentreFetchedForAnEmptyCacheTakesANewPhoto() throws Exception {
        Backend.url();
        // Empty lists for games, photos and people leave the photo grid holding only its add tile.
        Backend.data(PROFILE, "{\"rs\": 1, \"result\": {\"profile\": {\"nick\": \"小明\", \"iconurl\": \"\"},"
                + " \"likegame\": [], \"likepic\": [], \"likeprofile\": [], \"likedprofile\": []}}");
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\", \"nick\": \"小明\"}}", Account.class));
        CurrentUserInfoManager.getInstance().clear(App.instance); // the profile was never fetched
        UserCenterActivity centre = Launch.start(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
        // The grid is looked up inside the wait because it is null until the fetched profile has
        // been bound to the list.
        Backend.await(() -> Screens.texts(centre).contains("小明") && centre.findViewById(R.id.user_center_pics_control_grid) != null);
        ViewGroup pics = centre.findViewById(R.id.user_center_pics_control_grid);
        assertEquals(1, pics.getChildCount());   // the add tile

        // a cropped photo, as the clip screen hands it on
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        // A 40 by 30 JPEG is written to the cache directory; only the upload request and the new
        // tile are checked, not the picture.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The wait needs both the savepic request and a second child in the grid: the new photo
        // beside the add tile.
        BusProvider.getInstance().post(Uri.fromFile(photo));
        Backend.await(() -> Backend.lastRequest("app/gameclient/api/profile/savepic") != null && pics.getChildCount() == 2);
    }

    @Test
    public void ownCentreShowsTheProfileEditsGamesAndPhotosAndSignsOut() throws Exception {
        Backend.url();
        // One game, one photo with flag 0, one followed user and one follower give each grid a
        // single item to act on.
        Backend.data(PROFILE, "{\"rs\": 1, \"result\": {\"profile\": {\"nick\": \"小明\", \"iconurl\": \"\", \"likesum\": 1, \"likedsum\": 1},"
                + " \"likegame\": [{\"gameid\": \"7\", \"name\": \"星海远航\", \"iconurl\": \"\"}],"
                + " \"likepic\": [{\"uid\": 100, \"picid\": \"p1\", \"picurl\": \"\", \"flag\": \"0\"}],"
                + " \"likeprofile\": [{\"uid\": 101, \"nick\": \"Bob\"}], \"likedprofile\": [{\"uid\": 102, \"nick\": \"Carol\"}]}}");
        // signed in, with the profile fetched as home does for a signed-in user
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\", \"nick\": \"小明\", \"logindomain\": \"qq\"}}", Account.class));
        CurrentUserInfoManager.getInstance().clear(App.instance); // no profile left by an earlier test
        // This fills the shared profile cache, and waiting for a non-null result keeps the centre
        // from starting before the profile is there.
        ProfileOnlineRequest.getInstance(App.instance).doUserInfoRequest();
        Backend.await(() -> CurrentUserInfoManager.getInstance().getUserInfoResult() != null);

        UserCenterActivity centre = Launch.start(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
        Backend.await(() -> Screens.texts(centre).containsAll(Arrays.asList("小明", "星海远航", "Bob", "Carol")));
        Screens.show(centre, "user-centre");

        centre.findViewById(R.id.user_center_liked).performClick();   // people who like me
        WebviewActivity liked = Launch.next();
        // The liked list opens as a web page whose ji extra ends with the likedlist path.
        assertTrue(liked.getIntent().getStringExtra("ji").endsWith("profile/likedlist"));

        // Clearing the recorded requests lets the lastRequest checks below see only the unfollow
        // and delete calls.
        Backend.clear();
        // In edit mode a tap on the first followed tile removes game 7 and sends game/unlike with
        // gid 7, as asserted below.
        centre.findViewById(R.id.user_center_follows_control_edit).performClick();
        ((ViewGroup) centre.findViewById(R.id.user_center_follows_control_grid)).getChildAt(0).performClick();
        ViewGroup pics = centre.findViewById(R.id.user_center_pics_control_grid);
        centre.findViewById(R.id.user_center_pics_control_edit).performClick();
        // Photo p1 comes first, before the add tile; deleting it leaves only the add tile, hence a
        // child count of 1.
        pics.getChildAt(0).performClick();
        // done editing both, so that no tile shakes while the replies are awaited
        centre.findViewById(R.id.user_center_follows_control_edit).performClick();
        centre.findViewById(R.id.user_center_pics_control_edit).performClick();
        Backend.await(() -> Backend.lastRequest("mobileapp/gameclient/api/profile/delpic") != null
                && Backend.lastRequest("mobileapp/gameclient/api/game/unlike") != null && pics.getChildCount() == 1);
        assertEquals("p1", Backend.lastRequest("mobileapp/gameclient/api/profile/delpic").get("picid"));
        assertEquals("7", Backend.lastRequest("mobileapp/gameclient/api/game/unlike").get("gid"));

        // a camera photo from the add tile, cropped, is uploaded, saved on the profile and shown before the add tile
        Robolectric.setupContentProvider(PublishTest.MediaProvider.class, MediaStore.AUTHORITY);
        // After the delete the add tile is child 0 again, and its icon opens the photo source
        // popup.
        pics.getChildAt(0).findViewById(R.id.user_center_pics_item_icon).performClick();   // the add tile
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.photo_pop_cam).performClick();
        PickPhotoActivity camera = Launch.next();
        // The camera request's EXTRA_OUTPUT Uri names the file the camera would write. The test
        // writes a 400 by 300 PNG there before handing back RESULT_OK.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The OK result leads to the clip screen. The test waits for src_pic to hold a drawable
        // before pressing the top-bar action that crops and returns the picture.
        ClipPictureActivity clip = Launch.next();
        Backend.await(() -> ((ImageView) clip.findViewById(R.id.src_pic)).getDrawable() != null);
        clip.findViewById(R.id.common_top_bar_action).performClick();
        Backend.await(() -> Backend.lastRequest("app/gameclient/api/profile/savepic") != null && pics.getChildCount() == 2);
        // The upload records a positive byte count. savepic is then sent with flag 0 and a pic
        // value ending in the upload path.
        assertTrue(Integer.parseInt(Backend.lastRequest("json/upload/profilepic").get("bytes")) > 0);
        assertEquals("0", Backend.lastRequest("app/gameclient/api/profile/savepic").get("flag"));
        assertTrue(Backend.lastRequest("app/gameclient/api/profile/savepic").get("pic").endsWith("json/upload/profilepic"));
        // The new photo goes first in the cached profile's photo list, and its URL is the Uri the
        // clip screen returned.
        assertEquals(shadowOf(clip).getResultIntent().getData().toString(),
                CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().get(0).getPicUrl());

        // The sign-out row sits at the end of the RecyclerView, so the test scrolls there and
        // waits until the row's view exists before looking it up.
        RecyclerView list = centre.findViewById(R.id.user_center_rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.await(() -> centre.findViewById(R.id.user_center_logout_control_icon) != null);
        centre.findViewById(R.id.user_center_logout_control_icon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming posts work; once the looper has run it, the account is cleared and the centre
        // is finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.instance.getAccount());
        assertTrue(centre.isFinishing());
    }
}

/*
 * Covers the screens reached from SettingActivity. They include editing the profile (avatar from
 * camera and gallery, city, sex and signature), binding and unbinding the qq and weixin accounts,
 * replacing the mobile number, binding a number for a qq sign-in, changing the password, the about
 * and protocol pages, and sign-out. Most tests sign in through SelfPagesTest, open a settings row
 * and take the started activity with Launch.next(). They then fill the fields and check both the
 * request Backend logged and the user bean UserTokenProvider holds afterwards. Picture requests
 * are answered by writing a PNG and handing back a result, with MediaScanner registered under the
 * MediaStore authority for the camera path.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.ui.activity.RetrievePasswordActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.activity.self.AboutActivity;
import com.meldarex.wanba.ui.activity.self.BaseInfoActivity;
import com.meldarex.wanba.ui.activity.self.BindMobileNumberActivity;
import com.meldarex.wanba.ui.activity.self.ProtocolActivity;
import com.meldarex.wanba.ui.activity.self.ReplaceMobileNumberActivity;
import com.meldarex.wanba.ui.activity.self.SecurityBindActivity;
import com.meldarex.wanba.ui.activity.self.SettingActivity;
import com.meldarex.wanba.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Settings: profile, account security, password, about and sign-out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    /** The picture app the screen asked for (camera, gallery or crop) hands back a picture. */
    private static String answerPictureRequest(Activity screen) throws Exception {
        // Takes the latest startActivityForResult request. If the screen issued none, the shadow
        // returns null and reading .intent throws.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Camera and crop requests name their output file in EXTRA_OUTPUT, so the picture is
        // written there. A gallery pick names none, so a temporary file is used and its URI
        // becomes the result data.
        File picture = out != null ? new File(out.getPath()) : File.createTempFile("picked", ".png");
        try (FileOutputStream file = new FileOutputStream(picture)) {
            // A 180 by 180 solid-colour bitmap compressed to PNG at quality 100 gives the screen
            // an image it can decode.
            Bitmap bitmap = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF43A047);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        // Delivers RESULT_OK with the file URI as data, matched to the request so the screen's
        // onActivityResult sees its own request code.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The request's action tells the caller which step was answered: capture, pick or crop.
        return request.getAction();
    }

    /** The device's media scanner, which the system asks when a camera request names a file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * call returns an empty Bundle so the caller gets a non-null reply; query, getType and
         * insert return null, while delete and update return 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opens the avatar chooser dialog and clicks list item source. The test's asserts show that 0
     * leads to the capture request and 1 to the pick request.
     */
    private static void chooseAvatarFrom(Activity profile, int source) {
        profile.findViewById(R.id.activity_baseinfo_user_icon).performClick();
        android.widget.ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a view for the item, so one is built from the adapter for that
        // position.
        items.performItemClick(items.getAdapter().getView(source, null, items), source, source);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text, unlike
     * findViewsWithText, which matches substrings. Returns null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editProfileWithCameraAndGalleryAvatarCitySexAndSignature() throws Exception {
        WanbaHomeActivity home = SelfPagesTest.selfTab();
        home.findViewById(R.id.fragment_self_setting).performClick();
        SettingActivity settings = Launch.next();
        Screens.show(settings, "settings");
        settings.findViewById(R.id.setting_edit_profile).performClick();
        BaseInfoActivity profile = Launch.next();
        Spinner province = profile.findViewById(R.id.activity_baseinfo_city_parent);
        Spinner city = profile.findViewById(R.id.activity_baseinfo_city_child);
        // The city spinner is filled only after the profile and city data load, so its first
        // district name is waited on before anything is changed.
        Backend.await(() -> "东城区".equals(city.getSelectedItem()));

        // The permissions are granted first so that choosing a source leads straight to the
        // capture and pick requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        chooseAvatarFrom(profile, 0);
        // Each avatar choice takes two requests, the source (capture or pick) and then crop; the
        // picture is uploaded only after the crop result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answerPictureRequest(profile));
        assertEquals("com.android.camera.action.CROP", answerPictureRequest(profile));
        Backend.await(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        chooseAvatarFrom(profile, 1);
        assertEquals(Intent.ACTION_PICK, answerPictureRequest(profile));
        assertEquals("com.android.camera.action.CROP", answerPictureRequest(profile));
        Backend.await(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // Expects two uploads, one per avatar choice, counted by the oss/aliypicpro/ path prefix.
        assertEquals(2, Backend.requests().stream().filter(r -> r.get("path").startsWith("oss/aliypicpro/")).count());

        province.setSelection(1);
        // Choosing the second province reloads the city spinner. setSelection(1) then picks its
        // second entry, which the saved request reports as cityid 202.
        Backend.await(() -> "广州".equals(city.getSelectedItem()));
        city.setSelection(1);
        profile.findViewById(R.id.activity_baseinfo_user_sex0_txt).performClick();
        ((EditText) profile.findViewById(R.id.activity_baseinfo_user_desc)).setText("今天也要上分");
        // Running the pending main-looper tasks lets the spinner selections, sex choice and
        // signature take effect before saving.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.show(profile, "profile");
        withText(profile.getWindow().getDecorView(), "保存").performClick();
        Backend.await(profile::isFinishing);
        Map<String, String> saved = Backend.lastRequest("wanba/api/baseinfo/user/modify");
        assertTrue(saved.get("icon"), saved.get("icon").contains("oss/aliypicpro/"));
        // sex 0 comes from the sex0 option clicked above.
        assertEquals("0", saved.get("sex"));
        assertEquals("202", saved.get("cityid"));
        assertEquals("今天也要上分", UserTokenProvider.getUserBean(profile).getProfile().getDesc());
    }

    /**
     * Signs in, starts settings, clicks the given row and returns the started activity, cast to
     * whatever type the caller assigns it to.
     */
    private static <T extends Activity> T openFromSettings(int row) throws Exception {
        SelfPagesTest.signIn();
        SettingActivity settings = Launch.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(row).performClick();
        return Launch.next();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void accountSecurityBindsAndUnbindsQQAndWeChatAndReplacesTheMobile() throws Exception {
        SecurityBindActivity security = openFromSettings(R.id.setting_account_security);
        TextView qq = security.findViewById(R.id.bind_account_qq);
        // The signed-in user already has a mobile number, so its row offers to replace (换绑) rather
        // than bind.
        assertEquals("换绑", ((TextView) security.findViewById(R.id.bind_account_mobile)).getText().toString());
        security.findViewById(R.id.bind_account_qq_container).performClick();
        // Binding qq turns the label into the unbind text, and the bind request carries
        // UNIONID10000 as otherid.
        Backend.await(() -> "解绑".equals(qq.getText().toString()));
        assertEquals("UNIONID10000", Backend.lastRequest("wanba/api/user/binding/bind").get("otherid"));
        Screens.show(security, "account-security");
        // Unbinding asks for confirmation first, and only the dialog's positive button sends the
        // unbind request.
        security.findViewById(R.id.bind_account_qq_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "绑定".equals(qq.getText().toString()));
        assertEquals("qq", Backend.lastRequest("wanba/api/user/binding/unbind").get("logindomain"));

        security.findViewById(R.id.bind_account_weixin_container).performClick();
        // Without the com.tencent.mm package installed, the weixin row only shows a toast. Once
        // that package is installed through the shadow package manager, the same click sends a
        // bind request with logindomain wxlogin.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(security.getPackageManager()).installPackage(weChat);
        security.findViewById(R.id.bind_account_weixin_container).performClick();
        Backend.await(() -> "wxlogin".equals(Backend.lastRequest("wanba/api/user/binding/bind").get("logindomain")));

        security.findViewById(R.id.bind_account_mobile_container).performClick();
        ReplaceMobileNumberActivity replace = Launch.next();
        type(replace, R.id.remob_mobile, "13800000000");
        replace.findViewById(R.id.remob_send_vercode_button).performClick();
        // Replacing takes two steps on one screen. First the old number is verified with a code;
        // then the screen switches to binding the new number, whose code request has type validnp.
        Backend.await(() -> Backend.lastRequest("wanba/api/user/binding/mobilecode") != null);
        type(replace, R.id.remob_verification_code, "12345");
        replace.findViewById(R.id.remob_mobile_confirm).performClick();
        Backend.await(() -> Screens.texts(replace).contains("绑定新手机号"));
        type(replace, R.id.remob_mobile, "13900000000");
        replace.findViewById(R.id.remob_send_vercode_button).performClick();
        Backend.await(() -> "validnp".equals(Backend.lastRequest("wanba/api/user/binding/mobilecode").get("type")));
        type(replace, R.id.remob_verification_code, "54321");
        replace.findViewById(R.id.remob_mobile_confirm).performClick();
        Backend.await(replace::isFinishing);
        assertEquals("13900000000", Backend.lastRequest("wanba/api/user/binding/newmobile").get("mobile"));
        // The stored profile must hold the new number once the newmobile request succeeds.
        assertEquals("13900000000", UserTokenProvider.getUserBean(replace).getProfile().getMobile());
    }

    @Test
    public void aQQUserBindsAMobileNumber() throws Exception {
        Backend.url();
        Backend.clear();
        // A sign-in map holding only logindomain qq. Its response becomes the current user, and
        // the mobile row then offers to bind (绑定) rather than replace.
        HashMap<String, String> qqSignIn = new HashMap<>();
        qqSignIn.put("logindomain", "qq");
        UserTokenProvider.putUserBean(RuntimeEnvironment.getApplication(),
                RegisterAndLoginWrapper.getInstance().getRegisterAuthBean(qqSignIn).execute().body());
        SettingActivity settings = Launch.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_account_security).performClick();
        SecurityBindActivity security = Launch.next();
        assertEquals("绑定", ((TextView) security.findViewById(R.id.bind_account_mobile)).getText().toString());
        security.findViewById(R.id.bind_account_mobile_container).performClick();
        BindMobileNumberActivity bind = Launch.next();
        type(bind, R.id.bind_mobile_mobile, "13700000000");
        bind.findViewById(R.id.bind_mobile_send_code).performClick();
        // The countdown's label may read 60 or already 59 by the time it is checked.
        Backend.await(() -> Screens.texts(bind).contains("59秒") || Screens.texts(bind).contains("60秒"));
        assertEquals("13700000000", Backend.lastRequest("wanba/api/user/mobilecode/send").get("mobile"));
        type(bind, R.id.bind_mobile_code, "12345");
        Screens.show(bind, "bind-mobile");
        bind.findViewById(R.id.bind_mobile_confirm).performClick();
        Backend.await(bind::isFinishing);
        assertEquals("13700000000", Backend.lastRequest("wanba/api/user/binding/bind").get("loginkey"));
        // Bit 4096 of the stored profile flag must be set once the mobile number is bound.
        assertEquals(4096, UserTokenProvider.getUserBean(bind).getProfile().getFlag() & 4096);
    }

    @Test
    public void changePasswordAboutProtocolAndSignOut() throws Exception {
        // The password row opens RetrievePasswordActivity in its modify mode, titled 修改密码, whose
        // code request has type modifypassword.
        RetrievePasswordActivity password = openFromSettings(R.id.setting_modify_password);
        assertTrue(Screens.texts(password).contains("修改密码"));
        type(password, R.id.retrieve_pwd_mobile, "13800000000");
        password.findViewById(R.id.retrieve_pwd_send_vercode_button).performClick();
        Backend.await(() -> Backend.lastRequest("wanba/api/user/mobilecode/password") != null);
        assertEquals("modifypassword", Backend.lastRequest("wanba/api/user/mobilecode/password").get("type"));
        type(password, R.id.retrieve_pwd_vercode, "12345");
        type(password, R.id.retrieve_pwd_password, "newpass1");
        withText(password.getWindow().getDecorView(), "确定").performClick();
        Backend.await(password::isFinishing);
        assertEquals("newpass1", Backend.lastRequest("wanba/api/user/password/modify").get("password"));

        // Settings is started again here, and the about, protocol and sign-out steps all run from
        // this instance.
        SettingActivity settings = Launch.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_about).performClick();
        AboutActivity about = Launch.next();
        assertTrue(Screens.texts(about).contains("V3.0.6"));
        Screens.show(about, "about");
        withText(about.getWindow().getDecorView(), "用户协议").performClick();
        ProtocolActivity protocol = Launch.next();
        // The protocol page must show the whole protocol_content string resource.
        assertTrue(Screens.texts(protocol).contains(protocol.getString(R.string.protocol_content)));

        settings.findViewById(R.id.setting_logout).performClick();
        // Signing out finishes settings, and Utils.isLogin must then report no signed-in user.
        assertTrue(settings.isFinishing());
        assertFalse(Utils.isLogin(settings));
    }
}

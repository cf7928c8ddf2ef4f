/*
 * Lets a user confirm or change a nickname after login, starting from the uid, nick, icon URL and
 * login domain passed in a nested bundle. The passed nick fills the edit box and the icon is drawn
 * as a circle. Submit hands the trimmed name to NameCheck, and the result returns as an Integer on
 * the Otto bus, which this activity receives only between onResume and onPause. Code 1300 sends
 * the nick to the savenick endpoint and finishes on success, while other known codes show an
 * error. Back logs the user out, but Skip only closes the screen.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.http.Request;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.StringResponse;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.topbar.TopBar;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.login.LorbenixReg;
import com.meldarex.gamenews.login.NameCheck;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.meldarex.gamenews.util.BaseTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class NameCheckActivity extends BaseActivity {

    private static final String BUNDLE_EXTRA = "bundle";
    /**
     * Holds this instance so helpers can use the activity as a Context. onCreate sets it before
     * any step that reads it.
     */
    NameCheckActivity activity;
    private TopBar topBar;
    private TextView submitText, skipText;
    private ImageView profileImage;
    EditText nameEdit;
    TextView errorText;

    private String uid,   nick, iconUrl ,loginDomain;

    private DisplayImageOptions imageOptions;

    /**
     * Callers must put the uid, nick, icon and logindomain strings in args. loadArguments reads
     * them back from the bundle stored under BUNDLE_EXTRA.
     */
    public static void startNameCheckActivity(Context context, Bundle args) {
        Intent intent = new Intent(context, NameCheckActivity.class);
        intent.putExtra(BUNDLE_EXTRA, args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.checkname_layout);
        // Order matters here. Arguments must be loaded before initViews fills the edit box and
        // loads the icon, and imageOptions must exist before initViews passes it to the image
        // loader.
        loadArguments();
        initImageOptions();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the bus is registered only while resumed, name-check results posted while paused
        // are not delivered here.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both hardware back and top-bar item 1 end the login session here, whereas Skip only
        // finishes and keeps it.
        LorbenixReg.getInstance(activity).doLogOut(activity);
        super.onBackPressed();
    }

    @Override
    public boolean onTopBarItemSelected(int id) {
        switch (id) {
            // Item 1 is routed through onBackPressed so the top bar's back also logs out. The id
            // is still passed to the superclass afterwards.
            case 1:
                onBackPressed();
                break;
        }
        return super.onTopBarItemSelected(id);
    }

    private void loadArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(BUNDLE_EXTRA);
            // A missing key yields null. A null nick leaves the edit box empty, and a null icon
            // URL shows the black empty-URI placeholder.
            uid = bundle.getString("uid");
            nick = bundle.getString("nick");
            iconUrl = bundle.getString("icon");
            loginDomain = bundle.getString("logindomain");
        }
    }

    private void initImageOptions() {
        // The loading, empty and failed states all show black. Loaded bitmaps are cached in memory
        // and on disk and drawn by CircleBitmapDisplayer in a 70dp square converted to pixels for
        // this screen.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.color.black) // resource or drawable
                .showImageForEmptyUri(R.color.black) // resource or drawable
                .showImageOnFail(R.color.black) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .handler(new Handler())
                .displayer(new CircleBitmapDisplayer(BaseTools.dip2px(activity, 70.0F), BaseTools.dip2px(activity, 70.0F))).build();
    }

    private void initViews() {
        topBar = getTopBar();
        topBar.setTitle(getResources().getString(R.string.login_login));
        topBar.setBackgroundColor(getResources().getColor(R.color.black));

        submitText = (TextView) findViewById(R.id.namecheck_tvSubmit);
        errorText = (TextView) findViewById(R.id.namecheck_tvError);
        skipText = (TextView) findViewById(R.id.namecheck_tvSkip);

        nameEdit = (EditText) findViewById(R.id.namecheck_etName);
        nameEdit.setText(nick);
        profileImage = (ImageView) findViewById(R.id.namecheck_ivProfile);

        App.imageLoader.displayImage(iconUrl, profileImage, imageOptions);
    }

    private void bindListeners() {
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only starts the check. The outcome arrives later as an Integer on the bus
                // and is handled by getIntOtto.
                NameCheck.getInstance().doNameCheck(nameEdit.getText().toString().trim());
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Subscribe
    public void getIntOtto(Integer event) {
        switch (event) {
            case 1300:
                System.out.println("test >>>>>> name modified sucess");
                saveNick(nameEdit.getText().toString().trim());
                break;
            case 1303:
                errorText.setText(getResources().getString(R.string.login_usernameoccupied));
                break;
            case 1304:
                errorText.setText(getResources().getString(R.string.login_nick_illegal));
                break;
            case 1302:
                errorText.setText(getResources().getString(R.string.login_nick_notnull));
                break;
        }
    }


    private void saveNick(String val) {
        // The value is URL-encoded before the request is built, so a name like "a b" is sent as
        // "a+b". If UTF-8 encoding threw, the request would go out without a nick parameter.
        HashMap<String, String> params = new HashMap<>();
        try {
            //encodu name
            params.put("nick", URLEncoder.encode(val, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestInfo requestInfo = new RequestInfo.Builder()
                .withDefaultParams(true)
                .method(0)
                .url("http://api.newsapp.example/api/auth/savenick")
                .params(params)
                .build();
        StringResponseHandler responseHandler = new StringResponseHandler();
        Request.Listener listener = new Request.Listener<StringResponse, Void>() {
            @Override
            public void onStartRequest(Request request, Void requestParams) {
            }

            @Override
            public void onEndRequest(Request request, Void parameter) {
            }

            @Override
            public void onSuccess(Request request, StringResponse result) {
                // The activity closes only after the save succeeds. onFailure is empty, so on
                // error the screen stays open with no message.
                finish();
            }

            @Override
            public void onFailure(Request request, Exception e, StringResponse result) {

            }
        };
        // App.request runs the call and reports back through the listener. The response body
        // itself is never read.
        App.request.request(requestInfo, responseHandler, listener);
    }
}

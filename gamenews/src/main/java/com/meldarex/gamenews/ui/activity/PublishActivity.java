/*
 * Lets the user compose a post of text and up to nine photos, then hands the post off as an
 * EventBus message instead of sending it itself. The photo grid's list is built with the
 * "add_item:" sentinel as its last entry, which stands for the add tile, so counts and submissions
 * discount or strip it. Text, when present, first goes to a verify endpoint whose callback
 * receives this activity. Photo-only posts skip verification and go straight to submitPublish.
 * Picked photos come back as a 1011 event, and the selection survives recreation under the "pics"
 * saved-state key.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.android.common.http.GsonHandler;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.verify.Verify;
import com.meldarex.gamenews.ui.adapter.PublishPhotoAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener, PublishPhotoAdapter.OnPublishAdapterListener {

    /**
     * Upper bound on photos per post; it is passed to the picker and used by remainingPhotoCount.
     */
    public static final int LIMIT_PHOTOS = 9;

    private EditText contentEdit;
    private ViewGroup bottomBar;
    private ImageView cameraButton;
    private ImageView galleryButton;
    private TextView publishButton;
    private TextView cancelButton;
    private RecyclerView recyclerView;

    private PublishPhotoAdapter photoAdapter;
    /**
     * Last selection returned by the picker, handed back as the picker's preselection and saved
     * across recreation; after a restore it is the very same list as photos.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Initial list given to the adapter; it holds the sentinel entry only when built fresh in
     * initData.
     */
    private ArrayList<String> photos;

    /**
     * Text captured when Publish is pressed, read again by submitPublish.
     */
    private String content;
    /**
     * Optional "groupID" extra, null when started through the one-argument overload; it is
     * forwarded unchanged in the publish bundle.
     */
    private String groupId;
    /**
     * Created on the first Cancel and reused afterwards.
     */
    private AlertDialog exitDialog;

    public static void startPublishActivity(Context context) {
        context.startActivity(new Intent(context, PublishActivity.class));
    }

    public static void startPublishActivity(Context context, String dataId) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("groupID", dataId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // On recreation the saved list replaces the default one, so initData sees photos as
        // non-null and does not add another sentinel.
        if (null != savedInstanceState) {
            photos = savedInstanceState.getStringArrayList("pics");
            selectedPhotos = photos;
            LogUtils.e("newsapp", ">>>>>>>> get save outState");
        }
        initData();
        initViews();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null when nothing has been picked yet; a null restore leaves photos null, and
        // initData then rebuilds the default list.
        outState.putStringArrayList("pics", selectedPhotos);
        LogUtils.e("newsapp", ">>>>>>>> save outState");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A showing dialog is dismissed and dropped before the activity stops, so the next Cancel
        // builds a new one; a dialog that is not showing is kept.
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        }
    }

    private void initData() {
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            groupId = activityIntent.getStringExtra("groupID");
        }
        // A fresh list holds only the sentinel, so the grid starts with the add tile alone.
        if (photos == null) {
            photos = new ArrayList<String>();
            photos.add("add_item:");
        }
    }

    private void initViews() {
        getTopBar().hide();
        cancelButton = (TextView) findViewById(R.id.btn_publish_cancel);
        publishButton = (TextView) findViewById(R.id.btn_publish_publish);
        bottomBar = (ViewGroup) findViewById(R.id.activity_publish_gvBottom);
        contentEdit = (EditText) findViewById(R.id.activity_publish_tvText);
        recyclerView = (RecyclerView) findViewById(R.id.activity_publish_rvPhotos);
        recyclerView.setVerticalScrollBarEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PublishActivity.this, 3, GridLayoutManager.VERTICAL, false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        // Touches on the grid close the keyboard; see onTouch.
        recyclerView.setOnTouchListener(this);

        // The adapter receives the list prepared in initData, so initData must run before this.
        photoAdapter = new PublishPhotoAdapter(PublishActivity.this, photos);
        photoAdapter.setOnPublishAdapterListener(this);
        recyclerView.setAdapter(photoAdapter);

        cameraButton = (ImageView) bottomBar.findViewById(R.id.publish_bottom_ivCamera);
        galleryButton = (ImageView) bottomBar.findViewById(R.id.publish_bottom_ivGallery);

        cancelButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
    }

    private void setPublishEnabled(boolean enabled) {
        if (publishButton != null) {
            publishButton.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish_cancel: {
                if (exitDialog != null) {
                    exitDialog.show();
                } else {
                    // Built and shown in one chain; Cancel goes through
                    // CancelDialogNegativeListener and Confirm through ExitDialogPositiveListener,
                    // and both receive this activity.
                    exitDialog = new AlertDialog.Builder(PublishActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("你确定要退出么？")
                            .setNegativeButton("取消", new CancelDialogNegativeListener(this))
                            .setPositiveButton("确认", new ExitDialogPositiveListener(this))
                            .setCancelable(true)
                            .show();
                    exitDialog.setCanceledOnTouchOutside(true);
                }
                break;
            }
            case R.id.btn_publish_publish: {
                verifyAndSubmit();
                break;
            }
            case R.id.publish_bottom_ivGallery: {
                // The gallery passes source "3" and the camera passes "1"; both share the limit
                // check in pickPhotos.
                pickPhotos(String.valueOf(3));
                break;
            }
            case R.id.publish_bottom_ivCamera: {
                pickPhotos(String.valueOf(1));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Packs the group id, text and photos into a Bundle, posts it as event type 4001 on the
     * default EventBus, then closes the screen. Keys are left out when empty: there is no
     * "publish_content" for empty text and no "pics" when only the sentinel was in the list.
     */
    final void submitPublish() {
        MsgEvent publishMsgEvent = new MsgEvent();
        Bundle data = new Bundle();
        data.putString("groupID", groupId);
        if (!StringUtils.isEmpty(content)) {
            data.putString("publish_content", content);
        }
        ArrayList<String> photos = photoAdapter.getItems();
        // ArrayList.remove(Object) drops only the first "add_item:" match, and it acts on the list
        // returned by getItems.
        if (photos != null && photos.contains("add_item:")) {
            photos.remove("add_item:");
        }
        if (photos != null && photos.size() > 0) {
            data.putStringArrayList("pics", photos);
        }
        publishMsgEvent.setObject(data);
        publishMsgEvent.setType(4001);
        EventBus.getDefault().post(publishMsgEvent);
        finish();
    }

    /**
     * 发布文字
     */
    private void verifyAndSubmit() {
        // Loading starts before any check, including the empty-input branch that only shows a
        // toast.
        showLoading(true);
        content = contentEdit.getText().toString();
        // Empty text with photos skips verification and submits at once; empty text without photos
        // only shows a warning.
        if (StringUtils.isEmpty(content)) {
            if (photoAdapter.isHavePics()) {
                submitPublish();
            } else {
                ToastUtil.show(PublishActivity.this, "请输入文字或者选择图片!", Toast.LENGTH_SHORT);
            }
        } else {
            // Non-empty text goes to the verify endpoint with type "1". The reply is parsed as
            // Verify and handed to VerifyResponseCallback together with this activity, so
            // submission continues from there.
            HashMap<String, String> params;
            params = new HashMap<String, String>();
            params.put("text", content);
            params.put("type", "1");
            GsonHandler<Verify> handler = new GsonHandler<Verify>(Verify.class);

            RequestInfo requestInfo = new RequestInfo.Builder().method(1)
                    .requestMode(0)
                    .params(params)
                    .url("http://api.newsapp.example/newsapp/gameclient/api/verify")
                    .build();
            App.request.request(requestInfo, handler, new VerifyResponseCallback(this));
        }
    }

    private void pickPhotos(String source) {
        // Example: three photos plus the sentinel give 9 - 4 + 1 = 6 free slots, so the picker
        // opens; nine photos give 0, and only the toast appears.
        int photosCount = remainingPhotoCount();
        if (photosCount > 0) {
            // With an earlier selection, the sentinel is removed first so the picker gets only
            // photo paths as its preselection; 36 is the request code in both calls.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                selectedPhotos.remove("add_item:");
                JumpDispatcher.toPickPhotos(PublishActivity.this, 36, source, LIMIT_PHOTOS, selectedPhotos);
            } else {
                JumpDispatcher.toPickPhotos(PublishActivity.this, 36, source, LIMIT_PHOTOS);
            }
        } else {
            ToastUtil.show(PublishActivity.this, "您已经选择了" + LIMIT_PHOTOS + "张照片", Toast.LENGTH_SHORT);
        }
    }

    private int remainingPhotoCount() {
        // the adapter's items include the add item
        if (photoAdapter != null) {
            // Adds one back for the sentinel tile; with only the sentinel present this gives the
            // full 9.
            return LIMIT_PHOTOS - photoAdapter.getItemCount() + 1;
        }
        // Before initViews creates the adapter, no slot is reported as free.
        return 0;
    }

    private void refreshPhotoList(Uri pickedUri) {
        photoAdapter.notifyItemInserted(photoAdapter.getItemCount() - 1);
        photoAdapter.notifyItemRangeRemoved(0, photoAdapter.getItemCount());
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        switch (event.getType()) {
            case 1011: {
                // The field is replaced even when the event carries null or an empty list; only a
                // non-empty result updates the grid.
                selectedPhotos = (ArrayList<String>) event.getObject();
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    // The sentinel is appended again so the grid keeps its add tile after the
                    // picked photos.
                    selectedPhotos.add("add_item:");
                    photoAdapter.setItems(selectedPhotos);
                    setPublishEnabled(true);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void onItemClick(int position) {
        // Opens the preview on the adapter's full list at the tapped position.
        ImagePreviewActivity.imagesPreview(PublishActivity.this,
                true,
                false,
                photoAdapter.getItems(),
                position
        );
    }

    @Override
    public void onItemAddClick() {
        pickPhotos(String.valueOf(3));
    }

    @Override
    public void onClickDelete(int position) {
        // This only disables Publish; when photos or text remain, the current enabled state is
        // left as it is.
        if (photoAdapter.isHavePics() == false && StringUtils.isEmpty(contentEdit.getText().toString())) {
            setPublishEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as empty, so Publish then depends on whether the adapter
        // still holds photos.
        if (s != null && s.toString().trim().length() > 0) {
            setPublishEnabled(true);
        } else {
            if (photoAdapter.isHavePics()) {
                setPublishEnabled(true);
            } else {
                setPublishEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed close the keyboard before the normal handling runs.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false lets the RecyclerView still scroll and deliver item clicks after the
        // keyboard is hidden.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void hideKeyboard() {
        View focused = getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focused == null) {
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                focused.getWindowToken(),
                0
        );
    }

    private void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(contentEdit,0);
    }
}

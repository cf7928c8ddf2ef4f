/*
 * Queues publish jobs from start intents and runs them one at a time. For each job it uploads the
 * local pictures one after another, collecting the strings reported back through EventBus, then
 * posts the text, the uploaded pictures as a JSON array and the group id to the new-post endpoint.
 * The uploading flag and the per-job fields are shared by publishNext, uploadNextPicture,
 * submitPost and the event handler, and publishNext resets them before each job. Progress goes out
 * as MsgEvent status codes on the default EventBus.
 */
package com.meldarex.gamenews.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.meldarex.android.common.http.GsonHandler;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.PublishInfo;
import com.meldarex.gamenews.model.RsResult;
import com.meldarex.gamenews.util.UploadImage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PublishService extends Service {

    private List<String> pics;
    private String publishText;
    String groupId;
    private ArrayList<String> uploadedPics;
    /**
     * While this is true, publishNext returns at once, so a job that arrives mid-publish is only
     * queued. It must be cleared before onPublishFailed or a later publishNext call can move on.
     */
    boolean uploading = false;
    private int picCount = 0;
    /**
     * Index of the next picture to upload; when it reaches picCount, the post is submitted.
     */
    private int uploadIndex = 0;
    private LinkedList<PublishInfo> publishQueue;

    private Handler handler = new PublishHandler(this);

    BroadcastReceiver receiver = new PublishStatusReceiver(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void publishNext() {
        if (uploading) {
            return;
        }
        uploadedPics.clear();
        publishText = null;
        groupId = null;
        uploadIndex = 0;
        picCount = 0;

        if (publishQueue.isEmpty()) {
            // With nothing left in the queue, what=1 is sent to the handler after 1.5 s.
            handler.sendEmptyMessageDelayed(1, 1500);
        } else {
            PublishInfo info = publishQueue.removeFirst();
            pics = info.getPics();
            publishText = info.getPublishText();
            groupId = info.getGroupId();
            // A job without pictures keeps picCount at 0, so uploadNextPicture goes straight to
            // submitPost.
            if (pics != null)
                picCount = pics.size();
            uploading = true;
            postStatus(4002);
            uploadNextPicture();
        }
    }

    /**
     * With three paths, index 0 starts uploading and becomes 1. Each 1015 event calls back here
     * for indexes 1 and 2, and the third 1015 finds uploadIndex 3 equal to picCount and submits.
     */
    private void uploadNextPicture() {
        if (uploadIndex < picCount) {
            String tourl = pics.get(uploadIndex);
            UploadImage.getInstance(this).uploadPicture(new File(tourl));
            uploadIndex++;
        } else {
            submitPost();
        }
    }

    private void onPublishFailed(String msg) {
        ToastUtil.show(this, getString(R.string.publish_failed_toast), Toast.LENGTH_SHORT);
        TCAgent.onEvent(this, "发帖状态-失败", msg);
        publishNext();
    }

    private void submitPost() {
        GsonHandler<RsResult> handler = new GsonHandler<RsResult>(RsResult.class);

        HashMap<String, String> params = new HashMap<String, String>();
        Gson gson = new GsonBuilder().create();
        // uploadedPics becomes a JSON array string such as ["x","y"], or [] when the job had no
        // pictures.
        JsonArray info2 = gson.toJsonTree(uploadedPics).getAsJsonArray();
        String arrayString = info2.toString();

        // Blank text is sent as an empty string.
        params.put("text", StringUtils.isBlank(publishText) ? "" : publishText);
        params.put("pics", arrayString);
        params.put("groupid", groupId);

        RequestInfo info = new RequestInfo.Builder()
                .params(params)
                .method(1)
                .requestMode(0)
                .url("http://api.newsapp.example/app/gameclient/api/miyou/newpost")
                .withDefaultParams(true).build();

        App.request.request(info, handler, new PublishResponseListener(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        publishQueue = new LinkedList<>();
        uploadedPics = new ArrayList<>();
        EventBus.getDefault().register(this);
        registerReceiver(receiver, new IntentFilter("com.meldarex.wanba.GAME_DETIAL"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("publish_info");
            String publishText = bundle.getString("publish_content");
            String group = bundle.getString("groupID");
            ArrayList<String> pics = bundle.getStringArrayList("pics");

            PublishInfo info = new PublishInfo();
            info.setPics(pics);
            info.setGroupId(group);
            info.setPublishText(publishText);

            // addLast here and removeFirst in publishNext keep the jobs first in, first out.
            publishQueue.addLast(info);
        }
        publishNext();
        // If the process is killed, the system restarts the service with the last delivered
        // intent, so that job is queued again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        postStatus(4003);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MsgEvent event) {
        switch (event.getType()) {
            case 1015:
                uploadedPics.add((String) event.getObject());
                uploadNextPicture();
                break;
            case 1016:
                // Cleared first because onPublishFailed calls publishNext, which would otherwise
                // return without starting the next job.
                uploading = false;
                onPublishFailed("图片上传失败");
                LogUtils.e("newsapp", ">>>>> upload image failed!");
                break;
        }
    }

    private void postStatus(int stetus) {
        MsgEvent event = new MsgEvent();
        event.setType(stetus);
        EventBus.getDefault().post(event);
    }

    final void postStatusWithMessage(int status, String text) {
        MsgEvent event = new MsgEvent();
        event.setType(status);
        event.setObject(text);
        EventBus.getDefault().post(event);
    }
}

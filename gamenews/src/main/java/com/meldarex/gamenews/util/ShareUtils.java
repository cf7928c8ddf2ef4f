/*
 * One shared instance sends a page to a social platform and reports the outcome. initShare must
 * set the Activity before showShareBoard, which stores the task id, then shares at once when
 * directId matches a platform's enum name or else opens a list dialog. The same object is the
 * share callback: success toasts and, with a task id, posts it to the task completion endpoint;
 * error and cancel only toast.
 */
package com.meldarex.gamenews.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.app.App;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a page through the Umeng social SDK: straight to the platform named by directId (qq,
 * weixin, weixin_circle, sina) or to the one picked on the share board. A finished share completes
 * the page's share task (task/complete with taskid).
 */
public class ShareUtils implements UMShareListener {
    /**
     * Dialog labels; entry i must stay paired with PLATFORMS[i], since the click handler indexes
     * PLATFORMS with the row picked.
     */
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ", "新浪微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static ShareUtils shareUtils;
    private Activity activity;
    /**
     * Set by the latest showShareBoard call and read in onResult, so a share started before an
     * earlier one reports uses the newer id.
     */
    private String shareTask;

    public static synchronized ShareUtils getShareUtils() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }

    public void initShare(Activity activity) {
        this.activity = activity;
    }

    public void showShareBoard(String shareTask, final String url, final String title, final String pic, final String desc, String directId) {
        this.shareTask = shareTask;
        for (SHARE_MEDIA platform : PLATFORMS) {
            // Case-insensitive match on the enum name, e.g. "weixin_circle" picks WEIXIN_CIRCLE;
            // null or any other value falls through to the dialog.
            if (platform.name().equalsIgnoreCase(directId)) {
                share(platform, url, title, pic, desc);
                return;
            }
        }
        new AlertDialog.Builder(activity).setItems(NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(PLATFORMS[which], url, title, pic, desc);
            }
        }).show();
    }

    private void share(SHARE_MEDIA platform, String url, String title, String pic, String desc) {
        new ShareAction(activity).setPlatform(platform)
                .withText(desc)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(activity, pic))
                .setCallback(this)
                .share();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.show(activity, "分享成功", Toast.LENGTH_SHORT);
        // A null or blank task skips the request, so such a share only toasts.
        if (!StringUtils.isBlank(shareTask)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("taskid", shareTask);
            // Carries the default parameters plus taskid, with no tips; no listener is passed, so
            // the reply is not acted on.
            RequestInfo info = new RequestInfo.Builder().method(1).withDefaultParams(true).showTips(false).params(params)
                    .url("http://api.gamenews.example/gameapp/gameclient/api/task/complete").build();
            App.request.request(info, new StringResponseHandler(), null);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.show(activity, "分享失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.show(activity, "分享取消", Toast.LENGTH_SHORT);
    }
}

/*
 * Builds and runs one bottom popup that shares a page to Weibo, WeChat friends, WeChat Moments and
 * QQ through the Umeng ShareAction API, with optional report, favorite and action-list rows.
 * initShare must run first: it binds the activity, fills the platform map and inflates the layout,
 * which creates the PopupWindow and wires its buttons to this object's onClick. Each
 * showShareBoard call stores the page data in fields, sets which rows are visible, then shows or
 * dismisses the popup. onClick reads those fields back to send a share, or to post report and
 * favorite requests through Retrofit, whose callbacks report results with toasts.
 */
package com.meldarex.wanba.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePopUtils implements View.OnClickListener {
    public static final String HTTP = "http://";
    /**
     * One shared instance serves every caller, so each showShareBoard call overwrites the page
     * data and flags that an earlier call stored.
     */
    private static SharePopUtils mSharePopUtils;
    /**
     * Activity set by the latest initShare; used for inflating, toasts, share actions, navigation
     * and dimming its window.
     */
    private Activity mContext;
    private View mPopView;
    private PopupWindow mPopupWindow;

    private View mSinaContainer;
    private View mWechatFriendContainer;
    private View mQQContainer;
    private View mWechatCircelContainer;
    private String url;
    /**
     * Filled by initPlatformMap with the same four labels as items, each mapped to its Umeng
     * platform constant.
     */
    private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<>();

    // 数据初始化
    private CharSequence[] items = new CharSequence[]{"微信朋友圈", "微信好友", "QQ", "新浪微博"};
    private ImageView mBtnFaverite;
    private RelativeLayout mFaveriteRoot;
    private TextView mTextFaverite;
    private ImageView mBtnActionList;
    private TextView mTextActionList;
    private RelativeLayout mActionListRoot;
    private View mShareContainer;
    private boolean displayShare;
    private boolean displayReport;
    private boolean displayFaverite;
    private boolean displayActionList;
    private boolean hasFaverite;
    private ImageView mBtnReport;
    private TextView mTextReport;
    private RelativeLayout mReportRoot;
    private String specialTitle;
    private String specialPicurl;
    private String specialContent;
    private String questionId;
    private String answerId;
    private String reportType;

    String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    String WECHAT_SECRET = "YOUR_WECHAT_SECRET";


    private static final String appId = "YOUR_QQ_APP_ID";
    private static final String appKey = "YOUR_QQ_APP_KEY";


    private SharePopUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SharePopUtils getShareUtils() {
        if (mSharePopUtils == null) {
            mSharePopUtils = new SharePopUtils();
        }
        return mSharePopUtils;
    }

    /**
     * Must run before showShareBoard, which uses the containers and PopupWindow created here.
     * Calling it again rebinds the activity, re-puts the same four map keys (so no duplicates) and
     * inflates a fresh layout, which brings back any platform rows hidden earlier.
     */
    public void initShare(Activity context) {
        mContext = context;
        // Turns on the Umeng library's own logging.
        com.umeng.socialize.utils.Log.LOG = true;

        initSocialSDK();
        initPlatformMap();
        mPopView = LayoutInflater.from(context).inflate(R.layout.share_pop, null);
        initPopView(mPopView);
    }

    /**
     * Shared callback for all four share methods: a completed share goes on to shareSuccess, while
     * an error or a cancel only shows a toast on mContext.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Share-only form: all extra rows hidden and no question or answer ids. reportType keeps
     * whatever an earlier 12-argument call stored, but the report row still hides because
     * displayReport is false.
     */
    public void showShareBoard(String url, String title, String picurl, String content) {
        showShareBoard(true, false, false, false, false, url, title, picurl, content, null, null);
    }

    /**
     * Same as the 11-argument form but first stores reportType, which both gates the report row
     * and is sent as the type parameter by report.
     */
    public void showShareBoard(boolean dispalyShare, boolean displayReport, boolean displayFaverite,
                               boolean displayActionList, boolean hasFaverite, String url, String title,
                               String picurl, String content, String qid, String aid,String reportType) {
        this.reportType = reportType;
        showShareBoard(dispalyShare, displayReport, displayFaverite, displayActionList, hasFaverite, url, title, picurl, content, qid, aid);
    }

    /**
     * Stores the page data that onClick reads later, updates the rows, then toggles: an open popup
     * is dismissed, otherwise it is shown and the activity window's alpha drops to 0.7.
     */
    public void showShareBoard(boolean dispalyShare, boolean displayReport, boolean displayFaverite,
                               boolean displayActionList, boolean hasFaverite, String url, String title,
                               String picurl, String content, String qid, String aid) {
        // url must not be null, since replace is called on it; line breaks are removed and outer
        // whitespace trimmed, so "\n abc \n" becomes "abc".
        this.url = url.replace("\n", "").trim();
        specialTitle = title;
        specialPicurl = picurl;
        specialContent = content;
        this.displayShare = dispalyShare;
        this.displayReport = displayReport;
        this.displayFaverite = displayFaverite;
        this.displayActionList = displayActionList;
        this.hasFaverite = hasFaverite;
        this.questionId = qid;
        this.answerId = aid;

        // A platform row hides when its client app is missing. Nothing here sets these rows back
        // to visible, so a hidden row stays hidden until initShare inflates a new layout.
        if (!Utils.isWeiboClientAvailable(App.getContext())) {
            mSinaContainer.setVisibility(View.GONE);
        }
        if (!Utils.isWeixinAvilible(App.getContext())) {
            mWechatCircelContainer.setVisibility(View.GONE);
            mWechatFriendContainer.setVisibility(View.GONE);
        }
        if (!Utils.isQQClientAvailable(App.getContext())) {
            mQQContainer.setVisibility(View.GONE);
        }
        if (dispalyShare) {
            mShareContainer.setVisibility(View.VISIBLE);
        } else {
            mShareContainer.setVisibility(View.GONE);
        }


        // The report row needs both the flag and a non-empty reportType.
        if (displayReport && !TextUtils.isEmpty(reportType)) {
            mReportRoot.setVisibility(View.VISIBLE);
        } else {
            mReportRoot.setVisibility(View.GONE);
        }
        if (!displayFaverite) {
            mFaveriteRoot.setVisibility(View.GONE);
        } else {
            mFaveriteRoot.setVisibility(View.VISIBLE);
            // Label and icon follow the current state, so tapping the row cancels the favorite
            // when hasFaverite is true and adds one otherwise.
            if (hasFaverite) {
                mTextFaverite.setText("取消收藏");
                mBtnFaverite.setImageResource(R.drawable.fenxiang_yisouchang2x);
            } else {
                mTextFaverite.setText("收藏");
                mBtnFaverite.setImageResource(R.drawable.fenxiang_soucang2x);
            }
        }
        if (!displayActionList) {
            mActionListRoot.setVisibility(View.GONE);
        } else {
            mActionListRoot.setVisibility(View.VISIBLE);
        }


        // An empty title or content falls back to default string resources; picurl gets no
        // default.
        if (StringUtils.isEmpty(specialTitle)) {
            specialTitle = mContext.getString(R.string.share_normal_title_txt);
        }

        if (StringUtils.isEmpty(specialContent)) {
            specialContent = mContext.getString(R.string.share_normal_content_txt);
        }

        // A call while the popup is open closes it rather than reopening it, but the fields above
        // have already been replaced with the new data.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            showSharePopWindow();
            // True whenever mContext is set; the dismiss listener set in showSharePopWindow puts
            // the alpha back to 1.0.
            if (mContext instanceof Activity) {
                Window window = mContext.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.7f;
                mContext.getWindow().setAttributes(lp);
            }
        }


    }


    private void initSocialSDK() {
    }

    private void initPlatformMap() {
        mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
        mPlatformsMap.put("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
        mPlatformsMap.put("QQ", SHARE_MEDIA.QQ);
    }

    /**
     * Shows the popup at the bottom center, focusable so it receives key and touch input, with the
     * slide animation style applied.
     */
    private void showSharePopWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹窗动画
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.showAtLocation(mPopView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.update();
        // Restores full window alpha whenever the popup closes, whether through the cancel button,
        // an action, or a second showShareBoard call.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mContext instanceof Activity) {
                    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    mContext.getWindow().setAttributes(lp);
                }
            }
        });
    }

    /**
     * Creates the PopupWindow that showShareBoard and the click handlers use, caches the row views
     * whose visibility showShareBoard sets, and routes each button's clicks to onClick.
     */
    private void initPopView(View popView) {
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView mBtnShareSina = (ImageView) popView.findViewById(R.id.share_sina);
        ImageView mBtnShareWXfriend = (ImageView) popView.findViewById(R.id.share_wx_friend);
        ImageView mBtnShareWX = (ImageView) popView.findViewById(R.id.share_weixin_circel);
        ImageView mBtnShareQQ = (ImageView) popView.findViewById(R.id.share_qqzone);

        // Same view as mBtnReport below; its listener is set through this reference.
        ImageView mBtnJubao = (ImageView) popView.findViewById(R.id.jubao);

        mWechatCircelContainer = popView.findViewById(R.id.share_weixin_circel_container);
        mWechatFriendContainer = popView.findViewById(R.id.share_wx_friend_container);
        mQQContainer = popView.findViewById(R.id.share_qqzone_container);
        mSinaContainer = popView.findViewById(R.id.share_sina_container);

        mReportRoot = (RelativeLayout) popView.findViewById(R.id.jubao_root);
        mBtnReport = (ImageView) popView.findViewById(R.id.jubao);
        mTextReport = (TextView) popView.findViewById(R.id.jubao_txt);

        mFaveriteRoot = (RelativeLayout) popView.findViewById(R.id.shoucang_root);
        mBtnFaverite = (ImageView) popView.findViewById(R.id.shoucang);
        mTextFaverite = (TextView) popView.findViewById(R.id.shoucang_txt);

        mActionListRoot = (RelativeLayout) popView.findViewById(R.id.all_action_list_root);
        mBtnActionList = (ImageView) popView.findViewById(R.id.all_action_list);
        mTextActionList = (TextView) popView.findViewById(R.id.all_action_list_txt);


        mShareContainer = popView.findViewById(R.id.share_container);
        View mBtnShareNo = popView.findViewById(R.id.share_cancel);

        mBtnShareSina.setOnClickListener(this);
        mBtnShareQQ.setOnClickListener(this);
        mBtnShareNo.setOnClickListener(this);
        mBtnShareWX.setOnClickListener(this);
        mBtnShareWXfriend.setOnClickListener(this);
        mBtnJubao.setOnClickListener(this);
        mBtnFaverite.setOnClickListener(this);
        mBtnActionList.setOnClickListener(this);
    }


    /**
     * Share buttons send at once using the data saved by the last showShareBoard, then close the
     * popup. Report and favorite run only when Utils.hasLogin returns true; otherwise the popup
     * stays open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_sina:
                setSinaWbContent(specialContent, specialTitle, url, specialPicurl);
                performShare(3);
                break;
            case R.id.share_weixin_circel:
                setWXCircleContent(specialContent, specialTitle, url, specialPicurl);

                performShare(0);
                break;
            case R.id.share_wx_friend:
                setWXShareContent(specialContent, specialTitle, url, specialPicurl);
                performShare(1);
                break;
            case R.id.share_qqzone:
                setQQShareContent(specialContent, specialTitle, url, specialPicurl);
                performShare(2);
                break;
            case R.id.jubao:
                if (Utils.hasLogin(mContext)) {
                    report();
                }
                break;
            case R.id.shoucang:
                if (Utils.hasLogin(mContext)) {
                    favorite();
                }
                break;
            case R.id.all_action_list:
                toActionList();
                break;
            case R.id.share_cancel:
                mPopupWindow.dismiss();break;
        }
    }

    /**
     * Closes the popup if it is open, then asks Navigator to open target code 60 with no extra
     * data.
     */
    private void toActionList() {

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        Navigator.navigatorTo(mContext, 60, null);

    }

    /**
     * Only closes the popup; the share was already started by the matching set...Content call just
     * before it.
     */
    private void performShare(int i) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Sends a Umeng share to WeChat friends with text, title, target link and an image built from
     * picurl; the result arrives in umShareListener. The three methods below differ only in
     * platform.
     */
    public void setWXShareContent(String content, String title, String url, String picurl) {
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(mContext, picurl))
                .setCallback(umShareListener)
                .share();
    }

    public void setWXCircleContent(String content, String title, String url, String picurl) {
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(mContext, picurl))
                .setCallback(umShareListener)
                .share();
    }

    public void setQQShareContent(String content, String title, String url, String picurl) {
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(mContext, picurl))
                .setCallback(umShareListener)
                .share();
    }

    public void setSinaWbContent(String content, String title, String url, String picurl) {
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(mContext, picurl))
                .setCallback(umShareListener)
                .share();
    }

    private void postShareEvent(String taskid) {
    }

    /**
     * Runs after a completed share and posts the common parameters to the share endpoint. A toast
     * appears only when the reply has rs 1 and msg "success": it shows the server's pointtext, or
     * a generic success text when pointtext is empty or the stored user's login domain is empty or
     * "client". A network failure shows nothing.
     */
    private void shareSuccess() {
        Call<BaseBean> call = RegisterAndLoginWrapper.getInstance().getgetShareBean(CommParamsUtil.getCommParamMap(mContext));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null && bean.getRs() == 1 && "success".equals(bean.getMsg())) {
                    UserBean userBean = UserTokenProvider.getUserBean(mContext);
                    if (TextUtils.isEmpty(bean.getPointtext()) || TextUtils.isEmpty(userBean.getProfile().getLogindomain()) || userBean.getProfile().getLogindomain().equals("client")) {
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, bean.getPointtext(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }

    /**
     * 收藏
     */
    private void favorite() {
        // Closes the popup, then adds or removes the favorite for questionId and answerId,
        // choosing the request by hasFaverite.
        mPopupWindow.dismiss();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("questionid", questionId);
        paramMap.put("answerid", answerId);
        Call<BaseBean> call;
        if (hasFaverite) {
            call = RegisterAndLoginWrapper.getInstance().getFavoriteCancelBaseBean(CommParamsUtil.getCommParamMap(mContext, paramMap));
        } else {
            call = RegisterAndLoginWrapper.getInstance().getAddFavoriteBaseBean(CommParamsUtil.getCommParamMap(mContext, paramMap));
        }
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                BaseBean bean = response.body();
                String[] info = new String[]{"取消收藏", "收藏"};
                // Only rs 1 counts as success; hasFaverite flips and the label and icon follow it.
                // index picks the toast word: after adding, hasFaverite is true, so index 1 gives
                // info[1] plus the success suffix; after cancelling, index 0 gives info[0].
                if (bean != null && bean.getRs() == 1) {
                    hasFaverite = !hasFaverite;
                    int index;
                    if (hasFaverite) {
                        mTextFaverite.setText(info[0]);
                        mBtnFaverite.setImageResource(R.drawable.fenxiang_yisouchang2x);
                        index = 1;
                    } else {
                        mTextFaverite.setText(info[1]);
                        mBtnFaverite.setImageResource(R.drawable.fenxiang_soucang2x);
                        index = 0;
                    }
                    Toast.makeText(mContext, info[index] + "成功", Toast.LENGTH_SHORT).show();
                    // A hosting WebviewActivity reloads its page after the change.
                    if (mContext instanceof WebviewActivity) {
                        ((WebviewActivity) mContext).reload();
                    }
                } else {
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Closes the popup and posts reportType with the answer and question ids. Success needs rs 1
     * and msg "success" and shows pointtext when the server sends it, else a generic text. A reply
     * that is not a success shows nothing, while a network failure shows a failure toast.
     */
    private void report() {
        mPopupWindow.dismiss();

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", reportType);
        paramMap.put("aid", answerId);
        paramMap.put("qid", questionId);

        CommParamsUtil.getCommParamMap(mContext, paramMap);
        Call<BaseBean> call = RegisterAndLoginWrapper.getInstance().getReportBean(paramMap);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null && bean.getRs() == 1 && "success".equals(bean.getMsg())) {
                    if (TextUtils.isEmpty(bean.getPointtext())) {
                        Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, bean.getPointtext(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                Toast.makeText(mContext, "举报失败", Toast.LENGTH_SHORT).show();
            }
        });

    }


}

/*
 * Shows a four-page swipeable intro with buttons to log in through WechatLogin, QQLogin or
 * SinaLogin, to skip to the home screen, or to open the user agreement in a web view. The pages
 * are inflated once in onCreate and then reused by the pager adapter, and each page image is
 * scaled to the screen width. Login results arrive as bus events: event 1103, when an account is
 * present, opens the home screen and saves that account, while 1302 to 1304 show error toasts.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.login.LorbenixReg;
import com.meldarex.gamenews.login.QQLogin;
import com.meldarex.gamenews.login.SinaLogin;
import com.meldarex.gamenews.login.WechatLogin;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.util.BaseTools;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AbstractLoginActivity implements View.OnClickListener {

    private ViewPager guideViewPager;
    /**
     * Holds the inflated page views for the adapter; its size is the page count.
     */
    private List<View> guidePages = new ArrayList<View>();
    private ImageView qqLoginView;
    private ImageView sinaLoginView;
    private ImageView weixinLoginView;
    private ImageView lookView;
    private TextView userAgreementView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidepage);

        getTopBar().hide();

        guideViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        qqLoginView = (ImageView) findViewById(R.id.login_qq);
        sinaLoginView = (ImageView) findViewById(R.id.login_sina);
        weixinLoginView = (ImageView) findViewById(R.id.login_weixin);
        lookView = (ImageView) findViewById(R.id.look);
        userAgreementView = (TextView) findViewById(R.id.user_agreement);

        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线;
        userAgreementView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        sinaLoginView.setOnClickListener(this);
        weixinLoginView.setOnClickListener(this);
        lookView.setOnClickListener(this);


        // Every page uses the same layout; only the background set in instantiateItem differs.
        for (int i = 0; i < 4; i++) {
            View pageView = LayoutInflater.from(this).inflate(R.layout.guidepage_item, null);
            guidePages.add(pageView);
        }

        guideViewPager.setAdapter(new GuidePagerAdapter());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_weixin:
                TCAgent.onEvent(this, "新用户-登陆", "微信");
                // WeChat login starts only when the client is installed; otherwise a toast is
                // shown, with 5000 passed as its duration.
                boolean clientExists = WechatLogin.createWechatLogin(GuideActivity.this, mController).isClientInstalled();
                if (clientExists) {
                    WechatLogin.createWechatLogin(GuideActivity.this, mController).doWechatLogin();
                } else {
                    ToastUtil.show(GuideActivity.this, getResources().getString(R.string.login_wechatrequired), 5000);
                }
                break;
            case R.id.login_qq:
                TCAgent.onEvent(this, "新用户-登陆", "QQ");
                QQLogin.createQQLogin(GuideActivity.this, mController).doQQLogin();
                break;
            case R.id.login_sina:
                TCAgent.onEvent(this, "新用户-登陆", "新浪微博");
                SinaLogin.createSinaLogin(GuideActivity.this, mController).doSinaLogin();
                break;
            case R.id.look:
                // The analytics event is logged only when getNetworkType() is nonzero. The home
                // screen opens either way, and the guide finishes so that Back does not return to
                // it.
                if (App.instance.getNetworkType() != 0) {
                    TCAgent.onEvent(this, "新用户-先看看");
                }
                startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.user_agreement:
                WebviewActivity.startActivity(GuideActivity.this, -2, "http://html.portal.example/gameclient/policy.html");
                break;
        }
    }

    /**
     * Serves the prebuilt views from guidePages instead of creating new ones. destroyItem must
     * therefore detach a view before the pager adds the same view again, because a view can have
     * only one parent.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guidePages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View pageView = guidePages.get(position);

            ImageView imageView = (ImageView) pageView.findViewById(R.id.guide_iv);
            // Every page is sized from the first guide image's dimensions, so all pages get the
            // same height.
            Bitmap bimap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_page_1);
            int bw = bimap.getWidth();
            int bh = bimap.getHeight();

            int width = BaseTools.getWindowsWidth(GuideActivity.this);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            // The height keeps the image's aspect ratio at full screen width. Example: a 720x1280
            // image on a 1080-pixel-wide screen gives 1280 * 1080 / 720 = 1920. Multiplying before
            // dividing keeps integer precision.
            int height = bh * width / bw;
            params.height = height;

            imageView.setLayoutParams(params);

            // Positions 0 to 3 map to guide_page_1 to guide_page_4, and getCount keeps the
            // position within that range.
            switch (position) {
                case 0:
                    imageView.setBackgroundResource(R.drawable.guide_page_1);
                    break;
                case 1:
                    imageView.setBackgroundResource(R.drawable.guide_page_2);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.guide_page_3);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.guide_page_4);
                    break;
            }

            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guidePages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onEvent(MsgEvent msgEvent) {
        switch (msgEvent.getType()) {
            // Navigation happens only when an account is set. The account is saved as the last one
            // used after the guide is finished.
            case 1103:
                if (App.instance.getAccount() != null) {
                    startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                    finish();
                    LorbenixReg.getInstance(this).saveLastAcc(App.instance.getAccount());
                }
                break;
            case 1302:
                ToastUtil.show(this, getResources().getString(R.string.login_nick_notnull), 5000);
                break;
            //昵称被占用了
            case 1303:
                ToastUtil.show(this, getResources().getString(R.string.login_usernameoccupied), 5000);
                break;
            case 1304:
                ToastUtil.show(this, getResources().getString(R.string.login_nick_illegal), 5000);
                break;

        }
    }

}

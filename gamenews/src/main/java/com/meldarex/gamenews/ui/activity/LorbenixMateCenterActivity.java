/*
 * Hosts a swipeable tab pager for a user's center and picks its pages by whether the viewed uid
 * belongs to the logged-in user. onCreate first reads the uid, nickname and starting tab, then
 * builds the tabs. isSelf is assigned only during that build. The own center shows message and
 * recommend tabs with a coloured indicator, while another user's center shows one recommend tab
 * titled with the nickname and a transparent indicator.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.ui.fragment.LorbenixMateCommendFragment;
import com.meldarex.gamenews.ui.fragment.LorbenixMateMessageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 聚乐觅个人中心
 */
public class LorbenixMateCenterActivity extends BaseActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled from getJi() in initArgs and checked against the logged-in user with
     * App.instance.isSelf.
     */
    private String uid;
    private String nick;
    private boolean isSelf;
    /*标签位置*/
    private int itemIndex = 0;

    /**
     * 获取用户UID
     */
    public String getUid() {
        return uid;
    }

    /**
     * 是个人/他人中心
     */
    public boolean isSelf() {
        // Returns false until initViews has run, because it is assigned only there.
        return isSelf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorbenix_mate_center_layout);

        initArgs();

        initViews();
    }

    private void initArgs() {

        this.uid = getJi();
        Intent intent = getIntent();
        if (intent != null) {
            nick = intent.getStringExtra("nick");
            // A missing extra gives 1, the second tab, which replaces the field's 0. With no
            // intent at all the index stays 0.
            itemIndex = intent.getIntExtra("lorbenix_mate_center_item_index", 1);


            // "TA" is the fallback that goes into the other-user tab title when the intent brings
            // no nickname.
            if (StringUtils.isEmpty(nick)) {
                nick = "TA";
            }

        }
    }

    //1. 初始化组件View
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.lorbenix_mate_center_viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.lorbenix_mate_center_tab);

        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int position, PagerAdapter pagerAdapter) {
                // Each tab is a single TextView whose text is the adapter's page title for that
                // position.
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.lorbenix_mate_item_title, null);
                textView.setText(pagerAdapter.getPageTitle(position));
                return textView;
            }
        });

        FragmentPagerItems pages = new FragmentPagerItems(this);
        IndicatorColorizer colorizer = new IndicatorColorizer(); //选中文字下面的部分的颜色

        if (App.instance.isSelf(uid)) {//如果是自己
            //个人中心
            pages.add(FragmentPagerItem.of(getString(R.string.lorbenix_mate_tab_message, getString(R.string.lorbenix_mate_tab_my)), LorbenixMateMessageFragment.class));//我的消息
            pages.add(FragmentPagerItem.of(getString(R.string.lorbenix_mate_tab_commend, getString(R.string.lorbenix_mate_tab_my)), LorbenixMateCommendFragment.class));//我的推荐
            colorizer.setColor(getResources().getColor(R.color.lorbenix_mate_tab_indicator_color)); // 选中颜色
            isSelf = true;

            getTopBar().setTitle(R.string.lorbenix_mate_center_mytitle);

        } else {//如果不是自己
            //他人中心
            pages.add(FragmentPagerItem.of(getString(R.string.lorbenix_mate_tab_commend, nick), LorbenixMateCommendFragment.class));//他的推荐
            // With a single tab the indicator is drawn transparent, so no selection bar shows.
            colorizer.setColor(getResources().getColor(R.color.transparent)); // 选中颜色
            isSelf = false;

            getTopBar().setTitle(R.string.lorbenix_mate_center_othertitle);
        }

        //设置选中tab的颜色
        tabLayout.setCustomTabColorizer(colorizer);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);


        //设置Tab每项Title
        viewPager.setAdapter(adapter);
        // The tabs are built from the pager's adapter, so setAdapter has to come before this call.
        tabLayout.setViewPager(viewPager);

        // Another user's center has one page, so the default index 1 is out of range and ViewPager
        // clamps it to page 0.
        viewPager.setCurrentItem(itemIndex);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /*选中颜色类*/
    private class IndicatorColorizer implements SmartTabLayout.TabColorizer {
        /**
         * One colour serves every tab position. It stays 0 until setColor is called.
         */
        private int color;

        public int getColor2() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public int getIndicatorColor(int position) {
            return color;
        }

        @Override
        public int getDividerColor(int position) {
            // 0 is a fully transparent ARGB value, so no dividers are drawn between tabs.
            return 0;
        }
    }

    /*处理EventBus事件*/
    @Override
    public void onEventMainThread(MsgEvent event) {

    }

    /**
     * Like the main-thread handler above, this ignores every MsgEvent.
     */
    @Override
    public void onEvent(MsgEvent event) {

    }

}

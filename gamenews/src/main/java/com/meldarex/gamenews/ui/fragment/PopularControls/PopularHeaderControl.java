/*
 * Draws the header row of the popular list. The row has an image pager with a page indicator and
 * up to four quick-entry tiles filled from the first four links. Each tile shows its count only
 * while DateUtils.isBeforeTodayDefaultTrue returns true for a date stored in Property under that
 * tile's key. onClick writes today's date there, so the count hides at once and on later binds. A
 * click opens the link through JumpDispatcher and logs a TCAgent event. onEvent lets outside code
 * pause and resume the pager.
 */
package com.meldarex.gamenews.ui.fragment.PopularControls;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.property.Property;
import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.popular.PopularHeadInfo;
import com.meldarex.gamenews.model.popular.PopularImage;
import com.meldarex.gamenews.model.popular.PopularLink;
import com.meldarex.gamenews.ui.adapter.PopularHeaderAdatper;
import com.meldarex.gamenews.ui.widget.AutoScrollViewPager;
import com.meldarex.gamenews.ui.widget.CirclePageIndicator;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularHeaderControl extends PopularBaseControl {
    /**
     * View type key for the header row.
     */
    private static final int TYPE = 17;

    private Activity mContext;
    /**
     * Null on the registering instance, in which case bindView does nothing.
     */
    private PopularHeadInfo mPopularHeadInfo;

    public PopularHeaderControl(SparseArray<PopularBaseControl> recyclerControls, Activity context) {
        super(recyclerControls);
        this.mContext = context;
    }

    public PopularHeaderControl(PopularHeadInfo popularHeadInfo, Activity context) {
        mPopularHeadInfo = popularHeadInfo;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
        return new HeaderHolder(inflate(parent, R.layout.popular_head_layout));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderHolder)holder).bindView(mPopularHeadInfo);
    }
    @Override
    public int getViewType() {
        return TYPE;
    }
    /**
     * Acts as the single click listener for all four tiles and tells them apart by view id in
     * onClick.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AutoScrollViewPager mViewPager;
        private CirclePageIndicator mIndicator;
        private TextView mHeadTitle;
        private LinearLayout mTopLeft;
        private LinearLayout mTopRight;
        private LinearLayout mBottomLeft;
        private LinearLayout mBottomRight;
        private ImageView mTopLeftIcon;
        private ImageView mTopRightIcon;
        private ImageView mBottomLeftIcon;
        private ImageView mBottomRightIcon;

        private TextView mTopLeftNum;
        private TextView mTopRightNum;
        private TextView mBottomLeftNum;
        private TextView mBottomRightNum;

        private TextView mTopLeftTitle;
        private TextView mTopRightTitle;
        private TextView mBottomLeftTitle;
        private TextView mBottomRightTitle;

        private TextView mTopLeftDesc;
        private TextView mTopRightDesc;
        private TextView mBottomLeftDesc;
        private TextView mBottomRightDesc;

        /**
         * Link targets saved at bind time so onClick can pass them to JumpDispatcher. A tile whose
         * link is absent on a rebind keeps its earlier value and listener.
         */
        private String mTopLeftJi;
        private String mTopRightJi;
        private String mBottomLeftJi;
        private String mBottomRightJi;

        /**
         * Jump types saved as strings; onClick turns them into ints with StringUtils.toInt.
         */
        private String mTopLeftJt;
        private String mTopRightJt;
        private String mBottomLeftJt;
        private String mBottomRightJt;

        /**
         * Created once per holder and reused across binds, which only replace its data.
         */
        private PopularHeaderAdatper mHeaderAdapter;

        private RelativeLayout mHeaderLayout;
        public HeaderHolder(View itemView) {
            super(itemView);
            // Looks up the views and wires the adapter here, so they exist before any bindView
            // call.
            initHeaderView();
        }
        /**
         * Type 1901 pauses the pager and type 1902 resumes it. Other types, and a holder without a
         * pager, are ignored.
         */
        public void onEvent(MsgEvent event) {
            if (mViewPager != null) {
                switch (event.getType()) {
                    case 1901:
                        mViewPager.onPause();
                        break;
                    case 1902:
                        mViewPager.onResume();
                        break;
                }
            }
        }
        /**
         * Finds every view in the inflated layout, then attaches the adapter to the pager before
         * attaching the indicator to the pager.
         */
        private void initHeaderView() {
            mHeaderLayout = (RelativeLayout)itemView.findViewById(R.id.popular_header_layout);
            mViewPager = (AutoScrollViewPager)itemView.findViewById(R.id.popular_viewpager);
            mIndicator = (CirclePageIndicator)itemView.findViewById(R.id.popular_indicator);
            mHeadTitle = (TextView)itemView.findViewById(R.id.popular_header_title);
            mTopLeft = (LinearLayout)itemView.findViewById(R.id.popular_top_left);
            mTopRight = (LinearLayout)itemView.findViewById(R.id.popular_top_right);
            mTopLeftIcon = (ImageView)itemView.findViewById(R.id.popular_top_left_icon);
            mTopRightIcon = (ImageView)itemView.findViewById(R.id.popular_top_right_icon);
            mTopLeftNum = (TextView)itemView.findViewById(R.id.popular_top_left_num);
            mTopRightNum = (TextView)itemView.findViewById(R.id.popular_top_right_num);
            mTopLeftTitle = (TextView)itemView.findViewById(R.id.popular_top_left_title);
            mTopRightTitle = (TextView)itemView.findViewById(R.id.popular_top_right_title);
            mTopLeftDesc = (TextView)itemView.findViewById(R.id.popular_top_left_desc);
            mTopRightDesc = (TextView)itemView.findViewById(R.id.popular_top_right_desc);
            mBottomLeft = (LinearLayout)itemView.findViewById(R.id.popular_bottom_left);
            mBottomRight = (LinearLayout)itemView.findViewById(R.id.popular_bottom_right);
            mBottomLeftIcon = (ImageView)itemView.findViewById(R.id.popular_bottom_left_icon);
            mBottomRightIcon = (ImageView)itemView.findViewById(R.id.popular_bottom_right_icon);
            mBottomLeftNum = (TextView)itemView.findViewById(R.id.popular_bottom_left_num);
            mBottomRightNum = (TextView)itemView.findViewById(R.id.popular_bottom_right_num);
            mBottomLeftTitle = (TextView)itemView.findViewById(R.id.popular_bottom_left_title);
            mBottomRightTitle = (TextView)itemView.findViewById(R.id.popular_bottom_right_title);
            mBottomLeftDesc = (TextView)itemView.findViewById(R.id.popular_bottom_left_desc);
            mBottomRightDesc = (TextView)itemView.findViewById(R.id.popular_bottom_right_desc);

            // The adapter also gets the indicator and the title view, in addition to the pager it
            // fills.
            mHeaderAdapter = new PopularHeaderAdatper(mContext, mViewPager, mIndicator, mHeadTitle);
            mViewPager.setAdapter(mHeaderAdapter);
            mIndicator.setViewPager(mViewPager);
        }
        public void bindView(PopularHeadInfo popularHeadInfo) {
            if (popularHeadInfo != null) {
                // Each flag reads the date that onClick stores under the same key, and the tile's
                // count is shown only when the flag is true.
                boolean mTopLeftVisibility = DateUtils.isBeforeTodayDefaultTrue(Property.getInstance(App.instance).getProperty("popular_top_left"));
                boolean mTopRightVisibility = DateUtils.isBeforeTodayDefaultTrue(Property.getInstance(App.instance).getProperty("popular_top_right"));
                boolean mBottomLeftVisibility = DateUtils.isBeforeTodayDefaultTrue(Property.getInstance(App.instance).getProperty("popular_bottom_left"));
                boolean mBottomRightVisibility = DateUtils.isBeforeTodayDefaultTrue(Property.getInstance(App.instance).getProperty("popular_bottom_right"));

                List<PopularImage> mPopularImages = popularHeadInfo.getImages();
                // One image hides the indicator, two or more show it, and a null or empty list
                // hides the whole pager block. For example, three images show both, and the
                // adapter gets all three.
                if (mPopularImages != null && mPopularImages.size() > 0) {
                    if (mPopularImages.size() == 1) {
                        ViewUtils.setGone(mIndicator, true);
                    } else {
                        ViewUtils.setGone(mIndicator, false);
                    }
                    ViewUtils.setGone(mHeaderLayout, false);
                    mHeaderAdapter.setAdapterData(mPopularImages);
                } else {
                    ViewUtils.setGone(mHeaderLayout, true);
                }

                PopularLink topLeft = null;
                PopularLink topRight = null;
                PopularLink bottomLeft = null;
                PopularLink bottomRight = null;
                // The cast needs an ArrayList. Index 0 to 3 fill top-left, top-right, bottom-left
                // and bottom-right, and any extra links are ignored. With two links, only the top
                // tiles are set, and the bottom tiles' views are not touched.
                List<PopularLink> mPopularLinks = popularHeadInfo.getLinks();
                if (mPopularLinks != null) {
                    ArrayList<PopularLink> links = (ArrayList<PopularLink>)mPopularLinks;
                    for (int i = 0; i < links.size(); i++) {
                        if (i == 0) {
                            topLeft = links.get(i);
                        } if (i == 1) {
                            topRight = links.get(i);
                        }if (i == 2) {
                            bottomLeft = links.get(i);
                        } if (i == 3) {
                            bottomRight = links.get(i);
                        }
                    }
                }

                // Each tile gets its texts, the click listener, the count, the saved jump values,
                // and an icon loaded asynchronously with the shared fade-in options.
                if (topLeft != null) {
                    mTopLeftTitle.setText(topLeft.getTitle());
                    mTopLeftDesc.setText(topLeft.getDesc());
                    mTopLeft.setOnClickListener(this);
                    if (mTopLeftVisibility) {
                        ViewUtils.setGone(mTopLeftNum, false);
                        mTopLeftNum.setText(topLeft.getNum());
                    } else {
                        ViewUtils.setGone(mTopLeftNum, true);
                    }
                    mTopLeftJi = topLeft.getJi();
                    mTopLeftJt = topLeft.getJt();
                    App.imageLoader.displayImage(topLeft.getIconurl(), mTopLeftIcon, mNormalOptions);
                }
                // Same steps for the second link.
                if (topRight != null) {
                    mTopRightTitle.setText(topRight.getTitle());
                    mTopRightDesc.setText(topRight.getDesc());
                    mTopRight.setOnClickListener(this);
                    if (mTopRightVisibility) {
                        ViewUtils.setGone(mTopRightNum, false);
                        mTopRightNum.setText(topRight.getNum());
                    } else {
                        ViewUtils.setGone(mTopRightNum, true);
                    }
                    mTopRightJi = topRight.getJi();
                    mTopRightJt = topRight.getJt();
                    App.imageLoader.displayImage(topRight.getIconurl(), mTopRightIcon, mNormalOptions);
                }
                // Same steps for the third link.
                if (bottomLeft != null) {
                    mBottomLeftTitle.setText(bottomLeft.getTitle());
                    mBottomLeftDesc.setText(bottomLeft.getDesc());
                    mBottomLeft.setOnClickListener(this);
                    if (mBottomLeftVisibility) {
                        ViewUtils.setGone(mBottomLeftNum, false);
                        mBottomLeftNum.setText(bottomLeft.getNum());
                    } else {
                        ViewUtils.setGone(mBottomLeftNum, true);
                    }
                    mBottomLeftJi = bottomLeft.getJi();
                    mBottomLeftJt = bottomLeft.getJt();
                    App.imageLoader.displayImage(bottomLeft.getIconurl(), mBottomLeftIcon, mNormalOptions);
                }
                // Same steps for the fourth link.
                if (bottomRight != null) {
                    mBottomRightTitle.setText(bottomRight.getTitle());
                    mBottomRightDesc.setText(bottomRight.getDesc());
                    mBottomRight.setOnClickListener(this);
                    if (mBottomRightVisibility) {
                        ViewUtils.setGone(mBottomRightNum, false);
                        mBottomRightNum.setText(bottomRight.getNum());
                    } else {
                        ViewUtils.setGone(mBottomRightNum, true);
                    }
                    mBottomRightJi = bottomRight.getJi();
                    mBottomRightJt = bottomRight.getJt();
                    App.imageLoader.displayImage(bottomRight.getIconurl(), mBottomRightIcon, mNormalOptions);
                }
            }
        }
        /**
         * Each tile first opens its link. It then stores today's date so later binds hide the
         * count, and hides the count now without waiting for a rebind. Last it logs a
         * tile-specific event with the link target in a fresh map.
         */
        @Override
        public void onClick(View v) {
            Map<String,String> map = new HashMap<String,String>();
            switch (v.getId()) {
                case R.id.popular_top_left:
                    JumpDispatcher.startActivity(mContext, StringUtils.toInt(mTopLeftJt), mTopLeftJi);
                    Property.getInstance(App.instance).setProperty("popular_top_left", DateUtils.getToday2Day());
                    ViewUtils.setGone(mTopLeftNum, true);
                    map.put("链接", mTopLeftJi);
                    TCAgent.onEvent(mContext, "发现-快捷入口-1", "", map);
                    break;
                case R.id.popular_top_right:
                    JumpDispatcher.startActivity(mContext, StringUtils.toInt(mTopRightJt), mTopRightJi);
                    Property.getInstance(App.instance).setProperty("popular_top_right", DateUtils.getToday2Day());
                    ViewUtils.setGone(mTopRightNum, true);
                    map.put("链接", mTopRightJi);
                    TCAgent.onEvent(mContext, "发现-快捷入口-2", "", map);
                    break;
                case R.id.popular_bottom_left:
                    JumpDispatcher.startActivity(mContext, StringUtils.toInt(mBottomLeftJt), mBottomLeftJi);
                    Property.getInstance(App.instance).setProperty("popular_bottom_left", DateUtils.getToday2Day());
                    ViewUtils.setGone(mBottomLeftNum, true);
                    map.put("链接", mBottomLeftJi);
                    TCAgent.onEvent(mContext, "发现-快捷入口-3", "", map);
                    break;
                case R.id.popular_bottom_right:
                    JumpDispatcher.startActivity(mContext, StringUtils.toInt(mBottomRightJt), mBottomRightJi);
                    Property.getInstance(App.instance).setProperty("popular_bottom_right", DateUtils.getToday2Day());
                    ViewUtils.setGone(mBottomRightNum, true);
                    map.put("链接", mBottomRightJi);
                    TCAgent.onEvent(mContext, "发现-快捷入口-4", "", map);
                    break;
            }
        }
    }
}

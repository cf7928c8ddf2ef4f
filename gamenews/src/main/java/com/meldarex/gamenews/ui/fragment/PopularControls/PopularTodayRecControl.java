/*
 * Builds the today-recommendation section: a header with icon, title and an optional "more" link,
 * then a paged grid gallery with a circle page indicator. As with the hot-floor control, only the
 * constructor taking the data sets it; the list constructor leaves it null, so binding does
 * nothing. The holder links the indicator to the gallery's pager once at creation. Each bind sizes
 * the gallery from the item count, shows the indicator only above four items, hands the list to
 * the gallery and refreshes the indicator.
 */
package com.meldarex.gamenews.ui.fragment.PopularControls;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.popular.PopularTodayRec;
import com.meldarex.gamenews.model.popular.PopularTodayRecBody;
import com.meldarex.gamenews.ui.widget.CirclePageIndicator;
import com.meldarex.gamenews.ui.widget.GridGallery;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class PopularTodayRecControl extends PopularBaseControl {

    private static final int TYPE = 19;

    private PopularTodayRec mTodayRec;

    Activity mContext;

    public PopularTodayRecControl(SparseArray<PopularBaseControl> list, Activity activity) {
        super(list);
        this.mContext = activity;
    }

    public PopularTodayRecControl(final PopularTodayRec todayRec, Activity activity) {
        this.mTodayRec = todayRec;
        this.mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, ViewPool pool) {
        return new TodayRecHodler(inflate(viewGroup, R.layout.popular_todayrec_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh) {
        TodayRecHodler recommendHolder = (TodayRecHodler) vh;
        recommendHolder.bindView(mTodayRec);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    class TodayRecHodler extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mTitle;
        private TextView mMore;

        private GridGallery mGridGallery;
        private CirclePageIndicator mIndicator;

        public TodayRecHodler(View itemView) {
            super(itemView);

            mIcon = (ImageView) itemView.findViewById(R.id.popular_todayrec_icon);
            mTitle = (TextView) itemView.findViewById(R.id.popular_todayrec_title);
            mMore = (TextView) itemView.findViewById(R.id.popular_todayrec_more);
            mGridGallery = (GridGallery) itemView.findViewById(R.id.popular_todayrec_grid_gallery);

            mIndicator = (CirclePageIndicator) itemView.findViewById(R.id.popular_todayrec_indicator);

            // Linked once here because the gallery and indicator views persist across binds; later
            // binds only refresh the indicator.
            mIndicator.setViewPager(mGridGallery.getView());
        }

        public void bindView(final PopularTodayRec todayRec) {
            if (todayRec != null) {
                ArrayList<PopularTodayRecBody> todayRecBodies = (ArrayList) todayRec.getTodayrecbodies();
                int actualCount = todayRecBodies.size();

                // Height rule, traced: 2 items gives one row (singleHeight) plus popular_30 with
                // the indicator hidden; 3 or 4 items give 2*singleHeight + popular_20 +
                // popular_30; 6 items give 2*singleHeight + popular_20 with the indicator shown.
                int height = getTodayRecViewHeight(actualCount);

                if (actualCount <= 4) {
                    ViewUtils.setGone(mIndicator, true);
                    // The hidden indicator's room is added to the gallery's height instead.
                    height += mContext.getResources().getDimensionPixelOffset(R.dimen.popular_30);
                } else {
                    ViewUtils.setGone(mIndicator, false);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

                mGridGallery.setLayoutParams(params);
                // The list must be set before notifyDataSetChanged so the indicator counts the new
                // pages.
                mGridGallery.setDateList(todayRecBodies);

                mIndicator.notifyDataSetChanged();

                mTitle.setText(todayRec.getName());
                App.imageLoader.displayImage(todayRec.getIcon(), mIcon, PopularBaseControl.mRoundIconOption);

                // Only a value of exactly 1 shows the link; otherwise it is hidden.
                if (1 == todayRec.getMore()) {
                    ViewUtils.setGone(mMore, false);

                    mMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This event has no parameter map, unlike the hot-floor clicks;
                            // Integer.parseInt throws if jt is not a decimal integer.
                            TCAgent.onEvent(mContext, "发现-今日推荐-点击更多");
                            JumpDispatcher.startActivity(mContext, Integer.parseInt(todayRec.getJt()), todayRec.getJi());
                        }
                    });
                } else {
                    ViewUtils.setGone(mMore, true);
                }
            }
        }

        /**
         * Returns one row's height for up to 2 items, otherwise two rows plus popular_20 of
         * spacing; 0 items still gets one row.
         */
        private int getTodayRecViewHeight(int number) {
            int singleHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.popular_todayrec_item_size_100);
            int inestimableSpace = mContext.getResources().getDimensionPixelOffset(R.dimen.popular_20);

            if (number > 2) {
                return singleHeight * 2 + inestimableSpace;
            } else {
                return singleHeight;
            }
        }
    }
}

/*
 * Builds the hot-floor section of a RecyclerView list: a header with icon, title and an optional
 * "more" link, then three picture slots. Only the constructor taking a floor sets the data; with
 * the list constructor the floor stays null and binding leaves the views untouched.
 * onCreateViewHolder inflates the layout, and onBindViewHolder hands the stored floor to the
 * holder. The holder clears all three slots, then fills them from the floor's bodies, loading each
 * bitmap asynchronously and using the view's tag to drop results that arrive after the slot was
 * rebound. Clicks log a TCAgent event and then open a screen through JumpDispatcher.
 */
package com.meldarex.gamenews.ui.fragment.PopularControls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.popular.PopularHotFloor;
import com.meldarex.gamenews.model.popular.PopularHotFloorBody;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;

public class PopularHotFloorControl extends PopularBaseControl {

    /**
     * View type returned by getViewType; PopularTodayRecControl returns 19.
     */
    private static final int TYPE = 20;

    private PopularHotFloor mPopularHotFloor;

    protected Activity mContext;

    /**
     * Set on each bind; each picture click handler keeps the floor that was set when it was
     * created.
     */
    protected PopularHotFloor mHotFloor;

    public PopularHotFloorControl(SparseArray<PopularBaseControl> list, Activity activity) {
        super(list);
        this.mContext = activity;
    }

    /**
     * Calls the no-argument super constructor, so no control list is passed to the base class.
     */
    public PopularHotFloorControl(final PopularHotFloor hotFloor, Activity activity) {
        this.mPopularHotFloor = hotFloor;
        this.mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, ViewPool pool) {
        return new HotFloorHolder(inflate(viewGroup, R.layout.popular_hotfloor_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh) {
        HotFloorHolder recommendHolder = (HotFloorHolder) vh;
        recommendHolder.bindView(mPopularHotFloor);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    class HotFloorHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mTitle;
        private TextView mMore;

        private ImageView mLeftIv;
        private ImageView mRightTopIv;
        private ImageView mRightBottomIv;


        public HotFloorHolder(View itemView) {
            super(itemView);
            initHotFloorView();
        }

        private void initHotFloorView() {
            mIcon = (ImageView) itemView.findViewById(R.id.popular_hotfloor_icon);
            mTitle = (TextView) itemView.findViewById(R.id.popular_hotfloor_title);
            mMore = (TextView) itemView.findViewById(R.id.popular_hotfloor_more);

            mLeftIv = (ImageView) itemView.findViewById(R.id.popular_hotfloor_left_iv);
            mRightTopIv = (ImageView) itemView.findViewById(R.id.popular_hotfloor_right_top_iv);
            mRightBottomIv = (ImageView) itemView.findViewById(R.id.popular_hotfloor_right_bottom_iv);
        }

        /**
         * A null floor returns early and leaves whatever the recycled holder showed before.
         */
        public void bindView(final PopularHotFloor hotFloor) {
            if (hotFloor != null) {
                mHotFloor = hotFloor;
                mTitle.setText(hotFloor.getName());

                View view = (View) mIcon.getParent();
                int cachedHeight = view.getMeasuredHeight();
                int height = view.getHeight();

                App.imageLoader.displayImage(hotFloor.getIcon(), mIcon, PopularBaseControl.mRoundIconOption);

                // Only a value of exactly 1 shows the link; any other value hides it.
                if (1 == hotFloor.getMore()) {
                    ViewUtils.setGone(mMore, false);

                    mMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("组名", hotFloor.getName());
                            TCAgent.onEvent(mContext, "发现-推荐组-点击更多", "", map);
                            // Integer.parseInt throws if jt is not a decimal integer, so that
                            // click would fail before navigating.
                            JumpDispatcher.startActivity(mContext, Integer.parseInt(hotFloor.getJt()), hotFloor.getJi());
                        }
                    });
                } else {
                    ViewUtils.setGone(mMore, true);
                }

                // Holders are recycled, so each slot first loses its old listener, tag and bitmap;
                // a slot with no body this time stays blank, and a late load from its old body no
                // longer matches the tag.
                clearPicture(mLeftIv);
                clearPicture(mRightTopIv);
                clearPicture(mRightBottomIv);
                List<PopularHotFloorBody> bodies = hotFloor.getHotfloorbodies();
                if (bodies != null) {
                    final int size = bodies.size();
                    // Index 0 goes to the left view, 1 to right-top and 2 to right-bottom. Bodies
                    // past the third are ignored. With fewer than three, the remaining views are
                    // left cleared.
                    for (int index = 0; index < size; index++) {
                        if (0 == index) {
                            loadImage(bodies.get(index), mLeftIv, index);
                        }
                        if (1 == index) {
                            loadImage(bodies.get(index), mRightTopIv, index);
                        }
                        if (2 == index) {
                            loadImage(bodies.get(index), mRightBottomIv, index);
                        }
                    }
                }
            }
        }

        /**
         * Resets a slot to empty: no click handler, no tag and no background drawable.
         */
        private void clearPicture(ImageView imageView) {
            imageView.setOnClickListener(null);
            imageView.setTag(null);
            imageView.setBackgroundDrawable(null);
        }

        /**
         * Tags the view with the body, makes it clickable and starts an async bitmap load;
         * position is the slot index (0, 1 or 2) and is reported in the click event.
         */
        private void loadImage(final PopularHotFloorBody body, final ImageView imageView,
                               final int position) {
            if (body != null) {
                final PopularHotFloor floor = mHotFloor;
                imageView.setTag(body);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The event value joins the floor name, slot index and link, for example
                        // name + " + " + 1 + " + " + ji for the right-top slot.
                        map.put("组名+序列号+链接", floor.getName() + " + " + position + " + " + body.getJi());
                        TCAgent.onEvent(mContext, "发现-推荐组", "", map);

                        JumpDispatcher.startActivity(mContext, Integer.parseInt(body.getJt()), body.getJi());
                    }
                });
                // The image is set as the background in the callback rather than displayed into
                // the view by the loader; failure and cancel do nothing, so the slot stays
                // cleared.
                App.imageLoader.loadImage(body.getPic(), mSimpleOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Reference check: if the slot was rebound to body B before body A's
                        // bitmap arrived, the tag is B and A's bitmap is discarded.
                        if (imageView.getTag() == body) {
                            imageView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
    }
}

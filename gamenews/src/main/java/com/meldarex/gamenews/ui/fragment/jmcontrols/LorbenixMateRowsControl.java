/*
 * Shows one Row as a timeline-style RecyclerView item with the author's avatar and nick, a time
 * label, text, up to three square thumbnails, comment and agree counts, and either the group name
 * or a delete button. onBindViewHolder hands the single Row held by the control to
 * RowHolder.onBindView, which fills the views and caches the jump targets that onClick later
 * reads. So a holder must be bound before its clicks do anything useful. Clicks open screens
 * through JumpDispatcher or post a delete event on EventBus, and each one also logs a TCAgent
 * event whose label depends on the host Activity's type.
 */
package com.meldarex.gamenews.ui.fragment.jmcontrols;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.android.common.utils.ScreenUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.joymemate.group.Row;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateCenterActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateGroupDetialActivity;
import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;
import com.meldarex.gamenews.util.Utility;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LorbenixMateRowsControl extends LorbenixMateBaseControl {
    public final static int ROWS_TYPE = 2;
    private Activity mContext;
    private Row mRow;
    public final static int HAS_PIC_MAX_LINE = 2;
    public final static int NO_PIC_MAX_LINE = 8;
    private boolean isSelf = false;

    public LorbenixMateRowsControl(Row row,Activity context,boolean isSelf){
        this.mRow = row;
        this.mContext = context;
        this.isSelf = isSelf;
    }
    public LorbenixMateRowsControl(Row row,Activity context){
        this(row, context,false);
    }
    /**
     * The controls-only constructors leave mRow null, so binding returns early, and this overload
     * also leaves mContext null.
     */
    public LorbenixMateRowsControl(SparseArray<LorbenixMateBaseControl> controls, Activity context) {
        super(controls);
        mContext = context;
    }

    public LorbenixMateRowsControl(SparseArray<LorbenixMateBaseControl> controls) {
        super(controls);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, ViewPool viewPool) {
        final View view = inflate(parent, R.layout.lorbenix_mate_comment_item_1);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        final RowHolder rowHolder = (RowHolder) holder;
        rowHolder.onBindView(mRow,isSelf);
    }

    @Override
    public int getViewType() {
        return ROWS_TYPE;
    }

    private class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View mItemView;
        private TextView mTimeLineDesc;
        private TextView mUserNick;
        private TextView mCommentTxt;
        private  TextView mGroupName;
        private TextView mCommentDel;
        private TextView mCommentNum;
        private TextView mAgreeNum;
        private TextView mRecommend;
        private TextView mImgCount;
        private ImageView mTimeLine;
        private ImageView mTimeLineIcon;
        private ImageView mUserIcon;
        private LinearLayout mImgRoot;

        /**
         * Jump type and id pairs captured at bind time, so onClick can navigate without touching
         * the Row again.
         */
        private int commentJT;
        private String commentJI;
        private int userJT;
        private String userJI;
        private int groupJT;
        private String groupJI;
        private String mNick;
        private String commentID;
        /**
         * The holder keeps its own copy of the flag so onClick sees the value from the latest
         * bind.
         */
        private boolean isSelf;
        public RowHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(final View itemView) {
            mItemView = itemView;
            mTimeLineDesc = (TextView) itemView.findViewById(R.id.jm_time_line_desc);
            mUserNick = (TextView) itemView.findViewById(R.id.jm_comment_user_nick);
            mCommentTxt = (TextView) itemView.findViewById(R.id.jm_comment_txt);
            mGroupName = (TextView) itemView.findViewById(R.id.jm_comment_group_name);
            mCommentDel = (TextView) itemView.findViewById(R.id.jm_comment_delete);
            mCommentNum = (TextView) itemView.findViewById(R.id.lorbenix_mate_comment_num);
            mAgreeNum = (TextView) itemView.findViewById(R.id.lorbenix_mate_agree_num);
            mRecommend = (TextView) itemView.findViewById(R.id.jm_comment_recommend);
            mImgCount = (TextView) itemView.findViewById(R.id.jm_comment_img_count);
            mTimeLine = (ImageView) itemView.findViewById(R.id.jm_time_line);
            mTimeLineIcon = (ImageView) itemView.findViewById(R.id.jm_time_line_icon);
            mUserIcon = (ImageView) itemView.findViewById(R.id.jm_comment_user_icon);
            mImgRoot = (LinearLayout) itemView.findViewById(R.id.jm_comment_img_root);
            // One listener serves the whole item and four child views, and onClick tells them
            // apart by view id.
            itemView.setOnClickListener(this);
            mUserNick.setOnClickListener(this);
            mUserIcon.setOnClickListener(this);
            mGroupName.setOnClickListener(this);
            mCommentDel.setOnClickListener(this);
        }

        private void onBindView(Row row,boolean isSelf) {
            if(row ==null){
                return;
            }
            this.isSelf = isSelf;
            // A jt string that is not an integer throws NumberFormatException here, and the rest
            // of the views are never filled.
            commentJT = Integer.parseInt(row.getJt());
            commentJI = row.getJi();
            // The user and group targets use fixed jump types, while the comment target's type
            // comes from the Row.
            userJT = 41;
            userJI = row.getUid();
            groupJT = 40;
            groupJI = row.getGroupid();
            commentID = row.getCommentid();
            int first = row.getFirst();
            // Any nonzero first counts as the top item, not just 1.
            boolean isTopItem = first != 0;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTimeLine.getLayoutParams();
            if(isTopItem){//如果是第一条，时间线顶部缩进
                mTimeLineIcon.setImageResource(R.drawable.lorbenix_mate_time_list_start_icon);
                // Pushes the line down by the dimension plus a raw 10 pixels. The else branch
                // resets it to 0 because recycled holders keep old layout params.
                params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.lorbenix_mate_margin_40) + 10;
            }else{
                mTimeLineIcon.setImageResource(R.drawable.lorbenix_mate_time_list_other_icon);
                params.topMargin = 0;
            }
            mTimeLine.setLayoutParams(params);
            String time = "刚刚";
            // When the time is missing or not numeric, the fixed fallback label set above is shown
            // instead of a formatted time.
            if(StringUtils.isNumeric(row.getTime())){
               time = Utility.commentTime(Long.parseLong(row.getTime()));
            }
            mTimeLineDesc.setText(time);
            String isrecommend = row.getIsrecommend();
            // Only the exact string "0" hides the badge, so a null or any other value shows it.
            if("0".equals(isrecommend)){
                ViewUtils.setGone(mRecommend, true);
            }else{
                ViewUtils.setGone(mRecommend, false);
            }
            mNick = row.getNick();
            mUserNick.setText(mNick);
            App.imageLoader.displayImage(row.getPicurl(), mUserIcon, mCircleOptions);
            String isgroup = row.getGroupname();
            // This sentinel group name hides both the group link and the delete button.
            if ("group_detial_no_name".equals(isgroup)) {
                ViewUtils.setGone(mGroupName, true);
                ViewUtils.setGone(mCommentDel, true);
            } else {
                mGroupName.setText(isgroup);
                // On the center screen, for the signed-in user's own row, the delete button takes
                // the group name's place.
                if (mContext instanceof LorbenixMateCenterActivity&&App.instance.isSelf(userJI)) {
                    ViewUtils.setGone(mGroupName, true);
                    ViewUtils.setGone(mCommentDel, false);
                }else{
                    ViewUtils.setGone(mGroupName, false);
                    ViewUtils.setGone(mCommentDel, true);
                }
            }
            mCommentNum.setText(row.getCommentnum());
            mAgreeNum.setText(row.getAgreenum());

            String desc = row.getDesc();
            if (StringUtils.isEmpty(desc)) {
                ViewUtils.setGone(mCommentTxt, true);
            } else {
                ViewUtils.setGone(mCommentTxt, false);
            }
            // The text is set even when hidden, so a recycled holder never keeps a previous row's
            // text.
            mCommentTxt.setText(desc);
            List<String> imgs = row.getImgs();
            if (imgs != null && imgs.size() > 0) {
                //显示有图
                ViewUtils.setGone(mImgRoot, false);

                int imgSize = 0;
                int allCount = 0;
                // Holders are reused, so the thumbnails from the last bind are cleared first.
                // Without this step, images would pile up across binds.
                mImgRoot.removeAllViews();
                mCommentTxt.setMaxLines(HAS_PIC_MAX_LINE);
                mCommentTxt.setPadding(0,0,0, mContext.getResources().getDimensionPixelSize(R.dimen.lorbenix_mate_margin_20));
                int imgCount = imgs.size();
                // The count label appears only when there are more than three images, because only
                // three thumbnails are drawn.
                if (imgCount <= 3) {
                    ViewUtils.setGone(mImgCount,true);
                } else {
                    ViewUtils.setGone(mImgCount,false);
                    mImgCount.setText(mContext.getResources().getString(R.string.lorbenix_mate_img_count, imgCount));
                }
                int screenW = ScreenUtils.getScreenWidth(mContext);
                Resources res = mContext.getResources();
                // Three equal squares fill the width left after the left inset, both side margins
                // and the two gaps between images. For example, width 1080, left 100, sides 30
                // each and gaps 20 each give (1080 - 100 - 60 - 40) / 3 = 293 pixels, with the
                // remainder dropped by integer division.
                imgSize = (screenW-res.getDimensionPixelSize(R.dimen.lorbenix_mate_comment_left)-res.getDimensionPixelSize(R.dimen.lorbenix_mate_margin_left_right) * 2 -res.getDimensionPixelSize(R.dimen.lorbenix_mate_margin_10) * 2)/3;
                allCount = imgCount>3?3:imgCount;
                for (int i = 0; i < allCount; i++) {
                    ImageView imgView = getImgView(imgSize,i);

                    // The tag holds the thumbnail's position in imgs.
                    imgView.setTag(i);
                    mImgRoot.addView(imgView,i);
                    ImageViewAware imageViewAware = new ImageViewAware(imgView);
                    // Wrapping the view in ImageViewAware lets the loader work out the display
                    // size from the fixed layout params.
                    App.imageLoader.displayImage(imgs.get(i), imageViewAware, mSimpleOptions);
                }
            } else {
                //没有图
                ViewUtils.setGone(mImgRoot,true);
                ViewUtils.setGone(mImgCount,true);
                // These resets undo the two-line limit and bottom padding that a recycled holder
                // may still carry from an image row.
                mCommentTxt.setMaxLines(NO_PIC_MAX_LINE);
                mCommentTxt.setPadding(0, 0, 0, 0);
            }
        }

        /**
         * Builds a square center-cropped thumbnail. Every one after the first gets the same left
         * gap that the width formula subtracts twice.
         */
        private ImageView getImgView(int imgSize,int index) {
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            if (index != 0) {
                mLayoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.lorbenix_mate_margin_10);
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(mLayoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jm_comment_user_icon:
                case R.id.jm_comment_user_nick:
                    // On the user's own screen, the avatar and nick act like a tap on the item
                    // itself and open the comment target.
                    if(isSelf){
                        JumpDispatcher.startActivity(mContext, commentJT, commentJI);
                        addRowTCAgent();
                    }else{
                        JumpDispatcher.toLorbenixMateCenterDetial(mContext, userJT, userJI, mNick, 1);//主贴只能点击非对自己
                        addUserTCAgent();
                    }
                    break;
                case R.id.jm_comment_group_name:
                    JumpDispatcher.startActivity(mContext, groupJT, groupJI);
                    addGroupTCAgent();
                    break;
                case R.id.jm_comment_delete:
                    // The deletion itself is left to an EventBus subscriber for this event type,
                    // which receives the comment id as the event object.
                    MsgEvent msgEvent = new MsgEvent();
                    msgEvent.setType(2101);
                    msgEvent.setObject(commentID);
                    EventBus.getDefault().post(msgEvent);
                    TCAgent.onEvent(mContext, "我的迷友圈-主题-删除", "");
                    break;
                default:
                    // The default branch also catches the item view itself and opens the comment
                    // target.
                    JumpDispatcher.startActivity(mContext,commentJT, commentJI);
                    addRowTCAgent();
                    break;
            }
        }
    }

    /**
     * The label is chosen by the host Activity's type. HomeActivity and any unlisted Activity get
     * the first label, and the checks run in order, so an Activity matching more than one type
     * gets the earliest match.
     */
    private void addRowTCAgent(){
        String s = "迷友圈--内容卡片-点击内容";
        if(mContext instanceof HomeActivity){
            s = "迷友圈--内容卡片-点击内容";
        }else if(mContext instanceof LorbenixMateGroupDetialActivity){
            s = "圈子首页--内容卡片-点击内容";
        }else if(mContext instanceof LorbenixMateCenterActivity){
            s = "我的迷友圈-主题-点击内容";
        }
        TCAgent.onEvent(mContext,s,"");
    }

    /**
     * Only HomeActivity and LorbenixMateCenterActivity are told apart, and any other Activity gets
     * the first label.
     */
    private void addGroupTCAgent(){
        String s = "迷友圈--内容卡片-点击圈子";
        if(mContext instanceof HomeActivity){
            s = "迷友圈--内容卡片-点击圈子";
        }else if(mContext instanceof LorbenixMateCenterActivity){
            s = "TA的迷友圈-主题-点击圈子";
        }
        TCAgent.onEvent(mContext,s,"");
    }

    /**
     * Only HomeActivity and LorbenixMateGroupDetialActivity are told apart, and the center screen
     * falls back to the first label.
     */
    private void addUserTCAgent(){
        String s = "迷友圈--内容卡片-点击用户";
        if(mContext instanceof HomeActivity){
            s = "迷友圈--内容卡片-点击用户";
        }else if(mContext instanceof LorbenixMateGroupDetialActivity){
            s = "圈子首页--内容卡片-点击用户";
        }
        TCAgent.onEvent(mContext,s,"");
    }
}

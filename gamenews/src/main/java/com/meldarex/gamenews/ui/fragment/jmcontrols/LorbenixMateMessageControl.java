/*
 * Shows one reply message as a timeline row with view type 5: time label, nick, round avatar,
 * message text and an optional quoted reply. On bind, the holder copies the jump target values
 * from the Message into its own fields. onClick later reads them, so a tap acts on the values from
 * the last non-null bind. A tap on the avatar opens the user's page through JumpDispatcher, and a
 * tap on the text opens the target named by the message's jt and ji. Each of those taps also logs
 * an analytics event through TCAgent.
 */
package com.meldarex.gamenews.ui.fragment.jmcontrols;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.joymemate.group.Message;
import com.meldarex.gamenews.ui.fragment.PopularControls.ViewPool;
import com.meldarex.gamenews.util.Utility;
import com.tendcloud.tenddata.TCAgent;

public class LorbenixMateMessageControl extends LorbenixMateBaseControl {
    private Message mMessage;
    private Activity mContext;
    public static final int MESSAGES_TYPE = 5;

    /**
     * Registering constructors leave mMessage null, and binding a null message changes nothing in
     * the row.
     */
    public LorbenixMateMessageControl(SparseArray<LorbenixMateBaseControl> mControls) {
        super(mControls);
    }

    public LorbenixMateMessageControl(SparseArray<LorbenixMateBaseControl> mControls, Activity context) {
        super(mControls);
        this.mContext = context;
    }

    public LorbenixMateMessageControl(Message message, Activity context) {
        this.mMessage = message;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool pools) {
        return new RowHolder(inflate(parent, R.layout.lorbenix_mate_reply_message_item_1));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ((RowHolder)holder).onBindView(mMessage);
    }

    @Override
    public int getViewType() {
        return MESSAGES_TYPE;
    }

    private class RowHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        private TextView mTimeLineDesc;
        private TextView mUserNick;
        private ImageView mTimeLine;
        private ImageView mTimeLineIcon;
        private ImageView mUserIcon;
        private TextView  mCommentTxt;
        private TextView mCommentReply;
        private View         mItemView;
        /**
         * Jump targets for a tap on the text and on the avatar, plus the nick passed with the
         * avatar jump; onBindView writes them and onClick reads them.
         */
        private String mMessageJI;
        private int    mMessageJT;
        private String userJI;
        private int    userJT;
        private String mNick;

        public RowHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mItemView = itemView;
            mTimeLineDesc = (TextView)itemView.findViewById(R.id.jm_time_line_desc);
            mUserNick = (TextView)itemView.findViewById(R.id.jm_comment_user_nick);
            mTimeLine = (ImageView)itemView.findViewById(R.id.jm_time_line);
            mTimeLineIcon = (ImageView)itemView.findViewById(R.id.jm_time_line_icon);
            mUserIcon =(ImageView) itemView.findViewById(R.id.jm_comment_user_icon);
            mCommentTxt= (TextView) itemView.findViewById(R.id.jm_comment_txt);
            mCommentReply = (TextView) itemView.findViewById(R.id.jm_comment_reply);

            // The row, the avatar and the text all route to onClick, but a tap on the row itself
            // matches neither case in the switch and does nothing.
            mItemView.setOnClickListener(this);
            mUserIcon.setOnClickListener(this);
            mCommentTxt.setOnClickListener(this);
        }

        private void onBindView(Message replyMessage) {
            if (replyMessage!=null) {

                // jump type of a user page
                this.userJT= 42;
                this.userJI = replyMessage.getUid();
                // If jt is not numeric, mMessageJT is set to 0, the value of a new holder.
                if(StringUtils.isNumeric(replyMessage.getJt())){
                     this.mMessageJT= Integer.parseInt(replyMessage.getJt());
                }else {
                     this.mMessageJT = 0;
                }
                this.mMessageJI = replyMessage.getJi();

                // Any nonzero first value marks the start of the timeline: it shows the start icon
                // and pushes the line down by margin_40 plus 10 raw pixels. Otherwise the other
                // icon is shown with no top margin.
                boolean isStart = replyMessage.getFirst()==0?false:true;
                // The cast relies on mTimeLine's parent in this layout being a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTimeLine.getLayoutParams();
                if (isStart){
                    mTimeLineIcon.setImageResource(R.drawable.lorbenix_mate_time_list_start_icon);
                    params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.lorbenix_mate_margin_40)+10;
                }else {
                    mTimeLineIcon.setImageResource(R.drawable.lorbenix_mate_time_list_other_icon);
                    params.topMargin = 0;
                }
                mTimeLine.setLayoutParams(params);
                // The fixed label stays when time is missing or not numeric; otherwise
                // Utility.commentTime formats the parsed long.
                String timeDesc = "刚刚";
                if(StringUtils.isNumeric(replyMessage.getTime())){
                    long time = Long.parseLong(replyMessage.getTime());
                    timeDesc = Utility.commentTime(time);
                }
                mTimeLineDesc.setText(timeDesc);


                this.mNick = replyMessage.getNick();
                mUserNick.setText(mNick);

                //set user icon
                App.imageLoader.displayImage(replyMessage.getPicurl(), mUserIcon, mCircleOptions);

                // An empty description falls back to the publish_pic_message_txt string.
                if(StringUtils.isEmpty(replyMessage.getDesc())){
                    mCommentTxt.setText(R.string.publish_pic_message_txt);
                }else {
                    mCommentTxt.setText(replyMessage.getDesc());
                }

                //set message comment
                if(StringUtils.isEmpty(replyMessage.getReplydesc())){
                    ViewUtils.setGone(mCommentReply,true);
                }else {
                    ViewUtils.setGone(mCommentReply,false);
                }
                // The reply text is set even when the view is hidden, so a recycled holder never
                // keeps the reply from an earlier message.
                mCommentReply.setText(replyMessage.getReplydesc());
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.jm_comment_user_icon:
                    // Opens the user page with the type and uid stored at bind time and the nick
                    // shown in the row.
                    JumpDispatcher.toLorbenixMateCenterDetial(mContext,userJT, userJI,mNick,1);
                    TCAgent.onEvent(mContext, "我的迷友圈-消息-点击用户", "");
                    break;
                case R.id.jm_comment_txt:
                    // Each branch starts its jump first and then logs its own event.
                    JumpDispatcher.startActivity(mContext, mMessageJT, mMessageJI);
                    TCAgent.onEvent(mContext, "我的迷友圈-消息-点击帖子详情", "");
                    break;
            }
        }
    }
}

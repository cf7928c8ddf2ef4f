/*
 * Shows a list of reply messages. Each row has the replier's nick, avatar, an optional badge, the
 * time, the reply text and the original text. Once 10 or more rows are loaded, a footer row is
 * added at the end and handed to the superclass. refreshData replaces the backing list, moreData
 * appends to it, and both rebind every row. getItemCount and getItemViewType agree on where the
 * footer sits, and onCreateViewHolder and onBindViewHolder pass that footer type on to
 * AbstractFooterAdapter. Tapping the nick or avatar opens the replier's user center, and tapping
 * the texts opens the comment screen or an answer page for the message's unikey.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.self.ReplyMineBean;
import com.meldarex.wanba.ui.activity.SendCommentActivity;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;
import com.meldarex.wanba.utils.TimeUtil;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.util.List;

public class ReplyMineAdapter extends AbstractFooterAdapter {
    /**
     * Backing rows, null until refreshData runs, so the count stays at zero until then. moreData
     * appends to this same list object, so refreshData must have set it first.
     */
    private List<ReplyMineBean.Row> mList;
    /**
     * View type for a normal row. The footer uses Integer.MAX_VALUE instead, so the two types
     * never collide.
     */
    private final int REPLY_MINE_HOLDER = 0x2;
    private Context mContext;

    public ReplyMineAdapter(Context cxt) {
        super(LayoutInflater.from(cxt));
        this.mContext = cxt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == REPLY_MINE_HOLDER) {
            View view = inflater.inflate(R.layout.item_reply_mine_layout, parent, false);
            holder = new ReplyMineViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {

        // The footer position has no entry in mList, so it must return here before mList.get,
        // which would be out of range at that position.
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(parentHolder, position);
            return;
        }
        try {
            // bean is final so each click listener below keeps the row it was bound with.
            final ReplyMineBean.Row bean = mList.get(position);
            final ReplyMineViewHolder holder = (ReplyMineViewHolder) parentHolder;
            holder.answer.setText(bean.getProfile().getNick());
            // Only vtype 1 shows the badge. The explicit GONE clears a badge left on a recycled
            // holder by an earlier row.
            if (bean.getProfile().getVtype() == 1) {
                holder.vip.setVisibility(View.VISIBLE);
            } else {
                holder.vip.setVisibility(View.GONE);
            }
            ImageView icon = holder.icon;
            holder.answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(UserCenterActivity.getUserCenterIntent(mContext, bean.getProfile().getPid()));
                }
            });
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(UserCenterActivity.getUserCenterIntent(mContext, bean.getProfile().getPid()));
                }
            });
            if (!TextUtils.isEmpty(bean.getProfile().getIcon())) {
                ImageUtils.loadImageNormal(mContext, bean.getProfile().getIcon(), icon);
            } else {
                holder.icon.setImageResource(R.drawable.default_user_icon);
            }
            holder.time.setText(TimeUtil.getTime(bean.getMessage().getTime()));
            String replydesc = bean.getMessage().getReplydesc();
            // Type 1 prefixes the text as an answer and type 2 as a comment. Any other type shows
            // the text without a prefix.
            if (bean.getMessage().getType() == 1) {
                //回答
                holder.replydesc.setText(Html.fromHtml("<font color='#1ac937'>我的答案:</font>" + replydesc));
            } else if (bean.getMessage().getType() == 2) {
                //评论
                holder.replydesc.setText(Html.fromHtml("<font color='#1ac937'>我的评论:</font>" + replydesc));
            } else {
                holder.replydesc.setText(replydesc);
            }
            holder.desc.setText(bean.getMessage().getDesc());
            holder.desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(SendCommentActivity.getCommentIntent(mContext, String.valueOf(bean.getMessage().getUnikey())));
                }
            });
            // Type 1 opens the answer page and type 2 the comment screen. Any other type makes the
            // tap do nothing.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getMessage().getType() == 1) {
                        WebviewActivity.loadAnswerDetailUrl(mContext, String.valueOf(bean.getMessage().getUnikey()));
                    } else if (bean.getMessage().getType() == 2) {
                        mContext.startActivity(SendCommentActivity.getCommentIntent(mContext, String.valueOf(bean.getMessage().getUnikey())));
                    }
                }
            });
        } catch (Exception e) {
            // A failure such as a missing profile or message lands here. Every view and listener
            // is then reset, so a recycled holder never shows or acts on the previous row's data.
            Log.e("ReplyMineAdapter", "ReplyMineAdapter--->onBindViewHolder---Exception");
            ReplyMineViewHolder holder = (ReplyMineViewHolder) parentHolder;
            holder.answer.setText("");
            holder.answer.setOnClickListener(null);
            holder.vip.setVisibility(View.GONE);
            holder.icon.setOnClickListener(null);
            holder.icon.setImageResource(R.drawable.default_user_icon);
            holder.time.setText("");
            holder.replydesc.setText("");
            holder.desc.setText("");
            holder.desc.setOnClickListener(null);
            holder.detail.setOnClickListener(null);
        }
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Adds one footer slot once 10 or more rows are held. With 10 rows this returns 11, with 9
        // rows it returns 9 and there is no footer, and with a null list it returns 0.
        return mList == null ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position can be the footer, and only past index 9. With 12 rows the count
        // is 13, so position 12 gives Integer.MAX_VALUE. With 5 rows, position 4 fails the first
        // test and stays a row.
        return position > 9 && position + 1 == getItemCount() ? Integer.MAX_VALUE : REPLY_MINE_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        // Keeps the caller's list object itself, so later appends by moreData go into that same
        // list.
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Returns the position as the layout last drew it, not the adapter position.
        return holder.getLayoutPosition();
    }

    class ReplyMineViewHolder extends RecyclerView.ViewHolder {
        private TextView answer;
        private ImageView vip;
        private TextView time;
        private TextView replydesc;
        private ImageView icon;
        private TextView desc;
        private LinearLayout detail;

        public ReplyMineViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.item_reply_icon);
            answer = (TextView) itemView.findViewById(R.id.item_reply_usernick);
            vip = (ImageView)itemView.findViewById(R.id.item_reply_user_vip);
            time = (TextView) itemView.findViewById(R.id.item_reply_time);
            replydesc = (TextView) itemView.findViewById(R.id.item_reply_replydesc);
            desc = (TextView) itemView.findViewById(R.id.item_reply_desc);
            detail = (LinearLayout) itemView.findViewById(R.id.item_reply_to_detail);
        }
    }
}

/*
 * Lists the comments on one item identified by unikey. Each row shows the author's nick, avatar,
 * badge, time and text, plus a delete action on the signed-in user's own comments. The constructor
 * reads the signed-in user's profile id once, and binding compares each author's pid against it to
 * decide on delete and on the own flag passed to the reply listener. Deleting asks for
 * confirmation and then posts a remove request with Retrofit. On success it drops the matching
 * comment from the shared list and rebinds. With 10 or more comments, a trailing footer row is
 * created and bound by the superclass.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.comment.SendCommentBean;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.TimeUtil;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论适配器
 */
public class SendCommentAdapter extends AbstractFooterAdapter {
    /**
     * Receives taps on a comment's text. It must be set through setCommentReplyClickListener
     * before any text is tapped, because the click handler calls it directly.
     */
    private CommentReplyClickListener listener;
    private List<SendCommentBean.Comment> mList;
    private final int SEND_COMMENT_HOLDER = 2;
    private Context mContext;
    /**
     * Signed-in user's profile id, read once at construction and used for both the delete
     * visibility and the own flag.
     */
    private String myPid;
    /**
     * Key of the item whose comments are shown. It is sent with every delete request.
     */
    private String unikey;

    public SendCommentAdapter(Context cxt, String unikey) {
        super(LayoutInflater.from(cxt));
        this.mContext = cxt;
        // The call chain is dereferenced directly, so a stored user with a profile must exist when
        // the adapter is built.
        myPid = UserTokenProvider.getUserBean(cxt).getProfile().getProfileid();
        this.unikey = unikey;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == SEND_COMMENT_HOLDER) {
            View view = inflater.inflate(R.layout.item_send_comment_layout, parent, false);
            holder = new SendCommentHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, final int position) {

        // The footer position has no comment in mList, so it goes to the superclass before
        // mList.get is reached.
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(parentHolder, position);
            return;
        }
        try {
            final SendCommentBean.Comment bean = mList.get(position);
            final SendCommentHolder holder = (SendCommentHolder) parentHolder;
            holder.username.setText(bean.getReplyprofile().getNick());
            holder.time.setText(TimeUtil.getTime(bean.getReply().getPost_time()));
            holder.content.setText(bean.getReply().getBody().getText());
            // Any positive vtype shows the badge. GONE otherwise clears a badge left on a recycled
            // holder.
            if (bean.getReplyprofile().getVtype() > 0) {
                holder.vip.setVisibility(View.VISIBLE);
            } else {
                holder.vip.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getReplyprofile().getIcon())) {
                ImageUtils.loadImageNormal(mContext, bean.getReplyprofile().getIcon(), holder.icon);
            } else {
                holder.icon.setImageResource(R.drawable.default_user_icon);
            }
            // Delete appears only on the user's own comments. A null author pid counts as not
            // the user's own.
            if (bean.getReplyprofile().getPid() != null && bean.getReplyprofile().getPid().equals(myPid)) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(UserCenterActivity.getUserCenterIntent(mContext, bean.getReplyprofile().getPid()));
                }
            });
            holder.username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(UserCenterActivity.getUserCenterIntent(mContext, bean.getReplyprofile().getPid()));
                }
            });
            // The cancel button only closes the dialog. All the work happens under the confirm
            // button.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确认要删除吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Turned off before the request so repeated taps can't send a second
                            // remove for this comment. Both failure paths turn it back on. After a
                            // success, rebinding the holder sets a click listener again, which
                            // makes it clickable again.
                            holder.delete.setClickable(false);
                            HashMap<String, String> paramMap = new HashMap<String, String>();
                            paramMap.put("unikey", unikey);
                            // replyid is turned into text by joining it with an empty string.
                            paramMap.put("replyid", bean.getReply().getReplyid() + "");
                            // The map is passed to CommParamsUtil.getCommParamMap before the call
                            // and the return value is ignored, so the request sends whatever the
                            // map holds afterwards.
                            CommParamsUtil.getCommParamMap(mContext, paramMap);
                            Call<BaseBean> call = RegisterAndLoginWrapper.getInstance().getCommentRemoveBaseBean(paramMap);
                            // enqueue sends the request in the background. Retrofit on Android
                            // delivers the callbacks on the main thread, which lets them touch the
                            // views and the list.
                            call.enqueue(new Callback<BaseBean>() {
                                @Override
                                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                    BaseBean result = response.body();
                                    // A missing body, or any rs other than 1, counts as failure.
                                    if (result != null && result.getRs() == 1) {
                                        // Removes the deleted comment by its reply id, which
                                        // still finds it after a refresh or another removal since
                                        // bind time, then rebinds every row. Dropping below 10
                                        // entries also removes the footer.
                                        for (int i = 0; i < mList.size(); i++) {
                                            if (mList.get(i).getReply().getReplyid() == bean.getReply().getReplyid()) {
                                                mList.remove(i);
                                                break;
                                            }
                                        }
                                        Toast.makeText(mContext, "评论删除成功", Toast.LENGTH_SHORT).show();
                                        notifyDataSetChanged();
                                    } else {
                                        holder.delete.setClickable(true);
                                        Toast.makeText(mContext, "评论删除失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseBean> call, Throwable t) {
                                    // A network error re-enables delete so the user can try again.
                                    holder.delete.setClickable(true);
                                    Toast.makeText(mContext, "网络失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).show();
                }
            });
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The own flag repeats the delete test: it is true only when the author's pid
                    // is non-null and equals myPid.
                    listener.onCommentReplyClick(String.valueOf(bean.getReply().getReplyid()),
                            bean.getReplyprofile().getNick(), bean.getReplyprofile().getPid() != null && bean.getReplyprofile().getPid().equals(myPid));
                }
            });
        } catch (Exception e) {
        }
    }

    public void setCommentReplyClickListener(CommentReplyClickListener l) {
        listener = l;
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public int getItemCount() {
        // One extra footer slot once 10 or more comments are held. With 10 comments this returns
        // 11, with 9 it returns 9, and with a null list it returns 0.
        return mList == null ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 11 comments the count is 12, so position 11 is the footer. With fewer than 10
        // comments no position passes the first test.
        return position > 9 && position + 1 == getItemCount() ? Integer.MAX_VALUE : SEND_COMMENT_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        // Stores the caller's list object. The delete callback and moreData then change that same
        // list.
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        // Requires refreshData to have run first. Appending to a null list throws.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Returns the position as last drawn, not the adapter position.
        return holder.getLayoutPosition();
    }

    class SendCommentHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView vip;
        TextView username;
        TextView time;
        TextView content;
        TextView delete;

        public SendCommentHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_send_comment_usericon);
            vip = (ImageView) itemView.findViewById(R.id.item_send_comment_vip);
            username = (TextView) itemView.findViewById(R.id.item_send_comment_username);
            time = (TextView) itemView.findViewById(R.id.item_send_comment_time);
            content = (TextView) itemView.findViewById(R.id.item_send_comment_content);
            delete = (TextView) itemView.findViewById(R.id.item_send_comment_delete);
        }
    }

    public interface CommentReplyClickListener {
        /**
         * own tells the listener whether the tapped comment belongs to the signed-in user.
         */
        void onCommentReplyClick(String replyId, String nick, boolean own);
    }
}

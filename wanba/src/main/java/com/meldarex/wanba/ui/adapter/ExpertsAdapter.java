/*
 * Fills a RecyclerView with expert profiles followed by one footer row from AbsFooterAdapter, in
 * one of three modes chosen by the expertStatus string: "expert_list", "expert_ask" or
 * "expert_invite". The mode decides whether the option button or the arrow is shown, what a tap on
 * the row or the button does, and which description text is used. Asking checks login, the user's
 * points and DataManager.checkForbid before navigating. Inviting marks the row as invited at once
 * and reports it through OnItemClickListener, and inviteFailed rolls that mark back.
 * setExpertStatus must run before holders are created, because the holder constructor reads it.
 */
package com.meldarex.wanba.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.ui.model.DataManager;
import com.meldarex.wanba.ui.widget.CircleImageView;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertsAdapter extends AbsFooterAdapter<DataProfileBean> {
    /**
     * View type for expert rows; the footer uses Integer.MAX_VALUE, so the two never collide.
     */
    public final int EXPERTS = 1;
    private List<DataProfileBean> profileBeans = new ArrayList<>();
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private Fragment fragment;
    private Activity activity;
    /**
     * Read both when a holder is created and on every bind; any other value skips all three mode
     * branches, so rows show only the common fields.
     */
    private String expertStatus;
    private String qid;

    public ExpertsAdapter(LayoutInflater inflater) {
        super(inflater);
        this.inflater = inflater;
    }

    public void setExpertStatus(String expertStatus) {
        this.expertStatus = expertStatus;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public List<DataProfileBean> getExperts() {
        return profileBeans;
    }

    @Override
    public void refreshData(List<DataProfileBean> data) {
        // Clearing the old list also empties any list a caller got earlier from getExperts. The
        // identity check skips the clear when the same list is passed back, which would otherwise
        // wipe the new data as well.
        if (profileBeans != null && profileBeans != data) profileBeans.clear();
        profileBeans = data;
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List<DataProfileBean> data) {
        // Appends in place to the current list, so a list earlier given to refreshData grows too;
        // a null current list simply adopts data.
        if (profileBeans == null) profileBeans = data;
        else profileBeans.addAll(data);
        notifyDataSetChanged();
    }

    // the last position is the footer
    @Override
    public int getItemViewType(int position) {
        // The footer is always the last row: with 3 experts getItemCount is 4, so position 3 gets
        // Integer.MAX_VALUE and positions 0 to 2 get EXPERTS.
        return position + 1 == getItemCount() ? Integer.MAX_VALUE : EXPERTS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == EXPERTS) {
            View view = inflater.inflate(R.layout.item_expert_layout, parent, false);
            holder = new ExpertsHolder(view);
        } else holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // The layout position is used as is, since expert rows start at position 0 with no header
        // before them.
        return holder.getLayoutPosition();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == EXPERTS) {

            // Position maps straight to the list index because the footer comes after every expert
            // row.
            final DataProfileBean bean = profileBeans.get(position);
            ExpertsHolder expertsHolder = (ExpertsHolder) holder;
            if ("expert_list".equals(expertStatus)) {
                expertsHolder.arrow.setVisibility(View.GONE);
                expertsHolder.option.setVisibility(View.VISIBLE);
                // On the user's own row the button is hidden, so they cannot ask themselves from
                // the list.
                if (Utils.isSelf(App.getContext(), bean.getPid())) {
                    expertsHolder.option.setVisibility(View.GONE);
                } else
                    expertsHolder.option.setVisibility(View.VISIBLE);
                expertsHolder.option.setText("问Ta");
                expertsHolder.option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAskTaClick(bean.getPid(), bean.getNick(), bean.getPoint());
                    }
                });
                expertsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUserClick(bean.getPid());
                    }
                });
                expertsHolder.desc.setText(bean.getVdesc());
            }
            if ("expert_ask".equals(expertStatus)) {
                expertsHolder.arrow.setVisibility(View.VISIBLE);
                expertsHolder.option.setVisibility(View.GONE);
                expertsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAskTaClick(bean.getPid(), bean.getNick(), bean.getPoint());
                    }
                });
                expertsHolder.point.setText(bean.getPoint());
                expertsHolder.desc.setText(bean.getVdesc());
            }
            if ("expert_invite".equals(expertStatus)) {
                expertsHolder.arrow.setVisibility(View.GONE);
                expertsHolder.option.setVisibility(View.VISIBLE);

                // An invited row gets a disabled button and no new click handler. A recycled
                // holder may still carry an older handler, but a disabled view does not deliver
                // clicks.
                if ("1".equals(bean.getHasInvited())) {
                    expertsHolder.option.setText("已邀请");
                    expertsHolder.option.setEnabled(false);
                } else {
                    expertsHolder.option.setText("邀请");
                    expertsHolder.option.setEnabled(true);
                    onInviteClick(position, position, expertsHolder, bean);
                }
                // This check runs after the invite text is set, so on the user's own row the
                // hidden state wins over the invite state.
                if (Utils.isSelf(App.getContext(), bean.getPid()))
                    expertsHolder.option.setVisibility(View.GONE);
                expertsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUserClick(bean.getPid());
                    }
                });
                expertsHolder.point.setText(bean.getPoint());
                expertsHolder.desc.setText(bean.getDesc());
            }
            // Set for every mode, so "expert_list" rows, whose branch does not set it, still show
            // points.
            expertsHolder.point.setText(bean.getPoint());
            ImageUtils.loadImage4Circle(fragment, bean.getIcon(), expertsHolder.icon);

            // The vtype image shows for any vtype other than "0", including null.
            if ("0".equals(bean.getVtype())) {
                expertsHolder.vtype.setVisibility(View.GONE);
            } else expertsHolder.vtype.setVisibility(View.VISIBLE);
            expertsHolder.name.setText(bean.getNick());
        }
    }

    private void onUserClick(String pid) {
        Navigator.navigatorTo(App.getContext(), 51, pid);
    }

    private void onAskTaClick(final String pid, final String name, final String point) {
        // When the user is not logged in, nothing happens and no message is shown.
        if (Utils.hasLogin(App.getContext())) {
            if (!Utils.isSelf(App.getContext(), pid)) {
                // point must be a decimal integer string. With point 50 and 30 user points, the
                // toast is shown and no request is made.
                int invitePoint = Integer.parseInt(point);
                if (invitePoint > App.getContext().getUserPoint()) {
                    ToashUtils.show(App.getContext(), "您的积分不够，请换个人提问吧", 2000);
                } else {
                    // Navigation waits for checkForbid to emit; if it reports an error, that
                    // message is shown as a toast instead.
                    DataManager.getInstance().checkForbid().subscribe(new RxSubscriber<JmResponse>() {
                        @Override
                        public void _noNext(JmResponse bean) {
                            Navigator.navigatorToInvite(App.getContext(), pid, name, point);
                        }

                        @Override
                        public void _onError(ErrorMessage msg) {
                            ToashUtils.show(App.getContext(), msg.getErrorMessage(), 2000);
                        }
                    });
                }
            } else if (Utils.isSelf(App.getContext(), pid))
                ToashUtils.show(App.getContext(), "不能向自己提问");
        }
    }

    /**
     * Only called for beans not yet invited; the handler captures the bind position, the holder
     * and the bean.
     */
    private void onInviteClick(final int position, final int pos, final ExpertsHolder expertsHolder, final DataProfileBean dataProfileBean) {
        expertsHolder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is marked invited before the listener is told, so a second tap is
                // blocked at once. If the invite fails, the caller must call inviteFailed to undo
                // it.
                updateInviteStatus(expertsHolder, dataProfileBean);
                // setListener must have been called before any invite tap.
                listener.onInvite(position, position, qid, dataProfileBean.getPid());
            }
        });

    }

    private void updateInviteStatus(ExpertsHolder expertsHolder, DataProfileBean dataProfileBean) {
        dataProfileBean.setHasInvited("1");
        expertsHolder.option.setText("已邀请");
        expertsHolder.option.setEnabled(false);
    }

    public void inviteFailed(int position, int pos, String qid, String invitePid) {
        // Resets the flag to "0" and rebinds the row, which restores the enabled button and a
        // fresh invite handler through onBindViewHolder.
        DataProfileBean bean = profileBeans.get(position);
        if (bean != null) {
            bean.setHasInvited("0");
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields 1, so the footer row is always shown.
        return profileBeans == null ? 1 : profileBeans.size() + 1;
    }

    class ExpertsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_vtype)
        public ImageView vtype;
        @BindView(R.id.expert_icon)
        public CircleImageView icon;
        @BindView(R.id.expert_name)
        public TextView name;
        @BindView(R.id.expert_desc)
        public TextView desc;
        @BindView(R.id.expert_option)
        public TextView option;
        @BindView(R.id.expert_point)
        public TextView point;
        @BindView(R.id.expert_arrow)
        public ImageView arrow;
        public View itemView;

        public ExpertsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // Sets the initial look from expertStatus at creation. onBindViewHolder sets the same
            // views again, so these values only matter until the first bind.
            if ("expert_list".equals(expertStatus)) {
                arrow.setVisibility(View.GONE);
                option.setVisibility(View.VISIBLE);
                option.setText("问Ta");
                point.setVisibility(View.VISIBLE);
            }

            if ("expert_ask".equals(expertStatus)) {
                arrow.setVisibility(View.VISIBLE);
                option.setVisibility(View.GONE);
            }
            if ("expert_invite".equals(expertStatus)) {
                arrow.setVisibility(View.GONE);
                option.setVisibility(View.VISIBLE);
            }
        }
    }


}

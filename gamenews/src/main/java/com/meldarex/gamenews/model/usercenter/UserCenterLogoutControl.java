/*
 * Supplies the user center row holding a logout icon. It inflates the row layout and reports its
 * fixed view type. A tap on the icon records an analytics event and then posts the integer 1701 on
 * the app's event bus.
 */
package com.meldarex.gamenews.model.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;
import com.tendcloud.tenddata.TCAgent;

public class UserCenterLogoutControl extends DataControl {
    public Context mContext;
    /**
     * Leaves mContext null, and that null reaches the holder and its analytics call.
     */
    public UserCenterLogoutControl() {
    }
    public UserCenterLogoutControl(SparseArray<DataControl> viewDatas,UserCenterActivity activity) {
        super(viewDatas,activity);
        mContext = activity;
    }

    public UserCenterLogoutControl(UserCenterActivity activity) {
        super(activity);
        mContext=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
        View view = inflate(parent, R.layout.user_center_logout_control_layout);
        return new ViewHolder(view, viewPool,mContext);
    }
    @Override
    public int getViewType() {
        // Returns 81, the key the adapter uses both to pick this row's type and to look up this
        // control when creating holders, so it must differ from other controls' types.
        return TYPE;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView logout;
        private View mView;
        private  Context mContext;
        public ViewHolder(View view, ViewPool viewPool, Context context) {
            super(view);
            mView=view;
            mContext=context;
            logout=(ImageView)itemView.findViewById(R.id.user_center_logout_control_icon);
            logout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            TCAgent.onEvent(mContext, "我的-个人中心-登出");
            // logout event code
            BusProvider.getInstance().post(1701);
        }
    }


    private static final int TYPE = 81;


}

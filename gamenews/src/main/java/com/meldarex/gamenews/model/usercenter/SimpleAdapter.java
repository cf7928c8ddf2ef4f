/*
 * Supplies RecyclerView rows from a list of DataControl items. Each item reports its own view type
 * and binds its own holder. Holders are created by the control found in viewDatas under that type.
 * The constructor fills viewDatas by building one control of each kind, plus the logout control
 * when asked.
 */
package com.meldarex.gamenews.model.usercenter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.meldarex.gamenews.model.userinfo.LikePic;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;

import java.util.List;

public class SimpleAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UserCenterActivity context;
    private List<DataControl> mItems;
    private ViewPool mViewPool;
    private SparseArray<DataControl> viewDatas = new SparseArray<DataControl>(3);

    public SimpleAdapter(List<DataControl> items, ViewPool pool,boolean isLoahout,UserCenterActivity activity) {
        mViewPool = pool;
        mItems = items;
        context=activity;
        makeControl(isLoahout);
    }

    /**
     * Leaves mViewPool null, so onCreateViewHolder passes null to every control it asks for a
     * holder.
     */
    public SimpleAdapter(List<DataControl> items,boolean isLoahout,UserCenterActivity activity) {
        context=activity;
        mItems = items;
        makeControl(isLoahout);
    }


    /**
     * Each construction matters for what it does with the viewDatas it receives; the local control
     * only ever holds the latest instance.
     */
    private void makeControl(boolean isLoahout) {
        DataControl control = new LikeGameControl(viewDatas,context);
        control = new LikePicControl(viewDatas,context);
        control = new LikeProfileControl(viewDatas,context);
        control = new LikedProfileControl(viewDatas,context);
        if(isLoahout) {
            control = new UserCenterLogoutControl(viewDatas, context);
        }
    }

    public void addLikePicData(LikePic datas){
        // Requires at least two items with item 1 a LikePicControl: a shorter list makes get
        // throw, and another type makes the cast fail.
        if (mItems.get(1)!=null){
            ((LikePicControl) mItems.get(1)).addData(datas);
        }
        notifyDataSetChanged();
    }

    public void setControlData(List<DataControl> items){
        mItems=items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseArray.get returns null for a type with no entry, so every type an item reports
        // needs a control in viewDatas.
        return viewDatas.get(viewType).onCreateViewHolder(parent, mViewPool);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mItems.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


}

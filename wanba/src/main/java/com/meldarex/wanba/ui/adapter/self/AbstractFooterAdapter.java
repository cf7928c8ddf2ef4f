/*
 * Base RecyclerView adapter for paged lists that end in a "load more" footer row. Subclasses
 * supply the item rows, the item count and the view types, and hand every FOOTER position back to
 * this class, whose onCreateViewHolder and onBindViewHolder only build and fill that footer. The
 * footer's text and spinner follow footer_status, which changeFooterStatus sets before re-binding
 * the last position. Binding the footer while the status is LOAD_MORE and the device is online
 * calls the OnLoadMoreListener, so a footer coming into view is what requests the next page.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.view.EasyArcLoading;

import java.util.List;

public abstract class AbstractFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 加载更多常量
     */
    protected static final int VISIBLESTATUS_INVISIBLE = 2;
    protected static final int VISIBLESTATUS_VISIBLE = 1;
    public static final int LOAD_MORE = 4;
    public static final int LOADING = 5;
    public static final int NO_MORE_DATA = 6;
    /**
     * View type of the footer row; Integer.MAX_VALUE keeps it apart from the small item view types
     * that subclasses return, such as 2.
     */
    public final int FOOTER = Integer.MAX_VALUE;
    /**
     * Current footer state, one of LOAD_MORE, LOADING or NO_MORE_DATA; it starts at LOAD_MORE, so
     * the first bound footer asks for more data.
     */
    protected int footer_status = LOAD_MORE;

    protected LayoutInflater inflater;
    protected static final int UPDATE_COUNT_DOWN_TIME = 1;

    protected OnLoadMoreListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object object);

        void onInvite(int position, int answerId, String qid, String aid);

        void onAgree(int position, int answerId, String qid, String aid);

        void onFollow(int position, int answerId, String qid, String aid);
    }

    public interface OnLoadMoreListener {
        void loadMoreDate();
    }

    public AbstractFooterAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void onFragmentVisibleStatus(int status) {
    }

    /**
     * Ignores viewType and always inflates the footer layout; subclasses call it only for view
     * types they do not build themselves.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_footer_layout, parent, false);
        return new ViewHolderFooter(view);
    }

    /**
     * Casts without checking, so it may only be reached for positions whose holder came from the
     * base onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderFooter footerHolder = (ViewHolderFooter) holder;
        footerHolder.updateFooterStatus(footer_status);
    }

    /**
     * Stores the new state and re-binds the last adapter position; in the subclasses that position
     * is the footer only once the list holds ten or more rows.
     */
    public void changeFooterStatus(int status) {
        footer_status = status;
        notifyItemChanged(getItemCount() - 1);
    }

    public class ViewHolderFooter extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView text;
        private EasyArcLoading loading;


        /**
         * Only LOADING shows the spinner; a value outside the three constants matches no case and
         * leaves the views as they were.
         */
        public void updateFooterStatus(int load_status) {
            switch (load_status) {
                case LOAD_MORE:
                    loading.setVisibility(View.GONE);
                    text.setText("上拉加载更多...");
                    // When offline only a toast is shown and no page is requested, so the status
                    // stays LOAD_MORE and the next bind of the footer tries again.
                    if (!Utils.isOnline()) {
                        ToashUtils.show(App.getContext(), "请检查网络链接！");
                    } else {
                        if (listener != null) {
                            listener.loadMoreDate();
                        }
                    }
                    break;
                case LOADING:
                    loading.setVisibility(View.VISIBLE);
                    text.setText("正在加载更多数据...");
                    break;
                case NO_MORE_DATA:
                    loading.setVisibility(View.GONE);
                    text.setText("没有更多数据");
                    break;
            }
        }

        public ViewHolderFooter(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.text = (TextView) itemView.findViewById(R.id.footer_load_txt);
            this.loading = (EasyArcLoading) itemView.findViewById(R.id.footer_load_loading);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public abstract void refreshData(List<T> data);

    public abstract void moreData(List<T> data);

    /***
     * 获取真实的位置
     *
     * @param holder
     * @return
     */
    public abstract int getRealPosition(RecyclerView.ViewHolder holder);


    public abstract int getItemViewType(int position);

    public abstract void setFragment(Fragment fragment);

    public abstract void setActivity(Activity activity);
}

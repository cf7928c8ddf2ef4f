/*
 * Abstract RecyclerView adapter base that supplies a loading-footer row whose text and spinner
 * follow a shared state. Subclasses provide the data through refreshData and moreData and decide
 * view types. The base onCreateViewHolder always inflates the footer layout, and onBindViewHolder
 * casts every holder to ViewHolderFooter. changeFooterStatus stores the new state and redraws the
 * last adapter position, so the footer is expected to be the final item.
 */
package com.meldarex.wanba.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.utils.ViewUtils;
import com.meldarex.wanba.view.EasyArcLoading;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <p>
 * 抽象封装Footer
 *
 */
public abstract class AbsFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected LayoutInflater inflater;
    /**
     * Shared footer state: onBindViewHolder reads it when drawing the footer, and isLoading tests
     * it.
     */
    protected LoadingFooter.FooterState footer_status = LoadingFooter.FooterState.Normal; //footer状态
    public final int FOOTER = Integer.MAX_VALUE;


    public AbsFooterAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }


    public void onFragmentVisibleStatus(int visibleStatus) {
    }


    public abstract void refreshData(List<T> data);

    public abstract void moreData(List<T> data);

    public abstract int getRealPosition(RecyclerView.ViewHolder holder);

    public abstract void setActivity(Activity activity);

    public abstract void setFragment(Fragment fragment);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the footer layout whatever viewType is passed.
        View view = inflater.inflate(R.layout.footer_loading_layout, parent, false);
        return new ViewHolderFooter(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a ViewHolderFooter throws a ClassCastException here.
        ViewHolderFooter footerHolder = (ViewHolderFooter) holder;
        footerHolder.updateFooterStatus(footer_status);
    }

    public void changeFooterStatus(LoadingFooter.FooterState status) {
        footer_status = status;
        // Refreshes the last position, for example index 10 when there are ten rows plus the
        // footer; with an item count of zero this passes -1.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public abstract int getItemViewType(int position);

    public boolean isLoading() {
        // Returns true only in the Loading state, so Normal, TheEnd and NetWorkError all give
        // false.
        return (footer_status == LoadingFooter.FooterState.Loading);
    }


    public class ViewHolderFooter extends RecyclerView.ViewHolder {
        private TextView text;
        private EasyArcLoading loading;
        private View itemView;

        /**
         * Only Loading shows the arc spinner; the other three states hide it and differ only in
         * their message text.
         */
        public void updateFooterStatus(LoadingFooter.FooterState status) {
            switch (status) {
                case Normal:
                    loading.setVisibility(View.GONE);
                    text.setText("上拉加载更多");
                    break;
                case Loading:
                    loading.setVisibility(View.VISIBLE);
                    text.setText("正在加载更多数据...");
                    break;
                case TheEnd:
                    loading.setVisibility(View.GONE);
                    text.setText("没有更多数据");
                    break;
                case NetWorkError:
                    loading.setVisibility(View.GONE);
                    text.setText("网络错误");
                    break;
                default:
                    break;
            }
        }

        public ViewHolderFooter(View itemView) {
            super(itemView);
            this.itemView = itemView;
            text = (TextView) itemView.findViewById(R.id.footer_load_txt);
            loading = (EasyArcLoading) itemView.findViewById(R.id.footer_load_loading);
        }

        /**
         * If the text still shows the no-more-data message, a 1000 ms RxJava timer delivered on
         * the main thread sets its alpha to 0; any other text has its alpha set back to 1 at once.
         */
        private void hideEndMsg(final TextView text) {
            if (text != null) {
                String noMoreMsg = "没有更多数据";
                if (noMoreMsg.equals(text.getText())) {
                    // The subscription is not stored, so the timer is not cancelled if the view is
                    // recycled before it fires.
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    ViewUtils.setAlpha(text, 0);
                                }
                            });
                } else {
                    ViewUtils.setAlpha(text, 1);
                }
            }
        }
    }


    public static class LoadingFooter {

        /**
         * The four footer states read by updateFooterStatus and isLoading.
         */
        public enum FooterState {
            Normal, Loading, TheEnd, NetWorkError
        }

    }


    /**
     * Callback set for item taps and for the follow, agree and invite actions, each given a source
     * type, position, uid and name.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object item);

        void onFollow(int sourceType, int position, String uid, String name);

        void onAgree(int sourceType, int position, String uid, String name);

        void onInvite(int sourceType, int position, String uid, String name);

    }
}

/*
 * Lists the user's favourite answers, each row showing the question title, the answerer's nick,
 * avatar and verified badge, and either a playable voice clip or the answer text. Every row loaded
 * through refreshData or moreData is marked as favourite. The row's button flips that state with a
 * cancel or add request through RegisterAndLoginWrapper, updating the bean and re-binding on
 * success. Voice playback goes through the shared AudioGlobalPlayer, whose stop callback halts the
 * button's frame animation via stopPlayAnim. The footer, its count rule and its binding come from
 * AbstractFooterAdapter, as in the other adapters.
 */
package com.meldarex.wanba.ui.adapter.self;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.self.FavoriteAnswerBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.media.AudioGlobalPlayer;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.TimeUtil;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteAnswerAdapter extends AbstractFooterAdapter {

    private final int FAVORITE_ANSWER_HOLDER = 2;
    private List<FavoriteAnswerBean.Row> mList;

    private Context mContext;

    public FavoriteAnswerAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    /**
     * The position itself serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Example: 12 rows give 13 positions, the last being the footer; 7 rows give 7 positions
        // and no footer.
        if (mList == null) {
            return 0;
        } else if (mList.size() >= 10) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == FAVORITE_ANSWER_HOLDER) {
            View view = inflater.inflate(R.layout.item_favorite_answer_layout, parent, false);
            holder = new FavoriteViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // Footer positions go to the base class before mList is read, since they lie one past the
        // last row index.
        if (getItemViewType(position) == FOOTER) {
            super.onBindViewHolder(parentHolder, position);
            return;
        }
        try {
            final FavoriteAnswerBean.Row bean = mList.get(position);

            final FavoriteViewHolder holder = (FavoriteViewHolder) parentHolder;

            holder.title.setText(bean.getQuestion().getTitle());
            holder.answer.setText(bean.getProfile().getNick());
            // Any vtype above zero shows the badge; zero or less hides it, which also resets a
            // recycled holder that showed one.
            if (bean.getProfile().getVtype() > 0) {
                holder.vip.setVisibility(View.VISIBLE);
            } else {
                holder.vip.setVisibility(View.GONE);
            }

            ImageView icon = holder.icon;

            // An empty or null icon URL falls back to the default avatar instead of leaving the
            // previous row's picture in a recycled holder.
            if (!TextUtils.isEmpty(bean.getProfile().getIcon())) {
                ImageUtils.loadImageNormal(mContext, bean.getProfile().getIcon(), icon);
            } else {
                icon.setImageResource(R.drawable.default_user_icon);
            }

            // A voice with a non-empty URL takes precedence over the text body: the audio button
            // shows the duration from TimeUtil.getMillisToSecond and the text view is hidden;
            // otherwise the text is shown and the button hidden.
            if (bean.getAnswer().getVoice() != null && !TextUtils.isEmpty(bean.getAnswer().getVoice().getUrl())) {
                holder.audio.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.audio.setText(TimeUtil.getMillisToSecond(bean.getAnswer().getVoice().getTime()));

                holder.audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap hands the URL to the shared player, then registers a stop
                        // listener that resets this holder's button animation when the player
                        // reports a stop.
                        AudioGlobalPlayer.getInstance().play(bean.getAnswer().getVoice().getUrl());
                        AudioGlobalPlayer.getInstance().setAudioStopListener(new AudioGlobalPlayer.AudioStopListener() {
                            @Override
                            public void stop() {
                                if (holder != null && holder.audio != null) {
                                    stopPlayAnim(holder.audio);
                                }
                            }
                        });
                        // The player's own state decides: a tap on the playing voice stops it,
                        // any other tap starts it, and a failed start leaves the player idle.
                        if (AudioGlobalPlayer.getInstance().isPlaying()) {
                            startPlayAnim(holder.audio);
                        } else {
                            stopPlayAnim(holder.audio);
                        }
                    }
                });

            } else {
                holder.audio.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(bean.getAnswer().getBody().getText());
            }

            // The label names the action a tap will perform: 取消收藏 while the row is a favourite, 收藏
            // after it was cancelled.
            holder.cancelFavorite.setText(bean.isFavoriteStatus() ? "取消收藏" : "收藏");

            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewActivity.loadAnswerDetailUrl(mContext, String.valueOf(bean.getAnswer().getAnswerid()));
                }
            });

            holder.cancelFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both requests carry the question and answer ids as strings, merged with the
                    // common parameters from CommParamsUtil.
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("questionid", String.valueOf(bean.getQuestion().getQuestionid()));
                    paramMap.put("answerid", String.valueOf(bean.getAnswer().getAnswerid()));
                    // The current status picks the request: a favourite row sends the cancel call
                    // and a cancelled row sends the add call.
                    Call<BaseBean> cancelCall = bean.isFavoriteStatus() ?
                            RegisterAndLoginWrapper.getInstance().getFavoriteCancelBaseBean(CommParamsUtil.getCommParamMap(mContext, paramMap)) :
                            RegisterAndLoginWrapper.getInstance().getAddFavoriteBaseBean(CommParamsUtil.getCommParamMap(mContext, paramMap));

                    cancelCall.enqueue(new Callback<BaseBean>() {
                        @Override
                        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                            BaseBean basBean = response.body();
                            String[] info = {"取消收藏", "收藏"};
                            // Success needs a body whose rs equals 1; a null body or any other rs
                            // is reported as a failure of the action that was tried.
                            if (basBean != null && basBean.getRs() == 1) {
                                // hasFaverite is the state after the toggle. Example: a favourite
                                // row (true) gives hasFaverite false and index 0, so the button
                                // reads 收藏 and the toast says 取消收藏成功; a cancelled row gives true
                                // and index 1, button 取消收藏, toast 收藏成功.
                                boolean hasFaverite = bean.isFavoriteStatus() ? false : true;
                                int index = hasFaverite ? 1 : 0;
                                if (hasFaverite) {
                                    holder.cancelFavorite.setText(info[0]);
                                } else {
                                    index = 0;
                                    holder.cancelFavorite.setText(info[1]);
                                }
                                Toast.makeText(mContext, info[index] + "成功", Toast.LENGTH_SHORT).show();
                                // The bean is flipped only once the response confirms success, and
                                // notifyDataSetChanged re-binds the rows so the label is
                                // recomputed from the new status.
                                bean.setFavoriteStatus(bean.isFavoriteStatus() ? false : true);
                                notifyDataSetChanged();
                            } else {
                                // Names the action that failed: index 0 (取消收藏) while the row is
                                // still a favourite, 1 (收藏) otherwise; the bean is left unchanged.
                                int index = bean.isFavoriteStatus() ? 0 : 1;
                                Toast.makeText(mContext, info[index] + "失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseBean> call, Throwable t) {
                            // A request that ends without a response leaves the status unchanged
                            // and shows only a generic message.
                            Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        } catch (Exception e) {
            // If binding throws part way, the recycled holder's texts and click listeners are
            // cleared, so it shows no stale data and its buttons cannot act on another row's ids.
            if (parentHolder instanceof FavoriteViewHolder) {
                FavoriteViewHolder failed = (FavoriteViewHolder) parentHolder;
                failed.title.setText("");
                failed.answer.setText("");
                failed.content.setText("");
                failed.audio.setOnClickListener(null);
                failed.detail.setOnClickListener(null);
                failed.cancelFavorite.setOnClickListener(null);
            }
            Log.e("FavoriteAnswerAdapter", "FavoriteAnswerAdapter--->onBindViewHolder--->Exception");
        }
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public int getItemViewType(int position) {
        if (position > 9 && (position + 1) == getItemCount()) {
            return FOOTER;
        }
        return FAVORITE_ANSWER_HOLDER;
    }

    @Override
    public void refreshData(List data) {
        mList = data;
        // Every row on a fresh page starts as a favourite, overwriting whatever status the rows
        // carried.
        for (FavoriteAnswerBean.Row row : mList) {
            row.setFavoriteStatus(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void moreData(List data) {
        // Elements must be FavoriteAnswerBean.Row; they are marked favourite before being appended
        // to the list that refreshData set.
        for (Object bean : data) {
            ((FavoriteAnswerBean.Row) bean).setFavoriteStatus(true);
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private ImageView vip;
        private TextView answer;
        private TextView audio;
        private TextView content;
        private LinearLayout detail;
        private TextView cancelFavorite;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.favorite_answer_answer_icon);
            title = (TextView) itemView.findViewById(R.id.favorite_answer_ask_title);
            vip = (ImageView) itemView.findViewById(R.id.favorite_answer_vip);
            answer = (TextView) itemView.findViewById(R.id.favorite_answer_answer_user);
            audio = (TextView) itemView.findViewById(R.id.favorite_answer_answer_audio);
            content = (TextView) itemView.findViewById(R.id.favorite_answer_answer_txt);
            detail = (LinearLayout) itemView.findViewById(R.id.favorite_answer_to_detail);
            cancelFavorite = (TextView) itemView.findViewById(R.id.favorite_answer_cancel_favorite);
        }
    }


    /**
     * Stops each running AnimationDrawable among the view's compound drawables and shows its first
     * frame again.
     */
    private void stopPlayAnim(TextView view) {
        if (view != null) {
            Drawable[] myTextViewCompoundDrawables = view.getCompoundDrawables();
            for (Drawable drawable : myTextViewCompoundDrawables) {
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    if (anim.isRunning()) {
                        anim.stop();
                        anim.selectDrawable(0);
                    }
                }
            }
        }
    }

    /**
     * Starts every AnimationDrawable among the compound drawables; drawables of other types are
     * left alone.
     */
    private void startPlayAnim(TextView view) {
        if (view != null) {
            Drawable[] myTextViewCompoundDrawables = view.getCompoundDrawables();
            for (Drawable drawable : myTextViewCompoundDrawables) {
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    anim.start();
                }
            }
        }
    }

}

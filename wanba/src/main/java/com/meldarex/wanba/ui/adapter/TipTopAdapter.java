/*
 * Feeds a RecyclerView with question-and-answer, ad and expert rows. The rows may be preceded by a
 * banner header and a collapsible competition block, and are always followed by a footer that
 * AbsFooterAdapter draws. getItemViewType maps a position to a kind by skipping the header and
 * competition rows, and getRealPosition applies the same offset to index mList. Taps on follow and
 * agree update the row beans and views at once and then report to the item listener; followFailed,
 * unfollowFailed and agreeFailed undo those changes and rebind the row. The adapter listens to
 * AudioGlobalPlayer so that a stopped clip ends the row's playing animation.
 */
package com.meldarex.wanba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.BannerBean;
import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.askanswer.AdvBean;
import com.meldarex.wanba.data.entity.askanswer.AnswerBean;
import com.meldarex.wanba.data.entity.askanswer.AnswerProfileBean;
import com.meldarex.wanba.data.entity.askanswer.AnswerQuestionVoiceBean;
import com.meldarex.wanba.data.entity.askanswer.GametagBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionProfileBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.meldarex.wanba.presenter.CompetitionAnswerPresenter;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.media.AudioGlobalPlayer;
import com.meldarex.wanba.ui.model.DataManager;
import com.meldarex.wanba.ui.widget.CircleImageView;
import com.meldarex.wanba.utils.TimeUtil;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.ViewUtils;
import com.meldarex.wanba.utils.glide.ImageUtils;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.meldarex.wanba.view.animators.ScaleInTopAnimator;
import com.meldarex.wanba.view.banner.Banner;
import com.meldarex.wanba.view.banner.listener.OnBannerClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TipTopAdapter extends AbsFooterAdapter<TiptopRowBean> implements AudioGlobalPlayer.AudioStopListener {
    /**
     * NORMAL, AD and EXPERT_LIST are compared with TiptopRowBean.getType(). HEADER and EXPAND are
     * assigned by position only, and the footer uses Integer.MAX_VALUE.
     */
    public static final int HEADER = 0;
    public static final int NORMAL = 1;
    public static final int AD = 2;
    public static final int EXPERT_LIST = 3;
    public static final int EXPAND = 4;
    private LayoutInflater inflater;//布局解析服务
    /**
     * Backing rows, never null after construction. refreshData replaces it with the caller's list,
     * so the adapter then shares and changes that list.
     */
    private List<TiptopRowBean> mList;//数据源
    /**
     * Compared with "" and "-10000" in the NORMAL bind to decide whether the game tag name goes
     * into the row's source title.
     */
    private String tag4Name;//来自标签tag的名字
    /**
     * Expansion flag shared by the adapter and its competition holder. updateViewHeight applies it
     * and then inverts it, so between calls it holds the state the next arrow tap will apply.
     */
    private boolean isExpand = true;
    /**
     * The Banner passed to setHeaderView. While it is set, every other row sits one position
     * lower.
     */
    private Banner headerView;
    private Activity activity;
    private Fragment fragment;
    private AbsFooterAdapter.OnItemClickListener listener;
    private List<BannerBean> banners;
    /**
     * The holder whose voice animation was last started. Being static, it is shared by all
     * instances of this adapter; stop() ends that holder's animation.
     */
    private static ViewHolderAskAnswer audioHolder;
    /**
     * Competition answers. Only a non-empty list adds the EXPAND row, placed right after the
     * header if there is one.
     */
    private List<QuestionAnswerBean> competitionAnswer;
    /**
     * Receives the status that onFragmentVisibleStatus forwards.
     */
    OnFragmentVisibleStatusListener onFragmentVisibleStatusListener;

    public List<QuestionAnswerBean> getCompetitionAnswer() {
        return competitionAnswer;
    }


    /**
     * @param inflater
     * @param tag4Name 标签的名字
     * @param list     为null时使用空列表
     */
    public TipTopAdapter(LayoutInflater inflater, String tag4Name, List<TiptopRowBean> list) {
        super(inflater);
        this.inflater = inflater;
        this.tag4Name = tag4Name;
        // Registers this adapter for AudioGlobalPlayer's stop callback, which arrives in stop()
        // below.
        AudioGlobalPlayer.getInstance().setAudioStopListener(this);
        mList = null == list ? new ArrayList<>() : list;
    }

    /**
     * 设置擂台赛的数据
     *
     * @param result
     */
    public void setCompetitionAnswer(List<QuestionAnswerBean> result) {
        // Chooses the notification by whether the block existed before and after the change; the
        // row sits at 1 with a header, else at 0. Example with a header: old list null and new
        // list of 3 gives notifyItemInserted(1); old list of 3 and new list empty gives
        // notifyItemRemoved(1); both non-empty gives notifyItemChanged(1).
        boolean hadCompetition = isCompetition();
        competitionAnswer = result;
        int position = headerView != null ? 1 : 0;
        if (hadCompetition == isCompetition()) {
            notifyItemChanged(position);
        } else if (hadCompetition) {
            notifyItemRemoved(position);
        } else {
            notifyItemInserted(position);
        }
    }

    /**
     * True only for a non-null list with at least one element. This one test decides the EXPAND
     * row, the item count and the offset in getRealPosition.
     */
    private boolean isCompetition() {
        return competitionAnswer != null && competitionAnswer.size() > 0;
    }


    public void setHeaderView(Banner banner) {
        // Only the first banner is kept. Later calls are ignored and notify nothing.
        if (this.headerView == null) {
            this.headerView = banner;
            notifyItemInserted(0);//从第一个插入
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Trace with a header, a competition block and 10 rows, so 13 items. Position 0 is HEADER
        // and position 1 is EXPAND. Position 12 is the last item and becomes the footer. Position
        // 2 reads mList.get(2 - 2), the first row.
        int type;
        if (null != headerView) {//存在头banner布局
            if (position == 0) {
                return HEADER;
            } else if (position == 1 && isCompetition()) {
                return EXPAND;
            }
        }
        // Without a header, the competition row takes position 0. With a header but no
        // competition, position 1 falls through to the row lookup below.
        if (position == 0 && isCompetition()) {
            return EXPAND;
        }
        // 因为增加了footer
        int count = position + 1;
        // position + 1 equal to the item count means the last position, which always belongs to
        // the footer.
        if (count == getItemCount()) {
            return Integer.MAX_VALUE;
        } else {
            count = getOtherItemCount();
        }
        // getOtherItemCount includes the footer, which comes after the rows. One is taken off so
        // that only the rows in front remain: the header, the competition row, or both.
        count--;
        TiptopRowBean rowBean = mList.get(position - count);
        type = rowBean.getType();
        return type;
    }

    @Override
    public int getItemCount() {
        // Rows plus the header, the competition row and the always-present footer. With an empty
        // mList, no header and no competition, the count is 1.
        return mList.size() + getOtherItemCount();
    }

    private int getOtherItemCount() {
        int count = 1;
        if (null != headerView) {
            count++;
        }
        if (isCompetition()) {
            count++;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header holder wraps the Banner object itself rather than an inflated layout.
        if (null != headerView && viewType == HEADER) {
            holder = new ViewHolderHead(headerView);
        } else if (viewType == EXPAND) {
            View view = inflater.inflate(R.layout.item_tiptop_expand_layout, parent, false);
            holder = new ViewHolderExpand(view);
        } else if (viewType == NORMAL) {
            View view = inflater.inflate(R.layout.item_ask_answer_layout, parent, false);
            holder = new ViewHolderAskAnswer(view);
        } else if (viewType == AD) {
            View view = inflater.inflate(R.layout.item_tiptop_ad_layout, parent, false);
            holder = new ViewHolderAD(view);
        } else if (viewType == EXPERT_LIST) {
            View view = inflater.inflate(R.layout.item_tiptop_scroller_layout, parent, false);
            holder = new ViewHolderScroller(view);
        } else if (viewType == Integer.MAX_VALUE) {
            // Footer creation, and its binding further down, are left to AbsFooterAdapter.
            holder = super.onCreateViewHolder(parent, viewType);
        } else {
            // Any other type value gets the question-and-answer layout. The bind switch has no
            // case for such a type, so the row is left unfilled.
            View view = inflater.inflate(R.layout.item_ask_answer_layout, parent, false);
            holder = new ViewHolderAskAnswer(view);
        }
        return holder;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is caught at the end and only logged. The row keeps
        // whatever it showed before.
        try {
            Resources res = App.getContext().getResources();
            if (getItemViewType(position) == HEADER) {
                ViewHolderHead headHolder = (ViewHolderHead) holder;
                // With no banners yet, the header keeps its earlier images. setBanners later
                // rebinds position 0.
                if (banners != null) {
                    List<String> images = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (BannerBean head : banners) {
                        images.add(head.getPicurl());
                        titles.add(head.getName());
                    }
                    headHolder.banner.setBannerTitleList(titles);
                    headHolder.banner.setImages(images);
                }
            } else if (getItemViewType(position) == Integer.MAX_VALUE) {
                super.onBindViewHolder(holder, position);
            } else if (getItemViewType(position) == EXPAND) {
                final ViewHolderExpand expandTitleHolder = (ViewHolderExpand) holder;
                int size = 0;
                if (isCompetition()) {
                    size = competitionAnswer.size();
                }
                // The competition count is inserted into the title format as a string. It stays 0
                // when the list is null or empty.
                expandTitleHolder.title.setText(String.format(res.getString(R.string.tiptop_expand_item_title_txt), String.valueOf(size)));
                // throttleFirst lets through only the first tap in each 700 ms window, so a quick
                // double tap toggles once.
                RxView.clicks(expandTitleHolder.arrow).throttleFirst(700, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        expandTitleHolder.updateViewHeight();
                    }
                });
                RxView.clicks(expandTitleHolder.all).throttleFirst(700, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Navigator.navigatorTo(App.getContext(), -1, "to_all_competition_answer");
                    }
                });
                // With one entry or none the arrow is hidden, and the shared isExpand flag is left
                // as it is.
                if (size <= 1) {
                    expandTitleHolder.arrow.setVisibility(View.GONE);
                } else {
                    expandTitleHolder.arrow.setVisibility(View.VISIBLE);
                    // updateViewHeight applies isExpand and flips it for the next tap; flipping
                    // first makes a rebind show the state the row already has.
                    isExpand = !isExpand;
                    expandTitleHolder.updateViewHeight();
                }
                // The nested holder receives the same list reference that the adapter holds.
                expandTitleHolder.setCompetitionAnswer(competitionAnswer);
            } else {
                // pos indexes mList. It is also passed to the follow and agree handlers as
                // realPosition, alongside the adapter position.
                int pos = getRealPosition(holder);
                TiptopRowBean tiptopRowBean = mList.get(pos);

                switch (getItemViewType(position)) {
                    case AD:
                        ViewHolderAD adHolder = (ViewHolderAD) holder;
                        final AdvBean advBean = tiptopRowBean.getAdv();
                        adHolder.title.setText(advBean.getName());
                        adHolder.desc.setText(advBean.getDesc());
                        ImageUtils.loadImageNormal(fragment, advBean.getPicurl(), adHolder.icon);
                        adHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String ji = advBean.getJi();
                                // jt must be a decimal integer string, or parseInt throws
                                // NumberFormatException. This runs in the click handler, outside
                                // the bind's try block.
                                int jt = Integer.parseInt(advBean.getJt());
                                Navigator.navigatorTo(App.getContext(), jt, ji);
                            }
                        });
                        break;
                    case NORMAL:
                        final ViewHolderAskAnswer askAnswerHolder = (ViewHolderAskAnswer) holder;
                        final QuestionAnswerBean bean = tiptopRowBean.getQuestionAnswer();
                        // A NORMAL row without a question-answer bean is left as previously bound.
                        if (null != bean) {
                            final QuestionAnswerBean data = bean;
                            final AnswerBean answerBean = data.getAnswer();
                            final QuestionBean questionBean = data.getQuestion();
                            final AnswerProfileBean answerProfileBean = data.getAnswerprofile();
                            final QuestionProfileBean questionProfileBean = data.getQuestionprofile();
                            final GametagBean gametagBean = data.getGametag();

                            //问题点击回调
                            askAnswerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onAskAnswerItemClick(questionBean.getQuestionid());
                                }
                            });

                            String gameTagId = gametagBean.getTagid();//标签ID
                            String titleStr;
                            // A tag id of "0" gives the short title with only the asker's nick.
                            // Otherwise the tag name is added only when tag4Name is "" or
                            // "-10000". A null tag4Name matches neither and also gets the short
                            // title.
                            if ("0".equals(gameTagId)) {
                                titleStr = String.format(res.getString(R.string.ask_answer_title_2), questionProfileBean.getNick());
                            } else {
                                //没有tag名字时放标签名
                                if ("".equals(tag4Name) || "-10000".equals(tag4Name)) {
                                    titleStr = String.format(res.getString(R.string.ask_answer_title_1), gametagBean.getTagname(), questionProfileBean.getNick());
                                } else {
                                    titleStr = String.format(res.getString(R.string.ask_answer_title_2), questionProfileBean.getNick());
                                }
                            }
                            askAnswerHolder.titleSource.setText(titleStr);//设置来源
                            // Kept as a string and used both for the line under the title and for
                            // the follow state.
                            String follosum = questionBean.getFollowsum();//关注数目,可能为0
                            setTitleDesc(res, askAnswerHolder, follosum);
                            askAnswerHolder.ask.setText(questionBean.getTitle());//设置问题

                            String vtype = answerProfileBean.getVtype();//vip和达人的图标
                            // A vtype of "0" means no badge and no ask button. Any other value,
                            // null included, shows ic_vip after the nick, and shows the ask button
                            // unless the answerer is the logged-in user.
                            if ("0".equals(vtype)) {
                                askAnswerHolder.answerUer.setCompoundDrawables(null, null, null, null);
                                askAnswerHolder.answerAskTA.setVisibility(View.GONE);
                            } else {
                                //都为VIP 图标
                                Drawable vip = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_vip);
                                // setCompoundDrawables draws a drawable only within bounds already
                                // set, so each icon is given its minimum size first. The same step
                                // repeats for every compound icon below.
                                vip.setBounds(0, 0, vip.getMinimumWidth(), vip.getMinimumHeight());
                                askAnswerHolder.answerUer.setCompoundDrawables(null, null, vip, null);
                                if (Utils.isSelf(App.getContext(), answerProfileBean.getPid())) {
                                    askAnswerHolder.answerAskTA.setVisibility(View.GONE);
                                } else {
                                    askAnswerHolder.answerAskTA.setVisibility(View.VISIBLE);
                                }

                            }
                            askAnswerHolder.answerUer.setText(answerProfileBean.getNick());//回答者昵称
                            // The avatar load is tied to the fragment when one is set, else to the
                            // activity, else to the application context.
                            if (null != fragment) {
                                ImageUtils.loadImage4Circle(fragment, answerProfileBean.getIcon(), askAnswerHolder.answerIcon);
                            } else if (null != activity) {
                                ImageUtils.loadImage4Circle(activity, answerProfileBean.getIcon(), askAnswerHolder.answerIcon);
                            } else {
                                ImageUtils.loadImage4Circle(App.getContext(), answerProfileBean.getIcon(), askAnswerHolder.answerIcon);
                            }

                            //头像点击回调
                            askAnswerHolder.answerIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onUserClick(answerProfileBean.getPid());
                                }
                            });

                            //昵称点击回调
                            askAnswerHolder.answerUer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onUserClick(answerProfileBean.getPid());
                                }
                            });

                            //ask ta点击回调
                            askAnswerHolder.answerAskTA.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onAskTaClick(answerProfileBean.getPid(), answerProfileBean.getNick(), answerProfileBean.getPoint());
                                }
                            });

                            String followstatus = questionBean.getFollowstatus();
                            //关注数与状态根据回传值来更改
                            setFollowStatus(askAnswerHolder, followstatus, follosum);
                            //关注回调
                            if (null != listener) {
                                // The follow handler reports to listener, so this bind installs
                                // one only when a listener is set.
                                onFollowClick(position, pos, askAnswerHolder, questionBean);
                            }

                            if (null != answerBean) {
                                final String answerid = answerBean.getAnswerid();//答案ID
                                String agreesum = answerBean.getAgreesum();//同意总数
                                String replysum = answerBean.getReplysum();//评论总数
                                String agreestatus = answerBean.getAgreestatus();//同意状态
                                final AnswerQuestionVoiceBean voiceBean = answerBean.getVoice();
                                // A voice answer needs a non-null voice bean with a non-empty URL.
                                // Otherwise the text body is shown; a null body throws here and is
                                // caught by the outer handler.
                                if (null != voiceBean && !TextUtils.isEmpty(voiceBean.getUrl())) {//更新答案：语音
                                    askAnswerHolder.answerAudio.setText(TimeUtil.getMillisToSecond(voiceBean.getTime()));
                                    askAnswerHolder.answerAudio.setVisibility(View.VISIBLE);
                                    askAnswerHolder.answerTxt.setVisibility(View.GONE);
                                    //点击播放回调
                                    askAnswerHolder.answerAudio.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AudioGlobalPlayer.getInstance().play(voiceBean.getUrl());
                                            // 正在播放时开始播放动画（再点同一条或播放失败时不开始）
                                            if (AudioGlobalPlayer.getInstance().isPlaying()) {
                                                startPlayAnim(askAnswerHolder, askAnswerHolder.answerAudio);
                                            }
                                        }
                                    });
                                } else {//文字答案
                                    // Exactly one of the text view and the audio view stays
                                    // visible, because recycled holders may still show the other
                                    // kind.
                                    askAnswerHolder.answerTxt.setText(answerBean.getBody().getText());
                                    askAnswerHolder.answerTxt.setVisibility(View.VISIBLE);
                                    askAnswerHolder.answerAudio.setVisibility(View.GONE);
                                }

                                //评论（推荐）点击回调
                                askAnswerHolder.recommend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onCommendClick(answerid);
                                    }
                                });

                                //点赞回调
                                onAgreeClick(position, pos, askAnswerHolder, answerBean);

                                //评论，赞更新状态
                                setAgreeStatus(askAnswerHolder, agreestatus, agreesum);
                                setReplay(askAnswerHolder, replysum);
                            } else {//回答为空的情况
                                // With no answer, both answer views are hidden and the counters
                                // fall back to their zero labels, 赞 and 评论.
                                askAnswerHolder.answerAudio.setVisibility(View.GONE);
                                askAnswerHolder.answerTxt.setVisibility(View.GONE);
                                setAgreeStatus(askAnswerHolder, "0", "0");
                                setReplay(askAnswerHolder, "0");
                            }
                        }
                        break;
                    case EXPERT_LIST:
                        ViewHolderScroller scrollerHolder = (ViewHolderScroller) holder;
                        // Hands the row's expert list to the pager holder, which rebuilds all of
                        // its pages.
                        scrollerHolder.setExpertList(tiptopRowBean.getDaren());
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("TipTopAdapter", "TipTopAdapter--->onBinder--->Exception");
        }
    }

    /**
     * 停止播放语音动画
     *
     * @param view
     */
    private void stopPlayAnim(TextView view) {
        if (view != null) {
            // Only AnimationDrawables among the compound drawables that are running get stopped.
            // Each is reset to frame 0 so the icon shows its first frame again.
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
     * 开始播放语音动画
     *
     * @param holder
     * @param view
     */
    private void startPlayAnim(ViewHolderAskAnswer holder, TextView view) {
        if (view != null) {
            // Recorded before starting so that stop() can find this holder later. A newer start
            // overwrites it.
            audioHolder = holder;
            Drawable[] myTextViewCompoundDrawables = view.getCompoundDrawables();
            for (Drawable drawable : myTextViewCompoundDrawables) {
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    anim.start();
                }
            }
        }
    }

    /**
     * 对标题下面的状态进行设置
     *
     * @param res
     * @param holder
     * @param follosum
     */
    private void setTitleDesc(Resources res, ViewHolderAskAnswer holder, String follosum) {
        // follosum is inserted into R.string.agree_count unchanged, so a null count shows as the
        // text null.
        String titleDesc5 = String.format(res.getString(R.string.agree_count), follosum);
        holder.titleDesc.setText(titleDesc5);
    }

    /**
     * 问题点击回调
     *
     * @param questionId
     */
    private void onAskAnswerItemClick(String questionId) {
        // Opens the question detail page for the given id through WebviewActivity.
        WebviewActivity.loadQuestionDetailUrl(App.getContext(), questionId);
    }

    /**
     * 评论(推荐)点击回调
     *
     * @param answerid
     */
    private void onCommendClick(String answerid) {
        // Navigates with code 55 and the answer id as target.
        Navigator.navigatorTo(App.getContext(), 55, answerid);
    }

    /**
     * ask ta 点击回调 方法
     *
     * @param pid
     * @param nick
     * @param point
     */
    private void onAskTaClick(String pid, final String nick, final String point) {
        // Does nothing when no user is logged in. For another user it first calls
        // DataManager.checkForbid and opens the invite screen only on success; an error shows its
        // message for 2000 ms. Asking oneself shows a toast instead.
        if (Utils.hasLogin(App.getContext())) {
            if (!Utils.isSelf(App.getContext(), pid)) {
                final String pidFinal = pid;
                DataManager.getInstance().checkForbid().subscribe(
                        new RxSubscriber<JmResponse>() {
                            @Override
                            public void _noNext(JmResponse bean) {
                                Navigator.navigatorToInvite(App.getContext(), pidFinal, nick, point);
                            }

                            @Override
                            public void _onError(ErrorMessage e) {
                                ToashUtils.show(App.getContext(), e.getErrorMessage(), 2000);
                            }
                        }
                );
            } else if (Utils.isSelf(App.getContext(), pid)) {
                ToashUtils.show(App.getContext(), "不能向自己提问");
            }
        }
    }

    /**
     * 用户信息详情点击回调（头像，昵称）
     *
     * @param pid
     */
    private void onUserClick(String pid) {
        // Navigates with code 51 and the user's pid as target.
        Navigator.navigatorTo(App.getContext(), 51, pid);
    }

    /**
     * 点赞点击回调
     *
     * @param position
     * @param pos
     * @param holder
     * @param answerBean
     */
    private void onAgreeClick(final int position, final int pos, final ViewHolderAskAnswer holder, final AnswerBean answerBean) {
        // Offline shows a toast. For a logged-in user with status "0", the count goes up at once
        // and listener.onAgree then receives the pre-tap status "0". Any other status shows the
        // already-agreed toast. When no user is logged in, nothing happens.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isOnline()) {
                    ToashUtils.show(App.getContext(), Utils.getContext().getString(R.string.net_ofline_msg), 2000);
                } else if (Utils.hasLogin(App.getContext())) {
                    String agreestatus = answerBean.getAgreestatus();
                    if ("0".equals(agreestatus)) {
                        updateAgreeStatus(holder, answerBean, "1");
                        listener.onAgree(position, pos, answerBean.getAnswerid(), agreestatus);
                    } else {
                        ToashUtils.show(App.getContext(), Utils.getResString(R.string.reagree_msg), 2000);
                    }
                }
            }
        });
    }

    /**
     * 更新赞的数据和状态
     *
     * @param holder
     * @param answerBean
     * @param agreestatus
     */
    private void updateAgreeStatus(ViewHolderAskAnswer holder, AnswerBean answerBean, String agreestatus) {
        // The status is set to "1" whatever the argument, and the count is parsed, incremented and
        // written back: "12" becomes "13". A non-numeric count throws NumberFormatException. The
        // agreestatus argument only picks the icon.
        answerBean.setAgreestatus("1");
        String agreesum = answerBean.getAgreesum();
        long sum = Long.parseLong(agreesum) + 1;
        answerBean.setAgreesum(String.valueOf(sum));
        setAgreeStatus(holder, agreestatus, String.valueOf(sum));
    }

    /**
     * 关注点击回调
     *
     * @param position
     * @param pos
     * @param holder
     * @param questionBean
     */
    private void onFollowClick(final int position, final int pos, final ViewHolderAskAnswer holder, final QuestionBean questionBean) {
        // The bean and the view are toggled first. The listener then gets the status from before
        // the tap, so it can tell follow from unfollow. followFailed or unfollowFailed undo the
        // toggle when the request fails.
        RxView.clicks(holder.follow).throttleFirst(700, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!Utils.isOnline()) {
                    ToashUtils.show(App.getContext(), Utils.getContext().getString(R.string.net_ofline_msg), 2000);
                } else if (Utils.hasLogin(App.getContext())) {
                    String followstatus = questionBean.getFollowstatus();
                    updateFollowStatus(holder, questionBean, followstatus);
                    listener.onFollow(position, pos, questionBean.getQuestionid(), followstatus);
                }
            }
        });
    }

    /**
     * 更新关注的状态和数据
     *
     * @param holder
     * @param questionBean
     * @param followstatus
     */
    private void updateFollowStatus(ViewHolderAskAnswer holder, QuestionBean questionBean, String followstatus) {
        // A status of "1" flips to "0" and the count drops by one, but not below zero. Any other
        // status flips to "1" with one added. Examples: "0" with count "4" gives "1" and "5"; "1"
        // with count "0" gives "0" and "0".
        long sum = Long.parseLong(questionBean.getFollowsum());
        if ("1".equals(followstatus)) {
            followstatus = "0";
            --sum;
            if (sum < 0) {
                sum = 0;
            }
        } else {
            followstatus = "1";
            ++sum;
        }
        questionBean.setFollowstatus(followstatus);
        questionBean.setFollowsum(String.valueOf(sum));
        setFollowStatus(holder, followstatus, String.valueOf(sum));
    }

    /**
     * 设置评论 （推荐 数据和状态
     *
     * @param holder
     * @param replysum
     */
    private void setReplay(ViewHolderAskAnswer holder, String replysum) {
        //更改图标
        Drawable replay = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_recommend);
        // After the icon, an empty or null replysum leaves the previous text. "0" shows the word
        // 评论, and any other value shows the number as given.
        replay.setBounds(0, 0, replay.getMinimumWidth(), replay.getMinimumHeight());
        holder.recommendDesc.setCompoundDrawables(replay, null, null, null);
        //更改状态
        if (!TextUtils.isEmpty(replysum)) {
            String agreeStr = "0".equals(replysum) ? "评论" : replysum;
            holder.recommendDesc.setText(agreeStr);
        }
    }

    /**
     * 设置赞的图标和数据
     *
     * @param holder
     * @param agreestatus
     * @param agreesum
     */
    private void setAgreeStatus(ViewHolderAskAnswer holder, String agreestatus, String agreesum) {
        //更改图标
        if ("0".equals(agreestatus)) {
            // "0" shows the not-agreed icon. Any other status, null included, shows the agreed
            // icon.
            Drawable unfollow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_unagree);
            unfollow.setBounds(0, 0, unfollow.getMinimumWidth(), unfollow.getMinimumHeight());
            holder.agreeDesc.setCompoundDrawables(unfollow, null, null, null);
        } else {
            Drawable unfollow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_agree);
            unfollow.setBounds(0, 0, unfollow.getMinimumWidth(), unfollow.getMinimumHeight());
            holder.agreeDesc.setCompoundDrawables(unfollow, null, null, null);
        }
        //更改状态
        if (!TextUtils.isEmpty(agreesum)) {
            // An empty or null agreesum keeps the old label. "0" becomes 赞, and other values are
            // shown as given.
            String agreeStr = "0".equals(agreesum) ? "赞" : agreesum;
            holder.agreeDesc.setText(agreeStr);
        }
    }

    /**
     * 对关注的状态进行设置
     *
     * @param holder
     * @param followstatus
     * @param follosum
     */
    private void setFollowStatus(ViewHolderAskAnswer holder, String followstatus, String follosum) {
        // "0" shows the follow icon with 关注问题. Any other value, null included, shows the unfollow
        // icon with 取消关注. In both cases the title line is refreshed from follosum.
        if ("0".equals(followstatus)) {
            //更改图标
            Drawable unfollow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_follow);
            unfollow.setBounds(0, 0, unfollow.getMinimumWidth(), unfollow.getMinimumHeight());
            holder.followDesc.setCompoundDrawables(unfollow, null, null, null);
            //更换状态
            holder.followDesc.setText("关注问题");
        } else {
            //更改图标
            Drawable follow = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tiptop_unfollow);
            follow.setBounds(0, 0, follow.getMinimumWidth(), follow.getMinimumHeight());
            holder.followDesc.setCompoundDrawables(follow, null, null, null);
            //更改状态
            holder.followDesc.setText("取消关注");
        }
        //对标题下的文字状态更改
        Resources res = App.getContext().getResources();
        setTitleDesc(res, holder, follosum);
    }

    /**
     * 点赞失败的回调
     */
    public void agreeFailed(int position, int realPosition, String answerid, String aggreeStatus) {
        // Reads mList at realPosition, so the rows must not have shifted since the tap. The status
        // always reverts to "0". The count is written back and the row rebound only when the
        // decremented value is not negative: "13" becomes "12", while from "0" nothing is written
        // and nothing is notified.
        TiptopRowBean tiptopRowBean = mList.get(realPosition);
        if (null != tiptopRowBean) {
            AnswerBean answerBean = tiptopRowBean.getQuestionAnswer().getAnswer();
            answerBean.setAgreestatus("0");
            long agreesum = Long.parseLong(answerBean.getAgreesum());
            agreesum--;
            if (agreesum >= 0) {
                answerBean.setAgreesum(String.valueOf(agreesum));
                notifyItemChanged(position);
            }
        }
    }

    /**
     * 关注问题失败的回调
     */
    public void followFailed(int errorCode, int position, int realPosition, String questionID, String followStatus) {
        // An errorCode of -50108 leaves the follow shown by the tap in place. Otherwise the status
        // returns to "0" and the count drops by one, floored at 0, before the row at position is
        // rebound.
        if (-50108 != errorCode) {
            TiptopRowBean tiptopRowBean = mList.get(realPosition);
            if (null != tiptopRowBean) {
                QuestionBean questionBean = tiptopRowBean.getQuestionAnswer().getQuestion();
                long followsum = Long.parseLong(questionBean.getFollowsum());
                followsum--;
                if (followsum < 0) {
                    followsum = 0;
                }
                questionBean.setFollowstatus("0");
                questionBean.setFollowsum(String.valueOf(followsum));
                notifyItemChanged(position);
            }
        }
    }

    /**
     * 取消关注失败的回调
     */
    public void unfollowFailed(int errorCode, int position, int realPosition, String questionID, String followStatus) {
        // An errorCode of -50109 leaves the unfollow shown by the tap in place. Otherwise the
        // status returns to "1" and the count rises by one before the row is rebound.
        if (-50109 != errorCode) {
            TiptopRowBean tiptopRowBean = mList.get(realPosition);
            if (null != tiptopRowBean) {
                QuestionBean questionBean = tiptopRowBean.getQuestionAnswer().getQuestion();
                long followsum = Long.parseLong(questionBean.getFollowsum());
                ++followsum;
                questionBean.setFollowstatus("1");
                questionBean.setFollowsum(String.valueOf(followsum));
                notifyItemChanged(position);
            }
        }
    }

    /**
     * 刷新数据（初始化或者下拉刷新）
     *
     * @param list
     */
    @Override
    public void refreshData(List<TiptopRowBean> list) {
        // list must not be null, because getItemCount reads its size. The same list again (the
        // cached page after a failed refresh) is kept, not cleared.
        if (mList != null && mList != list) {
            // clear() empties the previous list object itself, so any other holder of that
            // reference sees it empty too.
            mList.clear();
        }
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param list
     */
    @Override
    public void moreData(List<TiptopRowBean> list) {
        // list must not be null. The rows are appended after the existing entries, where the
        // footer was.
        mList.addAll(list);
        // Example with a header, a competition block, 10 old rows and 5 new ones: getItemCount()
        // is 18, so the range starts at 18 - 1 - 5 = 12, which equals 2 + 10, the slot right after
        // the old rows.
        notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
    }

    /**
     * 对外的数据源接口
     *
     * @return
     */
    public List<TiptopRowBean> getList() {
        // Returns the live list, not a copy. Changes made through it are not notified to the
        // RecyclerView.
        return mList;
    }

    /**
     * Holder for ad rows, filled by the AD case of onBindViewHolder.
     */
    public class ViewHolderAD extends RecyclerView.ViewHolder {
        @BindView(R.id.tiptop_ad_title)
        public TextView title;
        @BindView(R.id.tiptop_ad_icon)
        public ImageView icon;
        @BindView(R.id.tiptop_ad_desc)
        public TextView desc;
        /**
         * Hides RecyclerView.ViewHolder.itemView and holds the same view.
         */
        public View itemView;

        public ViewHolderAD(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            // The icon spans the screen width minus the standard padding on both sides. Its height
            // comes from Utils.getPicHeight with that width and 2.3f.
            int screenW = Utils.getScreenWidth();
            int padding = App.getContext().getResources().getDimensionPixelOffset(R.dimen.narmal_padding_or_margin);
            screenW = screenW - 2 * padding;
            int picH = Utils.getPicHeight(screenW, 2.3f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, picH);
            icon.setLayoutParams(params);
        }
    }

    /**
     * Shows expert cards in a ViewPager whose adapter reads expertList from this holder.
     */
    public class ViewHolderScroller extends RecyclerView.ViewHolder {
        private List<DataProfileBean> expertList;
        private ViewPager viewPager;
        private ScrollerAdapter adapter;

        /**
         * The list is swapped, and since getItemPosition answers POSITION_NONE, notifying makes
         * every page be rebuilt.
         */
        public void setExpertList(List<DataProfileBean> expertList) {
            this.expertList = expertList;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        public ViewHolderScroller(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.tiptop_scroller_vp);
            adapter = new ScrollerAdapter();
            viewPager.setPageMargin(ViewUtils.getPageMargin(15));
            viewPager.setAdapter(adapter);
        }

        private class ScrollerAdapter extends PagerAdapter {
            @Override
            public float getPageWidth(int position) {
                // Each page takes 0.382 of the pager width, so about 2.6 cards are visible at
                // once.
                return 0.382f;
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent, then added to the container by hand; destroyItem
                // removes it again.
                View view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.item_expert_scroll_layout, null);
                CircleImageView icon = (CircleImageView) view.findViewById(R.id.expert_scroll_icon);
                TextView title = (TextView) view.findViewById(R.id.expert_scroll_title);
                TextView desc = (TextView) view.findViewById(R.id.expert_scroll_desc);
                TextView askTa = (TextView) view.findViewById(R.id.expert_scroll_askta);
                final DataProfileBean expert = expertList.get(position);
                title.setText(expert.getNick());
                desc.setText(expert.getVdesc());
                // Avatars load through the outer adapter's fragment field.
                ImageUtils.loadImage4Circle(fragment, expert.getIcon(), icon);
                askTa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAskTaClick(expert.getPid(), expert.getNick(), expert.getPoint());
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUserClick(expert.getPid());
                    }
                });
                container.addView(view);
                return view;
            }

            /**
             * 重写该方法，使得notifyDataSetChanged()有效
             * @param object
             * @return
             */
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Zero pages until setExpertList supplies a list.
                return expertList == null ? 0 : expertList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the inflated views themselves, so the object returned by
                // instantiateItem matches its view by identity.
                return view == object;
            }
        }
    }

    /**
     * 顶部banner
     */
    public class ViewHolderHead extends RecyclerView.ViewHolder implements OnBannerClickListener {
        /**
         * The adapter's header Banner; it is this holder's itemView.
         */
        private Banner banner;

        public ViewHolderHead(Banner itemView) {//因为在adapter中需要调用setBannerTitleList，参数为引用类型，所以是Banner
            super(itemView);
            banner = itemView;
            banner.setOnBannerClickListener(this);
        }

        @Override
        public void OnBannerClick(int position) {
            // The banner's click position is one ahead of the list: position 1 opens banners[0].
            // banners must already be set when the banner is tapped.
            BannerBean head = banners.get(position - 1);
            if (null != head) {
                Navigator.navigatorTo(App.getContext(), head.getJt(), head.getJi());
            }
        }
    }

    /**
     * Hosts the nested ExpandAdapter list of competition answers and acts as that adapter's item
     * and data-change listener. Follow taps there go to this holder's own
     * CompetitionAnswerPresenter, and onTimeEnd rebinds the outer adapter.
     */
    public class ViewHolderExpand extends RecyclerView.ViewHolder implements AbsFooterAdapter.OnItemClickListener, ExpandAdapter.OnDataChangeListener {
        @BindView(R.id.tiptop_expand_item_title)
        public TextView title;
        @BindView(R.id.tiptop_expand_item_all)
        public TextView all;
        @BindView(R.id.tiptop_expand_item_arrow)
        public TextView arrow;
        @BindView(R.id.tiptop_expand_item_rv)
        public RecyclerView rv;
        private List<QuestionAnswerBean> competitionAnswer;
        private ExpandAdapter adapter;
        private LinearLayoutManager llManager;
        /**
         * One presenter per holder, created together with the holder.
         */
        private CompetitionAnswerPresenter caPresenter = new CompetitionAnswerPresenter();

        public List<QuestionAnswerBean> getCompetitionAnswer() {
            return competitionAnswer;
        }

        public void setCompetitionAnswer(List<QuestionAnswerBean> competitionAnswer) {
            this.competitionAnswer = competitionAnswer;
            adapter.setCompetitionAnswer(competitionAnswer);
            adapter.setDataChangeListener(this);
        }

        public ViewHolderExpand(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested adapter starts with no list; setCompetitionAnswer fills it during each
            // bind.
            adapter = new ExpandAdapter(inflater, tag4Name, null);
            adapter.setOnItemClickListener(this);
            adapter.setDataChangeListener(this);
            llManager = new LinearLayoutManager(App.getContext());
            rv.setLayoutManager(llManager);
            rv.setAdapter(adapter);
            rv.setItemAnimator(new ScaleInTopAnimator());//为item的动画
            rv.addItemDecoration(new DividerItemDecoration(App.getContext(), LinearLayoutManager.VERTICAL));//添加分割线
        }

        /**
         * Applies isExpand to the nested adapter and to the arrow: true shows the up arrow with
         * 收起, false the down arrow with 展开. The flag is then inverted for the next tap.
         */
        public void updateViewHeight() {
            adapter.hasExpend(isExpand);
            if (isExpand) {
                Drawable up = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_expand_arrow_up);
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                arrow.setCompoundDrawables(null, null, up, null);
                arrow.setText("收起");
            } else {
                Drawable down = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_expand_arrow_down);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                arrow.setCompoundDrawables(null, null, down, null);
                arrow.setText("展开");
            }
            isExpand = (!isExpand);
        }

        /**
         * Rebinds every row. Binding the competition row keeps its expansion state.
         */
        @Override
        public void onTimeEnd() {
            TipTopAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, Object data) {
        }

        /**
         * 执行关注和取关,利用postion来刷新数据的变化
         *
         * @param position
         * @param realPosition
         * @param questionID
         * @param followStatus 根据这个来选择关注或取关
         */
        @Override
        public void onFollow(final int position, final int realPosition, String questionID, String followStatus) {
            // A pre-tap status of "1" means the user was following, so the tap becomes an unfollow
            // request; any other status becomes a follow request.
            if ("1".equals(followStatus)) {//点击前为关注状态 ,
                caPresenter.unfollow(position, realPosition, questionID, followStatus);
            } else {
                caPresenter.follow(position, realPosition, questionID, followStatus);
            }
        }

        @Override
        public void onInvite(int position, int realPosition, String questionID, String invitePid) {
        }

        @Override
        public void onAgree(int position, int realPosition, String answerid, String aggreeStatus) {
        }
    }

    /**
     * Holder for NORMAL rows and for rows of any unknown type.
     */
    class ViewHolderAskAnswer extends RecyclerView.ViewHolder {
        public View itemView;
        @BindView(R.id.ask_answer_title_source)
        public TextView titleSource;
        @BindView(R.id.ask_answer_title_desc)
        public TextView titleDesc;
        @BindView(R.id.ask_answer_title)
        public RelativeLayout title;
        @BindView(R.id.ask_answer_option_follow_desc)
        public TextView followDesc;
        @BindView(R.id.ask_answer_option_follow)
        public LinearLayout follow;
        @BindView(R.id.ask_answer_option_recommend_desc)
        public TextView recommendDesc;
        @BindView(R.id.ask_answer_option_recommend)
        public LinearLayout recommend;
        @BindView(R.id.ask_answer_option_competion_answer)
        public LinearLayout competionAnswer;//擂台赛
        @BindView(R.id.ask_answer_option_agree_desc)
        public TextView agreeDesc;
        @BindView(R.id.ask_answer_option_agree)
        public LinearLayout agree;
        @BindView(R.id.ask_answer_ask)
        public TextView ask;
        @BindView(R.id.ask_answer_answer_icon)
        public CircleImageView answerIcon;
        @BindView(R.id.ask_answer_answer_audio)
        public TextView answerAudio;
        @BindView(R.id.ask_answer_answer)
        public RelativeLayout answer;
        @BindView(R.id.ask_answer_answer_txt)
        public TextView answerTxt;
        @BindView(R.id.ask_answer_option)
        public LinearLayout option;
        @BindView(R.id.ask_answer_bottom)
        public RelativeLayout bottom;
        @BindView(R.id.ask_answer_answer_user)
        public TextView answerUer;
        @BindView(R.id.ask_answer_answer_askta)
        public TextView answerAskTA;

        public ViewHolderAskAnswer(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            // Every row built here hides the bottom bar and the competition option, and no bind
            // path shows them again.
            bottom.setVisibility(View.GONE);
            competionAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public void stop() {
        // AudioGlobalPlayer's stop callback. Only the holder recorded by startPlayAnim is touched,
        // and nothing happens if no clip was started.
        if (audioHolder != null) {
            stopPlayAnim(audioHolder.answerAudio);
        }
    }

    interface OnFragmentVisibleStatusListener {
        void onFragmentVisibleStatus(int status);
    }

    public void setOnFragmentVisibleStatusListener(OnFragmentVisibleStatusListener listener) {
        this.onFragmentVisibleStatusListener = listener;
    }

    @Override
    public void onFragmentVisibleStatus(int status) {
        // AbsFooterAdapter handles the status first; it is then forwarded to the registered
        // listener, if any.
        super.onFragmentVisibleStatus(status);
        if (onFragmentVisibleStatusListener != null) {
            onFragmentVisibleStatusListener.onFragmentVisibleStatus(status);
        }
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Removes the header and competition rows from the layout position. Example with both
        // present: layout position 4 gives index 2.
        int position = holder.getLayoutPosition();
        int pos = headerView == null ? position : position - 1;
        if (isCompetition()) {
            pos -= 1;
        }
        // The result is clamped to 0 at the bottom and to getItemCount() - 1 at the top.
        if (pos < 0) {
            pos = 0;
        }
        if (pos >= getItemCount()) {
            pos = getItemCount() - 1;
        }
        return pos;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
        // Rebinds position 0, which is where the header sits when one is set.
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(AbsFooterAdapter.OnItemClickListener listener) {
        // The follow handler is installed during binding only while this listener is set, and
        // agree taps are reported to it.
        this.listener = listener;
    }
}

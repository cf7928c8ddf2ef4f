/*
 * Feeds a RecyclerView for an activity page with four kinds of item. First comes an optional
 * header with a picture and a linkified HTML description, then an optional horizontally paged
 * expert list, then one question card per TiptopRowBean row, and last a footer slot rendered by
 * the base AbsFooterAdapter. getItemCount, getItemViewType and getRealPosition all lean on the
 * same getOtherItemCount offset, so any change to the leading items must touch all three. Rows
 * live in mList, which refreshData(ActionBean) replaces and moreData extends, while the header and
 * expert list come from actionBean.getActivity(). Header links go through Navigator, cards open a
 * question page, and an expert's ask button passes login, self and DataManager.checkForbid()
 * checks before opening the invite screen.
 */
package com.meldarex.wanba.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.action.ActionActivityBean;
import com.meldarex.wanba.data.entity.action.ActionBean;
import com.meldarex.wanba.data.entity.askanswer.GametagBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionProfileBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.model.DataManager;
import com.meldarex.wanba.ui.widget.CircleImageView;
import com.meldarex.wanba.utils.TimeUtil;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.ViewUtils;
import com.meldarex.wanba.utils.glide.ImageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionAdapter extends AbsFooterAdapter<TiptopRowBean> {
 /**
  * Rows drawn as question cards; the constructor sets it to the list returned by
  * actionBean.getRows(), or to a new empty list when no bean is given.
  */
 private   List<TiptopRowBean> mList;

    private LayoutInflater inflater;
    private ActionBean actionBean;
    private Activity activity;
    private Fragment fragment;
    /**
     * Scheme prefix that marks in-app links inside the header description; such links are parsed
     * into Navigator arguments instead of being passed through whole.
     */
    private String jmUrl;
    private OnItemClickListener listener;

    /**
     * Forwarded to the invite screen when an expert is asked; stays null until setTagid is called.
     */
    private String tagid;

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    /**
     * With a null bean there is no header, no expert list and no rows, so the only item is the
     * footer slot.
     */
    public ActionAdapter(LayoutInflater inflater, ActionBean bean){
        super(inflater);
        jmUrl="jmwanba://";
        this.inflater = inflater;
        this.actionBean = bean;
        if (actionBean == null) {
            mList = new ArrayList<>();
        } else {
            mList = actionBean.getRows();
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
        // Header and expert-list types are only possible when the bean has an activity. Example:
        // an activity with 2 experts and 5 rows gives a count of 8, with position 0 as HEADER, 1
        // as EXPERT_LIST, 2–6 as NORMAL and 7 as the footer.
        if (actionBean != null && actionBean.getActivity() != null) {
            ActionActivityBean activityBean = actionBean.getActivity();
            if (position == HEADER) {
                if (actionBean.getActivity() != null) {
                    return HEADER;
                }
            }
            List<DataProfileBean> profileBeans = activityBean.getProfiledtos();
            // the expert list sits right below the header
            if (position == 1) {
                if (profileBeans != null && profileBeans.size() > 0) {
                    return EXPERT_LIST;
                }
            }
        }

        // The last position is always the footer slot; Integer.MAX_VALUE keeps its type apart from
        // the small type codes below.
        if (position + 1 == getItemCount()) {
            return Integer.MAX_VALUE;
        } else {
            return NORMAL;
        }
    }


    @Override
    public int getItemCount() {
        int count = getOtherItemCount();
        if (mList != null) {
            count += mList.size();
        }
        return count;
    }

    private int getOtherItemCount() {
        // Starts at 1 to reserve the footer slot, then adds one each for the header and the
        // non-empty expert list.
        int count = 1;
        if (actionBean != null) {
            ActionActivityBean activityBean = actionBean.getActivity();
            if (activityBean != null) {
                //head
                count += 1;
            }
            if (activityBean != null && activityBean.getProfiledtos() != null && activityBean.getProfiledtos().size() > 0) {
                //expert list
                count += 1;
            }
        }
        return count;
    }

    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; the footer
     * uses Integer.MAX_VALUE instead.
     */
    public static final int NORMAL = 1;
    public static final int HEADER = 0;
    public static final int EXPERT_LIST = 2;

    @Override
    public void onFragmentVisibleStatus(int fragmentVisibleStatus) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Unknown view types fall through to the question-card layout, the same as NORMAL.
        if (viewType == HEADER) {
            View headView = inflater.inflate(R.layout.item_action_head_layout, parent, false);
            holder = new ViewHolderHead(headView);
        } else if (viewType == Integer.MAX_VALUE) {
            holder = super.onCreateViewHolder(parent, viewType);
        } else if (viewType == NORMAL) {
            View normalView = inflater.inflate(R.layout.item_ask_answer_layout, parent, false);
            holder = new ViewHolderAskAnswer(normalView);
        } else if (viewType == EXPERT_LIST) {
            View scrollView = inflater.inflate(R.layout.item_tiptop_scroller_layout, parent, false);
            holder = new ViewHolderScroller(scrollView);
        } else {
            View normalView = inflater.inflate(R.layout.item_ask_answer_layout, parent, false);
            holder = new ViewHolderAskAnswer(normalView);
        }
        return holder;
    }

    public void setExpandList() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionActivityBean activityBean = actionBean.getActivity();
        // Re-derives the type from the position rather than the holder, so the casts below assume
        // the holder was created for that same type.
        if (getItemViewType(position) == HEADER) {
            ViewHolderHead holderHead = (ViewHolderHead) holder;
            ImageUtils.loadImageNormal(App.getContext(), activityBean.getPic(), holderHead.icon);
            holderHead.desc.setLinksClickable(true);
            // Without LinkMovementMethod the ClickableSpans built by getClickableHtml would show
            // but never receive taps.
            holderHead.desc.setMovementMethod(LinkMovementMethod.getInstance());
            holderHead.desc.setText(getClickableHtml(activityBean.getDesc()));
            holderHead.title.setText("");

        } else if (getItemViewType(position) == EXPERT_LIST) {
            ViewHolderScroller holderScroller = (ViewHolderScroller) holder;
            holderScroller.title.setText(App.getContext().getResources().getString(R.string.action_scroller_item_title_text));
            holderScroller.setExpertList(activityBean.getProfiledtos());
        } else if (getItemViewType(position) == Integer.MAX_VALUE) {
            super.onBindViewHolder(holder, position);
        } else {
            // Turns the adapter position into an index into mList by subtracting the header and
            // expert-list slots.
            final int pos = getRealPosition(holder);
            final TiptopRowBean tiptopRowBean = mList.get(pos);
            if (getItemViewType(position) == NORMAL) {
                QuestionAnswerBean qaBean = tiptopRowBean.getQuestionAnswer();
                Resources res = App.getContext().getResources();
                ViewHolderAskAnswer holderAskAnswer = (ViewHolderAskAnswer) holder;
                final QuestionProfileBean profile = qaBean.getQuestionprofile();
                GametagBean gameTag = qaBean.getGametag();
                gameTag.getTagid();
                // The title line comes from a format string filled with the asker's nickname from
                // the question profile.
                String answerCount = String.format(res.getString(R.string.ask_answer_title_2), profile.getNick());
                final QuestionBean questionBean = qaBean.getQuestion();
                // Without a question object the card's texts and click listener are left as they
                // are.
                if(questionBean!=null) {
                    holderAskAnswer.titleSource.setText(answerCount);
                    String count = String.format(res.getString(R.string.agree_count), questionBean.getFollowsum());
                    holderAskAnswer.titleDesc.setText(count);
                    holderAskAnswer.ask.setText(questionBean.getTitle());
                    String status = questionBean.getQuestionstatus();
                    String statusText;
                    // Status "0" and "1" each get their own label, text color and background; any
                    // other value, including null, gets the third style.
                    if ("0".equals(status)) {
                        statusText = "待解决";
                        holderAskAnswer.bottomStatus.setTextColor(res.getColor(R.color.color_ff4b4b));
                        holderAskAnswer.bottomStatus.setBackground(res.getDrawable(R.drawable.question_status_accept_bg));
                    } else if ("1".equals(status)) {
                        statusText = "已解决";
                        holderAskAnswer.bottomStatus.setTextColor(res.getColor(R.color.psts_txt_pressed));
                        holderAskAnswer.bottomStatus.setBackground(res.getDrawable(R.drawable.question_status_ing_bg));
                    } else {
                        statusText = "已过期";
                        holderAskAnswer.bottomStatus.setTextColor(res.getColor(R.color.color_b6b9be));
                        holderAskAnswer.bottomStatus.setBackground(res.getDrawable(R.drawable.question_status_expire_bg));
                    }
                    holderAskAnswer.bottomStatus.setText(statusText);
                    // questiontime must be a numeric string of a long; Long.parseLong throws
                    // NumberFormatException otherwise.
                    holderAskAnswer.bottomDesc.setText(TimeUtil.getTime(Long.parseLong(questionBean.getQuestiontime())));
                    holderAskAnswer.bottomDesc.setTextColor(res.getColor(R.color.txt_desc_color));
                    // The listener is set on every bind, so a recycled holder always opens the
                    // question it currently shows.
                    holderAskAnswer.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAskAnswerItemClick(questionBean.getQuestionid());
                        }
                    });
                }
            }
        }
    }

    /**
     * Swaps one URLSpan for a ClickableSpan on the same range with the same flags. The start, end
     * and flags are read here, while the URLSpan is still attached, which is why the caller
     * removes it only afterwards.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                if (!TextUtils.isEmpty(url)) {
                    // Links that do not start with jmUrl keep jt at -2 and pass the whole URL as
                    // ji to Navigator.navigatorTo.
                    int jt = -2;
                    String ji = url;
                    if (url.startsWith(jmUrl)) {
                        // app links carry their target as key=value pairs joined by '&'
                        url = url.replace(jmUrl, "");
                        Map<String, String> map = null;
                        if(!"".equals(url)){
                            String[] params=url.split("&");
                            map=new HashMap<>();
                            for (String param:params) {
                                param=param.trim();
                                String key;
                                String value;
                                int index=param.indexOf("=");
                                // Pairs without '=' are dropped, and a repeated key keeps its last
                                // value because HashMap.put overwrites.
                                if(index!=-1){
                                    try {
                                        key=param.substring(0,index);
                                        value=param.substring(index+1,param.length());
                                        // Values are percent-decoded as UTF-8; a malformed escape
                                        // makes URLDecoder throw IllegalArgumentException, and the
                                        // catch then stores the raw, undecoded value instead.
                                        value= URLDecoder.decode(value,"utf-8");
                                        map.put(key,value);
                                    } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        map.put(param.substring(0,index), param.substring(index+1,param.length()));
                                    }
                                }

                            }
                        }
                        // Fewer than two pairs ignores the click, and so does a missing or
                        // non-numeric "jt".
                        if (map == null || map.size() < 2) {
                            return;
                        }
                        ji = map.get("ji");
                        try {
                            jt = Integer.parseInt(map.get("jt"));
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }
                    Navigator.navigatorTo(App.getContext(), jt, ji);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }


    private CharSequence getClickableHtml(String html) {
        // Html.fromHtml treats newlines as plain whitespace, so they become <br/> tags to keep
        // line breaks, and carriage returns are dropped so "\r\n" yields one break.
        html=html.replaceAll("\n","<br/>").replaceAll("\r","");
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
            // Removed only after setLinkClickable has read the span's range; removing first would
            // leave no position to copy.
            clickableHtmlBuilder.removeSpan(span);
        }
        return clickableHtmlBuilder;
    }

    @Override
    public void refreshData(List<TiptopRowBean> data) {
    }

    /**
     * Clears and refills the existing mList rather than replacing it, then stores the new bean so
     * the header and expert-list checks see the new activity; the bean must be non-null because
     * its rows are read.
     */
    public void refreshData(ActionBean actionBean) {
        if(mList!=null) {
            mList.clear();
        }
        this.mList.addAll(actionBean.getRows());
        this.actionBean=actionBean;
        this.notifyDataSetChanged();
    }
    @Override
    public void moreData(List<TiptopRowBean> data) {
        // Appends after the current rows; the footer stays last because its position is recomputed
        // from getItemCount.
        this.mList.addAll(data);
        this.notifyDataSetChanged();
    }

    public List<TiptopRowBean> getList() {
        return mList;
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header and an expert list, getOtherItemCount is 3, so layout position 2
        // maps to row 0.
        int position = holder.getLayoutPosition();
        // header and expert list (when present) come before the rows
        return position - (getOtherItemCount() - 1);
    }

    /**
     * Question card; the constructor hides the answer, option, agree, recommend and point sections
     * once, and binding never shows them again.
     */
    class ViewHolderAskAnswer extends RecyclerView.ViewHolder {
        @BindView(R.id.ask_answer_title)
        public RelativeLayout title;

        @BindView(R.id.ask_answer_title_source)
        public TextView titleSource;
        @BindView(R.id.ask_answer_title_desc)
        public TextView titleDesc;
        @BindView(R.id.ask_answer_ask)
        public TextView ask;

        @BindView(R.id.ask_answer_answer)
        public RelativeLayout answer;
        @BindView(R.id.ask_answer_answer_user)
        public TextView answerUer;
        @BindView(R.id.ask_answer_answer_askta)
        public TextView answerAskTA;
        @BindView(R.id.ask_answer_answer_txt)
        public TextView answerTxt;
        @BindView(R.id.ask_answer_answer_audio)
        public TextView answerAudio;

        @BindView(R.id.ask_answer_bottom)
        public RelativeLayout bottom;
        @BindView(R.id.ask_answer_bottom_desc)
        public TextView bottomDesc;
        @BindView(R.id.ask_answer_bottom_point)
        public TextView bottomPoint;
        @BindView(R.id.ask_answer_bottom_status)
        public TextView bottomStatus;

        @BindView(R.id.ask_answer_option)
        public LinearLayout option;
        @BindView(R.id.ask_answer_option_follow)
        public LinearLayout follow;
        @BindView(R.id.ask_answer_option_competion_answer)
        public LinearLayout competionAnswer;
        @BindView(R.id.ask_answer_option_agree)
        public LinearLayout agree;
        @BindView(R.id.ask_answer_option_recommend)
        public LinearLayout recommend;
        @BindView(R.id.ask_answer_option_follow_desc)
        public TextView followDesc;
        /**
         * Declares its own itemView, which hides the base class field; both hold the same root
         * view.
         */
        public View itemView;

        public ViewHolderAskAnswer(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            option.setVisibility(View.GONE);
            answer.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            recommend.setVisibility(View.GONE);
            bottomPoint.setVisibility(View.GONE);
            bottomStatus.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolderHead extends RecyclerView.ViewHolder {
        @BindView(R.id.action_icon)
        public ImageView icon;
        @BindView(R.id.action_title)
        public TextView title;
        @BindView(R.id.action_desc)
        public TextView desc;
        private View itemView;

        public ViewHolderHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // The icon's height is computed by Utils.getPicHeight from the screen width and 2.5f,
            // so the banner scales with the device width. FrameLayout.LayoutParams assume the icon
            // sits directly in a FrameLayout.
            int height = Utils.getPicHeight(Utils.getScreenWidth(), 2.5f);
            icon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

        }
    }

    /**
     * Expert strip: a ViewPager whose pages are built from expertList, which is set on each bind.
     */
    public class ViewHolderScroller extends RecyclerView.ViewHolder {

        private ViewPager viewPager;
        private TextView title;
        private List<DataProfileBean> expertList;
        private ScrollerAdapter adapter;

        /**
         * Swapping the list and notifying makes the pager rebuild its pages for the new experts.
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
            title = (TextView) itemView.findViewById(R.id.tiptop_scroller_item_title);
            adapter = new ScrollerAdapter();
            // Gap between expert pages, computed by ViewUtils.getPageMargin from 15.
            viewPager.setPageMargin(ViewUtils.getPageMargin(15));
            viewPager.setAdapter(adapter);
        }

        private class ScrollerAdapter extends PagerAdapter {

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                // Inflated with no parent and then added to the container by hand. The returned
                // view also serves as the page key, which isViewFromObject matches by identity and
                // destroyItem removes.
                View view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.item_expert_scroll_layout, null);
                CircleImageView icon = (CircleImageView) view.findViewById(R.id.expert_scroll_icon);
                TextView title = (TextView) view.findViewById(R.id.expert_scroll_title);
                TextView desc = (TextView) view.findViewById(R.id.expert_scroll_desc);
                TextView askTa = (TextView) view.findViewById(R.id.expert_scroll_askta);
                final DataProfileBean expert = expertList.get(position);
                title.setText(expert.getNick());
                desc.setText(expert.getVdesc());
                ImageUtils.loadImage4Circle(activity, expert.getIcon(), icon);
                askTa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the expert's pid, nick and point as they were when this page was
                        // built.
                        onAskTaClick(expert.getPid(), expert.getNick(), expert.getPoint());
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }


            @Override
            public int getCount() {
                // A null list shows no pages instead of failing.
                return expertList == null ? 0 : expertList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public float getPageWidth(int position) {
                // Each page takes 0.382 of the pager width, so about 2.6 experts are visible at
                // once before margins.
                return 0.382f;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the question identified by the bound card's question id through
     * WebviewActivity.loadQuestionDetailUrl.
     */
    private void onAskAnswerItemClick(String qid) {
        WebviewActivity.loadQuestionDetailUrl(App.getContext(), qid);
    }

    /**
     * Does nothing for a logged-out user and shows a toast when the expert is the current user.
     * Otherwise the checkForbid result decides the outcome: success opens the invite screen with
     * the expert's details and tagid, and an error shows the returned message.
     */
    private void onAskTaClick(final String pid, final String name, final String point) {
        if (Utils.hasLogin(App.getContext())) {
            if (Utils.isSelf(App.getContext(), pid)) {
                ToashUtils.show(App.getContext(), "不能向自己提问");
            } else {
                DataManager.getInstance().checkForbid().subscribe(new RxSubscriber<JmResponse>() {
                    @Override
                    public void _noNext(JmResponse bean) {
                         Navigator.navigatorToInvite(App.getContext(),pid,name,point,ActionAdapter.this.tagid);
                    }

                    @Override
                    public void _onError(ErrorMessage error) {
                        ToashUtils.show(App.getContext(), error.getErrorMessage(), 2000);
                    }
                });
            }
        }

    }


    private void onUserClick(String pid) {
        // Uses the same Navigator.navigatorTo entry as in-app links, with a fixed type code and
        // the user's pid as the target.
        Navigator.navigatorTo(App.getContext(), 51, pid);
    }


    /**
     * Callback type stored by setOnItemClickListener, carrying a position and the item object.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object object);
    }

}

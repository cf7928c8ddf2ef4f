/*
 * Shows the paged list of comments for one answer and lets a logged-in user post a new comment or
 * reply to another commenter. The answer id comes from the "answerid" extra. loadData fetches one
 * page through Retrofit, and its callback either replaces or appends rows in the adapter and
 * updates hasNextPage. Pull-to-refresh reloads from page 1, and the adapter's load-more callback
 * advances pageNum first. A reply tap in the adapter stores parentId/parentNick, which comment()
 * adds to the post. A successful post clears the input and reloads from page 1.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.comment.SendCommentBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.adapter.self.SendCommentAdapter;
import com.meldarex.wanba.ui.widget.RecycleViewDivider;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.Utils;
import com.kennyc.view.MultiStateView;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SendCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbstractFooterAdapter.OnLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiStateView mMultiStateView;
    private RecyclerView mListView;
    /**
     * Starts true so the first load-more is allowed. Every response and every failure clears it,
     * and only a non-empty page that is not the server's last page sets it back.
     */
    private boolean hasNextPage = true;

    /**
     * One-based page number sent as "pnum". loadMoreDate raises it before a request, and any
     * loadData(true) call resets it to 1.
     */
    private int pageNum = 1;
    private SendCommentAdapter adapter;
    //答案id
    private String answerid;
    private TextView commentAt;
    private EditText sendComment;
    /**
     * Reply target chosen in the adapter. When it is null or empty, comment() posts a top-level
     * comment without parentid/parentnick.
     */
    private String parentId;
    private String parentNick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        isShowMenu(false);
        super.onCreate(savedInstanceState);
        // Without a login the activity finishes before uiInit, so no views are looked up and no
        // request is made.
        if (!Utils.hasLogin(App.getContext())) {
            finish();
        } else {
            uiInit();
        }

    }

    @Override
    public void onPageStart() {

        TCAgent.onPageStart(this, getString(R.string.td_send_comment_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_send_comment_txt));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_send_comment;
    }

    @Override
    public void uiInit() {
        mListView = (RecyclerView) findViewById(R.id.activity_send_comment_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.list_refresh_layout);
        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        sendComment = (EditText) findViewById(R.id.activity_send_comment_done);
        commentAt = (TextView) findViewById(R.id.activity_send_comment_at);
        // If the extra is missing this is null, and String.valueOf then sends the text "null" as
        // unikey.
        answerid = getIntent().getStringExtra("answerid");
        int dividerHeight = getResources().getDimensionPixelOffset(R.dimen.divider_height);
        int dividerColor = getResources().getColor(R.color.divider_color);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, dividerHeight, dividerColor));
        // The loading state stays up until the first response switches the view to content, empty
        // or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        adapter = new SendCommentAdapter(this,String.valueOf(answerid));
        mListView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        loadData(true);
        initListener();


    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The title passed in is ignored, so the screen always shows the fixed comment title.
        super.onTitleChanged("评论", color);
    }

    @Override
    protected void onLoadMoreData(View v) {

    }

    /**
     * Builds the intent carrying the "answerid" extra that uiInit reads back.
     */
    public static Intent getCommentIntent(Context context, String answerid) {
        Intent intent = new Intent(context, SendCommentActivity.class);
        intent.putExtra("answerid", answerid);
        return intent;
    }

    /**
     * 加载评论列表
     *
     * @param isFirst
     */
    private void loadData(final boolean isFirst) {
        // A first load or refresh restarts at page 1. A load-more keeps the pageNum already
        // incremented by loadMoreDate.
        pageNum = isFirst ? 1 : pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pnum", String.valueOf(pageNum));
        paramMap.put("unikey", String.valueOf(answerid));
        CommParamsUtil.getCommParamMap(this, paramMap);
        Call<SendCommentBean> call = RegisterAndLoginWrapper.getInstance().getSendCommentBean(paramMap);
        call.enqueue(new retrofit2.Callback<SendCommentBean>() {

            @Override
            public void onResponse(Call<SendCommentBean> call, Response<SendCommentBean> response) {
                SendCommentBean bean = response.body();
                mSwipeRefreshLayout.setRefreshing(false);
                // Cleared before the checks, so any branch other than a non-empty page leaves
                // paging stopped.
                hasNextPage = false;
                if (bean != null && bean.getRs() == 1) {
                    // An empty rows list, even on a later page, switches the whole view to the
                    // empty state.
                    if ((bean.getResult().getRows() != null) && bean.getResult().getRows().size() > 0) {
                        hasNextPage = !bean.getResult().getPage().isLastPage();
                        showData();
                        if (isFirst) {
                            adapter.refreshData(bean.getResult().getRows());
                        } else {
                            adapter.moreData(bean.getResult().getRows());
                        }
                        if (isFirst) {
                            mListView.setAdapter(adapter);
                        }
                        // When the server marks this page as the last, the footer shows the
                        // no-more-data state instead of triggering further loads.
                        if (!hasNextPage) {
                            adapter.changeFooterStatus(SendCommentAdapter.NO_MORE_DATA);
                        }

                        // The listener is reinstalled on every non-empty page. A tap on the user's
                        // own comment clears the reply target so the next post is top-level.
                        // Otherwise the "@nick:" label is shown and the hint is removed.
                        adapter.setCommentReplyClickListener(new SendCommentAdapter.CommentReplyClickListener() {
                            @Override
                            public void onCommentReplyClick(String parentid, String parentnick, boolean isSelf) {
                                if (isSelf) {
                                    commentAt.setText("");
                                    parentNick = "";
                                    parentId = "";
                                } else {
                                    parentNick = parentnick;
                                    parentId = parentid;
                                    commentAt.setText("@" + parentnick + ":");
                                    sendComment.setHint("");
                                }

                            }
                        });
                    } else {
                        dataEmty();
                    }
                } else {
                    dataError();
                }
            }

            @Override
            public void onFailure(Call<SendCommentBean> call, Throwable t) {
                // Stops paging and the refresh spinner, then replaces the list with the error
                // state.
                hasNextPage = false;
                mSwipeRefreshLayout.setRefreshing(false);
                dataError();
            }
        });
    }

    private void initListener() {
        sendComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Accepts the keyboard's send or done action, or a hardware Enter key. The second
                // clause lets key events through only on ACTION_DOWN, so one Enter press (down
                // then up) posts once. A null event means the call came from an IME action.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (null == event
                        || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    comment();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden after every accepted action, even when comment()
                    // rejected empty input.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 回复评论
     */
    private void comment() {
        commentAt.getText().toString();
        String body = sendComment.getText().toString();

        // Whitespace-only text is rejected, but non-empty text is sent untrimmed.
        if (TextUtils.isEmpty(body.trim())) {
            Toast.makeText(this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("unikey", String.valueOf(answerid));
            paramMap.put("body", body);
            // parentid and parentnick are added only when a reply target is set, which turns the
            // post into a reply.
            if (!TextUtils.isEmpty(parentId)) {
                paramMap.put("parentid", parentId);
                paramMap.put("parentnick", parentNick);
                paramMap.put("body", body);
            }
            CommParamsUtil.getCommParamMap(this, paramMap);
            Call<BaseBean> call = RegisterAndLoginWrapper.getInstance().getReplyCommentBaseBean(paramMap);
            call.enqueue(new retrofit2.Callback<BaseBean>() {


                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    BaseBean bean = response.body();
                    // A null body, such as from a non-2xx response, shows the same failure toast
                    // as an unrecognised rs code.
                    if (bean == null) {
                        Toast.makeText(SendCommentActivity.this, "评论回复失败", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == 1) {
                        // Clears the input and reloads from page 1 so the new comment appears. The
                        // server's pointtext, when present, replaces the default success toast.
                        sendComment.setText("");
                        loadData(true);
                        if (TextUtils.isEmpty(bean.getPointtext())) {
                            Toast.makeText(SendCommentActivity.this, "评论回复成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SendCommentActivity.this, bean.getPointtext(), Toast.LENGTH_SHORT).show();

                        }
                    } else if (bean.getRs() == -40019) { // 用户被禁言
                        Toast.makeText(SendCommentActivity.this, "用户被禁言", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -40022) { // 15秒内只能评论一次
                        Toast.makeText(SendCommentActivity.this, "15秒内只能评论一次", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -40020) { // 1分钟不能有重复内容
                        Toast.makeText(SendCommentActivity.this, "1分钟不能有重复内容", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -40017) { // 内容含有敏感词
                        Toast.makeText(SendCommentActivity.this, "内容含有敏感词", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SendCommentActivity.this, "评论回复失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    // A network failure switches the multi-state view to its unknown state, hiding
                    // the list, and shows a toast.
                    dataUnKnown();
                    Toast.makeText(SendCommentActivity.this, "网络失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public void onBack(View v) {
        finish();
    }

    @Override
    public void onNetDataFailed(boolean fromHttp) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showNotData() {

    }

    /**
     * Does nothing once hasNextPage is false, so the footer cannot request pages past the last
     * one.
     */
    @Override
    public final void loadMoreDate() {
        if (hasNextPage) {
            pageNum++;
            loadData(false);
        }
    }

    /**
     * Pull-to-refresh reloads from page 1, and the response replaces the adapter's rows.
     */
    @Override
    public final void onRefresh() {
        loadData(true);
    }

    @Override
    public void showError(String msg) {

    }

    protected void showData() {
        // Also stops the refresh spinner, although the response callback has already done so.
        mSwipeRefreshLayout.setRefreshing(false);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    protected void dataEmty() {
        // Puts the prompt text into the R.id.empty TextView of the empty-state layout.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        ((TextView) mMultiStateView.findViewById(R.id.empty)).setText(
                "还没有评论，快来评论吧");
    }

    protected void dataError() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    protected void dataUnKnown() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_UNKNOWN);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs Utils.signWanba each time the activity returns from the stopped state.
        Utils.signWanba();
    }
}

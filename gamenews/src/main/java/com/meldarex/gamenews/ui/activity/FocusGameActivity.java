/*
 * Shows the games the user follows, or, when the followed count is zero, a grid of games in a
 * separate layout, and lets the user multi-select followed games to stop following them. Loads go
 * through ProfileOnlineRequest. onEventMainThread handles MsgEvent 1400 by reading the games and
 * count from CurrentUserInfoManager, choosing the list or the grid, and updating the title and the
 * edit action; 1106 reloads and 1107 only ends the loading state. Edit mode, started from the top
 * bar, puts focusListView into multiple choice, and the unfocus button sends the checked game ids
 * to doSubmitCancelFocus. Tapping a game outside edit mode opens it and records a red-dot trigger
 * time in RedDotsManager.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.datamanager.RedDotsManager;
import com.meldarex.gamenews.http.ProfileOnlineRequest;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.focusgame.FocusGameResult;
import com.meldarex.gamenews.model.focusgame.Row;
import com.meldarex.gamenews.ui.widget.BadgeView;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.meldarex.gamenews.ui.widget.TextDrawable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The item listeners serve both the followed list and the grid; the refresh listener is registered
 * in onPostCreate.
 */
public class FocusGameActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, LoadingLayout.OnRefreshListener {

    /**
     * Caps how many times a 1400 result with a positive count but no rows triggers another load.
     * Trace: count 5 and empty rows reload at retryCount 0, 1 and 2; at 3 the check fails, the
     * counter resets and the empty list is shown.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private ListView focusListView;
    /**
     * Only ever given unfocusAdapter, in showUnfocusView.
     */
    private GridView focusGridView;

    //未关注游戏列表
    private LinearLayout unfocusLayout;
    private RelativeLayout searchLayout;
    // 数量
    private int gameCount;

    /**
     * The rows from the last 1400 event; the same list goes to whichever adapter is shown, so
     * onItemClick can index it by position for either view.
     */
    private List<Row> focusGames;
    private FocusAdapter focusAdapter;

    /**
     * Created only for the first result with a zero count, then reused.
     */
    private UnfocusAdapter unfocusAdapter;

    private TextDrawable actionDrawable;

    //取消关注
    private TextView unfocusButton;

    private DisplayImageOptions imageOptions;
    /**
     * Reset to 0 once a result with rows arrives, and in onDestroy.
     */
    private int retryCount = 0;

    /**
     * True while focusListView is in multi-select mode; only toggleEditMode flips it.
     */
    private boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTopBar().setTitle(getString(R.string.my_game_focus));
        setContentView(R.layout.activity_focus_game);
        initImageOptions();
        focusListView = (ListView) findViewById(R.id.focus_game_list);
        focusGridView = (GridView) findViewById(R.id.focus_game_gridView);
        unfocusLayout = (LinearLayout) findViewById(R.id.unfocus_game_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.search);

        unfocusButton = (TextView) findViewById(R.id.unfocus_game);
        unfocusButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        actionDrawable = new TextDrawable(this);
        actionDrawable.setText(getString(R.string.edit));
        actionDrawable.setTextColor(Color.WHITE);
        getTopBar().setActionImageDrawable(actionDrawable);
        // The action is shown before any data arrives; the 1400 handler hides it again when the
        // count is zero.
        getTopBar().showAction(true);

    }

    /**
     * The loading state set here is ended by onLoadComplete, which this class calls on event 1107
     * or at the end of the 1400 branch.
     */
    private void loadFocusGames(boolean isReload) {
        showLoading(false);
        ProfileOnlineRequest.getInstance(this).doObtainFoucsGame(isReload);
    }

    /**
     * The followed list and the games layout are shown one at a time: each of these two methods
     * hides one and shows the other.
     */
    private void showUnfocusView(){
        focusGridView.setAdapter(unfocusAdapter);
        focusGridView.setOnItemSelectedListener(this);
        focusGridView.setOnItemClickListener(this);
        ViewUtils.setGone(this.focusListView, true);
        ViewUtils.setGone(this.unfocusLayout, false);
    }

    private void showFocusList(){
        focusListView.setAdapter(focusAdapter);
        focusListView.setOnItemSelectedListener(this);
        focusListView.setOnItemClickListener(this);
        ViewUtils.setGone(this.focusListView, false);
        ViewUtils.setGone(this.unfocusLayout, true);
    }

    private void initImageOptions() {
        // default_icon stands in while an image loads, when the URL is empty and when loading
        // fails; images are cached in memory and on disk and fade in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setOnRefreshListener(this);
        // The first load passes false for isReload; reloads started by events pass true.
        loadFocusGames(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redrawing re-runs getView, so badge state is read again from RedDotsManager when the
        // activity returns to the foreground.
        if (focusAdapter != null) {
            focusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapters are dropped and the retry counter is reset with the activity.
        focusAdapter = null;
        unfocusAdapter = null;
        retryCount = 0;
    }

    @Override
    public boolean onTopBarItemSelected(int id) {
        boolean r = true;
        switch (id) {
            // 编辑
            case 2:
                // toggleEditMode uses focusAdapter, so the edit action does nothing until a result
                // with a positive count has created it.
                if (focusAdapter != null) {
                    toggleEditMode();
                }
                break;
            default:
                r = super.onTopBarItemSelected(id);
        }
        return r;
    }

    @Override
    public void onEventMainThread(MsgEvent event) {

        switch (event.getType()) {

            case 1106:
                loadFocusGames(true);
                break;

            case 1107:
                onLoadComplete();
                break;

            case 1400:
                // Edit mode is left before the data is replaced, so checked positions from the old
                // list do not apply to the new one.
                if (editing) toggleEditMode();

                FocusGameResult result = CurrentUserInfoManager.getInstance().getFocusGames();

                focusGames = result.getRows();
                gameCount = result.getCount();

                // A positive count fills the followed list; otherwise the rows go to the grid.
                if (gameCount > 0) {
                    //关注数量返回>0 但rows为0时重新请求
                    if ((focusGames == null || focusGames.size() <= 0) && retryCount < MAX_RETRY_COUNT) {
                        loadFocusGames(true);
                        retryCount ++;
                        // Returning here skips onLoadComplete, so the loading state stays up while
                        // the retry runs.
                        return;
                    }
                    retryCount = 0;

                    // The adapter is created only on the first result; later results reuse it.
                    if (focusAdapter == null) {
                        focusAdapter = new FocusAdapter();
                        showFocusList();
                    } else {
                        showFocusList();
                    }

                    // After three retries this can be an empty or null list; getCount treats null
                    // as 0 items.
                    focusAdapter.setData(focusGames);
                } else {
                    if (unfocusAdapter == null) {
                        unfocusAdapter = new UnfocusAdapter();
                        showUnfocusView();
                    } else {
                        showUnfocusView();
                    }
                    // With a zero count the returned rows are shown in the grid instead of the
                    // list.
                    unfocusAdapter.setData(focusGames);
                }


                if (gameCount > 0) {
                    // The title string is formatted with the count here, while onCreate sets the
                    // same string without an argument.
                    getTopBar().setTitle(String.format(getResources().getString(R.string.my_game_focus), gameCount));
                    getTopBar().showAction(true);
                } else {
                    getTopBar().setTitle(getResources().getString(R.string.my_game_unfocus));
                    getTopBar().showAction(false);
                }

                // Every 1400 result that does not return early ends the loading state here,
                // whichever view it showed.
                onLoadComplete();
                break;
        }
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    private void toggleEditMode() {
        // Choices are cleared before the mode flips, so stale checks do not survive a mode change.
        focusListView.clearChoices();
        editing = !editing;
        focusAdapter.setEditMode(editing);

        if (editing) {
            actionDrawable.setTextColor(getResources().getColor(R.color.profile_mygame_edited_color));
            actionDrawable.setText(getString(R.string.edited));
            // Multiple choice mode makes focusListView track the positions read in onItemClick and
            // unfollowSelected.
            focusListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else {
            actionDrawable.setText(getString(R.string.edit));
            actionDrawable.setTextColor(getResources().getColor(R.color.white));
            focusListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            // Leaving edit mode clears every check, so the unfocus button is hidden too.
            unfocusButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!editing) {
            // jt is parsed as the landing page type and ji is its id; a jt that is not a number
            // makes parseInt throw.
            Row row = focusGames.get(position);

            //获取落地页的类型
            int type = Integer.parseInt(row.getJt());
            //落地页的id
            String gameid = row.getJi();


            JumpDispatcher.startActivity(parent.getContext(), type, gameid);

            //插入小红点数据
            Row avatarDotToInsert = CurrentUserInfoManager.getInstance().findGameByID(row.getGameid());

            // The trigger time defaults to "0" when CurrentUserInfoManager does not know the game
            // or its red message time is empty; otherwise that time goes to addTrigTime with the
            // user id, the game id and 4641.
            String insertTime = "0";
            if (avatarDotToInsert!=null&&!avatarDotToInsert.getRedMessageTime().isEmpty()){
                insertTime = avatarDotToInsert.getRedMessageTime();
            }
            RedDotsManager.getInstance().addTrigTime(
                    App.instance.getAccount().getProfile().getUid(), row.getGameid(), insertTime, 4641);
        } else {

            // This count already includes the toggle the ListView made for this click.
            final int checkedItemCount = focusListView.getCheckedItemCount();

            int listViewItemCount = focusListView.getCount();


            // This stops the user from checking every followed game. For example, with 3 games and
            // 3 checked, 3 - 3 = 0, so a message is shown for 3000 and this position is unchecked
            // again.
            if (checkedItemCount > 0 && (listViewItemCount - checkedItemCount <= 0)) {
                ToastUtil.show(this,R.string.sidemenu_focushint,3000);

                focusListView.setItemChecked(position,false);
                return;
            }

            CheckBox checkBox = (CheckBox) view.findViewById(R.id.focus_game_check_box);
            checkBox.setChecked(focusListView.isItemChecked(position));

            // The button shows while at least one game is checked.
            unfocusButton.setVisibility(checkedItemCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The search area opens a web page through JumpDispatcher with type -2.
            case R.id.search:
                JumpDispatcher.startActivity(this, -2, "http://api.newsapp.example/app/gameclient/webview/game/newaddedconcern");
                break;
            case R.id.unfocus_game:
                unfollowSelected();
                break;
        }
    }

    /**
     * 取消关注选择
     */
    private void unfollowSelected() {

        SparseBooleanArray checkedItemPositions = focusListView.getCheckedItemPositions();
        ArrayList<String> relationIdList = new ArrayList<String>();
        // Entries whose value is false are unchecked positions and are skipped; the game ids come
        // from the adapter's rows at the checked positions.
        for (int i = 0; i < checkedItemPositions.size(); i++) {
            int key = checkedItemPositions.keyAt(i);
            if (checkedItemPositions.get(key)) {
                relationIdList.add(focusAdapter.getItem(key).getGameid());
            }
        }
        // Edit mode is left only after the ids are gathered, because toggleEditMode clears the
        // checked positions read above.
        toggleEditMode();
        ProfileOnlineRequest.getInstance(this).doSubmitCancelFocus(relationIdList);
        unfocusButton.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Only puts the screen back into the loading state; it sends no request itself.
        showLoading(false);
    }

    /**
     * The adapter for the followed-games list; its rows come from setData and the edit flag
     * controls checkbox visibility.
     */
    class FocusAdapter extends BaseAdapter {
        private List<Row> mFocusGames;
        private boolean edit;

        public void setData(List<Row> mFocusGames) {
            this.mFocusGames = mFocusGames;
            notifyDataSetChanged();
        }

        public void setEditMode(boolean edit) {
            this.edit = edit;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFocusGames == null ? 0 : mFocusGames.size();
        }

        @Override
        public Row getItem(int position) {
            // A null list gives null here, and getView skips binding for a null row.
            return mFocusGames == null ? null : mFocusGames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FocusViewHolder holder;

            if (convertView == null) {
                holder = new FocusViewHolder();
                // The holder caches the row's views in the tag, so recycled rows skip
                // findViewById.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_focus_game_item, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.focus_game_check_box);
                holder.titleView = (TextView) convertView.findViewById(R.id.focus_game_title);
                holder.iconView = (ImageView) convertView.findViewById(R.id.focus_game_icon);
                holder.descView = (TextView) convertView.findViewById(R.id.focus_game_desc);
                holder.redAnchorView = (TextView) convertView.findViewById(R.id.focus_game_red_anchor);

                // The badge is anchored to redAnchorView and starts with empty text; the code sets
                // its size, position and background once per new row.
                holder.badgeView = new BadgeView(parent.getContext(), holder.redAnchorView, 1);
                holder.badgeView.setBackgroundResource(R.drawable.news_num_bg);
                holder.badgeView.setGravity(Gravity.CENTER);
                holder.badgeView.setText("");
                holder.badgeView.setTextSize(10);
                holder.badgeView.setBadgePosition(5);
                convertView.setTag(holder);
            } else {
                holder = (FocusViewHolder) convertView.getTag();
            }

            if (edit) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // The check comes from the ListView, so a recycled row shows the checked state of its
            // current position.
            holder.checkBox.setChecked(focusListView.isItemChecked(position));

            Row it = getItem(position);
            if (it != null) {
                holder.titleView.setText(it.getName());
                holder.descView.setText(it.getDesc());

                // A badge appears only while RedDotsManager reports a red dot for the game, and it
                // shows the row's red message text when there is any.
                if(RedDotsManager.getInstance().isShowingReddot(it.getGameid())){
                    String reddotCount = it.getRedMessageText();
                    if(StringUtils.isEmpty(reddotCount)){
                        // With no count text the text is cleared and the padding removed; the
                        // badge is still shown.
                        holder.badgeView.setText("");
                        holder.badgeView.setPadding(0,0,0,0);
                    }else {
                        holder.badgeView.setText(reddotCount);
                    }
                    holder.badgeView.show();
                }else{
                    holder.badgeView.hide();
                }

                // The shared image options give a placeholder and caching for each icon.
                App.imageLoader.displayImage(it.getIconurl(), holder.iconView, imageOptions);

            }

            return convertView;
        }

        private class FocusViewHolder {
            CheckBox checkBox;
            TextView titleView;
            ImageView iconView;
            TextView descView;
            TextView redAnchorView;
            BadgeView badgeView;

        }

    }

    /**
     * The adapter for the games grid shown when the followed count is zero; it has no edit mode.
     */
    class UnfocusAdapter extends BaseAdapter {
        private List<Row> mUnFocusGames;

        public void setData(List<Row> mFocusGames) {
            this.mUnFocusGames = mFocusGames;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mUnFocusGames == null ? 0 : mUnFocusGames.size();
        }

        @Override
        public Row getItem(int position) {
            return mUnFocusGames == null ? null : mUnFocusGames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UnfocusViewHolder holder;

            if (convertView == null) {
                holder = new UnfocusViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_unfocus_game_item, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.unfocus_game_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.unfocus_game_title);
                convertView.setTag(holder);
            } else {
                holder = (UnfocusViewHolder) convertView.getTag();
            }

            // Unlike FocusAdapter, this reads the list directly without a null check.
            holder.titleView.setText(mUnFocusGames.get(position).getName());
            App.imageLoader.displayImage(mUnFocusGames.get(position).getIconurl(), holder.iconView, imageOptions);
            return convertView;
        }

        private class UnfocusViewHolder {
            ImageView iconView;
            TextView titleView;
        }

    }
}

/*
 * Shows the user's saved news items in a list filled by a support Loader, and offers a
 * multi-select edit mode for deleting entries. onCreate builds the list, the adapter and the
 * top-bar action, and onPostCreate starts loader 0, whose result replaces favRows and the
 * adapter's data in onLoadFinished. The top-bar action calls toggleEditMode, which switches the
 * ListView's choice mode and the checkbox visibility in each row. The delete button removes the
 * checked rows through ContentService and posts MsgEvent 2003, which onEventMainThread handles by
 * restarting the loader. favRows is shared by loading, row taps and deletion, so list positions
 * always index into the last loaded result.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.android.common.collection.CollectionUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.db.content.ContentService;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.tagdata.Content;
import com.meldarex.gamenews.model.tagdata.Row;
import com.meldarex.gamenews.ui.adapter.NewsAdapter;
import com.meldarex.gamenews.ui.widget.TextDrawable;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The Loader callbacks supply the rows; the click listeners handle the delete button and row taps,
 * and the selection callbacks are empty.
 */
public class FavActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<Row>>, View.OnClickListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {


    private ListView listView;
    /**
     * Null until the first load finishes; onItemClick and onClick read it by list position, so it
     * must stay the same list the adapter was given.
     */
    private List<Row> favRows;
    private FavAdapter adapter;

    private TextDrawable actionDrawable;


    //收藏列表的编辑删除按钮
    private TextView deleteButton;

    /**
     * True while multi-select delete mode is on; only toggleEditMode flips it.
     */
    private boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认的导航头的标题
        getTopBar().setTitle(getString(R.string.my_fav));
        setContentView(R.layout.activity_fav);
        listView = (ListView) findViewById(R.id.list);
        deleteButton = (TextView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        // The adapter is built before any load, so it starts with a null list and gets its rows
        // later in onLoadFinished through setData.
        initAdapter();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemSelectedListener(this);
        listView.setOnItemClickListener(this);
        // A text drawable serves as the top-bar action button; toggleEditMode swaps its text and
        // colour between the edit and edited states.
        actionDrawable = new TextDrawable(this);
        actionDrawable.setText(getString(R.string.edit));
        actionDrawable.setTextColor(Color.WHITE);
        getTopBar().setActionImageDrawable(actionDrawable);
        getTopBar().showAction(true);

    }

    /**
     * initLoader reuses an existing loader with id 0 if there is one, while the 2003 event calls
     * restartLoader to force a fresh FavLoader.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //紧随着onCreate执行后
        getSupportLoaderManager().initLoader(0, null, FavActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {

        switch (event.getType()) {
            // onClick posts this type after deleting, so a deletion reloads the list from storage.
            case 2003:
                getSupportLoaderManager().restartLoader(0, null, FavActivity.this);
                break;


        }

    }
    @Override
    public void onEvent(MsgEvent event) {


    }

    @Override
    public boolean onTopBarItemSelected(int id) {
        boolean r = true;
        switch (id) {
            // 编辑
            case 2:
                // The analytics event is sent only when entering edit mode, not when leaving it.
                if (!editing) {
                    TCAgent.onEvent(this, "我的-我的收藏-编辑");
                }
                toggleEditMode();
                break;
            default:
                r = super.onTopBarItemSelected(id);
        }
        return r;
    }

    /**
     * 编辑删除事件
     */
    private void toggleEditMode() {
        // Choices are cleared before the mode flips, so checks from an earlier edit session do not
        // carry into the next one.
        listView.clearChoices();
        editing = !editing;
        adapter.setEditMode(editing);
        if (editing) {
            actionDrawable.setTextColor(getResources().getColor(R.color.profile_mygame_edited_color));
            actionDrawable.setText(getString(R.string.edited));
            // Multiple choice mode makes the ListView keep the checked positions that onItemClick
            // and onClick read.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else {
            actionDrawable.setText(getString(R.string.edit));
            actionDrawable.setTextColor(getResources().getColor(R.color.white));
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            // Leaving edit mode clears every check, so the delete button has nothing to act on and
            // is hidden.
            deleteButton.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new FavAdapter(this, favRows);
    }

    @Override
    public Loader<List<Row>> onCreateLoader(int id, Bundle args) {
        return new FavLoader(this, this);
    }

    @Override
    public void onLoadFinished(Loader<List<Row>> loader, List<Row> data) {

        favRows = data;
        adapter.setData(favRows);
        // An empty result shows the empty-state image and message and hides the edit action, so
        // edit mode cannot be entered on an empty list.
        if (CollectionUtils.sizeOf(data) == 0) {
            setErrorImage(R.drawable.collect_icon);
            showError(getString(R.string.no_fav));
            getTopBar().showAction(false);
        } else {
            getTopBar().showAction(true);
        }
        // The loader stops once its result is used; later reloads come from restartLoader on event
        // 2003.
        loader.stopLoading();

    }

    @Override
    public void onLoaderReset(Loader<List<Row>> loader) {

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
            // Outside edit mode, a tap opens the row's first Content: jt is parsed to an int type
            // and ji is the id handed to JumpDispatcher; a jt that is not a number makes parseInt
            // throw.
            Content content = favRows.get(position).getContents().get(0);
            //获取新闻类型
            int type = Integer.parseInt(content.getJt());
            String newsId = content.getJi();

            JumpDispatcher.startActivity(parent.getContext(), type, newsId,false);
        }else{
            // The ListView has already toggled this position's checked state before calling back,
            // so the checkbox copies it. For example, unchecking the only checked row leaves a
            // count of 0 and hides the delete button.
            CheckBox checkBox=(CheckBox)view.findViewById(R.id.check_box);
            checkBox.setChecked(listView.isItemChecked(position));
            int size=listView.getCheckedItemCount();
            deleteButton.setVisibility(size>0?View.VISIBLE:View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The array can hold false entries for positions that were unchecked, so each value is
        // tested before its row is deleted by archive id.
        SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
        for (int i = 0; i < checkedItemPositions.size(); i++) {
            int key = checkedItemPositions.keyAt(i);
            if (checkedItemPositions.get(key)) {
                ContentService.delete(favRows.get(key).getArchiveid());
            }
        }
        EventBus.getDefault().post(new MsgEvent(2003));
        // The mode is toggled only after the loop, because toggleEditMode clears the checked
        // positions that the loop reads.
        toggleEditMode();
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * Wraps each NewsAdapter row in a horizontal LinearLayout, with the checkbox layout as child 0
     * and the news row as child 1.
     */
    class FavAdapter extends NewsAdapter {
        private boolean edit;

        public FavAdapter(Activity activity, List<Row> datas) {
            super(activity, datas,true);
        }

        public void setEditMode(boolean edit) {
            this.edit = edit;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view;
            CheckBox checkBox;
            if (convertView == null) {
                view = new LinearLayout(parent.getContext());
                view.setVerticalGravity(Gravity.CENTER);
                view.setOrientation(LinearLayout.HORIZONTAL);
                view.setVerticalGravity(Gravity.CENTER);
                // The news row is built fresh with a null convertView; the recycled branch below
                // rebinds child 1 through super.getView instead.
                View child = super.getView(position, null, parent);

                view.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.check_box, null));

                view.addView(child);
            } else {
                view = (LinearLayout) convertView;
                View child = view.getChildAt(1);
                child = super.getView(position, child, parent);
            }
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            if (edit) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // The checked state comes from the ListView rather than the row, so recycled rows show
            // the correct check for their new position.
            checkBox.setChecked(listView.isItemChecked(position));
            return view;
        }

    }

}

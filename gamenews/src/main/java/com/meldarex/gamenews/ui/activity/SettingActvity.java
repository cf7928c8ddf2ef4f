/*
 * Shows a settings list whose rows come from two parallel resource arrays, titles and icons, under
 * a header that shows the app name and installed version. A top-bar action appears only for
 * logged-in users. A broadcast can reveal a red update notice, and the cache size is requested on
 * a background thread each time the screen resumes. Because of the header, list click positions
 * run one ahead of adapter positions.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.service.UpdateManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

public class SettingActvity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView listView;
    /**
     * Must hold at least as many drawables as itemTitles has entries, since getView indexes both
     * arrays by the same position.
     */
    private TypedArray itemIcons;
    private String[] itemTitles;
    private View headerView;
    private TextView copyrightText,versionText;
    TextView cacheSizeText;
    /**
     * Stays null until measured; null hides the size label in row 0.
     */
    String cacheSize;
    private static final int requestCode = 1231;
    private ImageView updateNoticeIcon;
    private FeedbackAgent feedbackAgent;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private RedDotReceiver redDotReceiver;

    public static void show(Context context){
        context.startActivity(new Intent(context, SettingActvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        listView = (ListView) findViewById(R.id.list);
        copyrightText = (TextView) findViewById(R.id.copyright);
        headerView = LayoutInflater.from(this).inflate(R.layout.setting_head, null);
        copyrightText.setText(Html.fromHtml(getString(R.string.copy_right)));
        versionText = (TextView) headerView.findViewById(R.id.app_version);
        // From here on, every list position is shifted by one relative to the adapter.
        listView.addHeaderView(headerView);

        itemIcons = getResources().obtainTypedArray(R.array.setting_item_drawable);
        itemTitles = getResources().getStringArray(R.array.setting_item_title);

        listView.setAdapter(new SettingAdapter());
        listView.setDividerHeight(0);
        getTopBar().setTitle(getString(R.string.setting));
        getTopBar().setActionTv(getResources().getString(R.string.profile_logout));
        getTopBar().setActionTvColor(getResources().getColor(R.color.white));
        getTopBar().setonTopBarItemSelectedListener(new SettingTopBarListener(this));

        feedbackAgent = new FeedbackAgent(this);
        // If the package lookup fails, the version label is simply left unset.
        try{
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.app_name) + " " + version);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        listView.setOnItemClickListener(this);

        final IntentFilter mFilter = new IntentFilter();
        // The same action string is checked again in RedDotReceiver, so the two must match.
        mFilter.addAction("Whether need to display the little red dot");
        redDotReceiver = new RedDotReceiver();
        registerReceiver(redDotReceiver, mFilter);

        headerView.setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so login changes made on other screens show up here.
        updateLoginState();
        getCacheSize();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {

    }

    @Override
    public void onEvent(MsgEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(redDotReceiver);
        // Removes this activity from the default EventBus once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    class SettingAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return itemTitles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so row 0 reassigns
            // cacheSizeText each time it is drawn.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item, null);
            if (position == 0) {
                // Row 0's second label shows the cache size. It stays invisible until the size is
                // measured and is kept in a package-visible field.
                cacheSizeText = (TextView) view.findViewById(R.id.title2);
                cacheSizeText.setText(cacheSize);
                cacheSizeText.setVisibility(cacheSize == null ? View.INVISIBLE : View.VISIBLE);
            }
            // Adapter row 1 is list position 2, the row onItemClick uses to start an update check;
            // the notice icon is looked up only while UpdateManager.hasUpdate is set.
            if (position == 1 && UpdateManager.hasUpdate) {
                updateNoticeIcon = (ImageView)view.findViewById(R.id.notice);
                updateNoticeIcon.setVisibility(View.VISIBLE);
            }
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(itemTitles[position]);
            Drawable drawable = itemIcons.getDrawable(position);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to the intrinsic size first; otherwise the icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            title.setCompoundDrawables(drawable, null, null, null);

            TextView subtitle = (TextView) view.findViewById(R.id.title2);
            return view;
        }
    }

    private void updateLoginState(){
        // The logout action is shown only when App.instance reports a logged-in user.
        getTopBar().showActionTv(App.instance.isLoggedIn());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions count the header view
        switch (position){
            // Position 1 is adapter row 0, the cache row, and 2 is row 1, the update row; position
            // 0 is the header and falls to default.
            case 1:
                TCAgent.onEvent(SettingActvity.this, "我的-设置-清除缓存");
                clearCache();
                break;
            case 2:
                // After the update check starts, the red notice on the update row is hidden.
                UpdateManager.getInstance().update(true, true, SettingActvity.this);
                if(updateNoticeIcon != null && updateNoticeIcon.getVisibility() == View.VISIBLE) {
                    updateNoticeIcon.setVisibility(View.GONE);
                }
                break;
            case 3:
                WebviewActivity.loadUrl(SettingActvity.this, "http://html.newsapp.example/gameclient/policy.html");
                break;
            case 4:
                feedbackAgent.startFeedbackActivity();
                TCAgent.onEvent(SettingActvity.this, "我的-设置-用户反馈");
                break;
            default:
                break;
        }
    }

    public void getCacheSize(){
        // Each call starts a new thread running CacheSizeTask, which is given this activity.
        new Thread(new CacheSizeTask(this)).start();
    }

    void clearCache(){
        // Runs on its own new thread, like getCacheSize.
        new Thread(new ClearCacheTask(this)).start();
    }

    private class RedDotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Whether need to display the little red dot")) {
                // The icon exists only if row 1 was built while an update was flagged; otherwise
                // the broadcast has no visible effect here.
                if(updateNoticeIcon != null) {
                    updateNoticeIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

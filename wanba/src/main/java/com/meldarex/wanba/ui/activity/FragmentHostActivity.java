/*
 * Generic host that shows one fragment chosen by the intent. Each factory method stores a fragment
 * class name and a title string resource. onCreate builds a bare FrameLayout, instantiates that
 * class by name and adds it to the layout.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.meldarex.wanba.R;
import com.meldarex.wanba.ui.fragment.ActionListFragment;
import com.meldarex.wanba.ui.fragment.PublishPreSelectGamesFragment;

/**
 * Hosts a page that is a fragment: the events list (jt 60) and the choice of a game to ask about.
 */
public class FragmentHostActivity extends AppCompatActivity {
    /**
     * Intent extra keys. PAGE must hold a Fragment class name, so start this screen through the
     * factory methods.
     */
    private static final String PAGE = "page";
    private static final String TITLE = "title";

    public static Intent getEventsIntent(Context context) {
        return new Intent(context, FragmentHostActivity.class).putExtra(PAGE, ActionListFragment.class.getName())
                .putExtra(TITLE, R.string.td_action_list_txt);
    }

    public static Intent getSelectGameIntent(Context context) {
        return new Intent(context, FragmentHostActivity.class).putExtra(PAGE, PublishPreSelectGamesFragment.class.getName())
                .putExtra(TITLE, R.string.td_game_list_txt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TITLE holds an int resource id; when it is absent, the app name is shown.
        setTitle(getIntent().getIntExtra(TITLE, R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After recreation the fragment manager restores the old fragment itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment page = Fragment.instantiate(this, getIntent().getStringExtra(PAGE), new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, page).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this screen and returns to whatever started it.
        finish();
        return true;
    }
}

/*
 * Shows eight tag bubbles around a central menu and lets the user pick at least three, then sends
 * the picks to the server. onCreate builds the bubbles, starts their fly-out and requests the tag
 * list. setTagTexts and joinSelectedTagIds read names and ids from that list by bubble index.
 * indexOfTag and toggleTag turn a clicked bubble into an index and flip its selection.
 * finishSelection pulls the chosen bubbles back to the centre and hides the rest. Helper listener
 * and callback classes receive the activity and call its package-private methods.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.focus.FocusEntity;
import com.meldarex.gamenews.model.focus.FocusResult;
import com.meldarex.gamenews.util.BaseTools;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.readystatesoftware.notificationlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FocusActivity extends BaseActivity implements GlobalConstants {

    private static final String TAG = "FocusActivity";
    /**
     * Sizes the bubble arrays and bounds every loop; each bubble's index is also its position in
     * the tags list.
     */
    private static final int TAG_COUNT = 8;
    private static final int ANIM_DURATION = 1000;
    private static final int MIN_TAG_SELECTION = 3;

    public static void createFocusActivity(Context context) {
        context.startActivity(new Intent(context, FocusActivity.class));
    }

    FocusActivity activity;
    private int lastTagIndex;

    private ViewGroup bodyLayout;
    private RelativeLayout[] tagLayouts;
    private TextView[] tagTexts;
    private RelativeLayout rootLayout;
    /**
     * the image view shown on menu button
     */
    private ImageView menuView;
    private ImageView waveView;
    private Animation waveAnimation;
    private int radius;

    /**
     * indices of the selected tags
     */
    private ArrayList<Integer> selectedTags;

    int[] tagIcons;
    List<FocusEntity> tags;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.focus_layout, null);
        setContentView(rootLayout);
        // activity must be set before initResources, whose dip2px calls receive it. initResources
        // must also precede initViews, because initViews calls showTags, which reads radius.
        activity = this;
        initResources();
        initViews();
        bindListeners();
        loadTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the fly-out started in
        // initViews is started once more.
        showTags();
    }

    private void initResources() {
        tagIcons = new int[8];
        tagIcons[0] = R.drawable.boot_icon_greendeep_selected;
        tagIcons[1] = R.drawable.boot_icon_greenqian_selected;
        tagIcons[2] = R.drawable.boot_icon_yellow_selected;
        tagIcons[3] = R.drawable.boot_icon_pink_selected;
        tagIcons[4] = R.drawable.boot_icon_purple_selected;
        tagIcons[5] = R.drawable.boot_icon_bluedeep_selected;
        tagIcons[6] = R.drawable.boot_icon_blue_selected;
        tagIcons[7] = R.drawable.boot_icon_greenfen_selected;

        // Distance in pixels each bubble travels out from the centre.
        radius = BaseTools.dip2px(activity, 130);
        tags = new ArrayList<FocusEntity>();
    }

    private void initViews() {
        getTopBar().hide();
        selectedTags = new ArrayList<Integer>();
        menuView = (ImageView) findViewById(R.id.focus_viewMenu);
        tagLayouts = new RelativeLayout[TAG_COUNT];
        tagTexts = new TextView[TAG_COUNT];
        waveView = (ImageView) findViewById(R.id.focus_ivWave);
        waveAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_wave);
        bodyLayout = (ViewGroup) findViewById(R.id.focus_layout_vgBody);
        // All eight bubbles share this one params object: 60 dp squares centred in the body. They
        // start stacked, and only translation spreads them apart.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseTools.dip2px(activity, 60), BaseTools.dip2px(activity, 60));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        for (int i = 0; i < TAG_COUNT; i++) {
            tagLayouts[i] = new RelativeLayout(activity);
            tagLayouts[i].setBackgroundResource(R.drawable.boot_icon_normal);
            tagLayouts[i].setVisibility(View.GONE);
            tagLayouts[i].setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tagTexts[i] = new TextView(activity);
            tagTexts[i].setText("");
            // At most two lines; setTagTexts breaks long names to fit.
            tagTexts[i].setMaxLines(2);
            tagTexts[i].setPadding(BaseTools.dip2px(activity, 5), 0, BaseTools.dip2px(activity, 5), 0);
            tagTexts[i].setGravity(Gravity.CENTER);
            tagTexts[i].setLayoutParams(params1);
            tagLayouts[i].addView(tagTexts[i]);
            bodyLayout.addView(tagLayouts[i]);
        }
        showTags();
    }

    private void bindListeners() {
        menuView.setOnClickListener(new MenuClickListener(activity));
        for (int i = 0; i < tagLayouts.length; i++) {
            tagLayouts[i].setOnClickListener(new TagClickListener(activity));
        }
    }


    private void animateTagIn(final View view, int index) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // index * PI/4 spaces the bubbles 45 degrees apart, starting to the right. Index 0 gives
        // tx = radius, ty = 0. Index 2 gives tx = 0, ty = radius, which is straight down because
        // screen Y grows downward.
        double radian = Math.PI / 8 * index * 2;
        int tx = (int) (radius * Math.cos(radian));
        int ty = (int) (radius * Math.sin(radian));
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, tx),
                ObjectAnimator.ofFloat(view, "translationY", 0, ty),
                ObjectAnimator.ofFloat(view, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0, 1),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        );


        set.setDuration(ANIM_DURATION).start();
    }

    /**
     * Mirrors animateTagIn: the bubble moves from its ring position back to the centre while
     * shrinking and fading.
     */
    private void animateTagOut(final View view, int index) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        double radian = Math.PI / 8 * index * 2;
        int tx = (int) (radius * Math.cos(radian));
        int ty = (int) (radius * Math.sin(radian));
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", tx, 0),
                ObjectAnimator.ofFloat(view, "translationY", ty, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        );
        // handles the view once the animation ends
        set.addListener(new TagAnimationEndListener(activity, view));

        set.setDuration(ANIM_DURATION).start();
    }

    /**
     * Set by showTags while bubbles are out, and cleared once a selection of at least three is
     * accepted.
     */
    boolean animating = false;
    private void showTags() {
        animating = true;
        for (int i = 0; i < TAG_COUNT; i++) {
            animateTagIn(tagLayouts[i], i);
        }
        startWave();
    }

    final void finishSelection() {
        // With fewer than three picks, only a two-second toast asking for at least three tags
        // appears; bubbles and wave keep running.
        if (selectedTags.size() < MIN_TAG_SELECTION) {
            ToastUtil.show(activity, "请至少选择三个标签", 2000);
        } else {
            animating = false;
            for (int i = 0; i < TAG_COUNT; i++) {
                if (selectedTags.contains(i)) {
                    animateTagOut(tagLayouts[i], i);
                } else {
                    // Unselected bubbles vanish at once, while selected ones animate back home.
                    tagLayouts[i].setVisibility(View.INVISIBLE);
                }
            }
            stopWave();
        }
    }

    void toggleTag(int index) {
        if (selectedTags != null) {
            if (isTagSelected(index)) {
                // Boxing selects remove(Object), so the value index is removed; remove(int) would
                // remove the element at that position instead.
                selectedTags.remove(new Integer(index));
                // Black text marks an unselected bubble, white a selected one.
                tagTexts[index].setTextColor(Color.BLACK);
            } else {
                selectedTags.add(index);
                tagTexts[index].setTextColor(Color.WHITE);
            }
        }
    }

    int indexOfTag(View view) {
        // Stays -1 when the view is not one of the bubble layouts.
        int index = -1;
        for (int i = 0; i < TAG_COUNT; i++) {
            if (view.equals(tagLayouts[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    final boolean isTagSelected(int index) {
        return selectedTags.contains(index);
    }

    private void startWave() {
        waveView.startAnimation(waveAnimation);
    }

    private void stopWave() {
        waveAnimation.cancel();
    }

    /**
     * Requests the focus tags; the result is handled by FocusResultCallback.
     */
    private void loadTags() {
        RequestInfo info = new RequestInfo.Builder()
                .url("http://api.newsapp.example/gameapp/gameclient/api/tag/getfocus")
                .withDefaultParams(true)
                .method(0)
                .build();
        // The double cast is needed because Class<FocusResult> is not a Class<PageData>; the
        // handler parses the response as FocusResult.
        PageDataHandler handler = new PageDataHandler<>((Class<PageData>) (Class) FocusResult.class);
        FocusResultCallback callback = new FocusResultCallback(activity);
        App.request.request(info, handler, callback);
    }

    final void reportTags() {
        RequestInfo info;
        HashMap<String, String> params = new HashMap<>();
        // Sends the selected tag ids as one comma-separated value, in the order the bubbles were
        // picked.
        params.put("tags", joinSelectedTagIds());
        Log.i(TAG, params.toString());
        info = new RequestInfo.Builder()
                .withDefaultParams(true)
                .params(params)
                .url("http://api.newsapp.example/gameapp/gameclient/api/tag/reportfocus")
                .method(0)
                .build();
        StringResponseHandler handler = new StringResponseHandler();
        FocusReportCallback callback = new FocusReportCallback(activity);
        App.request.request(info, handler, callback);
    }

    private String joinSelectedTagIds() {
        // Picks 2, 5, 0 yield the ids of tags 2, 5 and 0 in that order. Each selected index must
        // exist in tags, or get throws.
        String result = "";
        if (selectedTags == null || selectedTags.isEmpty()) {
            result = "";
        } else {
            for (int i = 0; i < selectedTags.size(); i++) {
                if (i == 0) {
                    result += tags.get(selectedTags.get(i)).getTagid();
                } else {
                    result += "," + tags.get(selectedTags.get(i)).getTagid();
                }
            }
        }
        return result;
    }

    /**
     * Reads tags 0 to 7 by position, so tags must hold at least TAG_COUNT entries before this
     * runs.
     */
    final void setTagTexts() {
        for (int i = 0; i < tagTexts.length; i++) {
            StringBuilder builder = new StringBuilder(tags.get(i).getTagname());
            if (builder != null) {
                // Names over three characters get a break after the second: a four-character name
                // ABCD shows as AB above CD.
                if (builder.length() > 3) {
                    builder.insert(2, "\n");
                }
                tagTexts[i].setText(builder);
            } else {
                break;
            }
        }
    }
}

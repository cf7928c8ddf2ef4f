/*
 * Runs the screen where a signed-in user answers a question or asks a new one. An ask is either
 * given a chosen time limit or addressed to an invited user, and the "Type" extra set by the
 * static intent builders picks the mode. onCreate checks login, network and, for invites, the
 * point balance, then must call initView, initData and initListener in that order, since each uses
 * views or publicType set by the one before. Images and recorded audio are uploaded as they are
 * added, using upload credentials from an app-config call cached in mAppBaseInfoBean. pulish
 * validates the input, posts it to the endpoint for the mode and opens the question page on
 * success, while a global layout listener and mHandler swap the soft keyboard for the image or
 * audio panel.
 */
package com.meldarex.wanba.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.view.StackActivity;
import com.meldarex.wanba.data.entity.AppBaseInfoBean;
import com.meldarex.wanba.data.entity.DetailBaseBean;
import com.meldarex.wanba.data.entity.tiptop.QuestionScoreAndTimelimitBean;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.Utils;
import com.lorbenix.comment.GalleryAdapter;
import com.lorbenix.comment.UploadFileBean;
import com.lorbenix.comment.media.AudioRecorderView;
import com.lorbenix.comment.media.ImageSelectContainerView;
import com.lorbenix.comment.upload.UploadImageAndAudio;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the gallery listener for the image container, so image picks, inserts, deletions
 * and count changes flow back here and are mirrored into the content EditText.
 */
public class PublishContentActivity extends StackActivity implements
        View.OnClickListener, GalleryAdapter.GalleryAdapterListener {

    /**
     * Values carried in the "Type" extra; initData, initListener, pulish and the back handlers
     * branch on them, and any other value matches none of the branches.
     */
    public static final int ANSWER = 1;
    public static final int ASK_TIMELIMIT = 2;
    public static final int ASK_INVITE = 4;
    private AppBaseInfoBean mAppBaseInfoBean;
    /**
     * REQUEST_CODE_PICTURE equals the literal 1 passed to startActivityForResult in
     * onAddImageClick, which is how the image picker result reaches the matching case in
     * onActivityResult.
     */
    private final int REQUEST_CODE_PICTURE = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    /**
     * Each permission request gets its own code so onRequestPermissionsResult can tell whether the
     * grant was asked for the audio recorder or for the image selector.
     */
    private final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 4;
    private final int RECORD_AUDIO_READ_EXTERNAL_PERMISSION = 5;
    private final int RECORD_AUDIO_WRITE_EXTERNAL_PERMISSION = 6;
    private final int PICTURE_READ_EXTERNAL_PERMISSION = 7;
    private final int PICTURE_WRITE_EXTERNAL_PERMISSION = 8;
    private final int PICTURE_CAMERA_PERMISSION = 9;
    /**
     * Remote path of the uploaded recording, not the local file. It is set only when the upload
     * reports success and is cleared on delete, and getRequestContent and pulish attach audio only
     * while it is non-empty.
     */
    private String audioFilePath;
    private int audioLength = 0;

    private int mKeybordHeight = -1;
    /**
     * Largest root view height seen so far. Starting at -1, it is raised on each layout pass, so
     * it holds the keyboard-free height once one layout has run.
     */
    private int mScreenHeight = -1;
    private final int TEXT = 1;
    private final int IMAGE = 2;
    private final int AUDIO = 3;
    /**
     * Records which input the user picked last (text, image panel or audio panel); the keyboard
     * listener and mHandler read it to decide which panel to show once the keyboard goes away.
     */
    private int selectState = TEXT;
    private int publicType = ANSWER;

    private RelativeLayout mRootView;
    private ScrollView mScrollView;
    private LinearLayout mInputContainer;
    private RelativeLayout mRecordContainer;
    private AudioRecorderView mAudioRecordView;
    private View mAudioRecordSmallRedPoint;
    private ImageSelectContainerView mImgSelectContainerView;
    private TextView mImageCount;
    private EditText mTitle;
    private EditText mContent;
    private TextView mPageBack;
    private TextView mPageTitle;
    private TextView mPageRightBar;
    private View mMediaChoice;
    private View mMediaInputSpace;

    private View mAskInputContainer;
    private View mAskTimelimit;
    private View mAskInvite;
    private TextView mAskGame;
    private Spinner mAskTimeLimitSpinner;
    private TextView mAskInviteName;
    private TextView mAskInvitePoint;

    private View mLoadding;

    /**
     * Ask parameters copied from the intent in initData and read back by pulish; only the fields
     * for the current mode are filled.
     */
    private String tagId;
    private int timelimit;
    /**
     * Parallel arrays indexed by spinner position: timeList holds time limits in milliseconds and
     * sourceList the point cost of each entry.
     */
    private int[] timeList;
    private int[] sourceList;
    private String game;
    private String qid;
    private String invite_point;
    private String invite_name;
    private String invite;
    /**
     * onFinish saves the recording length and hands the local file to prepareUploadAudio; onDelete
     * drops the uploaded path so the next publish sends no voice, and hides the indicator dot.
     */
    private AudioRecorderView.RecorderCallback audioCallback = new AudioRecorderView.RecorderCallback() {
        @Override
        public void onFinish(String path, int time) {
            audioLength = time;
            prepareUploadAudio(path);
        }

        @Override
        public void onDelete() {
            audioFilePath = null;
            mAudioRecordSmallRedPoint.setVisibility(View.GONE);
            mAudioRecordSmallRedPoint.invalidate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks run before setContentView, so an early finish here leaves every view field
        // null; onDestroy relies on this when it checks mRootView.
        if (!Utils.hasLogin(App.getContext())) {
            finish();
            return;
        }
        if (!Utils.isOnline()) {
            Toast.makeText(App.getContext(), "无可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // publicType is read here for the invite check, before initData reads it again.
        publicType = getIntent().getIntExtra("Type", -1);
        //积分不够关闭文档
        if (publicType == ASK_INVITE) {
            invite_point = getIntent().getStringExtra("invite_point");
            try {
                int point = Integer.parseInt(invite_point);
                if (App.getContext().getUserPoint() < point) {
                    Toast.makeText(App.getContext(), "您的积分不足", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            } catch (Exception e) {
                finish();
                return;
            }
        }
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_wanba_publish_content);
        initView();
        initData();
        initListener();

        // Asks for the soft keyboard on entry; the title field gets focus in initView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static Intent getAnswerIntent(Context context, String qid, String questionTitle) {
        Intent intent = new Intent(context, PublishContentActivity.class);
        intent.putExtra("Type", ANSWER);
        intent.putExtra("qid", qid);
        intent.putExtra("title", questionTitle);
        return intent;
    }

    /**
     * Builds an invite ask with no tag; initData then reads a null tagId, and pulish sends tagid
     * only when it is non-empty.
     */
    public static Intent getInviteIntent(Context context, String invite, String invite_name, String invite_point) {
        Intent intent = new Intent(context, PublishContentActivity.class);
        intent.putExtra("Type", ASK_INVITE);
        intent.putExtra("invite", invite);
        intent.putExtra("invite_name", invite_name);
        intent.putExtra("invite_point", invite_point);
        return intent;
    }

    public static Intent getInviteIntent(Context context, String invite, String invite_name, String invite_point, String tagId) {
        Intent intent = new Intent(context, PublishContentActivity.class);
        intent.putExtra("Type", ASK_INVITE);
        intent.putExtra("invite", invite);
        intent.putExtra("invite_name", invite_name);
        intent.putExtra("invite_point", invite_point);
        intent.putExtra("tagId", tagId);
        return intent;
    }

    /**
     * Time-limit ask built from raw arrays; timeList and sourceList must be the same length, since
     * initData indexes both by the same position.
     */
    public static Intent getTimeLimitIntent(Context context, String tagId, String game, int[] timeList, int[] sourceList) {
        Intent intent = new Intent(context, PublishContentActivity.class);
        intent.putExtra("Type", ASK_TIMELIMIT);
        intent.putExtra("tagId", tagId);
        intent.putExtra("game", game);
        intent.putExtra("timeList", timeList);
        intent.putExtra("sourceList", sourceList);
        return intent;
    }

    /**
     * When present, the list replaces timeList and sourceList: initData rebuilds sourceList from
     * it and the spinner reads times from it directly.
     */
    private ArrayList<QuestionScoreAndTimelimitBean> questionconfig;

    /**
     * Time-limit ask built from parcelable config entries instead of the two int arrays; initData
     * prefers this list when it is non-null.
     */
    public static Intent getTimeLimitIntent(Context context, String tagId, String game, ArrayList<QuestionScoreAndTimelimitBean> questionconfig) {
        Intent intent = new Intent(context, PublishContentActivity.class);
        intent.putExtra("Type", ASK_TIMELIMIT);
        intent.putExtra("tagId", tagId);
        intent.putExtra("game", game);
        intent.putParcelableArrayListExtra("questionconfig", questionconfig);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
    }

    /**
     * Reports page start and end to TCAgent under a fixed page name taken from resources; they are
     * paired through onResume and onPause.
     */
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_publish_txt));
    }

    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_publish_txt));
    }

    private void initView() {
        mRootView = (RelativeLayout) findViewById(R.id.publish_content_all_container);
        mPageBack = (TextView) findViewById(R.id.publish_content_back);
        mPageTitle = (TextView) findViewById(R.id.publish_content_page_title);
        mPageRightBar = (TextView) findViewById(R.id.publish_content_page_rightbar);
        mInputContainer = (LinearLayout) findViewById(R.id.publish_content_input_container);
        mRecordContainer = (RelativeLayout) findViewById(R.id.publish_content_record_container);
        mAudioRecordView = (AudioRecorderView) findViewById(R.id.publish_content_record_view);
        mAudioRecordSmallRedPoint = findViewById(R.id.publish_content_voice_redpoint);
        mImgSelectContainerView = (ImageSelectContainerView) findViewById(R.id.publish_content_image_container);
        mImageCount = (TextView) findViewById(R.id.publish_content_img_count);
        mTitle = (EditText) findViewById(R.id.publish_content_title);
        mContent = (EditText) findViewById(R.id.publish_content_content);

        mAskInputContainer = findViewById(R.id.publish_content_input_ask_container);
        mAskTimelimit = findViewById(R.id.publish_content_input_timelimit_container);
        mAskInvite = findViewById(R.id.publish_content_input_invite_container);
        mAskGame = (TextView) findViewById(R.id.publish_content_input_timelimit_game);
        mAskTimeLimitSpinner = (Spinner) findViewById(R.id.publish_content_input_timelimit_spinner);
        mAskInviteName = (TextView) findViewById(R.id.publish_content_input_invite_name);
        mAskInvitePoint = (TextView) findViewById(R.id.publish_content_input_invite_point);

        mMediaChoice = findViewById(R.id.publish_content_input_media_choice);
        mMediaInputSpace = findViewById(R.id.publish_content_media_input_space);
        // Same view id as mAskTimeLimitSpinner, so both fields refer to one spinner; initData
        // configures it through mSpinner.
        mSpinner = (Spinner) findViewById(R.id.publish_content_input_timelimit_spinner);
        mLoadding = findViewById(R.id.publish_content_loadding);

        mScrollView = (ScrollView) findViewById(R.id.publish_content_scroll);

        // Focus goes to the title first, so the keyboard shown by onCreate types into it; in
        // answer mode initData makes the title unfocusable afterwards.
        mTitle.setFocusable(true);
        mTitle.setFocusableInTouchMode(true);
        mTitle.requestFocus();
        mTitle.requestFocusFromTouch();
    }

    private void initData() {
        // Reads the type again here because initView runs after onCreate's check; a value outside
        // the three modes skips every branch and leaves the default layout.
        publicType = getIntent().getIntExtra("Type", -1);
        if (publicType == ANSWER) {
            mPageTitle.setText("回答");
            mPageRightBar.setText("发布");
            String title = getIntent().getStringExtra("title");
            qid = getIntent().getStringExtra("qid");
            mTitle.setText(title);
            // The answer title is the question text passed in, shown read-only; the user writes
            // only the content.
            mTitle.setFocusable(false);
            mContent.setHint("请输入答案详情（支持图片和语音）");
        } else if (publicType == ASK_INVITE) {
            mPageTitle.setText("提问页");
            mPageRightBar.setText("提问");
            invite = getIntent().getStringExtra("invite");
            invite_point = getIntent().getStringExtra("invite_point");
            invite_name = getIntent().getStringExtra("invite_name");
            tagId = getIntent().getStringExtra("tagId");
            mAskInputContainer.setVisibility(View.VISIBLE);
            mAskInvite.setVisibility(View.VISIBLE);
            mAskInviteName.setText(invite_name);
            // Shows the cost by appending the points label to the raw string, e.g. "20" becomes
            // "20积分".
            mAskInvitePoint.setText(invite_point + "积分");
        } else if (publicType == ASK_TIMELIMIT) {
            mPageTitle.setText("提问页");
            mPageRightBar.setText("提问");

            tagId = getIntent().getStringExtra("tagId");
            game = getIntent().getStringExtra("game");
            timeList = getIntent().getIntArrayExtra("timeList");
            sourceList = getIntent().getIntArrayExtra("sourceList");
            questionconfig = getIntent().getParcelableArrayListExtra("questionconfig");
            // Builds spinner labels and a fresh sourceList from the config. Times under one hour
            // are shown in minutes and longer ones in whole hours, using integer division: 1800000
            // ms gives "30分钟", 7200000 gives "2小时" and 5400000 gives "1小时". The first entry's time
            // becomes the default timelimit.
            if (questionconfig != null) {
                int size = questionconfig.size();
                timelimitList = new String[size];
                sourceList = new int[size];
                for (int i = 0; i < size; i++) {
                    QuestionScoreAndTimelimitBean bean = questionconfig.get(i);
                    // A null entry leaves a null label and a cost of 0 at that position.
                    if (bean != null) {
                        if (i == 0) {
                            timelimit = (int) bean.getTime();
                        }
                        if (bean.getTime() < 3600000) {
                            timelimitList[i] = bean.getTime() / 60000 + "分钟/" + bean.getScore() + "积分";
                        } else {
                            timelimitList[i] = bean.getTime() / 3600000 + "小时/" + bean.getScore() + "积分";
                        }
                        // Scores come as strings; a value that does not parse is stored as cost 0.
                        try {
                            sourceList[i] = Integer.parseInt(bean.getScore());
                        } catch (Exception e) {
                            sourceList[i] = 0;
                        }
                    }
                }
            } else {
                // Falls back to the raw arrays, with the same minute/hour labelling; timeList[0]
                // becomes the default timelimit, matching the spinner's initial position 0.
                timelimitList = new String[timeList.length];
                timelimit = timeList[0];
                for (int i = 0; i < timeList.length; i++) {
                    if (timeList[i] < 3600000) {
                        timelimitList[i] = timeList[i] / 60000 + "分钟/" + sourceList[i] + "积分";
                    } else {
                        timelimitList[i] = timeList[i] / 3600000 + "小时/" + sourceList[i] + "积分";
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner_input_jifen, timelimitList);
            mSpinner.setAdapter(adapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Keeps timelimit and timeIndex in step with the selection. timeIndex later picks
                // the points deducted locally after a successful ask. A selection costing more
                // than the user's points only shows a toast; it does not block publishing.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    timeIndex = position;
                    if (questionconfig != null) {
                        timelimit = (int) questionconfig.get(position).getTime();
                    } else {
                        timelimit = timeList[position];
                    }
                    if (App.getContext().getUserPoint() < sourceList[timeIndex]) {
                        Toast.makeText(App.getContext(), "您的积分不足", Toast.LENGTH_SHORT).show();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            mAskInputContainer.setVisibility(View.VISIBLE);
            mAskTimelimit.setVisibility(View.VISIBLE);
            mAskGame.setText(game);
        }
        // Hides the media bar for every mode; initListener shows it again at once for answers.
        mMediaChoice.setVisibility(View.GONE);
        // Fetches the upload config ahead of time with nothing to upload, so the first image or
        // recording can usually go out without waiting for this call.
        getBaseInfo(null, null);
    }

    /**
     * Spinner position last chosen, 0 until the user selects; pulish uses it to index sourceList
     * when deducting points.
     */
    private int timeIndex;

    private void initListener() {
        mImgSelectContainerView.setImageSelectClickListener(this);
        mPageRightBar.setOnClickListener(this);
        mPageBack.setOnClickListener(this);
        mAudioRecordView.setRecorderCallback(audioCallback);
        initKeyboardLayout();
        // Answers show the image/audio bar at once. For asks, touching the title hides every media
        // view, since media belong only in the content field.
        if (publicType == ANSWER) {
            mMediaInputSpace.setVisibility(View.GONE);
            mMediaChoice.setVisibility(View.VISIBLE);
            mRecordContainer.setVisibility(View.GONE);
            mImgSelectContainerView.setVisibility(View.GONE);
        } else {
            mTitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectState = TEXT;
                        mMediaInputSpace.setVisibility(View.GONE);
                        mMediaChoice.setVisibility(View.GONE);
                        mRecordContainer.setVisibility(View.GONE);
                        mImgSelectContainerView.setVisibility(View.GONE);
                    }
                    // Returns false so the EditText still gets the touch and moves the cursor.
                    return false;
                }
            });
        }
        // Focus and click both reset to text mode and show the media bar. The click listener
        // covers taps when the field already has focus, which do not fire a focus change.
        mContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == mContent && hasFocus) {
                    selectState = TEXT;
                    mMediaInputSpace.setVisibility(View.GONE);
                    mMediaChoice.setVisibility(View.VISIBLE);
                    mRecordContainer.setVisibility(View.GONE);
                    mImgSelectContainerView.setVisibility(View.GONE);
                }
            }
        });
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectState = TEXT;
                mMediaInputSpace.setVisibility(View.GONE);
                mMediaChoice.setVisibility(View.VISIBLE);
                mRecordContainer.setVisibility(View.GONE);
                mImgSelectContainerView.setVisibility(View.GONE);
            }
        });

        // Tracks whether the last edit removed text: beforeTextChanged's count is the number of
        // characters being replaced, and onTextChanged's count is the number inserted. Deleting
        // one character gives 1 then 0, so the edit counts as a deletion; typing one gives 0 then
        // 1, an addition. A same-length replacement, 1 then 1, also counts as a deletion.
        mContent.addTextChangedListener(new TextWatcher() {
            private int oldCount = 0;
            private boolean isDeleteTxt = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldCount = count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (oldCount < count) { // 增加文本
                    isDeleteTxt = false;
                } else { // 删除文本
                    isDeleteTxt = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After a deletion the whole text goes to the image container, so it can match its
                // list against the image markers still left in the text.
                if (isDeleteTxt) {
                    mImgSelectContainerView.updateImageList(s.toString());
                }
            }
        });
        // The loading overlay consumes every touch, so nothing beneath it can be tapped while a
        // publish request is in flight.
        mLoadding.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.publish_content_back) {
            onBack();
        } else if (id == R.id.publish_content_voice_button) {
            // On API 23 and above the permissions are requested one at a time in a fixed order:
            // microphone, then read storage, then write storage. Each tap requests only the first
            // one missing, and the recorder opens only when all three are held.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RECORD_AUDIO_READ_EXTERNAL_PERMISSION);
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_AUDIO_WRITE_EXTERNAL_PERMISSION);
                } else {
                    displayRecordAudio();
                }
            } else {
                displayRecordAudio();
            }

        } else if (id == R.id.publish_content_addmore_button) {
            // Same one-at-a-time chain for the image selector: read storage, write storage, then
            // camera.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICTURE_READ_EXTERNAL_PERMISSION);
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICTURE_WRITE_EXTERNAL_PERMISSION);
                } else if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, PICTURE_CAMERA_PERMISSION);
                } else {
                    displayImageSelector();
                }
            } else {
                displayImageSelector();
            }
        } else if (id == R.id.publish_content_page_rightbar) {
            // Disabled before publishing so a second tap cannot send a duplicate; every return
            // path in pulish and every callback turns it back on.
            mPageRightBar.setClickable(false);
            pulish();

        }
    }

    /**
     * If the keyboard is up, the image panel is not shown here. Hiding the keyboard triggers the
     * layout listener, which sees selectState IMAGE and has mHandler reveal the panel once the
     * keyboard is gone.
     */
    private void displayImageSelector() {
        selectState = IMAGE;
        mMediaInputSpace.setVisibility(View.GONE);
        if (!mIsKeyboardShowing) {
            mImgSelectContainerView.setVisibility(View.VISIBLE);
        }
        mRecordContainer.setVisibility(View.GONE);
        hideKeybord();
    }

    /**
     * Same deferral as displayImageSelector, applied to the recording panel.
     */
    private void displayRecordAudio() {
        selectState = AUDIO;
        mMediaInputSpace.setVisibility(View.GONE);
        if (!mIsKeyboardShowing) {
            mRecordContainer.setVisibility(View.VISIBLE);
        }
        mImgSelectContainerView.setVisibility(View.GONE);
        hideKeybord();
    }

    private void hideKeybord() {
        // Uses the decor view's window token, so the keyboard is hidden whichever field holds
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RECORD_AUDIO_PERMISSION_REQUEST_CODE:
            case RECORD_AUDIO_READ_EXTERNAL_PERMISSION:
            case RECORD_AUDIO_WRITE_EXTERNAL_PERMISSION:
                // Only the first result is checked, since each request asks for a single
                // permission. A grant opens the panel directly, without re-checking the rest of
                // the chain, while a denial or a cancelled request (empty results) shows "操作取消".
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayRecordAudio();
                } else {
                    Toast.makeText(PublishContentActivity.this, "操作取消", Toast.LENGTH_SHORT).show();
                }
                break;
            case PICTURE_READ_EXTERNAL_PERMISSION:
            case PICTURE_WRITE_EXTERNAL_PERMISSION:
            case PICTURE_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayImageSelector();
                } else {
                    Toast.makeText(PublishContentActivity.this, "操作取消", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //操作取消
        if (resultCode != RESULT_OK) {
            Toast.makeText(PublishContentActivity.this, "操作取消", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICTURE:
                if (data != null) {
                    // The picker returns local file paths under "select_result"; they go to
                    // prepareUploadImages, which waits for the upload config if it is not yet
                    // cached.
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    prepareUploadImages(mSelectPath);
                }
                break;
            case REQUEST_CODE_CAMERA:
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // mRootView is null when onCreate finished before initView; otherwise the layout listener
        // is removed so it does not outlive the activity.
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onAddImageClick(ArrayList<String> imgPaths) {
        Intent intent = new Intent(PublishContentActivity.this, MultiImageSelectorActivity.class);
        // Passes the current paths as "default_list" so the picker opens with them already
        // selected.
        intent.putStringArrayListExtra("default_list", imgPaths);
        startActivityForResult(intent, 1);
    }

    @Override
    public void updateImage(SpannableString msp) {
        // Inserts the image span at the cursor, so the image appears where the user was typing.
        Editable edit = mContent.getEditableText();//获取edittext内容
        int index = mContent.getSelectionStart();//获取光标所在位置
        edit.insert(index, msp);//将图片插入到光标所在位置
    }

    @Override
    public void onImageDelete(String imgurl) {
        // Removes the first occurrence of the image's URL text from the content. If the URL is not
        // found, indexOf gives -1, replace throws, and the empty catch leaves the text unchanged.
        try {
            Editable edit = mContent.getEditableText();
            int st = mContent.getText().toString().indexOf(imgurl);
            int en = st + imgurl.length();
            edit.replace(st, en, "");
        } catch (Exception e) {//抓取异常

        }
    }

    @Override
    public void onImageCountChanged(int count) {
        // The badge shows the image count and hides at zero or below.
        if (count > 0) {
            mImageCount.setVisibility(View.VISIBLE);
            mImageCount.setText("" + count);
        } else {
            mImageCount.setVisibility(View.GONE);
        }
    }

    /**
     * Kept as a field so onDestroy can remove the same instance from the view tree observer.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private boolean mIsKeyboardShowing = false;

    /**
     * On each layout pass, compares the tallest root height seen with the height of the visible
     * window frame. A gap above a quarter of that height is taken as the keyboard: with a 1920 px
     * root and a 1100 px visible frame, the gap of 820 exceeds 480, so the keyboard counts as
     * shown.
     */
    private void initKeyboardLayout() {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                Rect r = new Rect();
                //测量窗口可视化高度
                mRootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = mRootView.getHeight();

                mScreenHeight = mScreenHeight >= screenHeight ? mScreenHeight : screenHeight;
                //键盘高度
                int heightDiff = mScreenHeight - (r.bottom - r.top);
                boolean keybordShow;
                if (heightDiff > mScreenHeight / 4) { // 如果高度差大于1/4屏幕
                    // 此处为软键盘显示事件
                    keybordShow = true;
                } else {
                    // 软件盘键隐藏
                    keybordShow = false;
                }
                // The keyboard has just opened while in text mode: stores its height and has
                // mHandler make the input container visible.
                if (!mIsKeyboardShowing && keybordShow && selectState == TEXT) {
                    mIsKeyboardShowing = keybordShow;
                    mKeybordHeight = heightDiff;
                    mHandler.sendEmptyMessage(0);
                } else if (mIsKeyboardShowing && !keybordShow && selectState == TEXT) {
                    mIsKeyboardShowing = keybordShow;
                    mMediaInputSpace.setVisibility(View.GONE);
                } else if (mIsKeyboardShowing && !keybordShow && selectState != TEXT) {
                    mIsKeyboardShowing = keybordShow;
                    mHandler.sendEmptyMessage(0);
                } else if (selectState != TEXT && !keybordShow) {
                    mIsKeyboardShowing = keybordShow;
                }

            }
        };
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Puts the voice tag first, then the typed text. With remote path "v/a.amr" and length 12, the
     * result is "<jmwbvoice:v/a.amr:jmwbvt:12>\n" followed by the content, so a recording alone
     * already makes the text non-empty.
     */
    private String getRequestContent() {
        StringBuffer finalContent = new StringBuffer();
        if (!TextUtils.isEmpty(audioFilePath)) {
            finalContent.append("<jmwbvoice:" + audioFilePath + ":jmwbvt:" + audioLength + ">\n");
        }
        finalContent.append(mContent.getText().toString());
        return finalContent.toString();
    }

    /**
     * Created on the main thread with the activity, so messages from the layout listener are
     * handled on the UI thread after the current layout pass. Any message shows the input
     * container plus the panel for the current selectState.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mInputContainer.getVisibility() != View.VISIBLE) {
                mInputContainer.setVisibility(View.VISIBLE);
            }
            if (selectState == IMAGE) {
                mImgSelectContainerView.setVisibility(View.VISIBLE);
            }
            if (selectState == AUDIO) {
                mRecordContainer.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Fetches the upload config and caches it even on failure. When the response has rs 1, it
     * starts whichever upload was passed in; a null or empty argument means there is nothing to
     * upload, as in the call from initData.
     */
    private void getBaseInfo(final String audioPath, final ArrayList<String> ImagesPath) {
        Call<AppBaseInfoBean> baseCall = RegisterAndLoginWrapper.
                getInstance().getAppBaseInfoBean(CommParamsUtil.getCommParamMap(this));
        baseCall.enqueue(new Callback<AppBaseInfoBean>() {
            @Override
            public void onResponse(Call<AppBaseInfoBean> call, Response<AppBaseInfoBean> response) {
                mAppBaseInfoBean = response.body();
                if (mAppBaseInfoBean != null && mAppBaseInfoBean.getRs() == 1) {
                    if (!TextUtils.isEmpty(audioPath)) {
                        uploadAudio(audioPath);
                    }

                    if (ImagesPath != null && ImagesPath.size() > 0) {
                        uploadImages(ImagesPath);
                    }
                } else {
                    Toast.makeText(PublishContentActivity.this, "获取配置信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AppBaseInfoBean> call, Throwable t) {
                Toast.makeText(PublishContentActivity.this, "获取配置信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads at once if a cached config has rs 1; otherwise it fetches the config first and
     * uploads from its callback.
     */
    private void prepareUploadAudio(String path) {
        if (mAppBaseInfoBean != null && mAppBaseInfoBean.getRs() == 1) {
            uploadAudio(path);
        } else {
            getBaseInfo(path, null);
        }
    }

    /**
     * Same cached-or-fetch choice as prepareUploadAudio, for a batch of images.
     */
    private void prepareUploadImages(ArrayList<String> imagesPath) {
        if (mAppBaseInfoBean != null && mAppBaseInfoBean.getRs() == 1) {
            uploadImages(imagesPath);
        } else {
            getBaseInfo(null, imagesPath);

        }
    }

    /**
     * Token, bucket and host come from the cached config, so this must only run after a response
     * with rs 1. The remote path stored in audioFilePath on success is what publishing sends, and
     * progress 100 shows the indicator dot.
     */
    private void uploadAudio(String path) {
        final String token = mAppBaseInfoBean.getResult().getAppinfo().getUptk();
        final String bucket = mAppBaseInfoBean.getResult().getAppinfo().getUpbk();
        final String host = mAppBaseInfoBean.getResult().getAppinfo().getUphost();
        final UploadFileBean bean = new UploadFileBean();
        bean.setFilepath(path);
        UploadImageAndAudio.getInstance(this).uploadAudio(bean, token, bucket, host);
        bean.setProgressListener(new UploadFileBean.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (progress == 100) {
                    mAudioRecordSmallRedPoint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressFailed() {
                Log.e("UploadImageAndAudio", "上传失败");
            }

            @Override
            public void onProgressSuccess() {
                audioFilePath = bean.getUploadpath();

            }
        });
    }

    private void uploadImages(ArrayList<String> ImagesPath) {
        final String token = mAppBaseInfoBean.getResult().getAppinfo().getUptk();
        final String bucket = mAppBaseInfoBean.getResult().getAppinfo().getUpbk();
        final String host = mAppBaseInfoBean.getResult().getAppinfo().getUphost();
        // Each image is handed to the container, which uploads it with the same credentials and
        // tracks it in its own list.
        for (String path : ImagesPath) {

            mImgSelectContainerView.addUploadImageUri(path, token, bucket, host);
        }

    }

    private Spinner mSpinner;
    private String[] timelimitList;

    /**
     * Checks network, then a title of 1 to 30 characters, then non-empty content. Each failure
     * shows a toast and re-enables the publish button before returning. The common parameters are
     * merged into the map after the mode-specific keys.
     */
    private void pulish() {
        if (!Utils.isOnline()) {
            Toast.makeText(App.getContext(), "无可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            mPageRightBar.setClickable(true);
            return;
        }
        String title = mTitle.getText().toString();
        String text = getRequestContent();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            mPageRightBar.setClickable(true);
            return;
        } else if (title.length() > 30) {
            Toast.makeText(this, "标题最多填写30字", Toast.LENGTH_SHORT).show();
            mPageRightBar.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            mPageRightBar.setClickable(true);
            return;
        }
        mLoadding.setVisibility(View.VISIBLE);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("title", title);
        paramMap.put("text", text);
        // The voice path and its length are sent as separate fields, as well as inside the text,
        // only when an upload has finished.
        if (!TextUtils.isEmpty(audioFilePath)) {
            paramMap.put("voice", audioFilePath);
            paramMap.put("vtime", String.valueOf(audioLength));
        }
        if (publicType == ANSWER) {
            paramMap.put("qid", qid);
            CommParamsUtil.getCommParamMap(this, paramMap);
            Call<DetailBaseBean> answerCall = RegisterAndLoginWrapper.
                    getInstance().getPublishAnswerBaseBean(paramMap);
            answerCall.enqueue(new Callback<DetailBaseBean>() {
                @Override
                public void onResponse(Call<DetailBaseBean> call, Response<DetailBaseBean> response) {
                    mPageRightBar.setClickable(true);
                    mLoadding.setVisibility(View.INVISIBLE);
                    DetailBaseBean bean = response.body();
                    if (bean == null) {
                        Toast.makeText(PublishContentActivity.this, "发布答案失败", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == 1) {
                        hideKeybord();
                        Toast.makeText(PublishContentActivity.this, "发布答案成功", Toast.LENGTH_SHORT).show();
                        WebviewActivity.loadQuestionDetailUrl(PublishContentActivity.this, qid);
                        finish();
                    } else if (bean.getRs() == -40019) {
                        Toast.makeText(PublishContentActivity.this, "用户被禁言", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -40017) {
                        Toast.makeText(PublishContentActivity.this, "内容含有敏感词", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -50401) {
                        Toast.makeText(PublishContentActivity.this, "用户积分不够，快去赚取积分吧", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PublishContentActivity.this, "发布答案失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DetailBaseBean> call, Throwable t) {
                    mLoadding.setVisibility(View.INVISIBLE);
                    mPageRightBar.setClickable(true);
                    Toast.makeText(PublishContentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (publicType == ASK_TIMELIMIT) {
            // timelimit is the chosen entry's duration in milliseconds, sent as a decimal string.
            paramMap.put("tagid", tagId);
            paramMap.put("timelimit", String.valueOf(timelimit));
            CommParamsUtil.getCommParamMap(this, paramMap);
            Call<DetailBaseBean> askTimeLimit = RegisterAndLoginWrapper.getInstance()
                    .getPublishTimeLimitrBaseBean(paramMap);
            askTimeLimit.enqueue(new Callback<DetailBaseBean>() {
                @Override
                public void onResponse(Call<DetailBaseBean> call, Response<DetailBaseBean> response) {
                    mLoadding.setVisibility(View.INVISIBLE);
                    mPageRightBar.setClickable(true);
                    DetailBaseBean bean = response.body();
                    if (bean == null) {
                        Toast.makeText(PublishContentActivity.this, "发布问题失败", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == 1) {
                        hideKeybord();
                        Toast.makeText(PublishContentActivity.this, "发布问题成功", Toast.LENGTH_SHORT).show();
                        try {
                            // Deducts the chosen entry's cost from the locally held point balance;
                            // any exception, such as a missing sourceList, is ignored so the
                            // success path still opens the new question.
                            App.getContext().setUserPoint(App.getContext().getUserPoint() - sourceList[timeIndex]);
                        } catch (Exception e) {
                        }
                        // Asks open the new question by the id returned in the response, while
                        // answers reuse the qid they were started with.
                        WebviewActivity.loadQuestionDetailUrl(PublishContentActivity.this, String.valueOf(bean.getResult().getQid()));
                        finish();
                    } else if (bean.getRs() == -50401) {
                        Toast.makeText(PublishContentActivity.this, "用户积分不够，快去赚取积分吧", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -40019) {
                        Toast.makeText(PublishContentActivity.this, "用户被禁言", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -40017) {
                        Toast.makeText(PublishContentActivity.this, "内容含有敏感词", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PublishContentActivity.this, "发布问题失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DetailBaseBean> call, Throwable t) {
                    mLoadding.setVisibility(View.INVISIBLE);
                    mPageRightBar.setClickable(true);
                    Toast.makeText(PublishContentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (publicType == ASK_INVITE) {
            paramMap.put("invite", invite);
            // tagid is optional for invites and is sent only when the intent carried one.
            if (!TextUtils.isEmpty(tagId)) {
                paramMap.put("tagid", tagId);
            }
            CommParamsUtil.getCommParamMap(this, paramMap);
            Call<DetailBaseBean> askInvite = RegisterAndLoginWrapper.getInstance()
                    .getPublishInviteBaseBean(paramMap);
            askInvite.enqueue(new Callback<DetailBaseBean>() {
                @Override
                public void onResponse(Call<DetailBaseBean> call, Response<DetailBaseBean> response) {
                    mLoadding.setVisibility(View.INVISIBLE);
                    mPageRightBar.setClickable(true);
                    DetailBaseBean bean = response.body();
                    if (bean == null) {
                        Toast.makeText(PublishContentActivity.this, "发布问题失败", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == 1) {
                        Toast.makeText(PublishContentActivity.this, "发布问题成功", Toast.LENGTH_SHORT).show();
                        hideKeybord();
                        try {
                            // Deducts the invite cost parsed from its string form; a parse failure
                            // is ignored, as in the time-limit branch.
                            App.getContext().setUserPoint(App.getContext().getUserPoint() - Integer.parseInt(invite_point));
                        } catch (Exception e) {
                        }
                        WebviewActivity.loadQuestionDetailUrl(PublishContentActivity.this, String.valueOf(bean.getResult().getQid()));
                        finish();
                    } else if (bean.getRs() == -40019) {
                        Toast.makeText(PublishContentActivity.this, "用户被禁言", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -50401) {
                        Toast.makeText(PublishContentActivity.this, "用户积分不够，快去赚取积分吧", Toast.LENGTH_SHORT).show();
                    } else if (bean.getRs() == -40017) {
                        Toast.makeText(PublishContentActivity.this, "内容含有敏感词", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PublishContentActivity.this, "发布问题失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DetailBaseBean> call, Throwable t) {
                    mLoadding.setVisibility(View.INVISIBLE);
                    mPageRightBar.setClickable(true);
                    Toast.makeText(PublishContentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Closes without asking when nothing has been entered, or for answers when the content is
     * empty, since the answer title is prefilled; otherwise it asks for confirmation first.
     * onBackPressed repeats this logic for the system back key.
     */
    public void onBack() {
        String title = mTitle.getText().toString();
        String text = getRequestContent();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            hideKeybord();
            finish();
        } else if (publicType == ANSWER && TextUtils.isEmpty(text)) {
            hideKeybord();
            finish();
        } else {
            // The negative button only dismisses the dialog, leaving the draft in place.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认取消发布吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogI, int i) {
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            hideKeybord();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        String title = mTitle.getText().toString();
        String text = getRequestContent();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            hideKeybord();
            finish();
        } else if (publicType == ANSWER && TextUtils.isEmpty(text)) {
            hideKeybord();
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认取消发布吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogI, int i) {
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            hideKeybord();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Utils.signWanba();
    }
}

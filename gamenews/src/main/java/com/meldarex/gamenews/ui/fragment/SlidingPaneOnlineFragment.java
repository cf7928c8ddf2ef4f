/*
 * Runs the logged-in side-menu panel inside a SlidingPaneFragment's root view: sign-in points and
 * task counts, the followed-games grid, the user's photo grid and the like/liked lists. The
 * constructor builds the adapters and image options, binds the views, attaches listeners and then
 * sends the sign-up-info and user-info requests. Their replies and other bus events reach the
 * getOtto overloads, which Otto picks by parameter type; these read CurrentUserInfoManager and
 * SideMenuIconManager and refresh the views. Both grids share an edit mode, entered from an edit
 * label or a long press, in which the grid items shake. A picked photo arrives as a Uri and is
 * added as a placeholder before it is uploaded.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.animation.ShakeAnimation;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.datamanager.SideMenuIconManager;
import com.meldarex.gamenews.http.SidemenuOnlineRequest;
import com.meldarex.gamenews.model.sidemenu.SideMenuItemRow;
import com.meldarex.gamenews.model.signup.SignUpResult;
import com.meldarex.gamenews.model.userinfo.LikeGame;
import com.meldarex.gamenews.model.userinfo.LikePic;
import com.meldarex.gamenews.model.userinfo.Profile;
import com.meldarex.gamenews.ui.activity.ImagePreviewActivity;
import com.meldarex.gamenews.ui.activity.NotifyActivity;
import com.meldarex.gamenews.ui.activity.PickPhotoActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.gamenews.ui.adapter.SideLikeAdapter;
import com.meldarex.gamenews.ui.adapter.SideLikedAdapter;
import com.meldarex.gamenews.ui.adapter.SidemenuGridAdapter;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.meldarex.gamenews.ui.widget.ScrollGridView;
import com.meldarex.gamenews.util.BaseTools;
import com.meldarex.gamenews.util.PhotoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.otto.Subscribe;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Not an Android Fragment itself: it borrows the activity, resources and root view of the
 * SlidingPaneFragment it is given. The constructor looks up views at once, so that root view must
 * already be inflated.
 */
public class SlidingPaneOnlineFragment implements GlobalConstants {

  private ImageButton         mIbDismiss;
  private TextView            mTvEditTop;
  private TextView            mTvEditBtm;
  private TextView            mTvEditLike, mTvEditLiked;
  private TextView            mTvYesterday;
  private TextView            mTvToday;
  private TextView            mTvMorrow;
  private TextView            mTvTotal;
  private TextView            mTvQuest;
  private TextView            mTvUsername;
  private TextView            mTvTagFocus;
  private TextView            mTvTagMyPic, mTvTagLike, mTvTagLiked;

  private TextView            mTvMyLikes, mTvMyLiked;

  private ScrollGridView      mGvFocus;
  private ScrollGridView      mGvMyPics;
  private GridView            mGvLike, mGvLiked;

  private ProgressBar[]       mProgressBar;

  private SidemenuGridAdapter mFocusAdapter;
  private SidemenuGridAdapter mMypicAdapter;

  private ImageView           mIvProfile;

  private View                mRootView;

  /**
   * Static, so every instance shares it and each construction overwrites it; it is used for every
   * avatar loaded into mIvProfile.
   */
  public static DisplayImageOptions mOptions;

  boolean                     mIsFocusEditMode  = false;
  boolean                     mIsMyPicsEditMode = false;
  /**
   * Set from the latest SignUpResult and by code 1102; while true, tapping today's label shows a
   * tip instead of sending the sign-up request.
   */
  boolean                     mIsSigned         = false;

  /**
   * One animation per grid, indexed by TYPE_FOCUS and TYPE_MYPICS, so those constants must stay
   * valid indexes into this two-slot array.
   */
  private ShakeAnimation[]    mShakeAnimations;

  private boolean             isFinished        = false;

  /**
   * True from the moment a picked Uri is accepted until code 1003, message 1112, or a failure
   * while the placeholder is being added.
   */
  public boolean              isUploading       = false;

  private static final int    TYPE_FOCUS        = 0;

  private static final int    TYPE_MYPICS       = 1;

  private View                mViewMsg;// 消息
  private ImageButton         mIbMsg;
  private ViewGroup           mVgQuest;// 任务
  private View                mToastTaskDot;

  SlidingPaneFragment         mSlidingPaneFragment;

  private SideLikeAdapter     mSideLikeAdapter;

  private SideLikedAdapter    mSideLikedAdapter;

  /**
   * Cached by updateUI(SignUpResult) so that code 1102 can show the new total without a fresh
   * result.
   */
  private int                 mTotalPoints;
  private int                 mTodayPoints;
  private ArrayList<Boolean>  mListFocus;
  private ArrayList<Boolean>  mListMyPics;
  /**
   * One list is handed to both grid adapters.
   */
  private ArrayList<SideMenuItemRow> mItems;

  /**
   * Snapshot of the followed games taken when focus edit mode starts.
   */
  List<LikeGame>              beforList;

  /**
   * Order matters: init creates the adapters that initViews attaches, initListeners needs the
   * bound views, and doRequest runs last so its replies find a finished UI.
   */
  public SlidingPaneOnlineFragment(SlidingPaneFragment slidingPaneFragment) {
    this.mSlidingPaneFragment = slidingPaneFragment;
    init();
    initViews();
    initListeners();
    doRequest();
  }

  public ShakeAnimation[] getShakeAnimations() {
    return mShakeAnimations;
  }

  private void init() {
    // Avatars are decoded as RGB_565, cached in memory and on disk, and drawn as a 70dp circle.
    // One placeholder covers loading, empty URI and failure. The no-argument Handler binds to the
    // constructing thread's Looper, so construct this on a thread that has one, such as the main
    // thread.
    mOptions = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.login_normal_icon).showImageForEmptyUri(R.drawable.login_normal_icon)
        .showImageOnFail(R.drawable.login_normal_icon).cacheInMemory(true).cacheOnDisk(true)
        .handler(new Handler())
        .displayer(new CircleBitmapDisplayer(BaseTools.dip2px(App.instance, 70f), BaseTools.dip2px(App.instance, 70f)))
        .build();

    mItems = new ArrayList<SideMenuItemRow>();
    // The trailing tags 1200 and 1201 are the values that getOtto(ArrayList) switches on to choose
    // between deleting a focus entry and deleting a photo.
    mFocusAdapter = new SidemenuGridAdapter(mSlidingPaneFragment.getActivity(), mItems, false, 1200);
    mMypicAdapter = new SidemenuGridAdapter(mSlidingPaneFragment.getActivity(), mItems, false, 1201);
    // Both like adapters start with no data; code 1402 gives them profiles later.
    mSideLikeAdapter = new SideLikeAdapter(mSlidingPaneFragment.getActivity(), null);
    mSideLikedAdapter = new SideLikedAdapter(mSlidingPaneFragment.getActivity(), null);

    mShakeAnimations = new ShakeAnimation[2];
    for (int i = 0; i < mShakeAnimations.length; i++) {
      mShakeAnimations[i] = new ShakeAnimation(mSlidingPaneFragment.getActivity());
    }
  }

  private void initViews() {
    this.mRootView = mSlidingPaneFragment.getRootView();
    mIbDismiss = (ImageButton) mRootView.findViewById(R.id.sidemenu_top_login_ibDismiss);
    mTvEditTop = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvEditTop);
    mTvEditBtm = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvEditBtm);

    mTvEditLike = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvLikeBtm);
    mTvEditLiked = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvLikedBtm);
    mTvYesterday = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvYesterday);
    mTvToday = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvToday);
    mTvMorrow = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvMorrow);
    mTvTotal = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvTotal);
    mTvQuest = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvQuest);

    mTvUsername = (TextView) mRootView.findViewById(R.id.sidemenu_top_login_tvUsername);
    mTvTagFocus = (TextView) mRootView.findViewById(R.id.sidemenu_bodyLogin_tagFocus);
    mTvTagMyPic = (TextView) mRootView.findViewById(R.id.sidemenu_bodyLogin_tagMyPic);
    mTvTagLike = (TextView) mRootView.findViewById(R.id.sidemenu_bodyLogin_tagLike);
    mTvTagLiked = (TextView) mRootView.findViewById(R.id.sidemenu_bodyLogin_tagLiked);

    mTvMyLikes = (TextView) mRootView.findViewById(R.id.sidemenu_bodyLogin_myLikes);
    mTvMyLiked = (TextView) mRootView.findViewById(R.id.sidemenu_bodyLogin_myLiked);

    mGvFocus = (ScrollGridView) mRootView.findViewById(R.id.sidemenu_bodyLogin_gvFocus);
    mGvMyPics = (ScrollGridView) mRootView.findViewById(R.id.sidemenu_bodyLogin_gvMyPics);
    mGvLike = (GridView) mRootView.findViewById(R.id.sidemenu_bodyLogin_gvLike);
    mGvLiked = (GridView) mRootView.findViewById(R.id.sidemenu_bodyLogin_gvLiked);

    mViewMsg = mRootView.findViewById(R.id.sidemenu_top_login_viewMsg);
    mToastTaskDot = mRootView.findViewById(R.id.login_toast_task_dot);

    // The clickable icon is looked up inside the mViewMsg container, not from the root view.
    mIbMsg = (ImageButton) mViewMsg.findViewById(R.id.view_with_dot_ibIcon);

    mVgQuest = (ViewGroup) mRootView.findViewById(R.id.sidemenu_top_login_containerQuest);
    mIvProfile = (ImageView) mRootView.findViewById(R.id.sidemenu_top_login_ivProfile);

    mGvFocus.setAdapter(mFocusAdapter);
    mGvFocus.requestFocus(); // 强制获得焦点
    mGvMyPics.setAdapter(mMypicAdapter);
    mGvLike.setAdapter(mSideLikeAdapter);
    mGvLiked.setAdapter(mSideLikedAdapter);

    // When not logged in, name and avatar stay empty until updateUI() runs on a user-info event.
    if (App.instance.isLoggedIn()) {
      mTvUsername.setText(App.instance.getAccount().getProfile().getNick());
      App.imageLoader.displayImage(App.instance.getAccount().getProfile().getIcon(), mIvProfile, mOptions);
    }
  }

  private void initListeners() {

    mViewMsg.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

      }
    });

    mIvProfile.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        TCAgent.onEvent(mSlidingPaneFragment.getActivity(), "我的-个人中心");
        // Fully qualified because a different Profile class, from model.userinfo, is imported.
        com.meldarex.gamenews.model.account.Profile profile = App.instance.getAccount().getProfile();
        JumpDispatcher.startActivity(mSlidingPaneFragment.getActivity(), 22,
                profile.getUid());
      }
    });

    mIbDismiss.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Posts the integer 1002 on the bus; the quest container posts the same code after opening
        // its page.
        BusProvider.getInstance().post(1002);
      }
    });
    mTvEditTop.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (mIsFocusEditMode) {
          turnFocusEditOff();
        } else {
          turnFocusEditOn();
        }
      }
    });
    mTvEditBtm.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (mIsMyPicsEditMode) {
          turnMyPicsOff();
        } else {
          turnMyPicsOn();
        }
      }
    });
    mTvEditLike.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        WebviewActivity.loadUrl(mSlidingPaneFragment.getActivity(), "http://api.newsapp.example/mobileapp/gameclient/webview/profile/likelist");
      }
    });
    mTvEditLiked.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        WebviewActivity.loadUrl(mSlidingPaneFragment.getActivity(), "http://api.newsapp.example/mobileapp/gameclient/webview/profile/likedlist");
      }
    });
    mIbMsg.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        TCAgent.onEvent(mSlidingPaneFragment.getActivity(), "我的-通知中心");
        NotifyActivity.start(mSlidingPaneFragment.getActivity());
      }
    });
    mVgQuest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A network type of 0 is treated as no connection here and in every other network check in
        // this class.
        if (App.instance.getNetworkType() == 0) {
          ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.no_network, 5000);
          return;
        }
        TCAgent.onEvent(mSlidingPaneFragment.getActivity(), "我的-任务列表");
        HashMap<String, String> headers = new HashMap<String, String>();
        // The current user's uid goes to the web page as a request header.
        headers.put("desuid", App.instance.getAccount().getProfile().getUid());
        WebviewActivity.loadUrlWithHeader(mSlidingPaneFragment.getActivity(),
            "http://api.newsapp.example/mobileapp/gameclient/webview/task/list", 23, headers);
        BusProvider.getInstance().post(1002);
      }
    });
    mTvToday.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (App.instance.getNetworkType() == 0) {
          ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.no_network, 5000);
          return;
        }
        // Only the first tap sends the sign-up request; once mIsSigned is set, a tap just shows
        // the tip.
        if (!mIsSigned) {
          TCAgent.onEvent(mSlidingPaneFragment.getActivity(), "我的-签到");
          SidemenuOnlineRequest.getInstance(mSlidingPaneFragment.getActivity()).doSignUp();
        } else {
          ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.sidemenu_signed_tip, 5000);
        }
      }
    });
    mGvFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Taps are ignored in edit mode, so shaking items cannot open pages.
        if (!mIsFocusEditMode) {
          if (App.instance.getNetworkType() == 0) {
            ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.no_network, 5000);
            return;
          }
          // The last cell counts as the add tile only when its flag in the icon manager list is
          // false. Example: for flags [true, true, false], position 2 opens the add page and
          // positions 0 and 1 open games.
          if (position == SideMenuIconManager.getFocusIconManager().getList().size() - 1 && !SideMenuIconManager.getFocusIconManager().getList().get(position)) {
            WebviewActivity.loadUrl(mSlidingPaneFragment.getActivity(), "http://api.newsapp.example/mobileapp/gameclient/webview/game/newaddedconcern");
            // isAdd makes the next turnFocusEditOff skip re-adding the current games, because this
            // branch already handed the list to delAllFocusGame.
            isAdd = true;
            BaseTools.delAllFocusGame(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames());
          } else {
            TCAgent.onEvent(mSlidingPaneFragment.getActivity(), "我的-新增游戏");
            // The position indexes getLikeGames directly, so the grid order must match that list.
            JumpDispatcher.startActivity(mSlidingPaneFragment.getActivity(), 24,
                String.valueOf(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().get(position).getGameID()));
          }
        }
      }
    });
    mGvFocus.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        turnFocusEditOn();
        // Returning false leaves the long press unconsumed, so an item click may follow on
        // release; edit mode is already on by then, and the click listener ignores it.
        return false;
      }
    });
    mGvMyPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          if (!mIsMyPicsEditMode) {
            // Same add-tile rule as the focus grid, applied to the photo icon list.
            if (position == SideMenuIconManager.getMyPicIconManager().getList().size() - 1 && !SideMenuIconManager.getMyPicIconManager().getList().get(position)) {
              PhotoUtils.getPhotoUtils().showPhotoPopWindow(mSlidingPaneFragment.getActivity());
            } else {
              // Opens the preview on the tapped picture, using the user's full picture list.
              ImagePreviewActivity.imagesPreview(mSlidingPaneFragment.getActivity(), true, CurrentUserInfoManager.getInstance()
                  .getUserInfoResult().getLikePics(), position);
            }
          }
      }
    });

    mGvMyPics.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        turnMyPicsOn();
        return false;
      }
    });
  }

  private void choosePicFromCam() {

    Intent takePictureIntent = new Intent(mSlidingPaneFragment.getActivity(), PickPhotoActivity.class);
    // Launches the pick activity with type extra 2 and no result request.
    takePictureIntent.putExtra("type", 2);
    mSlidingPaneFragment.getActivity().startActivity(takePictureIntent);
  }

  private void deleteForcusAtIndex(int index) {
    // The caller has already shown the loading state; the reply comes back on the bus.
    SidemenuOnlineRequest.getInstance(mSlidingPaneFragment.getActivity()).doSubmitCancelFocus(index);
  }

  private void deleteMyPicAtIndex(int index) {
    SidemenuOnlineRequest.getInstance(mSlidingPaneFragment.getActivity()).doDeletePic(index);
  }

  /**
   * Enters focus edit mode and, when user info is loaded, snapshots the followed game IDs.
   */
  final void turnFocusEditOn() {
    mIsFocusEditMode = true;
    mTvEditTop.setText(mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_done));
    startShake(TYPE_FOCUS);

    if (CurrentUserInfoManager.getInstance().getUserInfoResult() != null) {
      // 编辑模式，先把之前有关注的游戏ID先存起来
      beforList = CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames();
      beforGameID.clear();
      for (int i = 0; i < beforList.size(); i++) {
        beforGameID.add(beforList.get(i).getGameID());
      }
      // The whole snapshot is passed to BaseTools after the list has been rebuilt.
      BaseTools.delAllFocusGameID(beforGameID);
    }
  }

  /**
   * @Description 记录编辑前用户游戏详情的ID
   */
  boolean isAdd             = false;
  /**
   * Reused across edit sessions; cleared each time focus edit mode starts, so it only holds the
   * latest snapshot.
   */
  List<String> beforGameID  = new ArrayList<String>();
  List<LikeGame> curList;

  /**
   * Leaves focus edit mode. Unless the add page was opened during the session, it hands the
   * current followed games to BaseTools.addAllFocusGame.
   */
  public void turnFocusEditOff() {
    mIsFocusEditMode = false;
    mTvEditTop.setText(mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_edit));
    stopShake(TYPE_FOCUS);

    if (!isAdd) { // 不是添加
      if (CurrentUserInfoManager.getInstance().getUserInfoResult() == null) {
        return;
      }
      curList = CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames();
      BaseTools.addAllFocusGame(curList);
    }
    // Cleared so that the next session goes back to the restore path.
    isAdd = false;
  }

  final void turnMyPicsOn() {
    mIsMyPicsEditMode = true;
    mTvEditBtm.setText(mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_done));
    startShake(TYPE_MYPICS);
  }

  public void turnMyPicsOff() {
    mIsMyPicsEditMode = false;
    mTvEditBtm.setText(mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_edit));
    stopShake(TYPE_MYPICS);
  }

  /**
   * Returns early if that grid is already shaking, so repeated long presses do not restart the
   * animation.
   */
  public void startShake(int type) {
    if (mShakeAnimations[type].getNeedShake()) {
      return;
    }
    // Stays empty for any type other than the two grid constants, so the animation then gets no
    // views.
    View[] views = new View[0];
    switch (type) {
      case TYPE_FOCUS:
        // getChildCount covers only the item views laid out right now, not every adapter item, so
        // cells bound later are not in this array.
        views = new View[mGvFocus.getChildCount()];
        mFocusAdapter.setEditMode(true);
        for (int i = 0; i < mGvFocus.getChildCount(); i++) {
          views[i] = mGvFocus.getChildAt(i);
        }
        break;
      case TYPE_MYPICS:
        views = new View[mGvMyPics.getChildCount()];
        mMypicAdapter.setEditMode(true);
        for (int i = 0; i < mGvMyPics.getChildCount(); i++) {
          views[i] = mGvMyPics.getChildAt(i);
        }
        break;
    }
    mShakeAnimations[type].startToShake(views);

  }

  /**
   * Stops the animation and turns the adapter's edit mode off; it does not change the mode flags
   * or labels, which the turn…Off methods handle.
   */
  public void stopShake(int type) {
    mShakeAnimations[type].stopShake();
    switch (type) {
      case TYPE_FOCUS:
        mFocusAdapter.setEditMode(false);
        break;
      case TYPE_MYPICS:
        mMypicAdapter.setEditMode(false);
        break;
    }
  }

  /**
   * Goes through turnFocusEditOff, so closing the menu also runs the followed-games restore step.
   */
  public void stopAllAnimations() {
    turnFocusEditOff();
    turnMyPicsOff();
  }

  /**
   * Two independent requests; their replies may arrive in either order, which is why
   * updateUI(SignUpResult) waits until both are present.
   */
  private void doRequest() {
    SidemenuOnlineRequest.getInstance(mSlidingPaneFragment.getActivity()).doSignUpInfoRequest();
    SidemenuOnlineRequest.getInstance(mSlidingPaneFragment.getActivity()).doUserInfoRequest();
  }

  @Subscribe
  public void getOtto(ArrayList<Integer> data) {
    int index = data.get(1);
    switch (data.get(0)) {
      case 1200:
        mSlidingPaneFragment.showLoading(true);
        deleteForcusAtIndex(index);
        break;
      case 1201:
        mSlidingPaneFragment.showLoading(true);
        deleteMyPicAtIndex(index);
        break;
    }
  }

  @Subscribe
  public void getOtto(Uri uri) {
    if (App.instance.getNetworkType() == 0) {
      ToastUtil.show(mSlidingPaneFragment.getActivity(), "请检查网络环境", 2000);
      return;
    }
    mSlidingPaneFragment.showLoading(true);
    isUploading = true;
    try {
      LikePic pic = new LikePic();
      // The uid string is parsed as an integer for the picture record.
      pic.setUid(Integer.valueOf(App.instance.getAccount().getProfile().getUid()));
      pic.setPicUrl(uri.toString());
      pic.setPicID("");
      pic.setUploading(1);
      // The mark is the picture count before the add, which is the index the new picture will
      // have. Example: with 3 pictures the mark is "3".
      pic.setMark(String.valueOf(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().size()));
      CurrentUserInfoManager.getInstance().addPictureToManager(pic);
      SideMenuIconManager.getMyPicIconManager().add();

    } catch (NullPointerException e) {
      e.printStackTrace();
      isUploading = false;
      mSlidingPaneFragment.loadComplete();
      return;
    }
    // Read after the add, so the pre-decrement gives the new picture's index. Example: the size
    // grows from 3 to 4, and the upload is sent with "3", matching the mark.
    int index = CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().size();
    // Network is checked again before uploading; if it fails, the placeholder stays in the list.
    if (App.instance.getNetworkType() != 0)
      SidemenuOnlineRequest.getInstance(mSlidingPaneFragment.getActivity()).uploadPic(uri, String.valueOf(--index));
    else
      ToastUtil.show(mSlidingPaneFragment.getActivity(), "请检查网络环境", 2000);
    // Redraws the grid so the new placeholder cell appears at once.
    mMypicAdapter.notifyDataSetChanged();
  }

  @Subscribe
  public void getOtto(Integer type) {
    switch (type) {
    case 1003:
      isUploading = false;
      mSlidingPaneFragment.loadComplete();
      break;
    case 1103:
      updateUI();
      // Profile first, then sign-up data; updateUI(SignUpResult) returns early if either part is
      // still missing.
      updateUI(CurrentUserInfoManager.getInstance().getSignUpResult());
      mSlidingPaneFragment.getRootView().invalidate();
      break;
    case 1105:
      updateUI(CurrentUserInfoManager.getInstance().getSignUpResult());
      updateUI();
      App.imageLoader.displayImage(App.instance.getAccount().getProfile().getIcon(), mIvProfile, mOptions);
      break;
    case 1106:
      mFocusAdapter.notifyDataSetChanged();
      // The focus label is formatted with the number of followed games.
      mTvTagFocus.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_follow),
              CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().size()));
      mSlidingPaneFragment.loadComplete();
      updateLabels();
      break;
    case 1107:
      mSlidingPaneFragment.loadComplete();
      break;
    case 1108:
      mSlidingPaneFragment.loadComplete();
      break;
    case 1109:
      ToastUtil.show(mSlidingPaneFragment.getActivity(), "删除照片成功", 2000);
      mMypicAdapter.notifyDataSetChanged();
      mTvTagMyPic.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_self_pics),
              CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().size()));
      mSlidingPaneFragment.loadComplete();
      updateLabels();
      break;
    case 1110:
      mSlidingPaneFragment.loadComplete();
      ToastUtil.show(mSlidingPaneFragment.getActivity(), "上传失败", 2000);
      break;
    case 1102:
      ToastUtil.show(mSlidingPaneFragment.getActivity(), R.string.sidemenu_signed, 2000);
      mTvToday.setBackgroundResource(R.drawable.nav_btn_selected);
      // Adds today's award to the cached total. Example: a total of 120 and today's award of 5
      // show 125.
      mTvTotal.setText(String.valueOf(mTodayPoints + mTotalPoints));
      // Written back so that a later updateUI(SignUpResult) shows the same total and not the older
      // one.
      CurrentUserInfoManager.getInstance().getSignUpResult().setPoint(mTodayPoints + mTotalPoints);
      mIsSigned = true;
      break;
    case 1400:
      // Gives the adapter the rebuilt flag list from the icon manager before the labels are
      // refreshed.
      mFocusAdapter.setNewBooleanList(SideMenuIconManager.getFocusIconManager().getList());
      mTvTagFocus.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_follow),
              CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().size()));
      updateLabels();
      updateUI();
      updateUI(CurrentUserInfoManager.getInstance().getSignUpResult());
      break;
    case 1401:
      mSlidingPaneFragment.loadComplete();
      mMypicAdapter.setNewBooleanList(SideMenuIconManager.getMyPicIconManager().getList());
      mTvTagMyPic.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_self_pics),
              CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().size()));
      updateLabels();
      updateUI();
      updateUI(CurrentUserInfoManager.getInstance().getSignUpResult());
      break;

    case 1402:
      Profile profile = CurrentUserInfoManager.getInstance().getUserInfoResult().getProfile();
      mSideLikeAdapter.setLikeProfiles(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeProfiles());
      mTvTagLike.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_self_like), profile.getLikeSum()));
      // A non-zero count clears the hint; zero shows the empty-list hint.
      if (profile.getLikeSum() > 0) {
        mTvMyLikes.setText("");
      } else {
        mTvMyLikes.setText(mSlidingPaneFragment.getResources().getString(R.string.user_center_self_toast_like));
      }

      // 我被赞
      mSideLikedAdapter.setLikedProfiles(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikedProfiles());
      mTvTagLiked.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_self_liked), profile.getLikedSum()));
      if (profile.getLikedSum() > 0) {
        mTvMyLiked.setText("");
      } else {
        mTvMyLiked.setText(mSlidingPaneFragment.getResources().getString(R.string.user_center_self_toast_liked));
      }
      updateUI();
      updateUI(CurrentUserInfoManager.getInstance().getSignUpResult());
      break;
    }

  }

  @Subscribe
  public void getOtto(Message type) {
      switch (type.what) {
          case 1112:
            int index = type.arg1;
            isUploading = false;
            mSlidingPaneFragment.loadComplete();
            // Moves that picture's status from 1, set when it was queued, to 2.
            CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().get(index).setUploading(2);
            mMypicAdapter.notifyDataSetChanged();
            break;
      }
  }

  @Subscribe
  public void getOtto(SignUpResult result) {
    updateUI(result);
  }

  private void updateUI(SignUpResult result) {
    if (result == null || CurrentUserInfoManager.getInstance().getUserInfoResult() == null) return; // the other reply is still on its way
    // The sign-in flag is a String compared to exactly "true"; any other text, including a
    // different letter case, counts as not signed.
    String flag = result.isSigncomplete();
    if (flag.compareTo("true") == 0) {
      mIsSigned = true;
      mTvToday.setBackgroundResource(R.drawable.nav_btn_selected);
    } else {
      mIsSigned = false;
      mTvToday.setBackgroundResource(R.drawable.nav_btn_normal);
    }
    // Reads tasklists entries 0, 1 and 2 for the yesterday, today and tomorrow labels, so the list
    // must hold at least three tasks.
    mTvYesterday.setText(mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_yesterday)
        + result.getTasklists().get(0).getTaskAward().getValue()
        + mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_midou));
    mTvToday.setText(mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_today)
        + result.getTasklists().get(1).getTaskAward().getValue()
        + mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_midou));
    mTvMorrow.setText(mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_morrow)
        + result.getTasklists().get(2).getTaskAward().getValue()
        + mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_midou));
    mTvTotal.setText(result.getPoint() + "");
    // If both counts are numbers, Java adds them before appending "/", since + is evaluated left
    // to right. Example: 2 completed, 1 awarded and 5 tasks give "3/5" followed by the suffix.
    mTvQuest.setText(result.getCompletecount() + result.getAwardCount() + "/" + result.getTaskcount()
        + mSlidingPaneFragment.getActivity().getResources().getString(R.string.sidemenu_numquest));
    // Cached for code 1102, which computes the new total from these two values.
    mTotalPoints = result.getPoint();
    mTodayPoints = result.getTasklists().get(1).getTaskAward().getValue();
    // 判断上方按钮是否为"已签到"
    String sFlag = result.isSigncomplete();
    if (sFlag.compareTo("true") == 0) {
      mIsSigned = true;
      mTvToday.setBackgroundResource(R.drawable.nav_btn_selected);
    } else {
      mIsSigned = false;
      mTvToday.setBackgroundResource(R.drawable.nav_btn_normal);
    }
    // Refreshes both grids' icon flags, so every sign-up update also refreshes the grids.
    mMypicAdapter.setNewBooleanList(SideMenuIconManager.getMyPicIconManager().getList());
    mTvTagMyPic.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_self_pics),
            CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().size()));
    mFocusAdapter.setNewBooleanList(SideMenuIconManager.getFocusIconManager().getList());
    // Guards the case where user info is loaded but its game list is still null.
    try {
      mTvTagFocus.setText(String.format(mSlidingPaneFragment.getActivity().getResources().getString(R.string.user_center_follow),
              CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().size()));
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows avatar and nickname from the loaded profile; the nickname is set only when an icon URL
   * is present too.
   */
  public void updateUI() {
    if (CurrentUserInfoManager.getInstance().getUserInfoResult() != null) {
      if (CurrentUserInfoManager.getInstance().getUserInfoResult().getProfile() != null) {
        if (CurrentUserInfoManager.getInstance().getUserInfoResult().getProfile().getIconUrl() != null) {

          App.imageLoader.displayImage(CurrentUserInfoManager.getInstance().getUserInfoResult().getProfile().getIconUrl(), mIvProfile, mOptions);
          try {
            String unick = CurrentUserInfoManager.getInstance().getUserInfoResult().getProfile().getNick();
            if (unick != null) {
              mTvUsername.setText(unick);
            }
          } catch (NullPointerException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Forwards an upload's progress for the cell at the given index to the photo adapter.
   */
  public void showProgressBar(int index, int progress) {
    mMypicAdapter.setUploading(index, progress);
  }

  private void updateLabels() {
    // A single entry means the list holds only one slot; the edit label is hidden and any open
    // edit mode is closed, so nothing is left shaking.
    if (SideMenuIconManager.getFocusIconManager().getList().size() == 1) {
      mTvEditTop.setVisibility(View.INVISIBLE);
      turnFocusEditOff();
    } else {
      mTvEditTop.setVisibility(View.VISIBLE);
    }
    if (SideMenuIconManager.getMyPicIconManager().getList().size() == 1) {
      mTvEditBtm.setVisibility(View.INVISIBLE);
      turnMyPicsOff();
    } else {
      mTvEditBtm.setVisibility(View.VISIBLE);
    }
  }

}

/*
 * Process-wide cache for the signed-in user's profile data, created lazily on first access. It
 * holds three pieces of server data: user info (liked games and pictures), the followed-games list
 * and the sign-up result. Network code fills these through the setters, and UI and red-dot code
 * read them. clear wipes all three and resets the side-menu counts to zero.
 */
package com.meldarex.gamenews.datamanager;

import android.content.Context;

import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.focusgame.FocusGameResult;
import com.meldarex.gamenews.model.focusgame.Row;
import com.meldarex.gamenews.model.signup.SignUpResult;
import com.meldarex.gamenews.model.userinfo.LikePic;
import com.meldarex.gamenews.model.userinfo.UserInfoResult;

import de.greenrobot.event.EventBus;

public class CurrentUserInfoManager implements GlobalConstants {
	private static CurrentUserInfoManager instance;

	private UserInfoResult userInfoResult; //我的游戏列表、我的图片
	private FocusGameResult focusGames;//关注游戏列表
	private SignUpResult signUpResult;//签到获取积分->结果

	private CurrentUserInfoManager(){}

	public static CurrentUserInfoManager getInstance() {
		if (instance == null) {
			instance = new CurrentUserInfoManager();
		}

		return instance;
	}

	/** Forgets the signed-out user's data. */
	public void clear(Context context) {
		userInfoResult = null;
		focusGames = null;
		signUpResult = null;
		// Also zeroes the focus and my-picture counters in the side menu, so no stale numbers
		// remain after sign-out.
		SideMenuIconManager.getFocusIconManager().setUpListWithNum(0);
		SideMenuIconManager.getMyPicIconManager().setUpListWithNum(0);
	}

	public void setCurrentSignUpInfo(SignUpResult signUpResult){
		this.signUpResult = signUpResult;
	}

	public SignUpResult getSignUpResult(){
		return signUpResult;
	}

	public void setUserInfoResult(UserInfoResult userInfo){
		this.userInfoResult = userInfo;
	}

	public UserInfoResult getUserInfoResult(){
		return userInfoResult;
	}

	public FocusGameResult getFocusGames(){
		return focusGames;
	}

	public void setFocusGamesResult(FocusGameResult result){
		this.focusGames = result;
	}

	public void removeLikedGameAtIndex(int index) {
		if(userInfoResult != null && !userInfoResult.getLikeGames().isEmpty() && userInfoResult.getLikeGames().get(index) != null) {
			userInfoResult.getLikeGames().remove(index);
		}
	}

	/**
	 * Linear scan that compares ID against each row's game id as a string. It returns the first
	 * match, or null when nothing matches or the list is not loaded yet.
	 */
	public Row findGameByID(String ID){

		if(focusGames == null || focusGames.getRows() == null){
			return null;
		}

		for(int i = 0; i < focusGames.getRows().size(); i++){
			if(ID.compareTo(String.valueOf(focusGames.getRows().get(i).getGameid())) == 0){
				return focusGames.getRows().get(i);
			}
		}

		return null;
	}

	/**
	 * Uses each picture's mark to detect a duplicate. Existing entries with a null mark are
	 * skipped during the comparison.
	 */
	public void addPictureToManager(LikePic newPic) {
		if(newPic != null) {
			// 检查是否已经存在了图片，避免重复添加
			boolean alreadyExist = false;

			for (LikePic lPic : userInfoResult.getLikePics()) {
				if(lPic.getMark() == null) {
					continue;
				}
				if (lPic.getMark().compareTo(newPic.getMark())==0)
					alreadyExist = true;
			}

			if(alreadyExist) {
				userInfoResult.getLikePics().get(Integer.valueOf(newPic.getMark())).setPicID(newPic.getPicID());
				userInfoResult.getLikePics().get(Integer.valueOf(newPic.getMark())).setPicUrl(newPic.getPicUrl());
			} else {
				userInfoResult.getLikePics().add(newPic);
			}

			// MsgEvent 1401 is posted after both an update and an append, so listeners refresh in
			// either case.
			EventBus.getDefault().post(new MsgEvent(1401));
		}
	}

	public void removeMyPic(int position) {
		if(userInfoResult != null && !userInfoResult.getLikePics().isEmpty() && userInfoResult.getLikePics().get(position) != null) {
			userInfoResult.getLikePics().remove(position);
		}
	}
}

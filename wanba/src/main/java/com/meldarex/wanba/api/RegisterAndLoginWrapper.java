/*
 * Exposes account, registration, binding, profile, notice, comment and sharing endpoints as
 * Retrofit Call objects obtained through RetrofitRegisterClient's singleton. Each method picks one
 * of that client's factory methods plus a service interface and forwards its arguments; the
 * factory decides which client setup the request uses, and it does not always match the interface,
 * as with ServicePublish and ServiceComment going through createServiceSelf. A returned Call does
 * nothing until the caller runs execute or enqueue, and each Call runs only once, so a retry needs
 * a fresh call here. Most methods pass a prebuilt parameter map unchecked; only registration,
 * password login and the QQ lookup add fixed values.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.AdvertiseBean;
import com.meldarex.wanba.data.entity.AppBaseInfoBean;
import com.meldarex.wanba.data.entity.AuthRegisterBean;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.BindBean;
import com.meldarex.wanba.data.entity.DetailBaseBean;
import com.meldarex.wanba.data.entity.LoginBean;
import com.meldarex.wanba.data.entity.PasswordBean;
import com.meldarex.wanba.data.entity.QQBaseBean;
import com.meldarex.wanba.data.entity.RegionlistBean;
import com.meldarex.wanba.data.entity.RegisterBean;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.data.entity.VerificationCodeBean;
import com.meldarex.wanba.data.entity.comment.SendCommentBean;
import com.meldarex.wanba.data.entity.self.AskAnswerNoticeBean;
import com.meldarex.wanba.data.entity.self.FavoriteAnswerBean;
import com.meldarex.wanba.data.entity.self.MyFollowQuestionListBean;
import com.meldarex.wanba.data.entity.self.MyNoticeSumBean;
import com.meldarex.wanba.data.entity.self.ReplyMineBean;
import com.meldarex.wanba.data.entity.self.SelfResultBean;
import com.meldarex.wanba.data.entity.self.SystemNoticeBean;
import com.meldarex.wanba.data.entity.self.UserCenterAskAndAnswerBean;

import java.util.HashMap;

import retrofit2.Call;

public class RegisterAndLoginWrapper {
	/**
	 * Created lazily by getInstance; the class holds no other state, so every caller gets the same
	 * behaviour.
	 */
	private static RegisterAndLoginWrapper instance;

	private RegisterAndLoginWrapper() {
	}

	public static RegisterAndLoginWrapper getInstance() {
		// The first call creates the instance and later calls reuse it.
		if (instance == null) {
			instance = new RegisterAndLoginWrapper();
		}
		return instance;
	}

	public Call<VerificationCodeBean> getVerificationCode(String mobile) {
		// Registration codes use createMobileCodeService, while the password variant below uses
		// createMobileCodeServiceForPwd on the same interface, so the two differ in client setup
		// as well as in the extra uno and type arguments.
		return RetrofitRegisterClient.getInstance()
				.createMobileCodeService(ServiceMobileCode.class)
				.getVerificationCode(mobile);
	}

	public Call<VerificationCodeBean> getVerificationCodeForPwd(String mobile,
			String uno, String type) {
		return RetrofitRegisterClient.getInstance()
				.createMobileCodeServiceForPwd(ServiceMobileCode.class)
				.getVerificationCodeForPwd(mobile, uno, type);
	}

	public Call<RegisterBean> getRegisterBean(HashMap<String, String> paramMap) {
		// Writes into the caller's map: logindomain and appkey are added, or overwrite existing
		// entries, and stay there after the call. A null map throws NullPointerException before
		// any request is built.
		paramMap.put("logindomain", "mobile");
		paramMap.put("appkey", "YOUR_APP_KEY");
		return RetrofitRegisterClient.getInstance()
				.createRegisterService(ServiceRegister.class)
				.getRegisterBean(paramMap);
	}

	public Call<LoginBean> getLoginBean(String mobile, String password) {
		return RetrofitRegisterClient.getInstance()
				.createLoginService(ServiceLogin.class)
				.getLoginBean(mobile, password, "YOUR_APP_KEY");
	}

	public Call<PasswordBean> getPasswordBean(HashMap<String, String> paramMap) {
		return RetrofitRegisterClient.getInstance()
				.createPasswordService(ServicePassword.class)
				.getPasswordBean(paramMap);
	}

	public Call<AuthRegisterBean> getRegisterAuthBean(HashMap<String, String> paramMap) {
		// Uses its own factory, createRegisterForAuthService, and calls the interface's
		// getAuthLoginBean method while returning AuthRegisterBean.
		return RetrofitRegisterClient.getInstance()
				.createRegisterForAuthService(ServiceRegister.class)
				.getAuthLoginBean(paramMap);
	}

	public Call<BindBean> getMobileBindBean(HashMap<String, String> paramMap) {
		// getMobileBindBean and getAuthBindBean make the same call on the same interface method,
		// so which binding happens depends only on the entries in paramMap.
		return RetrofitRegisterClient.getInstance().createBindingService(ServiceBinding.class).getBindBean(paramMap);
	}

	public Call<BindBean> getAuthBindBean(HashMap<String, String> paramMap) {
		return RetrofitRegisterClient.getInstance().createBindingService(ServiceBinding.class).getBindBean(paramMap);
	}

	public Call<BaseBean>  getAuthUnBindBean(HashMap<String, String> paramMap){
		// Unbinding uses createUnBindingService rather than createBindingService, so it takes a
		// different client setup from the bind calls.
		return RetrofitRegisterClient.getInstance().createUnBindingService(ServiceBinding.class).getUnBindBean(paramMap);
	}

	/**
	 *
	 * @param	type		1旧手机号
	 * 						2新手机号
	 * @param mobile		用户输入的手机号
     */
	public Call<BaseBean> getReplaceMobilecodeBaseBean(String type, String mobile, String uno){
		// Argument order here is type, mobile, uno, while the two confirm methods below take
		// mobilecode first; all are plain Strings, so a swapped argument compiles and sends the
		// value in the wrong slot.
		return RetrofitRegisterClient.getInstance().createBindingService(ServiceBinding.class).getReplaceMobilecodeBaseBean(type, mobile, uno);
	}

	public Call<BaseBean> getOldMobileBaseBean(String mobilecode, String mobile, String uno){
		return RetrofitRegisterClient.getInstance().createBindingService(ServiceBinding.class).getOldMobileBaseBean(mobilecode, mobile, uno);
	}

	public Call<BaseBean> getNewMobileBaseBean(String mobilecode, String mobile, String uno){
		return RetrofitRegisterClient.getInstance().createBindingService(ServiceBinding.class).getNewMobileBaseBean(mobilecode, mobile, uno);
	}

	public Call<BaseBean> getNickNameBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createNicknameService(ServiceNickname.class).getNickname(paramMap);
	}

	public Call<RegionlistBean> getCityBean(){
		// Takes no parameters, so the region list request is identical for every caller.
		return RetrofitRegisterClient.getInstance().createServiceBaseInfo(ServiceBaseInfo.class).getCityBean();
	}

	public Call<AppBaseInfoBean> getAppBaseInfoBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceBaseInfo(ServiceBaseInfo.class).getAppBaseInfoBean(paramMap);
	}

	public Call<UserBean> getBaseInfoUserBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceBaseInfo(ServiceBaseInfo.class).getBaseInfoUserBean(paramMap);
	}

	public Call<SelfResultBean> getSelfResultBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getSelfResultBean(paramMap);
	}

	public Call<FavoriteAnswerBean>  getFavoriteAnswerBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getFavoriteAnswerBean(paramMap);
	}

	public Call<BaseBean>  getAddFavoriteBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getAddFavoriteBaseBean(paramMap);
	}

	public Call<BaseBean>  getFavoriteCancelBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getFavoriteCancelBaseBean(paramMap);
	}

	public Call<DetailBaseBean>  getPublishAnswerBaseBean(HashMap<String, String> paramMap){
		// Publishing calls reuse createServiceSelf with ServicePublish, sharing that client setup
		// rather than having their own factory.
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServicePublish.class).getPublishAnswerBaseBean(paramMap);
	}

	public Call<DetailBaseBean>  getPublishInviteBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServicePublish.class).getPublishInviteBaseBean(paramMap);
	}

	public Call<DetailBaseBean>  getPublishTimeLimitrBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServicePublish.class).getPublishTimeLimitrBaseBean(paramMap);
	}

	public Call<MyFollowQuestionListBean> getFollowQuestionListBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getFollowQuestionListBean(paramMap);
	}


	public Call<BaseBean> getFollowQuestionCancel(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getFollowQuestionCancel(paramMap);
	}

	public Call<ReplyMineBean> getReplyMineBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getReplyMineBean(paramMap);
	}

	public Call<AskAnswerNoticeBean> getAskAnswerNoticeBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getAskAnswerNoticeBean(paramMap);
	}

	public Call<SystemNoticeBean> getSystemNoticeBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getSystemNoticeBean(paramMap);
	}

	public Call<BaseBean> getFollowQuestion(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getFollowQuestion(paramMap);
	}

	public Call<SendCommentBean> getSendCommentBean(HashMap<String, String> paramMap){
		// Comment calls likewise go through createServiceSelf, here with ServiceComment.
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceComment.class).getSendCommentBean(paramMap);
	}

	public Call<BaseBean> getReplyCommentBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceComment.class).getReplyCommentBaseBean(paramMap);
	}

	public Call<BaseBean> getCommentRemoveBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceComment.class).getCommentRemoveBaseBean(paramMap);
	}

	public Call<UserCenterAskAndAnswerBean> getUserCenterMeortaAskBean(HashMap<String, String> paramMap){
		// These three user-center lists all return UserCenterAskAndAnswerBean and differ only in
		// the ServiceSelf method called.
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getUserCenterMeortaAskBean(paramMap);
	}

	public Call<UserCenterAskAndAnswerBean> getUserCenterMeortaAnswerBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getUserCenterMeortaAnswerBean(paramMap);
	}

	public Call<UserCenterAskAndAnswerBean> getUserCenterAskMeBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getUserCenterAskMeBean(paramMap);
	}

	public Call<BaseBean> getAgreeAnswerBaseBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getAgreeAnswerBaseBean(paramMap);
	}

	public Call<MyNoticeSumBean> getMyNoticeSumBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceSelf.class).getMyNoticeSumBean(paramMap);
	}

	public Call<BaseBean> getgetShareBean(HashMap<String, String> paramMap){
		// Share, sign-in and report also go through createServiceSelf; sign-in uses
		// ServiceBaseInfo there, whereas getCityBean and getAppBaseInfoBean reach that interface
		// through createServiceBaseInfo.
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceShare.class).getShareBean(paramMap);
	}
	public Call<BaseBean> getSignInBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceBaseInfo.class).getSignInBean(paramMap);
	}
	public Call<BaseBean> getReportBean(HashMap<String, String> paramMap){
		return RetrofitRegisterClient.getInstance().createServiceSelf(ServiceShare.class).getReportBean(paramMap);
	}

	public Call<QQBaseBean> getQQBaseBean(String access_token){
		// The access token is forwarded with a fixed "1" as the second argument; this is the only
		// method built through createServiceRegister.
		return RetrofitRegisterClient.getInstance().createServiceRegister(ServiceRegister.class).getQQBaseBean(access_token,"1");
	}

	public Call<AdvertiseBean> getAdvertiseBean(HashMap<String, String> paramMap){
		// Advertising data uses createServiceBaseInfo, the same factory as the city and app-info
		// lookups.
		return RetrofitRegisterClient.getInstance().createServiceBaseInfo(ServiceBaseInfo.class).getAdvertiseBean(paramMap);
	}
}

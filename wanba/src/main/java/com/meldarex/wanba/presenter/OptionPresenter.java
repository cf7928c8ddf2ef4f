/*
 * Gives presenters shared invite, agree, follow and unfollow actions on questions and answers.
 * Each action subscribes to the matching DataManager request and hands the Subscription to
 * addSubscription. On error it passes the caller's list positions, ids and status to an abstract
 * failure hook, so each subclass decides how its view reacts. The toasts for specific outcomes are
 * shown here, so subclasses only supply the hooks.
 */
package com.meldarex.wanba.presenter;

import android.text.TextUtils;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.AgreeMessageBean;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.ui.model.DataManager;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;

import rx.Subscription;

abstract public class OptionPresenter<V extends JmView> extends BasePresenter<V> {

    /**
     * position and pos are not sent with the request; they are only carried to inviteFailed so the
     * subclass can find the affected list item.
     */
    public void invite(final int position, final int pos, final String qid, final String invitePid){
        Subscription invite = DataManager.getInstance().invite(qid,invitePid)
                .subscribe(new RxSubscriber<JmResponse>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        // The hook runs for every error, before any toast; only error code -50110
                        // adds a toast, and other codes show nothing here.
                        inviteFailed(position,pos,qid,invitePid);
                        if (msg.getErrorCode() == -50110){
                            ToashUtils.show(App.getContext(), "该问题已经被解决了",2000);
                        }
                    }

                    @Override
                    public void _noNext(JmResponse jmResponse) {
                    }
                });
        addSubscription(invite);
    }

    abstract void inviteFailed(int position, int pos, String qid, String invitePid);

    /**
     * agreeStatus is not sent to the server; like the two positions, it only travels to
     * agreeFailed when the request errors.
     */
    public void agree(final int position, final int pos, final String answerid, final String agreeStatus){
        Subscription agree = DataManager.getInstance().agree(answerid)
                .subscribe(new RxSubscriber<AgreeMessageBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        agreeFailed(position,pos,answerid,agreeStatus);
                    }

                    @Override
                    public void _noNext(AgreeMessageBean agreeMessageBean) {
                        // A null bean gets a generic toast but does not call agreeFailed, so the
                        // subclass is not told about this case.
                        if (agreeMessageBean == null){
                            ToashUtils.show(App.getContext(), "状态异常，如有疑问请联系客服", 2000);
                        }else {
                            // rs is compared against each listed code in turn; an rs matching none
                            // of 1, -40019, -50107 or -50106 shows no toast at all.
                            int rs = agreeMessageBean.getRs();
                            if ( 1 == rs){
                                String text = agreeMessageBean.getPointText();
                                // TextUtils.isEmpty is true for both null and "", so either way
                                // the fixed default message is shown instead of the server's point
                                // text.
                                if (TextUtils.isEmpty(text)){
                                    text  =  "点赞成功";
                                }
                                ToashUtils.show(App.getContext(), text, 2000);
                            }
                            if (-40019 == rs){
                                ToashUtils.show(App.getContext(), "您已被禁言，如有疑问请联系客服", 2000);
                            }
                            if (-50107 == rs){
                                // This message comes from a string resource through
                                // Utils.getResString, unlike the hard-coded texts around it.
                                ToashUtils.show(App.getContext(),  Utils.getResString(R.string.reagree_msg), 2000);
                            }
                            if (-50106 == rs){
                                ToashUtils.show(App.getContext(), "答案不存在", 2000);
                            }
                        }



                    }
                });
        addSubscription(agree);
    }

    abstract void agreeFailed(final int position, final int pos, final String answerid, final String agreeStatus);

    /**
     * Only questionID goes into the request; the other arguments are kept for followFailed.
     */
    public void follow(final int position, final int realPosition, final String questionID, final String followstatus){
        Subscription follow = DataManager.getInstance().follow(questionID)
                .subscribe(new RxSubscriber<JmResponse>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        // Unlike agree, the hook also receives the error code, and the same fixed
                        // toast follows for any error code.
                        followFailed(msg.getErrorCode(),position,realPosition,questionID,followstatus);
                        ToashUtils.show(App.getContext(), "已经关注该问题", 2000);
                    }

                    @Override
                    public void _noNext(JmResponse jmResponse) {

                    }
                });
        addSubscription(follow);
    }
    abstract void followFailed(int code, int position, int realPosition, String questionID, String followstatus);

    public void unfollow(final int position, final int realPosition, final String questionID, final String followstatus){
        Subscription unfollow = DataManager.getInstance().unfollow(questionID)
                .subscribe(new RxSubscriber<JmResponse>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        // Mirrors follow: the error code and the original arguments go to
                        // unfollowFailed, then one fixed toast is shown whatever the code.
                        unfollowFailed(msg.getErrorCode(),position,realPosition,questionID,followstatus);
                        ToashUtils.show(App.getContext(), "已经取消关注该问题", 2000);
                    }

                    @Override
                    public void _noNext(JmResponse jmResponse) {

                    }
                });
        addSubscription(unfollow);
    }

    abstract void unfollowFailed(int code, int position, int realPosition, String questionID, String followstatus);
}

/*
 * Pairs a paged TiptopBean view with a presenter that loads from the network or from cache.
 * Besides the refresh, append and has-more callbacks, the view gets failure callbacks for agree,
 * follow and unfollow actions. Each carries the list position, the result code and the result
 * description.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;

public class AskAnswerContract {

	public interface View extends JmView {

		void addLoadMoreData(TiptopBean tiptopBean);

		void addRefreshData(TiptopBean tiptopBean);

		void hasMore(boolean has_more);

		void agreeFailed(int position,int resultcode, String resultdesc, String id);

		void followFailed(int position,int resultcode, int follow, String followid, String resultdesc);

		void unfollowFailed(int postion, int resultcode, int follow, String unfollow_userid, String resultdesc);

	}

	public interface Presenter extends JmPresenter<AskAnswerContract.View> {

    	void loadNetData();

    	void loadCacheData();

	}

}

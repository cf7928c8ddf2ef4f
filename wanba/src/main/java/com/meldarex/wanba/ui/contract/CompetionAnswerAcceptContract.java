/*
 * Has the same view callbacks as the ask-answer contract: refresh and append TiptopBean pages, a
 * has-more flag, and failure reports for agree, follow and unfollow with position and result
 * details. Both presenter loads, network and cache, are keyed by an answer id and a longitude
 * string.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;

public class CompetionAnswerAcceptContract {

	public interface View extends JmView {

		void addLoadMoreData(TiptopBean tiptopBean);

		void addRefreshData(TiptopBean tiptopBean);

		void hasMore(boolean has_more);

		void agreeFailed(int position,int resultcode, String resultdesc, String id);

		void followFailed(int position,int resultcode, int follow, String followid, String resultdesc);

		void unfollowFailed(int postion, int resultcode, int follow, String unfollow_userid, String resultdesc);

	}

	public interface Presenter extends JmPresenter<CompetionAnswerAcceptContract.View> {

    	void loadNetData(String answerId, String longitude);

    	void loadCacheData(String answerId, String longitude);

	}

}

/*
 * Pairs a view that refreshes or appends CompetitionAnswerBean pages with a presenter that loads
 * them. Network and cache loads are both keyed by answer id and longitude. The view also gets
 * follow and unfollow failure callbacks with position and result details, but no agree callback.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;

public class CompetitionAnswerContract {

	public interface View extends JmView {

		void addLoadMoreData(CompetitionAnswerBean competitionAnswerBean);

		void addRefreshData(CompetitionAnswerBean competitionAnswerBean);

		void hasMore(boolean has_more);

		void followFailed(int position,int resultcode, int follow, String followid, String resultdesc);

		void unfollowFailed(int postion, int resultcode, int follow, String unfollow_userid, String resultdesc);

	}

	public interface Presenter extends JmPresenter<CompetitionAnswerContract.View> {

    	void loadNetData(String answerId, String longitude);

    	void loadCacheData(String answerId, String longitude);

	}

}

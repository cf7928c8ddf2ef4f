/*
 * Extends the paged TiptopBean pattern with a second, separate load. loadCompetitionNetData
 * fetches competition data for a tag id and delivers it through addCompetitionData, independent of
 * the refresh and append callbacks. The view also receives agree, follow and unfollow failure
 * reports with position and result details. Every presenter load is keyed by a tag id.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;

public class TiptopContract {

	public interface View extends JmView {

		void addRefreshData(TiptopBean tiptopBean);

		void addLoadMoreData(TiptopBean tiptopBean);

		void addCompetitionData(CompetitionAnswerBean competitionAnswerBean);

		void hasMore(boolean has_more);

		void agreeFailed(int position,int resultcode, String resultdesc, String id);

		void followFailed(int position,int resultcode, int follow, String followid, String resultdesc);

		void unfollowFailed(int postion, int resultcode, int follow, String unfollow_userid, String resultdesc);
	}

	public interface Presenter extends JmPresenter<TiptopContract.View> {

    	void loadNetData(String tagid);

    	void loadCompetitionNetData(String tagid);

    	void loadCacheData(String tagid);

	}

}

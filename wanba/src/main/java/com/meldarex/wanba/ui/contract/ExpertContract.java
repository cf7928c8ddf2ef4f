/*
 * Pairs a paged GameExpertsBean view with its presenter and adds an invite-failure callback
 * carrying position, result and invite value. The network load takes tag id, checkis and iqid
 * parameters, marked with Retrofit query names, while the cache load takes only a tag id.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertsBean;

import retrofit2.http.Query;

public class ExpertContract {

	public interface View extends JmView {

		void addLoadMoreData(GameExpertsBean gameExpertsBean);

		void addRefreshData(GameExpertsBean gameExpertsBean);

		void hasMore(boolean has_more);

		void inviteFailed(int position, int resultcode, String invite, String resultdesc);

	}

	public interface Presenter extends JmPresenter<ExpertContract.View> {

    	void loadNetData(@Query("tagid") String tagId,@Query("checkis") String checkIs,@Query("iqid") String iqId);

    	void loadCacheData(String tagid);

	}

}

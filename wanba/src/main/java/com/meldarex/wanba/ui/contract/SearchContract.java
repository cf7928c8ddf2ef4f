/*
 * Splits search into two flows. Recommendation data is loaded from cache or the network and
 * delivered as one SearchRecommendBean. Results for a tag id arrive as a first page or an appended
 * page of QuestionAnswerBean rows, with a has-more flag.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.search.SearchRecommendBean;

import java.util.List;

public class SearchContract {

	public interface View extends JmView {

		void addSearchRecommendData(SearchRecommendBean bean);

		void addSearchResultData(List<QuestionAnswerBean> rows);

		void addMoreSearchResultData(List<QuestionAnswerBean> rows);

		void hasMore(boolean hasMore);

	}

	public interface Presenter extends JmPresenter<SearchContract.View> {

		void loadCacheSearchRecommendData();

    	void loadNetSearchRecommendData();

    	void loadNetSearchResultData(String tagId);
	}

}

/*
 * Pairs a view that refreshes or appends TiptopTabsBean data and tracks a has-more flag with a
 * presenter. The presenter loads that data from the network or cache, with no arguments.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabsBean;

public class PublishPreSelectContract {

	public interface View extends JmView {

		void addRefreshData(TiptopTabsBean tiptopTabsBean);

		void addLoadMoreData(TiptopTabsBean tiptopTabsBean);

		void hasMore(boolean has_more);

	}

	public interface Presenter extends JmPresenter<PublishPreSelectContract.View> {

    	void loadNetData();

    	void loadCacheData();

	}

}

/*
 * Defines the view and presenter pair for a paged list of ActionListItemBean rows. The presenter
 * loads from the network or from cache, and the view either replaces or appends rows and records
 * whether more pages exist.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.action.ActionListItemBean;

import java.util.List;

public class ActionListContract {

	public interface View extends JmView {

		void addLoadMoreData(List<ActionListItemBean> rows);

		void addRefreshData(List<ActionListItemBean> rows);

		void hasMore(boolean has_more);

	}

	public interface Presenter extends JmPresenter<ActionListContract.View> {

    	void loadNetData();

    	void loadCacheData();

	}

}

/*
 * Pairs a view that receives a refreshed ActionBean or appended TiptopRowBean rows, plus a
 * has-more flag, with a presenter that loads that data for a tag id from the network or from
 * cache.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.action.ActionBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;

import java.util.List;

public class ActionContract {

	public interface View extends JmView {

		void addLoadMoreData(List<TiptopRowBean> rows);

		void addRefreshData(ActionBean actionBean);

		void hasMore(boolean has_more);

	}

	public interface Presenter extends JmPresenter<ActionContract.View> {

    	void loadNetData(String tagid);

    	void loadCacheData(String tagid);

	}

}

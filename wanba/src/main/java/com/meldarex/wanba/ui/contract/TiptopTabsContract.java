/*
 * Lets a presenter load TiptopTabBean rows from the network or from cache. It passes them whole to
 * the view's setTabs, with no paging.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabBean;

import java.util.List;

public class TiptopTabsContract {

	public interface View extends JmView {

		void setTabs(List<TiptopTabBean> rows);

	}

	public interface Presenter extends JmPresenter<TiptopTabsContract.View> {

    	void loadNetData();

    	void loadCacheData();

	}

}

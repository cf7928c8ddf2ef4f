/*
 * Lets a presenter load GameExpertTabBean rows from the network or from cache. It hands the whole
 * list to the view through setTabs, with no paging or has-more callback.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertTabBean;

import java.util.List;

public class ExpertTabsContract {

	public interface View extends JmView {

		void setTabs(List<GameExpertTabBean> rows);

	}

	public interface Presenter extends JmPresenter<ExpertTabsContract.View> {

    	void loadNetData();

    	void loadCacheData();

	}

}

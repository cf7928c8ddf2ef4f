/*
 * A presenter's requestRedDots reports back through onRedDots whether red-dot markers should be
 * shown.
 */
package com.meldarex.wanba.ui.contract;

import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.base.view.JmView;

public class HomeContract {

	public interface View extends JmView {

		void onRedDots(boolean isShow);

	}

	public interface Presenter extends JmPresenter<HomeContract.View> {

    	void requestRedDots();
	}

}

/*
 * Abstract activity base that adds no members to BaseActivity.
 */
package com.meldarex.wanba.base.view;

import com.meldarex.wanba.base.presenter.BasePresenter;

public abstract class BaseWebViewActivity<T extends BasePresenter> extends BaseActivity<T> {


}

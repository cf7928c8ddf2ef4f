package com.meldarex.wanba.utils;

import com.meldarex.wanba.base.presenter.InjectPresenter;

/**
 * 根据 {@link InjectPresenter} 注解创建 Presenter
 */
public class PresenterUtils {
    private static final PresenterUtils INSTANCE = new PresenterUtils();

    public static PresenterUtils getInstants() {
        return INSTANCE;
    }

    /** The presenter named by the view's annotation, or null when it has none. */
    public Object attachPresenter(Object view) {
        InjectPresenter inject = view.getClass().getAnnotation(InjectPresenter.class);
        if (inject == null) {
            return null;
        }
        try {
            return inject.value().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + inject.value(), e);
        }
    }
}

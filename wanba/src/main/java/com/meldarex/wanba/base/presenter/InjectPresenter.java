/*
 * Type-level annotation whose value names a presenter class; RUNTIME retention keeps it readable
 * by reflection while the app runs.
 */
package com.meldarex.wanba.base.presenter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：注入Presenter，标注在Activity或Fragment上。
 */
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectPresenter {
    Class<?> value();
}

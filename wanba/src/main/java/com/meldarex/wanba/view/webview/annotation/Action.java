/*
 * Runtime-retained method annotation whose value names the action a handler method serves, such as
 * "copy", readable through reflection.
 */
package com.meldarex.wanba.view.webview.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Action {

	String value();
}

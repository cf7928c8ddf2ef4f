/*
 * Runtime-retained marker annotation for handler classes, readable through reflection and carrying
 * no values.
 */
package com.meldarex.wanba.view.webview.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JsHandler {

}

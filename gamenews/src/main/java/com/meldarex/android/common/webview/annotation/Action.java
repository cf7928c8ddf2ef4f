package com.meldarex.android.common.webview.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JS handler method taking (WebView, Map&lt;String, String&gt;); value names the action.
 * Runtime retention lets JsDispatcher find it by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Action {

	String value();
}

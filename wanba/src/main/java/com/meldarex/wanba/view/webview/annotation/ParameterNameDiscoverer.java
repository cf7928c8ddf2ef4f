package com.meldarex.wanba.view.webview.annotation;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Parameter name discovery interface.
 * 找到目标方法参数名称的接口
 */
public interface ParameterNameDiscoverer {

	/**
	 * Return parameter names for this method,
	 * or <code>null</code> if they cannot be determined.
	 * 通过方法获取参数名称
	 * @param method Method to find parameter names for
	 * @return an array of parameter names if the names can be resolved,
	 * or <code>null</code> if they cannot
	 */
	String[] getParameterNames(Method method);

	/**
	 * Return parameter names for this constructor,
	 * or <code>null</code> if they cannot be determined.
	 * 通过构造函数获取参数名称
	 * @param ctor Constructor to find parameter names for
	 * @return an array of parameter names if the names can be resolved,
	 * or <code>null</code> if they cannot
	 */
	String[] getParameterNames(Constructor<?> ctor);

}

package com.meldarex.gamenews.util;

/**
 * This class used to set parameters
 * 
 */

public class EnvironmentStatus {
	/**
	 * Compile-time constants are inlined into callers, so a change needs every user rebuilt.
	 */
	public static final boolean LOG_STATUS=true;
	public static final String REQUEST_STATUS="com"; //Store a character of the environment status
}

/*
 * Declares an empty class with no members, superclass or interfaces.
 */
package com.meldarex.gamenews.ui.fragment;

public class SelfFragment {
}

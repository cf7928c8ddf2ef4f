/*
 * An empty support-library Fragment subclass that adds no behaviour of its own.
 */
package com.meldarex.wanba.ui.fragment;

import android.support.v4.app.Fragment;

public class PublishFragment extends Fragment {

}

package com.meldarex.gamenews.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * @Desc 一个空的Fragemnt
 */
public class EmptyFragment extends Fragment {
}

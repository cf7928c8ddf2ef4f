package com.meldarex.gamenews.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the shake screens. The hosting activity (ShakeActivity) drives them through
 * mShakeOptionListener, set while the fragment is attached; game icons load with defaultOptions.
 */
abstract class AbsShakeFragment extends Fragment {

    protected ShakeOptionListener mShakeOptionListener;

    protected DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShakeOptionListener) {
            mShakeOptionListener = (ShakeOptionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mShakeOptionListener = null;
    }
}

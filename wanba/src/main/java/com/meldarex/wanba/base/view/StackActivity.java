/*
 * Activity base that pushes each new instance onto a shared stack in onCreate, and calls pop on
 * that stack in onDestroy before the framework teardown.
 */
package com.meldarex.wanba.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.meldarex.wanba.utils.ActivityStackUtil;

public class StackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this one-argument onCreate pushes; the persistable overload below just delegates to
        // super.
        ActivityStackUtil.getInstance().push(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        ActivityStackUtil.getInstance().pop();
        super.onDestroy();
    }
}

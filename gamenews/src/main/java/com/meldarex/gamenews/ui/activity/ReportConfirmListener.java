package com.meldarex.gamenews.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.meldarex.android.common.utils.ToastUtil;

/**
 * "举报" in the report dialog of a page that announced has_report. No report endpoint exists in
 * this program, so the report is only acknowledged.
 */
class ReportConfirmListener implements View.OnClickListener {
    private final WebviewActivity activity;
    private final AlertDialog dialog;

    ReportConfirmListener(WebviewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ToastUtil.show(activity, "举报成功", Toast.LENGTH_SHORT);
    }
}

package com.meldarex.gamenews.ui.activity;

import java.util.TimerTask;

/** Runs on the Timer thread, so it only asks the UI thread (HintHandlerCallback) to start. */
class HintScheduleTask extends TimerTask {
    private final FocusHintActivity activity;

    HintScheduleTask(FocusHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}

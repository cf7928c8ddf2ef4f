package com.meldarex.wanba.data;

/**
 * Combined result of the forbid, question-status and already-answered checks: checkResult is true
 * when the user may answer, otherwise msg says why not.
 */
public class QuestionStatusBean {

    private boolean checkResult;
    private String msg;

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

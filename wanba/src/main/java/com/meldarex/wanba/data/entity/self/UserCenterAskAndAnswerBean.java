/*
 * Reuses AskTaBean as the result of a BaseBean response. getResult returns the stored object, or
 * null if unset.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.prefile.AskTaBean;

public class UserCenterAskAndAnswerBean extends BaseBean {
    private AskTaBean result;

    public AskTaBean getResult() {
        return result;
    }
}

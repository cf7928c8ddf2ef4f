/*
 * Reuses CompetitionAnswerBean as the result of a BaseBean response. getResult returns the stored
 * object, or null if none was set.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;

public class MyFollowQuestionListBean extends BaseBean {
    private CompetitionAnswerBean result;

    public CompetitionAnswerBean getResult() {
        return result;
    }
}

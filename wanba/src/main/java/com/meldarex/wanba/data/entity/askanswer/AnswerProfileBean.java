package com.meldarex.wanba.data.entity.askanswer;

import com.meldarex.wanba.data.entity.DataProfileBean;

/**
 * Description: 问答回答用户信息
 */

public class AnswerProfileBean extends DataProfileBean {
}

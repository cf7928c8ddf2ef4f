/*
 * Adds no members; reuses every field and method of DataProfileBean.
 */
package com.meldarex.wanba.data.entity.askanswer;

import com.meldarex.wanba.data.entity.DataProfileBean;

public class QuestionProfileBean extends DataProfileBean {
}

/*
 * Response whose result holds two ints, qid and aid; result is null when the result key is absent.
 */
package com.meldarex.wanba.data.entity;

public class DetailBaseBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result{

        int qid;
        int aid;

        public int getAid() {
            return aid;
        }

        public int getQid() {
            return qid;
        }
    }
}

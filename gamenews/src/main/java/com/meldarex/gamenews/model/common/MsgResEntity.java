/*
 * Holds a server reply made of a numeric code rs, a text message and a string result. The fields
 * stay null or zero until their setters are called.
 */
package com.meldarex.gamenews.model.common;

import com.meldarex.gamenews.app.GlobalConstants;

public class MsgResEntity implements GlobalConstants{
    private String msg;
    private int rs;
    private String result;

    public void setResult(String result){
        this.result=result;
    }
    public String getResult(){
        return result;
    }
    public String getMsg(){
        return msg;
    }
    public void setMsg(String msg){
        this.msg=msg;
    }
    public int getRs(){
        return rs;
    }
    public void setRs(int rs){
        this.rs=rs;
    }
}

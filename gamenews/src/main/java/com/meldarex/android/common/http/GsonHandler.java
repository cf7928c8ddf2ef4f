/*
 * Parses a response string with Gson into the class or Type given at construction, and returns the
 * raw string unchanged when the class is String.
 */
package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.ResponseException;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 使用gson 自动解析
 */
public class GsonHandler<T> extends BaseResponseHandler{

	protected Class<T> clazz ;
    protected Type type ;
    protected T result;
    protected boolean handled;
    
    public GsonHandler(Class<T> cls){
        clazz = cls;
    }

    public GsonHandler(Type t) {
        type = t;
    }

    @Override
	public T handle(String result) throws Exception {
		return handleData(result);
	}

	protected synchronized T handleData(String json) throws Exception {
        // Set before parsing, so after a failed parse getResult no longer throws and returns the
        // previous result, or null.
        handled=true;
        if (clazz != null) {
            if (clazz == String.class) {
                this.result =(T) json;
            } else {
                this.result = new Gson().fromJson(json, clazz);
            }
        }
        if (type != null) {
            this.result = new Gson().fromJson(json, type);
        }
		return this.result;
	}

    @Override
    public T getResult() throws ResponseException {
        // getResult throws until handleData has run at least once.
        if (!handled){
            throw new ResponseException("不能再handle之前调用getResult");
        }
        return result;
    }


}

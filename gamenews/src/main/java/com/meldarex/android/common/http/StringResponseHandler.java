/*
 * Response handler for plain text: handle stores the body unchanged and returns it, and getResult
 * returns the stored value, which is null until handle has run.
 */
package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.ResponseException;

public class StringResponseHandler extends BaseResponseHandler<String> {

    private String result = null;

    public StringResponseHandler(){
    }


    public String handle(String httpString){
        result  = httpString;
        return httpString;
    }

    @Override
    public String getResult() throws ResponseException {
        return result;
    }
}

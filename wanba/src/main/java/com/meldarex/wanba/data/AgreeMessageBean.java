/*
 * Response adding one text field, read by Gson from the JSON key pointtext, with a getter and a
 * setter.
 */
package com.meldarex.wanba.data;

import com.google.gson.annotations.SerializedName;

public class AgreeMessageBean extends JmResponse{

    @SerializedName("pointtext")
    private String pointText;

    public String getPointText() {
        return pointText;
    }

    public void setPointText(String pointText) {
        this.pointText = pointText;
    }


}

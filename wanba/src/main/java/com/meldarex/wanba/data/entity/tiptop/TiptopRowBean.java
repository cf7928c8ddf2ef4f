/*
 * Represents one row of a TiptopBean feed: an int type plus an ad, a question with answers, a list
 * of profiles and a list of competition answers, any of which may be null. Gson fills the first
 * four from the "type", "adv", "question" and "daren" keys. competitionAnswer has no
 * @SerializedName, so Gson matches it by its field name. All five fields cross a Parcel in one
 * fixed order, which writeToParcel and the Parcel constructor share.
 */
package com.meldarex.wanba.data.entity.tiptop;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.askanswer.AdvBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TiptopRowBean implements Parcelable {

    @SerializedName("type")
    private int type;
    @SerializedName("adv")
    private AdvBean adv;
    @SerializedName("question")
    private QuestionAnswerBean questionAnswer;
    @SerializedName("daren")
    private List<DataProfileBean> daren;
    private List<QuestionAnswerBean> competitionAnswer;

    public List<QuestionAnswerBean> getCompetitionAnswer() {
        return competitionAnswer;
    }

    public void setCompetitionAnswer(List<QuestionAnswerBean> competitionAnswer) {
        this.competitionAnswer = competitionAnswer;
    }

    /**
     * Parses the whole of str as a row and ignores this instance's fields.
     */
    public TiptopRowBean objectFromData(String str) {

        return new Gson().fromJson(str, TiptopRowBean.class);
    }

    /**
     * Reads str as a JSON object, takes the value under key as a string and parses that with Gson.
     * If str is malformed or key is missing, the JSONException is caught, its stack trace is
     * printed and null is returned.
     */
    public TiptopRowBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), TiptopRowBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdvBean getAdv() {
        return adv;
    }

    public void setAdv(AdvBean adv) {
        this.adv = adv;
    }

    public QuestionAnswerBean getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(QuestionAnswerBean questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public List<DataProfileBean> getDaren() {
        return daren;
    }

    public void setDaren(List<DataProfileBean> daren) {
        this.daren = daren;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the two typed lists go last. The Parcel constructor reads in
        // exactly this sequence, so any reordering here must be matched there, or each field will
        // read another field's bytes.
        dest.writeInt(this.type);
        dest.writeParcelable(this.adv, flags);
        dest.writeParcelable(this.questionAnswer, flags);
        dest.writeTypedList(this.daren);
        dest.writeTypedList(this.competitionAnswer);
    }

    public TiptopRowBean() {
    }

    protected TiptopRowBean(Parcel in) {
        this.type = in.readInt();
        this.adv = in.readParcelable(AdvBean.class.getClassLoader());
        this.questionAnswer = in.readParcelable(QuestionAnswerBean.class.getClassLoader());
        this.daren = in.createTypedArrayList(DataProfileBean.CREATOR);
        this.competitionAnswer = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
    }

    public static final Creator<TiptopRowBean> CREATOR = new Creator<TiptopRowBean>() {
        @Override
        public TiptopRowBean createFromParcel(Parcel source) {
            return new TiptopRowBean(source);
        }

        @Override
        public TiptopRowBean[] newArray(int size) {
            return new TiptopRowBean[size];
        }
    };
}

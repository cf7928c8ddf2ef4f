/*
 * Holds one question record as Gson fills it from the JSON keys named in each @SerializedName,
 * with nested body and voice objects. It also implements Parcelable so an instance can be passed
 * between Android components. writeToParcel writes every field in one fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * two lists must stay aligned field by field. Adding, dropping or moving a field in only one of
 * them shifts every later read onto the wrong value.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuestionBean implements Parcelable {

    /**
     * Every scalar field is a String whatever form the JSON value takes, so callers convert values
     * themselves. A key missing from the JSON leaves its field null.
     */
    @SerializedName("accepaid")
    private String accepaid;
    @SerializedName("answersum")
    private String answersum;
    @SerializedName("askprofileid")
    private String askprofileid;
    @SerializedName("body")
    private AnswerQuestionBodyBean body;
    @SerializedName("fisrtaid")
    private String fisrtaid;
    @SerializedName("followstatus")
    private String followstatus;
    @SerializedName("followsum")
    private String followsum;
    @SerializedName("inviteprofileid")
    private String inviteprofileid;
    @SerializedName("point")
    private String point;
    @SerializedName("qtype")
    private String qtype;
    @SerializedName("questionid")
    private String questionid;
    @SerializedName("questionstatus")
    private String questionstatus;
    @SerializedName("questiontime")
    private String questiontime;
    @SerializedName("richbody")
    private String richbody;
    @SerializedName("tagid")
    private String tagid;
    @SerializedName("timelimit")
    private String timelimit;
    @SerializedName("title")
    private String title;
    @SerializedName("viewsum")
    private String viewsum;
    @SerializedName("voice")
    private AnswerQuestionVoiceBean voice;

    public String getAccepaid() {
        return accepaid;
    }

    public void setAccepaid(String accepaid) {
        this.accepaid = accepaid;
    }

    public String getAnswersum() {
        return answersum;
    }

    public void setAnswersum(String answersum) {
        this.answersum = answersum;
    }

    public String getAskprofileid() {
        return askprofileid;
    }

    public void setAskprofileid(String askprofileid) {
        this.askprofileid = askprofileid;
    }

    public AnswerQuestionBodyBean getBody() {
        return body;
    }

    public void setBody(AnswerQuestionBodyBean body) {
        this.body = body;
    }

    public String getFisrtaid() {
        return fisrtaid;
    }

    public void setFisrtaid(String fisrtaid) {
        this.fisrtaid = fisrtaid;
    }

    public String getFollowstatus() {
        return followstatus;
    }

    public void setFollowstatus(String followstatus) {
        this.followstatus = followstatus;
    }

    public String getFollowsum() {
        return followsum;
    }

    public void setFollowsum(String followsum) {
        this.followsum = followsum;
    }

    public String getInviteprofileid() {
        return inviteprofileid;
    }

    public void setInviteprofileid(String inviteprofileid) {
        this.inviteprofileid = inviteprofileid;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getQtype() {
        return qtype;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestionstatus() {
        return questionstatus;
    }

    public void setQuestionstatus(String questionstatus) {
        this.questionstatus = questionstatus;
    }

    public String getQuestiontime() {
        return questiontime;
    }

    public void setQuestiontime(String questiontime) {
        this.questiontime = questiontime;
    }

    public String getRichbody() {
        return richbody;
    }

    public void setRichbody(String richbody) {
        this.richbody = richbody;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewsum() {
        return viewsum;
    }

    public void setViewsum(String viewsum) {
        this.viewsum = viewsum;
    }

    public AnswerQuestionVoiceBean getVoice() {
        return voice;
    }

    public void setVoice(AnswerQuestionVoiceBean voice) {
        this.voice = voice;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which also records null, so a null field comes back as
        // null rather than an empty string.
        dest.writeString(this.accepaid);
        dest.writeString(this.answersum);
        dest.writeString(this.askprofileid);
        // writeParcelable records the nested object's class name before its contents. A null body
        // is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.body, flags);
        dest.writeString(this.fisrtaid);
        dest.writeString(this.followstatus);
        dest.writeString(this.followsum);
        dest.writeString(this.inviteprofileid);
        dest.writeString(this.point);
        dest.writeString(this.qtype);
        dest.writeString(this.questionid);
        dest.writeString(this.questionstatus);
        dest.writeString(this.questiontime);
        dest.writeString(this.richbody);
        dest.writeString(this.tagid);
        dest.writeString(this.timelimit);
        dest.writeString(this.title);
        dest.writeString(this.viewsum);
        dest.writeParcelable(this.voice, flags);
    }

    /**
     * No-arg constructor for Gson and for code that builds an instance and fills it through the
     * setters.
     */
    public QuestionBean() {
    }

    /**
     * Reads must match writeToParcel one for one. For example, if tagid were read before richbody
     * here, each field would receive the other's value.
     */
    protected QuestionBean(Parcel in) {
        this.accepaid = in.readString();
        this.answersum = in.readString();
        this.askprofileid = in.readString();
        // The nested class's loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.body = in.readParcelable(AnswerQuestionBodyBean.class.getClassLoader());
        this.fisrtaid = in.readString();
        this.followstatus = in.readString();
        this.followsum = in.readString();
        this.inviteprofileid = in.readString();
        this.point = in.readString();
        this.qtype = in.readString();
        this.questionid = in.readString();
        this.questionstatus = in.readString();
        this.questiontime = in.readString();
        this.richbody = in.readString();
        this.tagid = in.readString();
        this.timelimit = in.readString();
        this.title = in.readString();
        this.viewsum = in.readString();
        this.voice = in.readParcelable(AnswerQuestionVoiceBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when rebuilding a
     * QuestionBean from a Parcel. newArray returns an array of nulls of the requested size.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel source) {
            return new QuestionBean(source);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };
}

/*
 * A flat record of fourteen fields that Gson fills from the JSON keys named in the FIELD_
 * constants, and that Android can parcel. A row is built either by Gson or from a Parcel by
 * CREATOR, which SideMenuItemResult passes to readTypedList. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, from jt to reason. The two sequences of calls
 * must match type for type, because a Parcel carries no field names.
 */
package com.meldarex.gamenews.model.sidemenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SideMenuItemRow implements Parcelable {

  /**
   * These constants are the exact JSON key names. Renaming a Java field leaves the JSON
   * unaffected, but changing a constant changes which key Gson reads and writes.
   */
  private static final String FIELD_JT = "jt";
  private static final String FIELD_MODIFYTIME = "modifytime";
  private static final String FIELD_DOTTYPE = "dottype";
  private static final String FIELD_DOWNLINK = "downlink";
  private static final String FIELD_ICONURL = "iconurl";
  private static final String FIELD_DESC = "desc";
  private static final String FIELD_JI = "ji";
  private static final String FIELD_NAME = "name";
  private static final String FIELD_RATE = "rate";
  private static final String FIELD_GAMEID = "gameid";
  private static final String FIELD_TAGS = "tags";
  private static final String FIELD_PUBLISHTIME = "publishtime";
  private static final String FIELD_FOLLOW = "follow";
  private static final String FIELD_REASON = "reason";

  @SerializedName(FIELD_JT)
  private String mJt;

  /**
   * Held as a long, unlike gameid and dottype, so values beyond the int range still fit; the
   * Parcel carries it with writeLong and readLong, as it does publishtime.
   */
  @SerializedName(FIELD_MODIFYTIME)
  private long mModifytime;

  @SerializedName(FIELD_DOTTYPE)
  private int mDottype;

  @SerializedName(FIELD_DOWNLINK)
  private String mDownlink;

  @SerializedName(FIELD_ICONURL)
  private String mIconurl;

  @SerializedName(FIELD_DESC)
  private String mDesc;

  @SerializedName(FIELD_JI)
  private String mJi;

  @SerializedName(FIELD_NAME)
  private String mName;

  /**
   * Kept as the JSON text, not as a number, so the value is stored exactly as the JSON gave it.
   */
  @SerializedName(FIELD_RATE)
  private String mRate;

  @SerializedName(FIELD_GAMEID)
  private int mGameid;

  /**
   * When the JSON has no tags key, Gson leaves this null. writeList and readArrayList keep that
   * null across a Parcel, whereas the typed row lists in the parent classes come back empty.
   */
  @SerializedName(FIELD_TAGS)
  private List<String> mTags;

  @SerializedName(FIELD_PUBLISHTIME)
  private long mPublishtime;

  @SerializedName(FIELD_FOLLOW)
  private String mFollow;

  @SerializedName(FIELD_REASON)
  private String mReason;

  public SideMenuItemRow() {
  }

  public void setJt(String jt) {
    this.mJt = jt;
  }

  public String getJt() {
    return mJt;
  }

  public void setModifytime(long modifytime) {
    this.mModifytime = modifytime;
  }

  public long getModifytime() {
    return mModifytime;
  }

  public void setDottype(int dottype) {
    this.mDottype = dottype;
  }

  public int getDottype() {
    return mDottype;
  }

  public void setDownlink(String downlink) {
    this.mDownlink = downlink;
  }

  public String getDownlink() {
    return mDownlink;
  }

  public void setIconurl(String iconurl) {
    this.mIconurl = iconurl;
  }

  public String getIconurl() {
    return mIconurl;
  }

  public void setDesc(String desc) {
    this.mDesc = desc;
  }

  public String getDesc() {
    return mDesc;
  }

  public void setJi(String ji) {
    this.mJi = ji;
  }

  public String getJi() {
    return mJi;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public String getName() {
    return mName;
  }

  public void setRate(String rate) {
    this.mRate = rate;
  }

  public String getRate() {
    return mRate;
  }

  public void setGameid(int gameid) {
    this.mGameid = gameid;
  }

  public int getGameid() {
    return mGameid;
  }

  public void setTags(List<String> tags) {
    this.mTags = tags;
  }

  public List<String> getTags() {
    return mTags;
  }

  public void setPublishtime(long publishtime) {
    this.mPublishtime = publishtime;
  }

  public long getPublishtime() {
    return mPublishtime;
  }

  public void setFollow(String follow) {
    this.mFollow = follow;
  }

  public String getFollow() {
    return mFollow;
  }

  public void setReason(String reason) {
    this.mReason = reason;
  }

  public String getReason() {
    return mReason;
  }

  /**
   * Reads in the order writeToParcel writes. Reading an int where a long was written, or skipping
   * a field, shifts every value that follows.
   */
  public SideMenuItemRow(Parcel in) {
    mJt = in.readString();
    mModifytime = in.readLong();
    mDottype = in.readInt();
    mDownlink = in.readString();
    mIconurl = in.readString();
    mDesc = in.readString();
    mJi = in.readString();
    mName = in.readString();
    mRate = in.readString();
    mGameid = in.readInt();
    // readArrayList returns an ArrayList, which fits the List field. The String class loader is
    // enough, because strings are written by value with a type tag and need no CREATOR.
    mTags = in.readArrayList(String.class.getClassLoader());
    mPublishtime = in.readLong();
    mFollow = in.readString();
    mReason = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mJt);
    dest.writeLong(mModifytime);
    dest.writeInt(mDottype);
    dest.writeString(mDownlink);
    dest.writeString(mIconurl);
    dest.writeString(mDesc);
    dest.writeString(mJi);
    dest.writeString(mName);
    dest.writeString(mRate);
    dest.writeInt(mGameid);
    // writeList writes the element count and then each element with its type tag; a null list is
    // written as a count of -1.
    dest.writeList(mTags);
    dest.writeLong(mPublishtime);
    dest.writeString(mFollow);
    dest.writeString(mReason);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<SideMenuItemRow> CREATOR = new Parcelable.Creator<SideMenuItemRow>() {
    @Override
    public SideMenuItemRow createFromParcel(Parcel in) {
      return new SideMenuItemRow(in);
    }

    @Override
    public SideMenuItemRow[] newArray(int size) {
      return new SideMenuItemRow[size];
    }
  };

  @Override
  public String toString() {
    // Lists all fourteen fields in the same order the Parcel uses.
    StringBuilder sb = new StringBuilder();
    sb.append("jt = ").append(mJt);
    sb.append(", modifytime = ").append(mModifytime);
    sb.append(", dottype = ").append(mDottype);
    sb.append(", downlink = ").append(mDownlink);
    sb.append(", iconurl = ").append(mIconurl);
    sb.append(", desc = ").append(mDesc);
    sb.append(", ji = ").append(mJi);
    sb.append(", name = ").append(mName);
    sb.append(", rate = ").append(mRate);
    sb.append(", gameid = ").append(mGameid);
    sb.append(", tags = ").append(mTags);
    sb.append(", publishtime = ").append(mPublishtime);
    sb.append(", follow = ").append(mFollow);
    sb.append(", reason = ").append(mReason);
    return sb.toString();
  }
}

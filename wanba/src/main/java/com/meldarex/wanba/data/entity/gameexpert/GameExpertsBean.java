/*
 * Holds one page of answerers: a PageBean for paging and rows of DataProfileBean profiles, read
 * from "page" and "rows". It is cached under a key built from own and id. It is parcelled with
 * page first and rows second, the same order the Parcel constructor reads them.
 */
package com.meldarex.wanba.data.entity.gameexpert;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.PageBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 答人列表domain
 */
public class GameExpertsBean implements Parcelable {

    @SerializedName("page")
    private PageBean page;
    @SerializedName("rows")
    private List<DataProfileBean> rows;


    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<DataProfileBean> getRows() {
        return rows;
    }

    public void setRows(List<DataProfileBean> rows) {
        this.rows = rows;
    }

    /**
     * For own "a" and id "3" the key is "GameExpertsBeana3".
     */
    public static String getCacheKey(String own, String id) {
        return GameExpertsBean.class.getSimpleName() + own + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.rows);
    }


    public GameExpertsBean() {
    }

    protected GameExpertsBean(Parcel in) {
        // The PageBean class loader lets readParcelable find that class, and rows are rebuilt
        // through DataProfileBean.CREATOR; a null page or rows list comes back as null.
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        this.rows = in.createTypedArrayList(DataProfileBean.CREATOR);
    }

    public static final Parcelable.Creator<GameExpertsBean> CREATOR = new Parcelable.Creator<GameExpertsBean>() {
        @Override
        public GameExpertsBean createFromParcel(Parcel source) {
            return new GameExpertsBean(source);
        }

        @Override
        public GameExpertsBean[] newArray(int size) {
            return new GameExpertsBean[size];
        }
    };
}

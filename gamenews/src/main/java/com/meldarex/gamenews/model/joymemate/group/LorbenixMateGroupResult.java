/*
 * Holds one page of a group's content: a header, paging data and a list of posts, as parsed by
 * Gson and passed along as a Parcelable. Its main job is getLorbenixMateBases, which turns the
 * page into the ordered list of controls an adapter shows. It edits each Row in place before
 * wrapping it. isOK lets callers check whether the page has any posts.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meldarex.gamenews.ui.activity.LorbenixMateGroupDetialActivity;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateBaseControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateDividerControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateHeadControl;
import com.meldarex.gamenews.ui.fragment.jmcontrols.LorbenixMateRowsControl;

import java.util.ArrayList;
import java.util.List;

public class LorbenixMateGroupResult implements Parcelable {

    @SerializedName(FIELD_HEAD_INFO)
    private LorbenixMateGroupHead mHeadInfos;
    @SerializedName(FIELD_PAGE)
    private Page mPage;
    @SerializedName(FIELD_ROWS)
    private List<Row> mRows;

    public LorbenixMateGroupHead getHeadInfos() {
        return mHeadInfos;
    }

    public void setHeadInfos(LorbenixMateGroupHead headinfos) {
        this.mHeadInfos = headinfos;
    }

    public void setPage(Page page) {
        mPage = page;
    }

    public Page getPage() {
        return mPage;
    }

    public void setRows(List<Row> rows) {
        mRows = rows;
    }

    public List<Row> getRows() {
        return mRows;
    }

    /**
     * List items of this page: on page 1 the group head (and the first post marked first), then each
     * post (group label hidden) and a divider. The adapter's registered controls hold the Activity,
     * so these carry none.
     */
    public List<LorbenixMateBaseControl> getLorbenixMateBases() {
        List<LorbenixMateBaseControl> bases = new ArrayList<>();
        // A missing page object, or a current page of 1 or below, counts as the first page, so the
        // header shows and the opening post is flagged. For example, curPage 2 gives false, so no
        // header is added.
        boolean firstPage = mPage == null || mPage.getCurPage() <= 1;
        if (mHeadInfos != null && firstPage) {
            bases.add(new LorbenixMateHeadControl(mHeadInfos, null));
        }
        // The null check sits in the loop condition, so null or empty rows produce no post items.
        // With a header, three rows on page 1 yield 1 + 3 × 2 = 7 controls; on page 2 they yield
        // 6.
        for (int i = 0; mRows != null && i < mRows.size(); i++) {
            // Mutates the Row objects held in mRows. Calling this again with a different page
            // state overwrites the earlier flags.
            mRows.get(i).setFirst(firstPage && i == 0 ? 1 : 0);
            mRows.get(i).setGroupname(LorbenixMateGroupDetialActivity.GROUP_DETIAL_NO_NAME);
            bases.add(new LorbenixMateRowsControl(mRows.get(i), null));
            bases.add(new LorbenixMateDividerControl(null));
        }
        return bases;
    }

    /** True when the page holds posts. */
    public boolean isOK() {
        return mRows != null && !mRows.isEmpty();
    }

    /**
     * A fresh list is allocated before readTypedList fills it, so mRows is never null after
     * unparceling, even if it was null when written.
     */
    public LorbenixMateGroupResult(Parcel in) {
        mHeadInfos = in.readParcelable(LorbenixMateGroupHead.class.getClassLoader());
        mPage = in.readParcelable(Page.class.getClassLoader());
        mRows = new ArrayList<>();
        in.readTypedList(mRows, Row.CREATOR);
    }

    public LorbenixMateGroupResult() {
    }

    public static final Creator<LorbenixMateGroupResult> CREATOR = new Creator<LorbenixMateGroupResult>() {
        @Override
        public LorbenixMateGroupResult createFromParcel(Parcel in) {
            return new LorbenixMateGroupResult(in);
        }

        @Override
        public LorbenixMateGroupResult[] newArray(int size) {
            return new LorbenixMateGroupResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order head, page, rows must match the Parcel constructor.
        dest.writeParcelable(mHeadInfos, flags);
        dest.writeParcelable(mPage, flags);
        dest.writeTypedList(mRows);
    }

    @Override
    public String toString() {
        return "LorbenixMateResult{" +
                "mHeadInfos=" + mHeadInfos +
                ", mPage=" + mPage +
                ", mRows=" + mRows +
                '}';
    }

    private static final String FIELD_HEAD_INFO = "headinfo";
    private static final String FIELD_PAGE = "page";
    private static final String FIELD_ROWS = "rows";
}

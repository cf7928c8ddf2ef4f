/*
 * Static helpers shared across the app. They cover screen size and unit conversion, millisecond
 * time comparison, bitmap loading and recursive file deletion. They also store the used and unused
 * channel lists as Gson JSON in SharedPreferences under "used" and "unused", and add or remove
 * "game"-prefixed push tags for followed games. The channel writers merge the stored list with the
 * new one by tag id, prune ids the new list lacks, then rebuild the result in stored order from
 * the new list's objects. Tag work runs on AsyncTask instances that print failures and only log or
 * ignore their result.
 */
package com.meldarex.gamenews.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.focusgame.Row;
import com.meldarex.gamenews.model.topictags.Used;
import com.meldarex.gamenews.model.userinfo.LikeGame;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseTools {

    /**
     * Holds the ids queued by delAllFocusGame; delAllFocusGameID empties it after starting the
     * delete tasks, so ids do not pile up between calls.
     */
    static List<String> focusGameIds = new ArrayList<String>();

    /**
     * get Windows width
     *
     * @param mContext
     */
    public static int getWindowsWidth(Activity mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * get Windows height
     *
     * @param mContext
     */
    public static int getWindowsHeight(Activity mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * get Windows dis-frame
     *
     * @param mContext
     */
    public static Rect getWindowsDisFrame(Activity mContext) {
        Rect outRect = new Rect();
        // Fills the rectangle with the part of the display left visible to this window, as
        // reported by its decor view.
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect;
    }

    /**
     * dip to px
     *
     * @param mContext
     * @param dpValue  like 120
     */
    public static int dip2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10dp
        // at density 1.5 is 15.0 and gives 15, and 11dp is 16.5 and gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px to dip
     *
     * @param mContext
     * @param pxValue  like 22
     */
    public static int px2dip(Context mContext, float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 22px at density 2 is 11.0, plus 0.5 is 11.5, which
        // truncates to 11.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * sp to px
     *
     * @param mContext
     * @param spValue
     */
    public static int sp2px(Context mContext, float spValue) {
        // scaledDensity also reflects the user's font size setting, so text sizes follow it.
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * long
     *
     * @param currentTime
     * @param targetTime
     * @return -1: targetTime is after currentTime
     * 0: targetTime equals with currentTime
     * 1: targetTime is before currentTime
     */
    public static int timeDiff(long currentTime, long targetTime) {
        // Example: current 100 and target 200 give -1, while 200 and 100 give 1.
        return (currentTime < targetTime) ? -1 : ((currentTime == targetTime) ? 0 : 1);
    }

    /**
     * string
     *
     * @param currentTime
     * @param targetTime
     * @return -1: targetTime is after currentTime
     * 0: targetTime equals with currentTime
     * 1: targetTime is before currentTime, or either value is not numeric
     */
    public static int timeDiff(String currentTime, String targetTime) {
        // Both strings must pass StringUtils.isNumeric before Long.valueOf runs; if either fails,
        // the result is 1, the same as for a past target.
        return (StringUtils.isNumeric(currentTime) && StringUtils.isNumeric(targetTime)) ? timeDiff(Long.valueOf
                (currentTime), Long.valueOf(targetTime)) : 1;
    }

    /**
     * long vs currentTime
     *
     * @param targetTime
     * @return -1: targetTime is after currentTime
     * 0: targetTime equals with currentTime
     * 1: targetTime is before currentTime
     */
    public static int timeDiff(long targetTime) {
        return timeDiff(getCurrentTimeLong(), targetTime);
    }

    /**
     * string vs currentTim
     *
     * @param targetTime
     * @return -1: targetTime is after currentTime
     * 0: targetTime equals with currentTime
     * 1: targetTime is before currentTime
     */
    public static int timeDiff(String targetTime) throws NumberFormatException {
        // Unlike the two-string form, this one does no numeric check, so text that Long.valueOf
        // cannot parse throws NumberFormatException to the caller.
        return timeDiff(Long.valueOf(targetTime));
    }

    /**
     * get long currentTime
     */
    public static long getCurrentTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * get string currentTime
     */
    public static String getCurrentTimeString() {
        return String.valueOf(getCurrentTimeLong());
    }

    /**
     * get Bitmap form Uri
     *
     * @param uri
     * @param mContext
     * @return the bitmap, or null on failure
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            // Any failure is printed and leaves bitmap null, so callers must check the result.
            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * UsedChannel
     */
    // read
    public static List<Used> getUsedChannelList(SharedPreferences SP) {
        String used = SP.getString("used", "");
        Type type = new UsedChannelTypeToken().getType();
        // The result may be null; setUsedChannelList replaces it with an empty list, and other
        // callers must check for it too.
        List<Used> usedlist = new Gson().fromJson(used, type);
        return usedlist;
    }

    // write
    public static void setUsedChannelList(List<Used> mylist, SharedPreferences SP) {
        // Worked example with tags as letters: stored [A,B,C] and mylist [C,A,D]. New ids are
        // appended, giving [A,B,C,D]; B is not in mylist, so it is removed, giving [A,C,D].
        // replace then walks that order and takes each entry from mylist. The saved list keeps the
        // stored order, puts new channels at the end and uses mylist's objects.
        List<Used> usedlist = getUsedChannelList(SP);
        if (usedlist == null) {
            usedlist = new ArrayList<Used>();
        }
        for (Used model : mylist) {
            if (!checkList(usedlist, model.getTagid())) {
                usedlist.add(model);
            }
        }
        if (usedlist.size() > mylist.size()) {
            for (int i = 0; i < usedlist.size(); i++) {
                if (!checkList(mylist, usedlist.get(i).getTagid())) {
                    usedlist.remove(i);
                }
            }
        }
        List<Used> used = new ArrayList<Used>();
        usedlist = replace(mylist, usedlist, used);  //keep the order of usedlist, with the entries of mylist
        String used_list = new Gson().toJson(usedlist);
        SP.edit().putString("used", used_list).commit();
    }

    /**
     * Walks tag in order and, for each entry, appends the first entry of resource with the same
     * tag id to des, then returns des; ids missing from resource are dropped. Example: tag [B,A]
     * with resource [A',B'] gives [B',A'].
     */
    public static List<Used> replace(List<Used> resource, List<Used> tag, List<Used> des) {
        for (int i = 0; i < tag.size(); i++) {
            String tagid = tag.get(i).getTagid();
            for (int j = 0; j < resource.size(); j++) {
                if (resource.get(j).getTagid().equals(tagid)) {
                    des.add(resource.get(j));
                    break;
                }
            }
        }
        return des;
    }

    /**
     * write ChannelList directly
     */
    public static void setUsedChannelListderect(List<Used> mylist, SharedPreferences SP) {
        // Saves mylist exactly as given, without the merge, pruning and reordering of
        // setUsedChannelList.
        String used_list = new Gson().toJson(mylist);
        SP.edit().putString("used", used_list).commit();
    }

    /**
     * UnUsedChannel
     */
    // read
    public static List<Used> getUnUsedChannelList(SharedPreferences SP) {
        // Uses the same Gson round trip as getUsedChannelList under the "unused" key; the result
        // may be null.
        String used = SP.getString("unused", "");
        Type type = new UnusedChannelTypeToken().getType();
        List<Used> usedlist = new Gson().fromJson(used, type);
        return usedlist;
    }

    // write
    public static void setUnUsedChannelList(List<Used> unusedlist, SharedPreferences SP) {

        // Applies the same merge, prune and reorder as setUsedChannelList, with one extra rule: an
        // entry is appended only if its id is in neither the stored unused list nor the stored
        // used list, so a channel already in use is not newly saved as unused.
        List<Used> mylist = getUnUsedChannelList(SP);
        List<Used> usedlist = getUsedChannelList(SP);
        if (mylist == null) {
            mylist = new ArrayList<Used>();
        }
        for (Used model : unusedlist) {
            if (!checkUnUsedList(mylist, model.getTagid(), usedlist)) {
                mylist.add(model);
            }
        }

        if (mylist.size() > unusedlist.size()) {
            for (int i = 0; i < mylist.size(); i++) {
                if (!checkList(unusedlist, mylist.get(i).getTagid())) {
                    mylist.remove(i);
                }
            }
        }
        List<Used> used = new ArrayList<Used>();
        mylist = replace(unusedlist, mylist, used);  //keep the order of mylist, with the entries of unusedlist
        String used_list = new Gson().toJson(mylist);
        SP.edit().putString("unused", used_list).commit();
    }

    /**
     * Saves the list as given, with no merge and no check against the used list.
     */
    public static void setUnUsedChannelListderect(List<Used> unusedlist, SharedPreferences SP) {
        String used_list = new Gson().toJson(unusedlist);
        SP.edit().putString("unused", used_list).commit();
    }

    /**
     * check in List<Used>
     *
     * @param mylist
     * @param tagId
     * @return boolean
     */
    public static boolean checkList(List<Used> mylist, String tagId) {
        // Searches linearly by tag id and stops at the first match; an empty list gives false.
        boolean flag = false;
        for (Used model : mylist) {
            if (model.getTagid().equals(tagId)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static boolean checkUnUsedList(List<Used> unUsedList, String tagId, List<Used> usedList) {
        // Looks in usedList first, then in unUsedList; returns true when either holds tagId.
        boolean flag = false;
        for (Used used : usedList) {
            if (used.getTagid().equals(tagId)) {
                flag = true;
                return flag;
            }
        }
        for (Used unused : unUsedList) {
            if (unused.getTagid().equals(tagId)) {
                flag = true;
                return flag;
            }
        }
        return flag;
    }

    public static int fromTagidToIndex(List<Used> mylist, String tagId) {
        // Returns the index of the first entry with tagId; a null list or no match gives 0, the
        // same value as a match at the first entry.
        int i = 0;
        if (mylist == null) {
            return i;
        }
        for (i = 0; i < mylist.size(); ++i) {
            if (tagId.equals(mylist.get(i).getTagid())) {
                return i;
            }
        }
        return 0;
    }

    // true if the millisecond timestamp lies after the start of today
    public static boolean formatDateTime(String date) {
        // Example: a timestamp from this morning gives true, while one from late yesterday gives
        // false. Null or empty input gives false, and other text that parseLong cannot read throws
        // NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean flag = false;
        if (date != null && !"".equals(date)) {
            Date dateNo = new Date(Long.parseLong(date));
            sdf.format(dateNo);
            Calendar nowTime = Calendar.getInstance();
            Calendar todayTime = Calendar.getInstance();
            todayTime.set(Calendar.YEAR, nowTime.get(Calendar.YEAR));
            todayTime.set(Calendar.MONTH, nowTime.get(Calendar.MONTH));
            todayTime.set(Calendar.DAY_OF_MONTH,
                    nowTime.get(Calendar.DAY_OF_MONTH));
            todayTime.set(Calendar.HOUR_OF_DAY, 0);
            todayTime.set(Calendar.MINUTE, 0);
            todayTime.set(Calendar.SECOND, 0);

            Calendar yesterdayTime = Calendar.getInstance();
            yesterdayTime.set(Calendar.YEAR, nowTime.get(Calendar.YEAR));
            yesterdayTime.set(Calendar.MONTH, nowTime.get(Calendar.MONTH));
            yesterdayTime.set(Calendar.DAY_OF_MONTH,
                    nowTime.get(Calendar.DAY_OF_MONTH) - 1);
            yesterdayTime.set(Calendar.HOUR_OF_DAY, 0);
            yesterdayTime.set(Calendar.MINUTE, 0);
            yesterdayTime.set(Calendar.SECOND, 0);

            // nowTime is reused to hold the parsed instant, which is then compared with the start
            // of today built above.
            nowTime.setTime(dateNo);
            flag = nowTime.after(todayTime);
        }
        return flag;

    }


    public static void addFoucusGame(long id) {
        new AddFocusGameTask(id).start();
    }

    public static void delFocusGame(String tags) {
        new DeleteFocusGameTask(tags).start();
    }

    public static void delFoucusGame(final long mygameID) {
        String tag = String.valueOf(mygameID);
        delFocusGame(tag);
    }

    /**
     * Queues every game's id in the shared focusGameIds and hands that list to delAllFocusGameID,
     * which starts one delete task per id and then clears it. A null or empty list does nothing.
     */
    public static void delAllFocusGame(List<?> mFocusGames) {
        if (mFocusGames != null && mFocusGames.size() > 0) {
            for (int i = 0; i < mFocusGames.size(); i++) {
                focusGameIds.add(gameId(mFocusGames.get(i)));
            }
            delAllFocusGameID(focusGameIds);
        }
    }

    public static void addAllFocusGame(List<?> mFocusGames) {
        for (Object mGame : mFocusGames) {
            // Starts one background task per game, each adding a single tag, such as "game42" for
            // id 42.
            new AddTagTask("game" + gameId(mGame)).execute();
        }
    }

    /** The id of a followed game (focusgame.Row) or of a user centre's liked game (userinfo.LikeGame). */
    private static String gameId(Object game) {
        // Anything that is not a LikeGame is cast to Row, so any other element type throws
        // ClassCastException.
        return game instanceof LikeGame ? ((LikeGame) game).getGameID() : ((Row) game).getGameid();
    }

    public static void LogoutDelAllFocusGame(List<Row> mFocusGames) {
        // Starts one tag delete per followed game, then clears the caller's list straight away
        // without waiting for the tasks.
        if (mFocusGames != null && mFocusGames.size() > 0) {
            for (Row mGame : mFocusGames) {
                new DeleteTagTask("game" + mGame.getGameid()).execute();
            }
            mFocusGames.clear();
        }
    }

    public static void delAllFocusGameID(List<String> focusids) {
        // Each task keeps its own tag string, so clearing focusids after starting them does not
        // affect the deletes.
        if (focusids != null && focusids.size() > 0) {
            for (String str : focusids) {
                new DeleteTagTask("game" + str).execute();
            }
            focusids.clear();
        }
    }

    public static void clear() {
        try {
            // Calls reset on the tag manager of the push agent held by App.instance; any exception
            // is printed and ignored.
            App.instance.mPushAgent.getTagManager().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delete targetFile(or directory) and its sub-file or directory
     *
     * @param targetFile
     */
    public static void delete(File targetFile) {
        // targetFile is a file
        if (targetFile.isFile()) {
            // Directories are emptied depth first and then removed, because File.delete fails on a
            // non-empty directory. Paths that are neither a file nor a directory, such as missing
            // ones, are left alone.
            targetFile.delete();
        } else if (targetFile.isDirectory()) {
            // targetFile is a directory
            File files[] = targetFile.listFiles();
            // listFiles returns null when the directory cannot be read; in that case only the
            // deletion of the directory itself is tried.
            if (null == files || 0 == files.length) {
                targetFile.delete();
            } else {
                // travel
                for (int i = 0; i < files.length; i++) {
                    // run the method recursively
                    delete(files[i]);
                }
                targetFile.delete();
            }
        }
    }

    /**
     * Adds the comma-separated tags in tagName on a background thread, so "game5,game6" becomes
     * two tags, and logs the result string on the main thread.
     */
    static class AddTagTask extends AsyncTask<Void, Void, String> {

        String[] tags;
        String tagName;

        public AddTagTask(String tagName) {
            this.tagName = tagName;
            this.tags = tagName.split(",");
        }

        @Override
        protected String doInBackground(Void... params) {
            return addTags(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onAddResult(result);
        }

        protected String addTags(Void... params) {
            String reValue = null;
            try {
                // Exceptions are printed and leave a null result, which onAddResult logs as the
                // text null.
                reValue = App.instance.mPushAgent.getTagManager()
                        .add(tags).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reValue;
        }

        protected void onAddResult(String result) {
            LogUtils.i("add umeng tag:" + result);
        }

    }

    /**
     * Mirrors AddTagTask but deletes the tags; the result goes to onDeleteResult, which does
     * nothing with it.
     */
    static class DeleteTagTask extends AsyncTask<Void, Void, String> {

        String[] tags;

        String tagName;

        public DeleteTagTask(String tagName) {
            this.tagName = tagName;
            this.tags = tagName.split(",");
        }

        @Override
        protected String doInBackground(Void... params) {
            return deleteTags(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onDeleteResult(result);
        }

        protected String deleteTags(Void... params) {
            String reValue = null;
            try {
                reValue = App.instance.mPushAgent.getTagManager()
                        .delete(tags).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reValue;
        }

        protected void onDeleteResult(String result) {
        }
    }

}

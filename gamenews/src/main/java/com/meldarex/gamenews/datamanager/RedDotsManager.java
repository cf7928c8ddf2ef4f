/*
 * Decides when to show red-dot badges. For each key it remembers when the user last tapped, and
 * compares that with the server's latest red-message time. Tap times live in a two-level map: a
 * prefixed type key maps to an id, which maps to a time string. Each addTrigTime persists the map
 * through SaveFile under FILENAME, and loadFile restores it on a background thread. The class also
 * caches a per-user liked count in SharedPreferences and derives badge text from
 * CurrentUserInfoManager data.
 */
package com.meldarex.gamenews.datamanager;

import android.app.Activity;
import android.content.SharedPreferences;

import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.RedDots.Result;
import com.meldarex.gamenews.model.focusgame.FocusGameResult;
import com.meldarex.gamenews.model.focusgame.Row;
import com.meldarex.gamenews.model.signup.SignUpResult;
import com.meldarex.gamenews.util.BaseTools;
import com.meldarex.gamenews.util.SaveFile;

import java.util.HashMap;

public class RedDotsManager implements GlobalConstants {
	private static RedDotsManager instance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private Result result; //保存角标信息
	/**
	 * syncType codes that pick the prefix added by prefixedKey.
	 */
	public final static int GAME_TYPE = 4641;
	public final static int PROFILE_TYPE = 4642;
	public final static int OTHER_TYPE = 4643;

	//自己用来区分存到本地的数据
    private static final String GAME_PREFIX = "GAME_";
    private static final String PROFILE_PREFIX = "PROFILE_";
    private static final String OTHER_PREFIX = "OTHER_";

	HashMap<String,              //记录当前是 GAME_ 类型, 还是 PROFILE_类型, 其它
            HashMap<String,      //记录这个GAME_类型, 和哪个id的信息(游戏id、或者用户id)
                    String       //记录最后一次被点击的时间
                    >> trigTimeMap;

	public static final String FILENAME = "time_record";

	private RedDotsManager(){}

	public static RedDotsManager getInstance() {
		if (instance == null) {
			instance = new RedDotsManager();
			// init runs once, together with creation, so the map and preferences exist before any
			// caller uses them.
			instance.init();
		}
		return instance;
	}

	public void init() {
		trigTimeMap = new HashMap<String, HashMap<String, String>>();
		preferences = App.instance.getSharedPreferences("LikedNum",
				Activity.MODE_PRIVATE);
		editor = preferences.edit();
	}

	// 设定本地角标信息
	public void setRedDotsManager(Result result) {
		this.result = result;
	}

	public Result getResult() {
		return  this.result;
	}

	//获取时间记录
	//返回一个Map<String, HashMap<String, String>>
	//可以获取Map的大小,和keySet来获取各类type
	//也可以直接通过指定type来获取哪些用户/行为的时间信息
	public HashMap<String, HashMap<String, String>> getTrigTimeMap(){
		return instance.trigTimeMap;
	}

	/**
	 * 添加新的用户～／游戏的时间记录
	 * <p/>
	 * @param typeStr 记录是属于游戏类型的还是其它类型的
	 * @param idStr 记录用户id/游戏id, 对应typeStr的类型
	 * @param timeStr 时间
	 * @param syncType 同步类型,游戏/其他
	 */
	public synchronized void addTrigTime(String typeStr, String idStr, String timeStr, int syncType) {
		String uid = prefixedKey(typeStr, syncType);

		if (!trigTimeMap.containsKey(uid)) {
			/*
			为用户创建hashmap
			 */
			HashMap<String, String> tempHashMap = new HashMap<String, String>();
			trigTimeMap.put(uid, tempHashMap);
		}

		/*
		根据用户id生成新的id - 时间记录
		 */
		trigTimeMap.get(uid).put(idStr, timeStr);
		// Every added time is written to disk right away; removeItem does not save.
		saveFile(FILENAME);
	}

	/**
	 * 获取指定type和指定用户/组件的记录,如果没有存在,则会新建记录
	 */
	//如果该用户或数据不存在, 先创建再获取
	public synchronized String getTrigTimeString(String typeStr, String idStr, int syncType) {
		String uid = prefixedKey(typeStr, syncType);

		if (!trigTimeMap.containsKey(uid)) {
			/*
			如果trigTime中不包含该用户
			 */
			HashMap<String, String> tempHashMap = new HashMap<String, String>();
			trigTimeMap.put(uid, tempHashMap);
		}

		if (!trigTimeMap.get(uid).containsKey(idStr)) {
			/*
			如果trigTimeMap中不包含该用户的某条时间记录
			 */
			addTrigTime(uid, idStr, "0", syncType);
		}

		return trigTimeMap.get(uid).get(idStr);
	}


	/**
	 *
	 * @param typeStr 记录属于哪个类型
	 * @param idStr 记录有哪个id,与类型配合使用的,这个id可以是游戏id, 也可以是用户id
	 */
	public Long getTrigTimeLong(String typeStr, String idStr, int syncType) {
		String uid = prefixedKey(typeStr, syncType);
		return Long.valueOf(getTrigTimeString(uid, idStr, syncType));
	}


	/**
	 * 覆盖原有的map
	 */
	public synchronized void setNewTrigMap(HashMap<String, HashMap<String, String>> newMap) {
		trigTimeMap.clear();
		// Clearing first empties the old map object, so any caller still holding it from
		// getTrigTimeMap sees it become empty.
		trigTimeMap = newMap;
	}

	public void readObjFromFile(String filename) {
		// A failed load (null) or an exception while casting leaves the current map untouched.
		try {
			HashMap<String, HashMap<String, String>> loaded = (HashMap<String, HashMap<String, String>>) SaveFile.getInstance().loadFile(filename);
			if (loaded != null) setNewTrigMap(loaded);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public synchronized void saveFile(String filename) {
		SaveFile.getInstance().saveFile(filename, trigTimeMap);
	}

	/**
	 * 在后台线程从文件加载信息存在map
	 */
	public void loadFile(String filename) {
		// Hands this manager and the file name to FileLoadTask on a new thread, so the call
		// returns before loading finishes.
		Thread fileLoadThread = new Thread(new FileLoadTask(this, filename));
		fileLoadThread.start();
	}


	/**
	 * 删除指定type和对应用户/游戏的记录
	 * <p/>
	 * 删除不存在的数据不会报错
	 */
	public void removeItem(String typeStr, String idStr, int syncType) {

		String uid = prefixedKey(typeStr, syncType);

		if (trigTimeMap.containsKey(uid)) {
			if (trigTimeMap.get(uid).containsKey(idStr)) {
				trigTimeMap.get(uid).remove(idStr);
			}
		}
	}


	private String prefixedKey(String typeStr, int syncType) {
        // Keys that already carry a prefix pass through unchanged, so prefixing twice is harmless.
        // For example, "123" with GAME_TYPE becomes "GAME_123", and "GAME_123" stays as it is. An
        // unknown syncType returns typeStr with no prefix.
        if(typeStr.startsWith(PROFILE_PREFIX) || typeStr.startsWith(GAME_PREFIX) || typeStr.startsWith(OTHER_PREFIX)) {
            return typeStr;
        } else {
            String key = "";
            switch(syncType) {
                case RedDotsManager.GAME_TYPE:
                    key = GAME_PREFIX;
                    break;
                case RedDotsManager.PROFILE_TYPE:
                    key = PROFILE_PREFIX;
                    break;
                case RedDotsManager.OTHER_TYPE:
                    key = OTHER_PREFIX;
                    break;
                default:
                    break;
            }
            return key + typeStr;
        }
	}

	public void logFileContent() {
		HashMap<String, HashMap<String, String>> tempHashmap = new HashMap<String, HashMap<String, String>>();
		tempHashmap = (HashMap<String, HashMap<String, String>>) SaveFile.getInstance().loadFile(FILENAME);
	}

	// 用于缓存用户的点赞数字
	public void saveUserLikedNum(int id) {
		// The count is stored under the current user's uid, so each account keeps its own value.
		// This needs a logged-in account.
		editor.putInt(App.instance.getAccount().getProfile().getUid(), id);
		editor.commit();
	}

	public int loadUserLikedNum() {
		return preferences.getInt(App.instance.getAccount().getProfile().getUid(), 0);
	}

	public String getGameRedText(String gameID){
		return CurrentUserInfoManager.getInstance().findGameByID(gameID).getRedMessageText();
	}

	/**
	 * Returns the id of the first followed game whose red dot is showing, or "-1" when no game
	 * qualifies.
	 */
	public String getFirstGameUid() {
		FocusGameResult result = CurrentUserInfoManager.getInstance().getFocusGames();
		if(result == null || result.getRows() == null || result.getRows().isEmpty()) {
			return "-1";
		}
		if(result.getCount() <= 0 ) { // 如果没有 关注游戏
			return "-1";
		}
		for(int i = 0; i < result.getRows().size(); i++){
				com.meldarex.gamenews.model.focusgame.Row row = result.getRows().get(i);
				if(RedDotsManager.getInstance().isShowingReddot(row.getGameid())) {
					return row.getGameid();
				}
		}
		return "-1";
	}

	public boolean isShowingReddot(String gameID) {
		boolean showing = false;
		FocusGameResult result = CurrentUserInfoManager.getInstance().getFocusGames();
		if(result == null || result.getRows() == null || result.getRows().isEmpty()) {
			return false;
		}
		if(result.getCount() <= 0 ) { // 如果没有 关注游戏
			return showing;
		}
		Row row = CurrentUserInfoManager.getInstance().findGameByID(gameID);
		// The tap-time record is keyed as GAME_ plus the current user's uid, with the game id
		// inside.
		String trigtimeStr = RedDotsManager.getInstance().getTrigTimeString(App.instance.getAccount().getProfile().getUid(), gameID, RedDotsManager.GAME_TYPE);
		// A dot needs non-empty red text and a red type other than "0". It is then shown when
		// BaseTools.timeDiff between the last tap and the red-message time is negative.
		if (!row.getRedMessageText().isEmpty() && row.getRedMessageType().compareTo("0") != 0) {

			//根据点击的时间做判断是否出现角标
			if(BaseTools.timeDiff(trigtimeStr, row.getRedMessageTime()) < 0) {
				showing = true;
			}

		}
		return showing;
	}
	/**
	 * 默认传入定义好的字符串
	 */
	public String getQuestRedText(String defaultText) {
		// Shows the award count as the badge text when it is positive; otherwise, or with no
		// sign-up data, it returns defaultText.
		if(CurrentUserInfoManager.getInstance().getSignUpResult() != null) {
			if (CurrentUserInfoManager.getInstance().getSignUpResult().getAwardCount() > 0) {
				return String.valueOf(CurrentUserInfoManager.getInstance().getSignUpResult().getAwardCount());
			}
		}
		return defaultText;
	}

}

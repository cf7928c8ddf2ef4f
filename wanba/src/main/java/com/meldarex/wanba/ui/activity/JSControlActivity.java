/*
 * Connects a web page shown in a WebView to native screen behaviour. Each method marked with
 * @Action takes the WebView and a map of string parameters. These handlers set the toolbar title,
 * open image previews, show or hide the share menu, add or remove a saved answer over the network,
 * and open the share board. The abstract hooks hand answer-button and favorite display to
 * subclasses. In the other direction, getInnertHTMLById builds JS expressions that read element
 * text, and the map methods group these expressions by element id. getJs then turns such a map
 * into a javascript: URL that calls window._jclient.JSApi with an action and a query string. The
 * map keys match the parameter keys the handlers read.
 */
package com.meldarex.wanba.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.SharePopUtils;
import com.meldarex.wanba.utils.StringUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.view.webview.annotation.Action;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : H5 js 交互基类
 */

public abstract class JSControlActivity extends BaseActivity {

    /**
     * 发布回答
     */
    protected final String TO_ANSWER = "_to_answer";

    /**
     * 收藏回答
     */
    protected final String TO_FAV_ANSWER = "_to_fav_answer";

    /**
     * 分享按钮
     */
    protected final String TO_SHARE = "_to_share";

    /**
     * 分享和收藏
     */
    public static final String YES = "yes";
    /**
     * Page flags compare against YES only. "no", a missing value or any other text all count as
     * false.
     */
    public static final String NO = "no";

    /**
     * 判断是否收藏
     */
    protected final String HAS_FAVORITE = "_favorite_status";
    /**
     * 判断是否分享
     */
    protected final String HAS_SHARE = "_share_status";
    /**
     * 判断是否回答问题
     */
    protected final String HAS_ANSWER = "_answer_status";

    /**
     * Key for the question title, sent alongside HAS_ANSWER.
     */
    protected final String QUETSION_TITLE = "_questiontitle";


    /**
     * 是否已经收藏了
     */
    protected abstract void hasFav();


    /**
     * 回答提问
     */
    protected abstract void onAnswerClick(String questionid, String questiontitle);

    /**
     * 判断是否显示回答按钮
     *
     * @param flag          显示 true 不显示 false
     * @param questionTitle 题目
     */
    protected abstract void hasAnswer(boolean flag, String questionTitle);


    /**
     * Puts the page's "title" value in the toolbar; the call does nothing when the screen has no
     * toolbar title view.
     */
    @Action("setTitle")
    public void setTitle(WebView webView, Map<String, String> params) {
        if (toolbarTitleView != null) {
            toolbarTitleView.setText(params.get("title"));
        }
    }

    @Action("jump")
    public void jump(WebView webView, Map<String, String> params) {
        // Integer.parseInt throws NumberFormatException when the App.JT value is missing or not a
        // whole number, so the page must send a numeric value here.
        Integer jt = Integer.parseInt(params.get(App.JT));
    }

    /**
     * Set to true only by showLogin; nothing in this class reads it or sets it back to false.
     */
    protected boolean isPopLogin = false;

    @Action("showLogin")
    public void showLogin(WebView webView, Map<String, String> params) {
        isPopLogin = true;

    }

    /**
     * imgs is a comma-separated list of URLs and position is the start index. For example,
     * "a.jpg,b.jpg" with position "1" opens on b.jpg. A missing list or a non-numeric position
     * opens nothing.
     */
    @Action("openImg")
    public void openImg(WebView webView, Map<String, String> params) {
        if (params != null) {
            String imgsStr = params.get("imgs");
            if (StringUtils.isEmpty(imgsStr)) {
                return;
            }
            // Splitting on commas drops trailing empty pieces, so a value made only of commas,
            // such as ",,", gives zero elements and the length check below stops it.
            String[] imgs = imgsStr.split(",");
            if (imgs.length > 0) {
                ArrayList<String> imgArr = new ArrayList<>();
                Collections.addAll(imgArr, imgs);
                String position = params.get("position");
                if (!imgArr.isEmpty() && StringUtils.isNumeric(position)) {
                    // The whole list goes to the preview along with the parsed start index, so the
                    // user can move between all the images from the chosen one.
                    ImagePreviewActivity.imagesPreview(this, false, true,
                            imgArr, Integer.parseInt(position));
                }
            }
        }
    }


    /**
     * 判断是否显示回答按钮，调用 hasAnswer
     */
    @Action(HAS_ANSWER)
    public void onShowOrHideAnswer(WebView webView, Map<String, String> params) {
        // Anything other than "yes", including a missing value, hides the answer button. The title
        // is passed either way and may be null.
        if (params != null) {
            String hasAnswer = params.get(HAS_ANSWER);
            String questionTitle = params.get(QUETSION_TITLE);
            if (YES.equals(hasAnswer)) {
                hasAnswer(true, questionTitle);
            } else {
                hasAnswer(false, questionTitle);
            }
        }
    }


    @Action(HAS_FAVORITE)
    public void onShowOrHideFavAnswer(WebView webView, Map<String, String> params) {
        if (params != null) {
            String hasFav = params.get(HAS_FAVORITE);
            // Only "yes" triggers hasFav; other values leave the current state alone.
            if (YES.equals(hasFav)) {
                hasFav();
            }
        }
    }

    @Action(HAS_SHARE)
    public void onShowOrHideShare(WebView webView, Map<String, String> params) {
        // A missing map or value hides the share menu; only "yes" shows it.
        if (params == null) isShowMenu(false);

        String isShow = params == null ? null : params.get(HAS_SHARE);
        if (TextUtils.isEmpty(isShow)) isShowMenu(false);
        // The comparison is case-sensitive and this last if/else decides the final state: "yes"
        // ends with isShowMenu(true), while "Yes", "" or null end with false.
        if (YES.equals(isShow)) {
            isShowMenu(true);
        } else {
            isShowMenu(false);
        }
        if (toolbarView != null) {
            // Rebuilds the options menu so the new isShowMenu state takes effect right away.
            getSupportActionBar().invalidateOptionsMenu();
        }
    }


    @Action(TO_ANSWER)
    public void onAnswer(WebView webView, Map<String, String> params) {
        if (params != null) {
            String _questionid = params.get("_questionid");
            String _questiontitle = params.get("_questiontitle");
            // Either value may be null when the page leaves it out; both go to onAnswerClick
            // unchecked.
            onAnswerClick(_questionid, _questiontitle);
        }
    }


    @Action(TO_FAV_ANSWER)
    public void onFavAnswer(final WebView webView, Map<String, String> params) {
        if (params != null) {
            String answerId = params.get("_answerid");
            String shoucangStatus = params.get("_shoucang_status");
            // 已收藏则取消收藏，否则收藏；成功后刷新页面上的收藏状态
            if (!TextUtils.isEmpty(answerId) && Utils.hasLogin(this)) {
                // When the page reports the answer as already saved ("yes"), the request removes
                // it; any other status, including none, adds it.
                final boolean cancel = YES.equals(shoucangStatus);
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("answerid", answerId);
                CommParamsUtil.getCommParamMap(this, paramMap);
                // Both requests take the same parameter map, so only the endpoint differs between
                // adding and removing.
                Call<BaseBean> call = cancel ? RegisterAndLoginWrapper.getInstance().getFavoriteCancelBaseBean(paramMap)
                        : RegisterAndLoginWrapper.getInstance().getAddFavoriteBaseBean(paramMap);
                call.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        // Success needs a non-null body with rs equal to 1; a body with rs 0, or
                        // no body at all, shows the failure toast and leaves the page as it is.
                        boolean done = response.body() != null && response.body().getRs() == 1;
                        Toast.makeText(JSControlActivity.this, done ? (cancel ? "取消收藏成功" : "收藏成功") : "操作失败", Toast.LENGTH_SHORT).show();
                        if (done) {
                            // Reloads the page so its status elements show the new saved state;
                            // the WebView parameter is final so this callback can reach it.
                            webView.reload();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        // Runs when the request itself fails, for example with no connection; a
                        // refusal from the server goes to onResponse instead.
                        Toast.makeText(JSControlActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    @Action(TO_SHARE)
    public void onShare(WebView webView, Map<String, String> params) {
        // Precondition: params is non-null, since nothing here checks it.
        String shareStatus = params.get(HAS_SHARE);
        String favoriteStatus = params.get(HAS_FAVORITE);
        String shoucangStatus = params.get("_shoucang_status");
        boolean displayShare = false;
        boolean displayFavorite = false;

        // Worked cases: "yes" gives true, "no" gives false, and a missing or empty value gives
        // false without calling equals.
        if (TextUtils.isEmpty(shareStatus)) {
            displayShare = false;
        } else {
            displayShare = params.get(HAS_SHARE).equals(YES);
        }
        if (TextUtils.isEmpty(favoriteStatus)) {
            displayFavorite = false;
        } else {
            displayFavorite = params.get(HAS_FAVORITE).equals(YES);
        }


        // The share helper is set up with this activity before either showShareBoard call below
        // uses it.
        SharePopUtils.getShareUtils().initShare(this);

        boolean hasFavorite = false;
        // The saved-favorite state is read only when the favorite button is shown; otherwise
        // hasFavorite stays false.
        if (displayFavorite) {
            if (TextUtils.isEmpty(shoucangStatus)) {
                hasFavorite = false;
            } else {
                hasFavorite = params.get("_shoucang_status").equals(YES);
            }
        }

        String qid = params.get("_questionid");
        String aid = params.get("_answerid");
        String reportType = params.get("_report_type");

        // A non-empty _report_type selects the showShareBoard variant that also receives the
        // report type.
        if (!TextUtils.isEmpty(reportType)) {
            // Both branches pass the same flags and page values; only this one adds reportType.
            SharePopUtils.getShareUtils().showShareBoard(displayShare, true,
                    displayFavorite, false, hasFavorite, params.get("_share_url"),
                    params.get("_title"), params.get("_pic"), params.get("_desc"), qid, aid, reportType);

        } else {
            SharePopUtils.getShareUtils().showShareBoard(displayShare, true,
                    displayFavorite, false, hasFavorite, params.get("_share_url"),
                    params.get("_title"), params.get("_pic"), params.get("_desc"), qid, aid);
        }
        // Logs a share event with the page title as its only attribute.
        Map<String, String> tcAgentMap = new HashMap<>();
        tcAgentMap.put("链接", params.get("_title"));
        // The empty string is passed as the event label; the only detail is the page title stored
        // above.
        TCAgent.onEvent(this, "分享按钮", "", tcAgentMap);

    }


    /**
     * Each map value is a JS expression, not text, and is meant to be passed to getJs.
     */
    protected Map<String, String> getShareFunction() {
        Map<String, String> functions = new HashMap<>();
        // Each value is an expression that yields the element's text, or '' when no element has
        // that id.
        String _title = getInnertHTMLById("_title");
        String _desc = getInnertHTMLById("_desc");
        String _pic = getInnertHTMLById("_pic");
        String _share_url = getInnertHTMLById("_share_url");
        functions.put("_title", _title);
        functions.put("_desc", _desc);
        functions.put("_pic", _pic);
        functions.put("_share_url", _share_url);
        return functions;
    }

    /**
     * 得到js参数
     */
    protected Map<String, String> getParamsFunction() {
        // Collects every field the share board and report action need, as JS expressions keyed by
        // element id.
        Map<String, String> functions = new HashMap<>();
        // Gathers the share fields of getShareFunction plus the three status flags, the question
        // and answer ids and the report type that onShare reads.
        String _share_status = getInnertHTMLById("_share_status");
        String _title = getInnertHTMLById("_title");
        String _desc = getInnertHTMLById("_desc");
        String _pic = getInnertHTMLById("_pic");
        String _share_url = getInnertHTMLById("_share_url");
        String _favorite_status = getInnertHTMLById("_favorite_status");
        String _shoucang_status = getInnertHTMLById("_shoucang_status");
        String _questionid = getInnertHTMLById("_questionid");
        String _answerid = getInnertHTMLById("_answerid");
        String _report_type = getInnertHTMLById("_report_type");

        functions.put("_favorite_status", _favorite_status);
        functions.put("_shoucang_status", _shoucang_status);
        functions.put("_questionid", _questionid);
        functions.put("_answerid", _answerid);
        functions.put("_share_status", _share_status);
        functions.put("_title", _title);
        functions.put("_desc", _desc);
        functions.put("_pic", _pic);
        functions.put("_share_url", _share_url);
        functions.put("_report_type", _report_type);
        return functions;
    }

    /**
     * 得到js分享参数
     */
    protected Map<String, String> getParamsShareFunction() {
        Map<String, String> functions = new HashMap<>();
        // Covers the same fields as getParamsFunction without the ids and the report type, so
        // onShare receives no qid, aid or report type from this map.
        String _favorite_status = getInnertHTMLById("_favorite_status");
        String _shoucang_status = getInnertHTMLById("_shoucang_status");
        String _share_status = getInnertHTMLById("_share_status");
        String _title = getInnertHTMLById("_title");
        String _desc = getInnertHTMLById("_desc");
        String _pic = getInnertHTMLById("_pic");
        String _share_url = getInnertHTMLById("_share_url");

        functions.put("_favorite_status", _favorite_status);
        functions.put("_shoucang_status", _shoucang_status);
        functions.put("_share_status", _share_status);
        functions.put("_title", _title);
        functions.put("_desc", _desc);
        functions.put("_pic", _pic);
        functions.put("_share_url", _share_url);
        return functions;
    }


    /**
     * 得到问题的状态参数
     *
     * @return 获得问题的状态参数
     */
    protected Map<String, String> getAnswerFunction() {
        Map<String, String> functions = new HashMap<>();
        // These keys match the ones onAnswer reads before it calls onAnswerClick.
        String _questionid = getInnertHTMLById("_questionid");
        String _questiontitle = getInnertHTMLById("_questiontitle");
        functions.put("_questionid", _questionid);
        functions.put("_questiontitle", _questiontitle);
        return functions;
    }

    /**
     * 得到收藏的状态参数
     *
     * @return 获得收藏的状态参数
     */
    protected Map<String, String> getFavFunction() {
        Map<String, String> functions = new HashMap<>();
        // These keys match the ones onFavAnswer reads to choose between adding and removing a
        // saved answer.
        String _answerid = getInnertHTMLById("_answerid");
        String _shoucang_status = getInnertHTMLById("_shoucang_status");

        functions.put("_answerid", _answerid);
        functions.put("_shoucang_status", _shoucang_status);
        return functions;
    }

    /**
     * 是否已经收藏判断
     */
    protected Map<String, String> isFavAnswerFunction() {
        Map<String, String> functions = new HashMap<>();
        // The key equals HAS_FAVORITE, which onShowOrHideFavAnswer reads.
        String _favorite_status = getInnertHTMLById("_favorite_status");

        functions.put("_favorite_status", _favorite_status);
        return functions;
    }


    /**
     * 得到分享是否显示
     *
     * @return 分享是否显示 yes 显示 no 不显示
     */
    protected Map<String, String> isShareFunction() {
        Map<String, String> functions = new HashMap<>();
        // The key equals HAS_SHARE, which onShowOrHideShare reads.
        String _share_status = getInnertHTMLById("_share_status");

        functions.put("_share_status", _share_status);
        return functions;
    }

    /**
     * 获得回答按钮是否显示
     *
     * @return 回答按钮是否显示 yes 显示 no 不显示
     */
    protected Map<String, String> isAnswerFunction() {
        Map<String, String> functions = new HashMap<>();
        // The keys equal HAS_ANSWER and QUETSION_TITLE, which onShowOrHideAnswer reads.
        String _answer_status = getInnertHTMLById("_answer_status");
        String _questiontitle = getInnertHTMLById("_questiontitle");
        functions.put("_answer_status", _answer_status);
        functions.put("_questiontitle", _questiontitle);
        return functions;
    }


    /**
     * 通过id 获得 innerText 的 js 表达式
     */
    protected String getInnertHTMLById(String id) {
        // For id "_title" this yields (!document.getElementById('_title') ?'':
        // document.getElementById('_title').innerText), which is safe to evaluate on pages without
        // that element.
        return "(!document.getElementById('" + id
                + "') ?'': document.getElementById('" + id
                + "').innerText)";
    }

    protected String setInnertHTMLById(String id, String text) {
        // Both arguments are spliced in unescaped, and text is treated as a JS expression, so a
        // literal string must arrive already quoted, for example "'ok'". Unlike the getter, this
        // assumes the element exists.
        return "javascript:(function(){document.getElementById('" + id
                + "').innerHTML=" + text + "})()";
    }


    /**
     * 拼接调用 _jclient.JSApi 的 js 语句
     */
    protected String getJs(String action, Map<String, String> Functions) {
        // The opening quote starts a JS string literal holding the action and "?"; the first entry
        // closes it.
        StringBuffer js = new StringBuffer(
                "javascript:window._jclient.JSApi(\"" + action + "?");
        // A HashMap gives no fixed order, so the order of keys in the query can change between
        // calls.
        Set<Map.Entry<String, String>> entries = Functions.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            // Expects at least one entry, because the first entry supplies the quote that closes
            // the action string.
            if (i != 0) {
                js.append("&");
            }
            js.append(entry.getKey());
            js.append("=");
            // Each value is run through encodeURIComponent in the page, so characters such as & or
            // = in element text cannot break the query.
            js.append("\" + encodeURIComponent(");
            js.append(entry.getValue());
            js.append(")");
            // After every entry but the last, "+\"" reopens a string literal for the next "&key=".
            if (i != entries.size() - 1) {
                js.append("+\"");
            }
            i++;
        }
        // With action "x" and entries a→E1, b→E2, the result is
        // javascript:window._jclient.JSApi("x?a=" + encodeURIComponent(E1)+"&b=" +
        // encodeURIComponent(E2)), and this paren closes the JSApi call.
        js.append(")");
        return js.toString();
    }


}

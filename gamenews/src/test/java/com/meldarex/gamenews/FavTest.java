/*
 * Covers favourites across two screens that share stored state: an article page's toggle stores
 * the entry, and the favourites list reads it back. The page script is played by calling the
 * _jclient JavaScript interface directly. It sends has_action first, after which the page must
 * load a fav_share URL, and then fav_share with the article's title, description, picture, URL and
 * key. The list then reopens the entry, and edit mode checks the row and deletes it until the
 * empty text shows.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.android.common.webview.JsDispatcher;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.ui.activity.FavActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Favourites: the toggle on an article page stores it; the favourites screen lists, opens, edits and deletes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void articleSavedAsFavouriteIsListedOpenedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        String url = Backend.url() + "files/article.html";
        WebviewActivity page = article(app, url);
        TextView favText = (TextView) page.findViewById(R.id.fav_text);
        // The label changes from "收藏" to "已收藏" only after answer has supplied the article's data.
        assertEquals("收藏", favText.getText().toString());
        page.findViewById(R.id.fav).performClick();
        assertEquals("已收藏", favText.getText().toString());
        // Closing the page first means the favourites screen has to read the stored entry.
        Launch.closeAll();

        FavActivity favs = Launch.start(new Intent(app, FavActivity.class));
        Backend.await(() -> Screens.texts(favs).contains("攻略文章"));
        Screens.show(favs, "favourites");
        ListView list = favs.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // the saved article opens again and shows it is a favourite
        WebviewActivity again = Launch.next();
        // The reopened page gets the same URL in ji, and answer runs again so its toggle can show
        // the stored state.
        assertEquals(url, again.getIntent().getStringExtra("ji"));
        answer(again, url);
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.fav_text)).getText().toString());

        // edit: check the row and delete it
        favs.findViewById(R.id.common_top_bar_action).performClick();
        // In edit mode a row click checks the row rather than opening it, and the delete button
        // appears.
        list.performItemClick(list.getChildAt(0), 0, 0);
        View delete = favs.findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The wait is on the empty-list text, not on a row count.
        Backend.await(() -> String.valueOf(Screens.texts(favs)).contains(favs.getString(R.string.no_fav)));
        assertTrue(!Screens.texts(favs).contains("攻略文章"));
    }

    /** Opens the article as a news row does and answers the page's favourite data, as its script does. */
    static WebviewActivity article(Application app, String url) {
        JumpDispatcher.startActivity(app, 0, url);
        WebviewActivity page = Launch.next();
        answer(page, url);
        return page;
    }

    static void answer(WebviewActivity page, String url) {
        WebView web = (WebView) page.findViewById(R.id.webView_wv);
        JsDispatcher js = (JsDispatcher) shadowOf(web).getJavascriptInterface("_jclient");
        // has_action comes first; the page replies by loading a fav_share URL, which is checked
        // before the data is sent.
        js.JSApi("has_action?has=yes");
        // Idling the main looper runs the posted load before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("fav_share?"));
        js.JSApi("fav_share?_title=攻略文章&_desc=一篇攻略&_clientpic=" + url + "&_url=" + url + "&unikey=a100&domain=news");
        shadowOf(Looper.getMainLooper()).idle();
    }
}

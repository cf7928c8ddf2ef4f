/*
 * Robolectric tests for home tab 3, which lists open timed questions and accepted answers. Helpers
 * imported from ExpertsTest open home, switch tabs, find rows by text, and run code with the
 * backend in a named state. The tests cover cursor paging of the open list, the checks before
 * answering, and removal of a question whose countdown ends. They also cover opening the tab from
 * a start intent, falling back to the accepted list when nothing is open, and the answer refusal
 * messages. close clears any data set for the open-list request so one test's change does not
 * reach the next.
 */
package com.meldarex.wanba;

import static com.meldarex.wanba.ExpertsTest.fragment;
import static com.meldarex.wanba.ExpertsTest.home;
import static com.meldarex.wanba.ExpertsTest.inState;
import static com.meldarex.wanba.ExpertsTest.tab;
import static com.meldarex.wanba.ExpertsTest.toastAfter;
import static com.meldarex.wanba.ExpertsTest.row;
import static com.meldarex.wanba.ExpertsTest.show;
import static com.meldarex.wanba.ExpertsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.fragment.competionanswer.CompetitionAnswerTabsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

/** Home tab 3 (抢答): open questions with their countdowns, the accepted ones, and answering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompetitionsTest {

    /**
     * Request path of the open-question list; it is also used to find its JSON file and to replace
     * its data.
     */
    private static final String ING = "wanba/api/ask/question/timelist/ing";

    @After
    public void close() {
        // Null restores the file's data after the countdown test replaced it.
        Backend.data(ING, null);
        Launch.closeAll();
    }

    @Test
    public void openQuestionsWithCountdownsPagedByScoreflagAnsweredThenAcceptedOnes() throws Exception {
        WanbaHomeActivity home = tab(home(), 3);
        View tab = fragment(home, CompetitionAnswerTabsFragment.class).getView();
        Backend.await(() -> row(tab, "王者荣耀新赛季打野该选哪个英雄？") != null);
        Screens.show(home, "competitions-open");
        Map<String, String> first = Backend.lastRequest("wanba/api/ask/question/timelist/ing");
        // The first page sends queryflag -1; later pages send a cursor instead.
        assertEquals("-1", first.get("queryflag"));
        assertEquals("", first.get("tagid"));
        View open = row(tab, "王者荣耀新赛季打野该选哪个英雄？");
        // Remaining time is shown in hours, with optional minutes, before the ending suffix.
        assertTrue(((TextView) open.findViewById(R.id.ask_answer_bottom_desc)).getText().toString().matches("\\d+小时(\\d+分钟)?后结束"));
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("抢答中", "已采纳", "全部", "王者荣耀", "阴阳师")));

        // the next page asks from the cursor the first page returned (its last row), and its rows come in below
        int[] inserted = {-1, -1};
        ((RecyclerView) open.getParent()).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        ((RecyclerView) open.getParent()).scrollBy(0, 100000);
        // Scrolling far past the end brings up the footer, which asks for the next page.
        Backend.await(() -> row(tab, "王者荣耀逆风局该怎么打？") != null);
        // The cursor 9 comes from the first page's last row.
        assertEquals("9", Backend.lastRequest("wanba/api/ask/question/timelist/ing").get("queryflag"));
        // Three rows are inserted at position 10, right after the ten first-page rows.
        assertEquals("10 3", inserted[0] + " " + inserted[1]);

        // answering (a row of the second page): the three checks pass at the stand-in, the answer page opens
        row(tab, "王者荣耀逆风局该怎么打？").findViewById(R.id.ask_answer_option_competion_answer).performClick();
        PublishContentActivity answer = Launch.next();
        Screens.show(answer, "answer");
        // The answer form opens with type ANSWER and the question's id.
        assertEquals(PublishContentActivity.ANSWER, answer.getIntent().getIntExtra("Type", 0));
        assertEquals("31010", answer.getIntent().getStringExtra("qid"));
        // Two of the three checks carry the question id; the posting-rights check below is only
        // checked as sent.
        assertEquals("31010", Backend.lastRequest("wanba/api/ask/question/checkask/acceptstatus").get("qid"));
        assertEquals("31010", Backend.lastRequest("wanba/api/ask/answer/isanswer").get("qid"));
        assertTrue(Backend.lastRequest("wanba/api/profile/checkforbid") != null);

        // Switching to the accepted sub-tab loads its list, which also starts from queryflag -1.
        text(tab, "已采纳").performClick();
        Backend.await(() -> row(tab, "版本强势的是澜和镜，新手建议先玩赵云，容错高。") != null);
        show(home, "competitions-accepted");
        assertEquals("-1", Backend.lastRequest("wanba/api/ask/question/timelist/accept").get("queryflag"));
    }

    @Test
    public void aQuestionWhoseTimeEndsBelowTheScreenLeavesTheList() throws Exception {
        // Reads the open-list JSON from the stubs folder, relative to the working directory.
        String ing = new String(Files.readAllBytes(Paths.get("../stubs/data/wanba/" + ING + ".json")), StandardCharsets.UTF_8);
        // the tenth open question, not yet scrolled to, ends in 1.5 s
        long ends = System.currentTimeMillis() + 1500;
        // With (?s), the lazy .*? crosses lines up to the first timelimit after question 31009,
        // and replaceFirst swaps only those digits for the new end time.
        Backend.data(ING, ing.replaceFirst("(?s)(\"questionid\": \"31009\".*?\"timelimit\": \")\\d+", "$1" + ends));
        WanbaHomeActivity home = tab(home(), 3);
        View tab = fragment(home, CompetitionAnswerTabsFragment.class).getView();
        Backend.await(() -> row(tab, "王者荣耀新赛季打野该选哪个英雄？") != null);
        RecyclerView list = (RecyclerView) row(tab, "王者荣耀新赛季打野该选哪个英雄？").getParent();
        // Ten open questions plus the footer.
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // and the footer
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // A real sleep, because the end time is wall-clock milliseconds.
        Thread.sleep(1600);
        // Lets the countdown's next pass run, which drops the question whose time has ended.
        FeedTest.idle(61000); // the countdown's next pass
        assertEquals(9 + 1, list.getAdapter().getItemCount());
        assertTrue(changes[0] > 0); // the list is told
    }

    @Test
    public void aStartAskingForTheCompetitionsOpensTheirTab() {
        Backend.url();
        // This pair of extras is the start request for the competitions tab.
        WanbaHomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class)
                .putExtra("jt", -1).putExtra("ji", "to_all_competition_answer"));
        // The pager lands on index 3 without any tap.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void anEmptyOpenListTurnsToTheAcceptedList() throws Exception {
        WanbaHomeActivity home = home();
        // Waits for the home feed first, so the tab loads only after the state below is set.
        Backend.await(() -> text(home.getWindow().getDecorView(), "王者荣耀新赛季攻略") != null);
        // the stand-in's state "noopen": no open questions, one accepted
        inState("noopen", () -> {
            tab(home, 3);
            View tab = fragment(home, CompetitionAnswerTabsFragment.class).getView();
            ViewPager pager = tab.findViewById(R.id.competition_answer_pager);
            // With an empty open list, the pager moves to page 1, the accepted list, on its own.
            Backend.await(() -> pager.getCurrentItem() == 1 && row(tab, "版本强势的是澜和镜，新手建议先玩赵云，容错高。") != null);
            show(home, "competitions-none-open");
        });
    }

    @Test
    public void answerRefusalsShowTheirMessages() throws Exception {
        WanbaHomeActivity home = tab(home(), 3);
        View tab = fragment(home, CompetitionAnswerTabsFragment.class).getView();
        Backend.await(() -> row(tab, "阴阳师新手前期该养哪些式神？") != null);
        View answer = row(tab, "阴阳师新手前期该养哪些式神？").findViewById(R.id.ask_answer_option_competion_answer);
        // Each pair holds a backend state name and the toast an answer tap should show in it.
        String[][] refusals = {{"muted", "您已被禁言，如有疑问请联系客服"}, {"closed", "该问题已经被关闭了"},
                {"answered", "你已经回答过该问题"}};
        for (String[] refusal : refusals) {
            // toastAfter clicks and returns the text of the toast that followed.
            inState(refusal[0], () -> assertEquals(refusal[1], toastAfter(answer::performClick)));
        }
        // No refusal opened the answer form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
